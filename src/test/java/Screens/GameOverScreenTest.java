/*
 * Robolectric tests of the normal game-over screen: each run is opened with the title screen's
 * Play button and ended at once by setting the run's fields. The tests then read the screen's
 * labels, the best kept in the "saveData" preferences under "highScore", and the screen each
 * button opens.
 */
package Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.jalnetor.newdemo.AndroidLauncher;
import com.jalnetor.newdemo.NewDemo;
import com.jalnetor.newdemo.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverScreenTest {
	// Button centres in stage coordinates, as the game-over screens place them on 1080x1920.
	static final float PLAY_AGAIN_Y = 530, MAIN_MENU_Y = 350;

	/** Ends a normal run with the given score: the bird falls past 200 px below the screen. */
	static void endRun (AndroidLauncher app, GamePlay run, int score) {
		// The score is static, so it must be set before the ending frame for the game-over screen
		// to read it.
		GamePlay.score = score;
		run.gameState = 2;
		run.birdY = -201;
		Phone.frames(app, 1);
	}

	/**
	 * This taps Play, so the title screen must be showing, which is why the tests tap Main Menu
	 * before each later call.
	 */
	static void playAndEnd (AndroidLauncher app, int score) {
		endRun(app, GamePlayTest.openRun(app), score);
	}

	@Test
	public void scoreAboveTheStoredBestIsANewRecordAndIsStored () {
		AndroidLauncher app = Phone.launch();
		// With a stored best of 5, a score of 6 is a record: the label turns gold, 6 is written
		// back, and the run score returns to 0.
		Gdx.app.getPreferences("saveData").putInteger("highScore", 5).flush();

		playAndEnd(app, 6);
		assertTrue(Phone.screen(app) instanceof GameOverScreen);
		assertEquals(Color.GOLD, Phone.label("NEW RECORD   6").getColor());
		assertTrue(Phone.label("BEST   6") != null);
		assertEquals(6, Gdx.app.getPreferences("saveData").getInteger("highScore"));
		assertEquals(0, GamePlay.score);

		Phone.tap(app, 540, MAIN_MENU_Y);
		// A score equal to the best is not a record, so only the plain SCORE label shows.
		playAndEnd(app, 6);
		assertTrue(Phone.label("SCORE   6") != null);
		assertNull(Phone.label("NEW RECORD"));
		assertTrue(Phone.label("BEST   6") != null);

		Phone.tap(app, 540, MAIN_MENU_Y);
		playAndEnd(app, 2);
		assertTrue(Phone.label("SCORE   2") != null);
		assertTrue(Phone.label("BEST   6") != null);
		assertEquals(6, NewDemo.highScore);
		assertEquals(6, Gdx.app.getPreferences("saveData").getInteger("highScore"));
	}

	@Test
	public void playAgainStartsFromZeroAndMainMenuShowsTheInterstitial () {
		AndroidLauncher app = Phone.launch();
		playAndEnd(app, 3);
		GameOverScreen over = (GameOverScreen)Phone.screen(app);

		Phone.tap(app, 540, PLAY_AGAIN_Y);
		GamePlay run = (GamePlay)Phone.screen(app);
		assertEquals(0, run.gameState);
		assertEquals(0, GamePlay.score);

		endRun(app, run, 1);
		// RenderThread hands out GL names from 1 upward, so a handle of 0 shows that the first
		// screen's font texture was disposed once the second screen replaced it.
		assertEquals(0, over.font.getRegion().getTexture().getTextureObjectHandle());
		assertTrue(app.isInterstitialLoaded());
		Phone.tap(app, 540, MAIN_MENU_Y);
		assertTrue(Phone.screen(app) instanceof TitleScreen);
		assertFalse(app.isInterstitialLoaded());
	}
}
