// Stand-in for the Audience Network ad SDK, which no build here can have: no network, no ads served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

	/** The real SDK starts its ad service here; the stand-in has none to start. */
	public static void initialize (Context context) {
	}
}
