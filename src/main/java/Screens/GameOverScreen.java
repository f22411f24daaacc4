/*
 * Builds the screen shown after a round ends. It compares GamePlay.score with the best score kept
 * in preferences and NewDemo.highScore, saves a new best, and shows both as labels before zeroing
 * the shared score. The constructor sets up every actor and both button listeners once. show then
 * hands input to the stage and starts the bird animation, and render draws the background and
 * banner before the stage. Play again starts a new GamePlay; the menu button shows an interstitial
 * and opens TitleScreen.
 */
package Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.jalnetor.newdemo.AdHandler;
import com.jalnetor.newdemo.NewDemo;

public class GameOverScreen implements Screen{


	//Declarations for image loading and rendering on the screen
	private Game game;
	private Stage stage;
	private AdHandler handler;
	private Texture background;
	private Texture gameOver;
	private Sound btnSound;
	private Texture dizyBird;
	private Image dizyImage;
	/**
	 * Opened when the screen object is created, so the stored best is read again on each game
	 * over.
	 */
	Preferences prefs = Gdx.app.getPreferences("saveData");
	BitmapFont font;

	//Declarations for rendering buttons on the screen
	private Texture tPlayAgainButton;
	private TextureRegion trPlayAgainButton;
	private TextureRegionDrawable trdPlayAgainButton;
	private ImageButton playAgainButton;

	private Texture tMenuButton;
	private TextureRegion trMenuButton;
	private TextureRegionDrawable trdMenuButton;
	private ImageButton menuButton;
	
