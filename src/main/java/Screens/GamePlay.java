/*
 * Runs one round of a tap-to-fly game as a per-frame state machine. gameState 0 waits for a tap, 1
 * moves the bird and tubes and checks for hits, and 2 lets the bird fall before switching to
 * GameOverScreen. Motion is counted per frame, not scaled by delta, and sized from the screen's
 * width or height. Four tubes form a ring: each is moved back to the right once it leaves the
 * screen, and scoringTube walks the ring as tubes pass the bird. The static score is shared with
 * GameOverScreen, which reads it and then zeroes it.
 */
package Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.jalnetor.newdemo.AdHandler;

import java.util.Random;

public class GamePlay implements Screen{


	//Declarations for game states, tubes,birdy and its flap state, float gravity, score, scoringtube
	public static int score;
	/**
	 * Index of the next tube to reach the bird; it cycles 0 to 3 in ring order.
	 */
	int scoringTube = 0;
	int flapState = 0;
	float birdY = 0;
	/**
	 * Positive values move the bird down, because render subtracts velocity from birdY.
	 */
	float velocity = 0;
	/**
	 * 0 waits for the first tap, 1 is playing and 2 is falling after a crash.
	 */
	int gameState = 0;
	/**
	 * Added to velocity each frame, about 2.11 pixels at 1920 high.
	 */
	float gravity = Gdx.graphics.getHeight()*0.0011f;
	//Default tube value and velocity
	float gap = Gdx.graphics.getHeight()*0.3561f;
	/**
	 * Pixels moved per frame, about 5.99 on a 1080-wide screen; it only ever grows here.
	 */
	float tubeVelocity = Gdx.graphics.getWidth() * 0.00555f;
	int numberOfTubes = 4;
	float[] tubeX = new float[numberOfTubes];
	float[] tubeOffSet = new float[numberOfTubes];
	private int pointsPerChirp = 20;
	private int pointsPerSpeedUp = 2;

	//Declarations for image loading and rendering on the screen
	private Game game;
	private Stage stage;
	private AdHandler handler;
	Texture background;
	Circle birdCircle;
	//Label instances for rendering score on the screen
	BitmapFont font;
	private Sound jump;
	private Sound hit;
	private Sound crash;
	private Sound ripChirp;
	private Sound chirp;

	Texture dizzyBird;
	Texture tapTo;
	Texture[] birds;


	Texture topTube, bottomTube;
	float maxTubeOffSet;
	Random randomGenerator;
	float distanceBetweenTubes;
	Rectangle[] toptubeRectangles;
	Rectangle[] bottomTubeRectangles;
	
	//Constructor
	public GamePlay(Game game, final AdHandler handler) {

		this.game = game;
		stage = new Stage(new ScreenViewport());
		this.handler = handler;


		background = new Texture("background.png");
		birdCircle = new Circle();

		font = new BitmapFont(Gdx.files.internal("fonts/yeah.fnt"));
		font.getData().setScale(Gdx.graphics.getWidth()*0.0013f);

		jump = Gdx.audio.newSound(Gdx.files.internal("audio/jump.mp3"));
		hit = Gdx.audio.newSound(Gdx.files.internal("audio/hit.mp3"));
		crash = Gdx.audio.newSound(Gdx.files.internal("audio/crash.mp3"));
		ripChirp = Gdx.audio.newSound(Gdx.files.internal("audio/ripchirp.mp3"));
		chirp = Gdx.audio.newSound(Gdx.files.internal("audio/chirp.mp3"));

		dizzyBird = new Texture("bird.png");
		tapTo = new Texture("taptofly.png");

		// Eight frames ordered 1-2-3-4-5-4-3-2, so cycling flapState plays the flap forward and
		// back.
		birds = new Texture[8];
		birds[0] = new Texture("Bird1.png");
		birds[1] = new Texture("Bird2.png");
		birds[2] = new Texture("Bird3.png");
        birds[3] = new Texture("Bird4.png");
        birds[4] = new Texture("bird5.png");
        birds[5] = new Texture("Bird4.png");
        birds[6] = new Texture("Bird3.png");
        birds[7] = new Texture("Bird2.png");

		topTube = new Texture("toptube.png");
		bottomTube = new Texture("bottomtube.png");
		maxTubeOffSet = Gdx.graphics.getHeight() / 2 - gap / 2 - Gdx.graphics.getHeight()*0.0763f;
		randomGenerator = new Random();
		// The division is done on ints before conversion to float, e.g. 1080*3/4 gives 810.
		distanceBetweenTubes = Gdx.graphics.getWidth() * 3 / 4;
		toptubeRectangles = new Rectangle[numberOfTubes];
		bottomTubeRectangles = new Rectangle[numberOfTubes];

		startGame();
	}

