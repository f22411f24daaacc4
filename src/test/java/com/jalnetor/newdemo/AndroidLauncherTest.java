/*
 * Robolectric tests of the launcher's Android side: a RelativeLayout that holds the libGDX view
 * and the ad banner, and showAds and showInterstitial. The effects of those two calls appear only
 * once the main looper runs the work they queue.
 */
package com.jalnetor.newdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Screens.TitleScreen;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void launchShowsTitleScreenWithBannerAtBottomCentre () {
		AndroidLauncher app = Phone.launch();
		Phone.frames(app, 3);

		assertTrue(Phone.screen(app) instanceof TitleScreen);
		// Child 0 is the GL view and child 1 is the banner, the index that Phone.banner reads.
		assertEquals(2, app.layout.getChildCount());
		assertSame(((AndroidGraphics)app.getGraphics()).getView(), app.layout.getChildAt(0));
		View banner = Phone.banner(app);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// getRules() is indexed by rule verb, and RelativeLayout.TRUE at both indexes pins the
		// banner to the bottom centre.
		int[] rules = ((RelativeLayout.LayoutParams)banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertTrue(app.isInterstitialLoaded());
	}

	@Test
	public void showAdsTogglesTheBannerThroughTheMainThreadHandler () {
		AndroidLauncher app = Phone.launch();

		app.showAds(false);
		// The banner is still visible because the change is posted to the main thread and only
		// takes effect when the looper idles below.
		assertEquals(View.VISIBLE, Phone.banner(app).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, Phone.banner(app).getVisibility());

		app.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, Phone.banner(app).getVisibility());
	}

	@Test
	public void showInterstitialShowsALoadedAdElseStartsANewLoad () {
		AndroidLauncher app = Phone.launch();

		app.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		// The ad loaded at launch is shown, and InterstitialAd.show() clears its loaded flag.
		assertFalse(app.isInterstitialLoaded());

		app.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		// With no ad loaded, the call starts a load instead, and InterstitialAd.loadAd() sets the
		// flag at once.
		assertTrue(app.isInterstitialLoaded());
	}
}
