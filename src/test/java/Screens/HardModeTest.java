/*
 * Robolectric tests of hard mode, which the title screen's HARD button opens. A hard run counts in
 * HardMode.scoreHard and ends on HardGameOver, which keeps its best in the "savedddData"
 * preferences under "HardHighScore", apart from the normal best.
 */
package Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.jalnetor.newdemo.AndroidLauncher;
import com.jalnetor.newdemo.NewDemo;
import com.jalnetor.newdemo.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HardModeTest {

	/**
	 * The title screen must be showing, and the cast fails if the tap opens any other screen.
	 */
	static HardMode openHardRun (AndroidLauncher app) {
		Phone.tap(app, 540, TitleScreenTest.HARD_Y);
		return (HardMode)Phone.screen(app);
	}

	/**
	 * This ends a run the same way as GameOverScreenTest.endRun, but the score goes into the hard
	 * counter that HardGameOver reads.
	 */
	static void endRun (AndroidLauncher app, HardMode run, int score) {
		HardMode.scoreHard = score;
		run.gameState = 2;
		run.birdY = -201;
		Phone.frames(app, 1);
	}

	@Test
	public void hardRunScoresPassedTubesAndEndsOnHardGameOver () throws ReflectiveOperationException {
		AndroidLauncher app = Phone.launch();
		HardMode run = openHardRun(app);
		Phone.tap(app, 540, 1500);
		assertEquals(1, run.gameState);

		run.tubeX[0] = -40;
		Phone.frames(app, 1);
		assertEquals(1, HardMode.scoreHard);
		// One passed tube adds only to the hard counter, and the normal score stays 0.
		assertEquals(0, GamePlay.score);

		// The bird's circle reaches into the top tube, whose gap ends at 960 + gap / 2.
		run.tubeX[1] = 250;
		run.tubeOffSet[1] = 0;
		run.birdY = 1250;
		Phone.frames(app, 1);
		assertEquals(2, run.gameState);
		int sounds = Phone.soundsPlayed(app);
		Phone.frames(app, 5);
		// Five more frames with the bird still on the tube add no sound, so the hit sounds play
		// once.
		assertEquals(sounds, Phone.soundsPlayed(app));

		// The loop stops after 300 frames, so a run that never ends fails the assertion instead of
		// hanging.
		for (int i = 0; i < 300 && Phone.screen(app) == run; i++) Phone.frames(app, 1);
		assertTrue(Phone.screen(app) instanceof HardGameOver);
		assertTrue(run.birdY <= -200);
		Phone.frames(app, 1);
		// A handle of 0 means the run's background texture was disposed one frame after the screen
		// switched.
		assertEquals(0, run.background.getTextureObjectHandle());
	}

	@Test
	public void hardGameOverKeepsItsOwnBestAndOffersAHardRunOrTheMenu () {
		AndroidLauncher app = Phone.launch();
		Gdx.app.getPreferences("savedddData").putInteger("HardHighScore", 3).flush();

		endRun(app, openHardRun(app), 4);
		HardGameOver over = (HardGameOver)Phone.screen(app);
		assertTrue(Phone.label("NEW RECORD   4") != null);
		assertTrue(Phone.label("BEST   4") != null);
		assertEquals(4, Gdx.app.getPreferences("savedddData").getInteger("HardHighScore"));
		// A hard record must not write the normal best's key.
		assertFalse(Gdx.app.getPreferences("saveData").contains("highScore"));
		assertEquals(0, HardMode.scoreHard);

		Phone.tap(app, 540, GameOverScreenTest.PLAY_AGAIN_Y);
		HardMode again = (HardMode)Phone.screen(app);
		endRun(app, again, 4);
		assertEquals(0, over.font.getRegion().getTexture().getTextureObjectHandle());
		assertTrue(Phone.label("SCORE   4") != null);
		// A second score of 4 equals the stored best of 4, so this screen shows SCORE, and the
		// static hard best stays 4.
		assertEquals(4, NewDemo.hardHighScore);

		Phone.tap(app, 540, GameOverScreenTest.MAIN_MENU_Y);
		assertTrue(Phone.screen(app) instanceof TitleScreen);
		assertFalse(app.isInterstitialLoaded());
	}
}