	//Reset the bird height and lay out the tubes
	public void startGame(){
		// Integer math: 960 - 91 = 869 at 1920 high. Since the bird is h/10.5 tall, its middle
		// sits near half height.
		birdY = Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight()/21;

		for (int i = 0; i < numberOfTubes; i++) {
			// The offset is uniform within ±half of (h - gap - 0.153h), about ±471 pixels at 1920
			// high, and shifts the gap up or down.
			tubeOffSet[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - Gdx.graphics.getHeight()*0.153f);
			// Tubes start past the right edge, the first at about 1369.4 on a 1080-wide screen.
			// Spacing grows about 2.5 pixels after each tube.
			tubeX[i] = Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 4.31f + Gdx.graphics.getWidth() + i * distanceBetweenTubes;
			distanceBetweenTubes += Gdx.graphics.getWidth()*0.00231f;

			toptubeRectangles[i] = new Rectangle();
			bottomTubeRectangles[i] = new Rectangle();
		}
	}
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}
	
	//Render function for rendering individual objects at different points in the game
	@Override
	public void render(float delta) {
		stage.getBatch().begin();
		stage.getBatch().draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		//Different game states

		//While the game is running
		if (gameState == 1) {

			// The bird's centre is at w/3.5, so a tube scores once its left edge passes that line.
			// Only scoringTube is tested, so each tube scores once per pass.
			if (tubeX[scoringTube] < Gdx.graphics.getWidth() / 3.5f) {
				score++;
				// Every pointsPerSpeedUp points the tubes speed up; every pointsPerChirp points the
				// chirp sound plays.
				if (score % pointsPerSpeedUp == 0) {
					// At every even score this adds about 0.054 pixels per frame on a 1080-wide
					// screen.
					tubeVelocity += Gdx.graphics.getWidth() * 0.00005f;
				}
				if(score%pointsPerChirp == 0){
					chirp.play(1f);
				}
				if (scoringTube < numberOfTubes - 1) {
					scoringTube++;
				} else {
					scoringTube = 0;
				}
			}
			//Bird velocity
			if (Gdx.input.justTouched()) {
				// A tap replaces velocity rather than adding to it, e.g. -20.7 at 1920 high.
				jump.play(1f);
				velocity = -Gdx.graphics.getHeight()*0.0108f;
			}

			for (int i = 0; i < numberOfTubes; i++) {

				// Once roughly its own width past the left edge, a tube jumps four spacings ahead
				// and gets a new gap. It does not move in that frame.
				if (tubeX[i] < -Gdx.graphics.getWidth() / 4.372f) {
					tubeX[i] += numberOfTubes * distanceBetweenTubes;
					distanceBetweenTubes += Gdx.graphics.getWidth()*0.00231f;
					tubeOffSet[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - Gdx.graphics.getHeight()*0.153f);
				} else {
					tubeX[i] = tubeX[i] - tubeVelocity;
				}

				stage.getBatch().draw(topTube, tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
				stage.getBatch().draw(bottomTube, tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);

				// Hit boxes are rebuilt from the same numbers used for drawing, so collisions
				// match the screen.
				toptubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
				bottomTubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);

			}
//Died

			if (birdY > 0 && birdY < Gdx.graphics.getHeight() + 50) {
				// Each frame a constant h*0.005 (9.6 pixels at 1920 high) is taken off the fall.
				// Leaving through the bottom, or more than 50 pixels above the top, ends the
				// round.
				velocity = velocity + gravity;
				birdY -= velocity - Gdx.graphics.getHeight() * 0.005f;
			} else {
				crash.play(1f);
				ripChirp.play(1f);
				gameState = 2;
			}

		} else if (gameState == 0) {
			stage.getBatch().draw(tapTo, Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 2.94f
					, Gdx.graphics.getHeight() * 2 / 3, Gdx.graphics.getWidth() / 1.5f, Gdx.graphics.getWidth() / 10);

			// The first tap both starts play and gives the same upward push as a flap.
			if (Gdx.input.justTouched()) {
				jump.play(1f);
				velocity = -Gdx.graphics.getHeight()*0.0108f;
				gameState = 1;
			}
		} else if (gameState == 2) {
			// When birdY reaches -200 or lower, setScreen builds GameOverScreen, which reads score
			// while it is constructed.
			if (birdY > -200) {
				velocity = velocity + gravity - Gdx.graphics.getHeight() * 0.0005f;
				birdY -= velocity - Gdx.graphics.getHeight() * 0.0108f;
			}
			else {
				game.setScreen(new GameOverScreen(game, handler));
			}

		}

		// Cycles 0 to 7 every frame in all states.
		if (flapState < 7) {
			flapState++;
		} else {
			flapState = 0;
		}

		if (gameState == 2) {

			for (int i = 0; i < numberOfTubes; i++) {

				//Tube movement and generation
				// In state 2 the tubes stay still; only tubes that are already off screen get
				// recycled.
				if (tubeX[i] < -Gdx.graphics.getWidth() / 4.372f) {
					tubeX[i] += numberOfTubes * distanceBetweenTubes;
					tubeOffSet[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - Gdx.graphics.getHeight()*0.153f);
				}

				stage.getBatch().draw(topTube, tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
				stage.getBatch().draw(bottomTube, tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);

				toptubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
				bottomTubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);

			}

			// The crashed bird uses the dizzy texture instead of the flap frames.
			stage.getBatch().draw(dizzyBird, Gdx.graphics.getWidth() / 3.5f - Gdx.graphics.getWidth() / 10.8f, birdY, Gdx.graphics.getWidth() / 5.4f, Gdx.graphics.getHeight() / 10.5f);

		} else {

			stage.getBatch().draw(birds[flapState], Gdx.graphics.getWidth() / 3.5f - Gdx.graphics.getWidth() / 10.8f, birdY, Gdx.graphics.getWidth() / 5.4f, Gdx.graphics.getHeight() / 10.5f);
			// The collision circle is set only while alive. In state 2 it keeps its last position,
			// so the tube check below runs only during play.
			birdCircle.set(Gdx.graphics.getWidth() / 3.5f, birdY + Gdx.graphics.getHeight()/21, Gdx.graphics.getWidth() / 13);

		}

		// Drawn after tubes and bird so it stays on top; its top offset is a fraction of the
		// width.
		font.draw(stage.getBatch(), String.valueOf(score), Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 21.6f, Gdx.graphics.getHeight() - Gdx.graphics.getWidth() / 21.6f);

		for (int i = 0; i < numberOfTubes; i++) {

			// Runs after this frame's drawing. Once gameState becomes 2 the remaining tubes are
			// skipped, so the hit sounds play once.
			if (gameState == 1 && (Intersector.overlaps(birdCircle, toptubeRectangles[i]) || Intersector.overlaps(birdCircle, bottomTubeRectangles[i]))) {
				ripChirp.play(1f);
				hit.play(1f);
				gameState = 2;

			}

		}
		stage.getBatch().end();
		// Passes false every frame during play; GameOverScreen passes true.
		handler.showAds(false);
	}
	
	@Override
	public void dispose() {

		// Stop sound effects and get rid of objects out of memory
		background.dispose();
		dizzyBird.dispose();
		tapTo.dispose();
		// Every entry is disposed, including repeated images, because each was loaded as its own
		// Texture.
		for (Texture bird : birds) bird.dispose();
		topTube.dispose();
		bottomTube.dispose();
		font.dispose();
		jump.dispose();
		hit.dispose();
		crash.dispose();
		ripChirp.dispose();
		chirp.dispose();
		stage.dispose();


	}


	// Each screen is shown once: it is freed at the start of the next frame, as this frame
	// may still draw it.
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
