package com.jalnetor.newdemo;

import com.badlogic.gdx.Game;

import Screens.TitleScreen;

/**
 * The game: opens the title screen and holds the best scores that the game-over screens load.
 */
public class NewDemo extends Game {
	/**
	 * Static, so both bests outlive every screen, and tests can read them after a run ends.
	 */
	public static int highScore;
	public static int hardHighScore;

	private AdHandler handler;

	public NewDemo (AdHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create () {
		setScreen(new TitleScreen(this, handler));
	}
}
