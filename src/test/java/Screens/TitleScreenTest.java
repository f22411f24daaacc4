/*
 * Robolectric tests of the title screen: the entrance of its first two stage actors, the banner,
 * and the screen that each of its three buttons opens when tapped at the centres below.
 */
package Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.newdemo.AndroidLauncher;
import com.jalnetor.newdemo.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {
	// Button centres in stage coordinates, as TitleScreen places the buttons on 1080x1920.
	static final float PLAY_Y = 639, HARD_Y = 410, QUIT_Y = 175;

	@Test
	public void welcomeFadesInAndBirdFliesIn () throws InterruptedException {
		AndroidLauncher app = Phone.launch();
		Stage stage = (Stage)Gdx.input.getInputProcessor();
		// The actors are taken by index, so the title screen must add the welcome actor first and
		// the bird second.
		Actor welcome = stage.getActors().get(0), bird = stage.getActors().get(1);
		assertTrue(welcome.getColor().a < 0);
		assertTrue(bird.getY() > Phone.HEIGHT);

		// The stage advances at most 1/30 s a frame: 80 such frames end both 2.5 s entrances.
		for (int i = 0; i < 80; i++) {
			// Each sleep of 34 ms is longer than 1/30 s (about 33.3 ms), so the cap sets each
			// step, not the sleep: 80 steps × 1/30 s ≈ 2.67 s.
			Thread.sleep(34);
			Phone.frames(app, 1);
		}
		assertEquals(1f, welcome.getColor().a, 0f);
		assertEquals(540 - 1080 / 6.2f, bird.getX(), 0.01f);
		// This is integer arithmetic: 1920 * 2 / 3 = 1280, plus 1080 / 12 = 90, gives 1370. The
		// expected x above is 540 − 174.19 = 365.81.
		assertEquals(1920 * 2 / 3 + 1080 / 12, bird.getY(), 0.01f);
		assertEquals(2f, bird.getScaleX(), 0f);
		assertEquals(View.VISIBLE, Phone.banner(app).getVisibility());
	}

	@Test
	public void playOpensANormalRun () {
		AndroidLauncher app = Phone.launch();
		Phone.tap(app, 540, PLAY_Y);
		assertTrue(Phone.screen(app) instanceof GamePlay);
	}

	@Test
	public void hardModeOpensAHardRun () {
		AndroidLauncher app = Phone.launch();
		Phone.tap(app, 540, HARD_Y);
		assertTrue(Phone.screen(app) instanceof HardMode);
	}

	@Test
	public void quitShowsTheInterstitialAndClosesTheApp () {
		AndroidLauncher app = Phone.launch();
		Phone.tap(app, 540, QUIT_Y);
		// Quit shows the interstitial loaded at launch, using it up, and finishes the activity.
		assertFalse(app.isInterstitialLoaded());
		assertTrue(app.isFinishing());
	}
}
