// Stand-in for the Audience Network ad SDK, which no build here can have: no network, no ads served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A blank banner of the ad size's height; the launcher places it and toggles its visibility. */
public class AdView extends View {
	private final int heightPx;

	public AdView (Context context, String placementId, AdSize adSize) {
		super(context);
		heightPx = Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density);
	}

	/** The real SDK fetches a banner here; the stand-in has nothing to fetch. */
	public void loadAd () {
	}

	/** The real SDK releases the banner here; the stand-in holds nothing to release. */
	public void destroy () {
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightPx);
	}
}
