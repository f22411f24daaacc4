// Stand-in for the Audience Network ad SDK, which no build here can have: no network, no ads served.
package com.facebook.ads;

import android.content.Context;

/** loadAd() makes one ad ready; show() shows a ready ad once and uses it up. */
public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd (Context context, String placementId) {
	}

	public void loadAd () {
		// Ready at once here, while the real SDK loads over the network and reports when the ad is
		// ready.
		loaded = true;
	}

	public boolean isAdLoaded () {
		return loaded;
	}

	public boolean show () {
		if (!loaded) return false;
		loaded = false;
		return true;
	}

	public void destroy () {
		loaded = false;
	}
}
