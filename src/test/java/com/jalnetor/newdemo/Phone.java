package com.jalnetor.newdemo;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

import Screens.GamePlay;
import Screens.HardMode;
import phone.RenderThread;

/** Uses the app as a player would: started as Android starts it, on a 1080x1920 surface. */
public final class Phone {
	public static final int WIDTH = 1080;
	public static final int HEIGHT = 1920;

	private Phone () {
	}

	/** Starts the app as a new process would, with both run scores at 0. */
	public static AndroidLauncher launch () {
		// The scores are static and carry over between tests in one JVM unless they are reset
		// here.
		GamePlay.score = 0;
		HardMode.scoreHard = 0;
		AndroidLauncher app = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// Robolectric runs no GL thread, so the surface is brought up by hand before the first
		// frame renders the title screen.
		RenderThread.start(app, WIDTH, HEIGHT);
		frames(app, 1);
		return app;
	}

	/** Runs n frames, then the main looper, as the phone's two threads would. */
	public static void frames (AndroidLauncher app, int n) {
		// Render frames first, then the looper, so work the game posts to the main thread during
		// them takes effect before the caller checks.
		for (int i = 0; i < n; i++) RenderThread.frame(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up at (x, y) in stage coordinates, y up, with a frame after each. */
	public static void tap (AndroidLauncher app, float x, float y) {
		touch(app, MotionEvent.ACTION_DOWN, x, y);
		touch(app, MotionEvent.ACTION_UP, x, y);
	}

	private static void touch (AndroidLauncher app, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Android's y runs down from the top, so stage y becomes HEIGHT - y: PLAY_Y 639 becomes
		// 1281. This holds only while the stage fills the 1080x1920 surface.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		((AndroidGraphics)app.getGraphics()).getView().dispatchTouchEvent(event);
		// Returns the event to the pool that obtain() took it from.
		event.recycle();
		// Input is queued and handled on the next frame, so each event gets its own frame.
		frames(app, 1);
	}

	public static Screen screen (AndroidLauncher app) {
		return ((Game)app.getApplicationListener()).getScreen();
	}

	/** How many times the app has started a sound so far. */
	public static int soundsPlayed (AndroidLauncher app) throws ReflectiveOperationException {
		// Both fields are private, so they are read by name, and renaming either in libGDX or
		// Robolectric breaks this.
		Field pool = DefaultAndroidAudio.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
		played.setAccessible(true);
		return ((List<?>)played.get(shadowOf((SoundPool)pool.get(app.getAudio())))).size();
	}

	public static View banner (AndroidLauncher app) {
		// Child 1 of the launcher's layout, after the game's view.
		return app.layout.getChildAt(1);
	}

	/** The label of the shown screen whose text starts with start, or null. */
	public static Label label (String start) {
		// Searches only the stage that is the input processor, so the shown screen must have made
		// its stage the input processor.
		for (Actor actor : ((Stage)Gdx.input.getInputProcessor()).getActors())
			if (actor instanceof Label && ((Label)actor).getText().toString().startsWith(start)) return (Label)actor;
		return null;
	}
}
