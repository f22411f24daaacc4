package Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnetor.newdemo.AndroidLauncher;
import com.jalnetor.newdemo.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	/** A normal run opened with the title screen's Play button. */
	static GamePlay openRun (AndroidLauncher app) {
		Phone.tap(app, 540, TitleScreenTest.PLAY_Y);
		return (GamePlay)Phone.screen(app);
	}

	/** A normal run opened from the title screen and started with a first tap. */
	static GamePlay startedRun (AndroidLauncher app) {
		GamePlay run = openRun(app);
		// The first tap starts the run, taking gameState from 0 to 1.
		Phone.tap(app, 540, 1500);
		return run;
	}

	@Test
	public void runStartsOnTapFlapsFallsAndEndsOnGameOver () {
		AndroidLauncher app = Phone.launch();
		GamePlay run = openRun(app);
		float tubeX = run.tubeX[0];
		// Until the first tap, frames move neither the state nor the tubes, and the banner stays
		// hidden.
		Phone.frames(app, 5);
		assertEquals(0, run.gameState);
		assertEquals(tubeX, run.tubeX[0], 0f);
		assertEquals(View.GONE, Phone.banner(app).getVisibility());

		Phone.tap(app, 540, 1500);
		assertEquals(1, run.gameState);
		// The tap's own frames have already moved the tubes.
		assertTrue(run.tubeX[0] < tubeX);
		Phone.frames(app, 20);
		assertTrue(run.velocity > 0);
		Phone.tap(app, 540, 1500);
		assertTrue(run.velocity < 0);

		// The bird gets up to 300 frames to fall out and hand over to the game-over screen.
		for (int i = 0; i < 300 && Phone.screen(app) == run; i++) Phone.frames(app, 1);
		assertTrue(Phone.screen(app) instanceof GameOverScreen);
		assertTrue(run.birdY <= -200);
		// One more frame lets the banner come back and the run's textures be disposed, which sets
		// handle 0.
		Phone.frames(app, 1);
		assertEquals(View.VISIBLE, Phone.banner(app).getVisibility());
		assertEquals(0, run.background.getTextureObjectHandle());
	}

	@Test
	public void passedTubesScoreInTurnAndSpeedUpEverySecondPoint () {
		AndroidLauncher app = Phone.launch();
		GamePlay run = startedRun(app);
		float speed = run.tubeVelocity;

		// At x = -40 a tube has passed the bird's line at width / 3.5 but is clear of the bird.
		run.tubeX[0] = -40;
		// Two frames, but the tube past the line counts once, because scoringTube moves on to the
		// next tube.
		Phone.frames(app, 2);
		assertEquals(1, GamePlay.score);
		assertEquals(1, run.scoringTube);
		assertEquals(speed, run.tubeVelocity, 0f);

		run.tubeX[1] = -40;
		Phone.frames(app, 1);
		assertEquals(2, GamePlay.score);
		// Every second point adds width * 0.00005 to the tube speed: 1080 * 0.00005 = 0.054.
		assertEquals(speed + 1080 * 0.00005f, run.tubeVelocity, 1e-4f);

		// scoringTube wraps from 3 back to 0 after the last of the four tubes.
		run.scoringTube = 3;
		run.tubeX[3] = -40;
		Phone.frames(app, 1);
		assertEquals(3, GamePlay.score);
		assertEquals(0, run.scoringTube);
		assertEquals(1, run.gameState);
	}

	@Test
	public void tubeLeavingTheLeftEdgeMovesBehindTheLast () {
		AndroidLauncher app = Phone.launch();
		GamePlay run = startedRun(app);
		float distance = run.distanceBetweenTubes;

		run.tubeX[2] = -300;
		Phone.frames(app, 1);
		// Four tubes, so a tube that has left moves forward 4 gaps, and the gap grows by 1080 *
		// 0.00231 = 2.4948.
		assertEquals(-300 + 4 * distance, run.tubeX[2], 0.01f);
		assertEquals(distance + 1080 * 0.00231f, run.distanceBetweenTubes, 1e-3f);
	}

	@Test
	public void hittingATubeEndsTheRunAndStopsTheTubes () throws ReflectiveOperationException {
		AndroidLauncher app = Phone.launch();
		GamePlay run = startedRun(app);

		// The bird's circle reaches into the top tube, whose gap ends at 960 + gap / 2.
		run.tubeX[0] = 250;
		run.tubeOffSet[0] = 0;
		run.birdY = 1250;
		Phone.frames(app, 1);
		assertEquals(2, run.gameState);
		// Once the state is 2, the tubes keep this x.
		float tubeX = run.tubeX[0];
		int sounds = Phone.soundsPlayed(app);
		Phone.frames(app, 5);
		assertEquals(tubeX, run.tubeX[0], 0f);
		// The hit sounds play once, though the bird's circle stays on the tube.
		assertEquals(sounds, Phone.soundsPlayed(app));
	}
}
