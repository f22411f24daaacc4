/*
 * Runs the title screen of a libGDX game: a scene2d Stage holds a welcome banner, a bird image and
 * three image buttons, and a full-window background texture is drawn beneath them each frame. The
 * constructor loads the assets and wires up the buttons. show() sends input to the stage and
 * starts the entry animations, and render() draws the background, then advances and draws the
 * stage. Play and hard mode switch to GamePlay or HardMode with the same Game and AdHandler, and
 * quit requests an interstitial before exiting.
 */
package Screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.jalnetor.newdemo.AdHandler;

public class TitleScreen  implements Screen {

	private Game game;
	private Stage stage;
	private AdHandler handler;

	/**
	 * Drawn in render() rather than added as an actor, so it always sits beneath the stage's
	 * actors.
	 */
	private Texture background;
	private Texture welcome;
	private Image welcomeImg;
	
	private Texture bird;
	private Image birdImg;
	
	private Sound btnSound;
	
	private Texture tPlayButton;
	private TextureRegion trPlayButton;
	private TextureRegionDrawable trdPlayButton;
	private ImageButton playButton;
	
	private Texture tHardButton;
	private TextureRegion trHardButton;
	private TextureRegionDrawable trdHardButton;
	private ImageButton hardButton;
	
	private Texture tQuitButton;
	private TextureRegion trQuitButton;
	private TextureRegionDrawable trdQuitButton;
	private ImageButton quitButton;

	public TitleScreen(Game g, final AdHandler handler) {
		this.game = g;
		stage = new Stage(new ScreenViewport());
		this.handler = handler;

		background = new Texture("background.png");
		
		welcome = new Texture("welcome.png");
		welcomeImg = new Image(welcome);
		stage.addActor(welcomeImg);
		
		bird = new Texture("bird5.png");
		birdImg = new Image(bird);
		stage.addActor(birdImg);
		
		btnSound = Gdx.audio.newSound(Gdx.files.internal("audio/buttons.mp3"));
		
		tPlayButton = new Texture(Gdx.files.internal("play.png"));
		trPlayButton = new TextureRegion(tPlayButton);
		trdPlayButton = new TextureRegionDrawable(trPlayButton);
		playButton = new ImageButton(trdPlayButton);
		// The x offset w/7 is half the width w/3.5, which centres the button; a 700-pixel-wide
		// window gives width 200 at x = 350 - 100 = 250. Sizes are read from the window once here,
		// and resize() leaves them unchanged.
		playButton.setWidth(Gdx.graphics.getWidth() / 3.5f);
		playButton.setPosition(Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth()/7, Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight()/5.18f);
		playButton.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				btnSound.play(1.0f);
				game.setScreen(new GamePlay(game,handler));
			}
			// scene2d only sends touchUp to a listener whose touchDown returned true, so without
			// this the button would never react.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                return true;
            }
		});
		stage.addActor(playButton);
		
		tHardButton = new Texture(Gdx.files.internal("hardmode.png"));
		trHardButton = new TextureRegion(tHardButton);
		trdHardButton = new TextureRegionDrawable(trHardButton);
		hardButton = new ImageButton(trdHardButton);
		hardButton.setWidth(Gdx.graphics.getWidth() / 1.75f);
		// This button is twice as wide (w/1.75) and offset by half its width, so it is also
		// centred. For h = 1000 the three buttons' bottom edges fall near y 307, 188 and 65,
		// stacking downward.
		hardButton.setPosition(Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth()/3.5f, Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight()/3.2f);
		hardButton.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				btnSound.play(1.0f);
				game.setScreen(new HardMode(game,handler));
			}
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                return true;
            }
		});
		stage.addActor(hardButton);
		
		tQuitButton = new Texture(Gdx.files.internal("quit.png"));
		trQuitButton = new TextureRegion(tQuitButton);
		trdQuitButton = new TextureRegionDrawable(trQuitButton);
		quitButton = new ImageButton(trdQuitButton);
		quitButton.setWidth(Gdx.graphics.getWidth() / 3.5f);
		quitButton.setPosition(Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth()/7, Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight()/2.3f);
		quitButton.addListener(new InputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				btnSound.play(1.0f);
				// The interstitial is requested first, then exit is called from the same touch
				// handler.
				handler.showInterstitial();
				Gdx.app.exit();
			}
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                return true;
            }
		});
		stage.addActor(quitButton);
	}
	
	@Override
	public void dispose() {
		// The regions and drawables only wrap these textures, so only the textures, the sound and
		// the stage are released here.
		background.dispose();
		welcome.dispose();
		bird.dispose();
		btnSound.dispose();
		tPlayButton.dispose();
		tHardButton.dispose();
		tQuitButton.dispose();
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

	@Override
	public void show() {
		// Without this the button listeners would receive no touches.
		Gdx.input.setInputProcessor(stage);
		
		// Starts the bird off-screen: x = w/2 - w/1.2 is negative (a 720-wide window gives 360 -
		// 600 = -240) and y = 1.5h is above the top, so the moveTo below flies it in.
		birdImg.setPosition(Gdx.graphics.getWidth()/2 - Gdx.graphics.getWidth() / 1.2f, Gdx.graphics.getHeight()*1.5f);
		birdImg.setSize(Gdx.graphics.getWidth()/7.2f, Gdx.graphics.getWidth()/7.2f);
		// Alpha 0 and scale 0.1 apply instantly, then fade, scale and move run together; the
		// scaling lasts 2.5 s, so it ends half a second after the 2 s move.
		birdImg.addAction(sequence(
				alpha(0),
				scaleTo(.1f, .1f),
				parallel(
						fadeIn(2f, Interpolation.pow2),
						scaleTo(2f, 2f, 2.5f, Interpolation.pow5),
						moveTo(Gdx.graphics.getWidth()/2 - Gdx.graphics.getWidth()/6.2f, Gdx.graphics.getHeight()*2/3 + Gdx.graphics.getWidth()/12, 2f, Interpolation.swing)
						)
						));
		
		welcomeImg.setPosition(Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth()/3.4f, Gdx.graphics.getHeight() * 2/3 - Gdx.graphics.getHeight()/6.236f);
		welcomeImg.setWidth(Gdx.graphics.getWidth() / 1.7f);
		welcomeImg.setHeight(Gdx.graphics.getHeight() / 4.05f);
		welcomeImg.addAction(alpha(-.5f));
		welcomeImg.addAction(fadeIn(2f));
	}

	@Override
	public void render(float delta) {
		stage.getBatch().begin();
		stage.getBatch().draw(background, 0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		stage.getBatch().end();
		handler.showAds(true);
		Gdx.gl.glClearColor(1, 1, 1, 1);

		// Advances the actions queued in show(); without it the bird and banner would stay in
		// their starting state.
		stage.act();
		stage.draw();

	}
}