	//Constructor
		public GameOverScreen(Game game, final AdHandler handler) {


			this.game = game;
			stage = new Stage(new ScreenViewport());
			this.handler = handler;

			background = new Texture("background.png");
			gameOver = new Texture("gameover.png");

			btnSound = Gdx.audio.newSound(Gdx.files.internal("audio/buttons.mp3"));
			dizyBird = new Texture("dizybird.png");
			dizyImage = new Image(dizyBird);
			stage.addActor(dizyImage);

			//Label instances for rendering score on the screen
			font = new BitmapFont(Gdx.files.internal("fonts/highscore2.fnt"));
			// Scales the font by screen height, e.g. 1920 pixels high gives 1.536.
			font.getData().setScale(Gdx.graphics.getHeight()*0.0008f);
			Label.LabelStyle style = new Label.LabelStyle();
			style.font=font;

			//To get high score from previous gameplay
NewDemo.highScore = prefs.getInteger("highScore",0);
			// Writes the score when it is at least the stored best; flush commits it to storage.
			if(GamePlay.score>=NewDemo.highScore){
				prefs.putInteger("highScore",GamePlay.score);
				prefs.flush();
			}
			// Only a strictly higher score reaches the else branch, so a tie shows plain SCORE,
			// not NEW RECORD.
			if(GamePlay.score<=NewDemo.highScore) {
				Label scoreLabel = new Label("SCORE   " + String.valueOf(GamePlay.score), style);
				scoreLabel.setAlignment(Align.center);
				scoreLabel.setY(Gdx.graphics.getHeight()/2 - Gdx.graphics.getHeight()/14.26f);
				scoreLabel.setWidth(Gdx.graphics.getWidth());
				stage.addActor(scoreLabel);
			}else {
				// Updating the shared best here makes the BEST label below show the new record.
				NewDemo.highScore = GamePlay.score;
				Label scoreLabel = new Label("NEW RECORD   " + String.valueOf(GamePlay.score), style);
				scoreLabel.setAlignment(Align.center);
				scoreLabel.setColor(Color.GOLD);
				scoreLabel.setY(Gdx.graphics.getHeight()/2 - Gdx.graphics.getHeight()/14.26f);
				scoreLabel.setWidth(Gdx.graphics.getWidth());
				stage.addActor(scoreLabel);
			}

			//Score label for rendering high score
			Label highscoreLabel = new Label("BEST   " + String.valueOf(NewDemo.highScore), style);
			// BEST sits at half the height and the score label h/14.26 below it, e.g. 960 and
			// about 825.4 at 1920 high.
			highscoreLabel.setAlignment(Align.center);
			highscoreLabel.setY(Gdx.graphics.getHeight()/2);
			highscoreLabel.setWidth(Gdx.graphics.getWidth());
			stage.addActor(highscoreLabel);

			// Zeroed only after both labels are built, because they read it; GamePlay itself never
			// resets it.
			GamePlay.score = 0;

			//Try again button
			tPlayAgainButton = new Texture(Gdx.files.internal("playagain.png"));
			trPlayAgainButton = new TextureRegion(tPlayAgainButton);
			trdPlayAgainButton = new TextureRegionDrawable(trPlayAgainButton);
			playAgainButton = new ImageButton(trdPlayAgainButton); //Set the button up

			playAgainButton.setWidth(Gdx.graphics.getWidth()/2);
			// Half the width and starting at a quarter of it, so it is centred horizontally; its
			// bottom is at a quarter of the height.
			playAgainButton.setPosition(Gdx.graphics.getWidth()/2 - Gdx.graphics.getWidth()/4, Gdx.graphics.getHeight()/4);

			//Add listener to button
			playAgainButton.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					// Returning true claims the touch, which scene2d needs before it delivers
					// touchUp to this listener.
					return true;
				}
//Button sound and button functions
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					btnSound.play(1f);
					// setScreen calls hide on this screen, which queues its disposal.
					game.setScreen(new GamePlay(game, handler));
				}
			});

			stage.addActor(playAgainButton);

			//Main menu button
			tMenuButton = new Texture(Gdx.files.internal("mainmenu.png"));
			trMenuButton = new TextureRegion(tMenuButton);
			trdMenuButton = new TextureRegionDrawable(trMenuButton);
			menuButton = new ImageButton(trdMenuButton); //Set the button up

			menuButton.setWidth(Gdx.graphics.getWidth()/2);
			// Its bottom sits a sixth of the width below the play-again button's, e.g. 480 - 180 =
			// 300 on a 1080 by 1920 screen.
			menuButton.setPosition(Gdx.graphics.getWidth()/2 - Gdx.graphics.getWidth()/4, Gdx.graphics.getHeight()/4 - Gdx.graphics.getWidth()/6);

			//Add listener to button
			menuButton.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					btnSound.play(1f);
					handler.showInterstitial();
					game.setScreen(new TitleScreen(game, handler));
				}
			});

			stage.addActor(menuButton);
		}

		//Take input on the stage and place and animate the dizy bird
		@Override
		public void show () {
			Gdx.input.setInputProcessor(stage);
			dizyImage.setSize(Gdx.graphics.getWidth()/4.32f, Gdx.graphics.getWidth()/4.32f);
			// On a 1080-wide screen the bird is 250 pixels square, with its left edge at about 540
			// - 250 + 93.1 = 383.1.
			dizyImage.setPosition(Gdx.graphics.getWidth()/2 - Gdx.graphics.getWidth()/4.32f + Gdx.graphics.getWidth()/11.6f, Gdx.graphics.getHeight()*2/2.58f);

			//Animation for the dizy bird
			dizyImage.addAction(Actions.rotateBy(-45f));
			// Actions on one actor run side by side. The instant alpha sets the starting
			// transparency, fadeIn raises it to opaque over two seconds, and rotateBy tilts the
			// bird 45 degrees clockwise.
			dizyImage.addAction(Actions.alpha(-0.5f));
			dizyImage.addAction(Actions.fadeIn(2.0f));
		}

		//Functions for rendering individual objects at certain points
		@Override
		public void render (float delta) {
			// Background and banner go through the stage's own batch before stage.draw, so every
			// actor lands on top of them.
			stage.getBatch().begin();
			stage.getBatch().draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			// The banner is w/1.9 wide from w/2 - w/3.8, and h/5.4 tall from h/10.8 below two
			// thirds of the height. This centres it horizontally and on the two-thirds line.
			stage.getBatch().draw(gameOver, Gdx.graphics.getWidth()/2 - Gdx.graphics.getWidth()/3.8f
					, Gdx.graphics.getHeight()*2/3 - Gdx.graphics.getHeight()/10.8f, Gdx.graphics.getWidth() / 1.9f,
					Gdx.graphics.getHeight() / 5.4f);
			stage.getBatch().end();
				// Passes true every frame, while GamePlay passes false every frame.
				handler.showAds(true);
			// act advances the bird's actions; without it the fade and tilt would not play.
			stage.act();
			stage.draw();
		}

		//Dispose the stage to remove it from the memory
		@Override
		public void dispose () {
			background.dispose();
			gameOver.dispose();
			btnSound.dispose();
			dizyBird.dispose();
			font.dispose();
			tPlayAgainButton.dispose();
			tMenuButton.dispose();
			stage.dispose();
		}


		// Each screen is shown once: it is freed at the start of the next frame.
		@Override
		public void hide() {
			Gdx.app.postRunnable(this::dispose);
		}

		@Override
		public void pause() {

		}

		@Override
		public void resize(int width, int height) {

		}

		@Override
		public void resume() {

		}


	}
