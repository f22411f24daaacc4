/*
 * Hosts the libGDX game in a RelativeLayout with an Audience Network banner overlaid at the
 * bottom, starts loading the banner and an interstitial in onCreate, and passes itself to the game
 * as its AdHandler. Banner visibility requests become Handler messages and interstitial requests
 * are posted with runOnUiThread, so both reach the ad views on the UI thread. onDestroy releases
 * both ads.
 */
package com.jalnetor.newdemo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements AdHandler {
	private InterstitialAd interstitialAd;
	private AdView adView;
    RelativeLayout layout;
    /**
     * Message codes; as constant final ints they can serve as case labels in handleMessage.
     */
    private final int showAds = 1;
	private final int hideAds = 0;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AudienceNetworkAds.initialize(this);
		layout = new RelativeLayout(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The game gets this activity as its AdHandler and calls back into it.
		View gameView = initializeForView(new NewDemo(this), config);
		layout.addView(gameView);

		interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");

		loadInterstitialAd();

		adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		// The banner wraps its content and sits bottom-center, drawn over the game view added
		// earlier.
		RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layout.addView(adView, adParam);

		adView.loadAd();

		setContentView(layout);
	}

	@Override
	protected void onDestroy () {
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}

	private void loadInterstitialAd() {
		interstitialAd.loadAd();
	}

	@Override
	public void showAds(final boolean show) {
		// Sends a message instead of changing visibility here, so adView is touched on the
		// handler's thread.
		handler.sendEmptyMessage(show? showAds : hideAds);
	}

	@Override
	public boolean isInterstitialLoaded() {
		return interstitialAd.isAdLoaded();
	}

	@Override
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					// Not ready: starts another load and shows nothing, so a later call may
					// succeed.
					loadInterstitialAd();
				}
			}
		});
	}

	// Toggles banner visibility on the UI thread
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case hideAds :
					adView.setVisibility(View.GONE);
					break;
				case showAds :
					adView.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
}
