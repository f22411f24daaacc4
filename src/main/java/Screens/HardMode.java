/*
 * Runs the hard-mode flying game: a bird drops under gravity, a tap gives it an upward kick, and
 * four recycled pairs of tubes scroll left and speed up as the score rises. render() drives a
 * three-state machine in gameState: 0 waits for the first tap, 1 plays, and 2 plays a death fall
 * and then opens HardGameOver. The score sits in the static scoreHard, which the game-over screen
 * reads and clears. All motion is in pixels per rendered frame and scales with the screen size;
 * render ignores delta.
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

public class HardMode implements Screen {
        /**
         * Index of the next tube whose passing earns a point, cycling 0..3 in the same order the
         * tubes are placed.
         */
        int scoringTube = 0;
        /**
         * Chooses the birds[] frame; it advances once per frame through 0..7 in every state.
         */
        int flapState = 0;
        float birdY = 0;
        float velocity = 0;
        /**
         * 0 = waiting for the first tap, 1 = flying, 2 = dead and falling off screen.
         */
        int gameState = 0;
        /**
         * This is added to velocity each flying frame, about 2.11 px on a 1920-high screen.
         */
        float gravity = Gdx.graphics.getHeight() * 0.0011f;
        float gap = Gdx.graphics.getHeight() * 0.28f; //space between tubes
        /**
         * This is the distance in px that each tube moves left per flying frame, about 4.99 on a
         * 1080-wide screen; it only grows during a run.
         */
        float tubeVelocity = Gdx.graphics.getWidth() * 0.00462f;

        /**
         * Static, so it carries over across screens: HardGameOver reads it and then sets it back
         * to 0. Neither the constructor nor startGame resets it.
         */
        public static int scoreHard;

        int numberOfTubes = 4;
        float[] tubeX = new float[numberOfTubes];
        float[] tubeOffSet = new float[numberOfTubes];
        private int pointsPerChirp = 10; //play chirp sound every pointsPerChirp points
        private int pointsPerSpeedUp = 2; //speed up the tubes every pointsPerSpeedUp points
        private Game game;
        private Stage stage;
        private AdHandler handler;
        Texture background;
        Circle birdCircle;
        BitmapFont font;
        Sound jump;
        private Sound hit;
        private Sound crash;
        private Sound ripChirp;
        private Sound chirp;

        Texture dizzyBird;
        Texture tapTo;
        Texture[] birds;
        Texture topTube;
        Texture bottomTube;

        float maxTubeOffSet;
        Random randomGenerator;
        float distanceBetweenTubes;

        Rectangle[] toptubeRectangles;
        Rectangle[] bottomTubeRectangles;


        public HardMode(Game game, AdHandler handler) {
            this.game = game;
            stage = new Stage(new ScreenViewport());
            this.handler = handler;

            //background
            background = new Texture("background.png");
            birdCircle = new Circle();

            //font
            font = new BitmapFont(Gdx.files.internal("fonts/yeah.fnt"));
            font.getData().setScale(Gdx.graphics.getWidth() * 0.0013f);

            //sound init
            jump = Gdx.audio.newSound(Gdx.files.internal("audio/jump.mp3"));
            hit = Gdx.audio.newSound(Gdx.files.internal("audio/hit.mp3"));
            crash = Gdx.audio.newSound(Gdx.files.internal("audio/crash.mp3"));
            ripChirp = Gdx.audio.newSound(Gdx.files.internal("audio/ripchirp.mp3"));
            chirp = Gdx.audio.newSound(Gdx.files.internal("audio/chirp.mp3"));

            //dizzy
            dizzyBird = new Texture("bird.png");

            //tapToFly texture init
            tapTo = new Texture("taptofly.png");

            //bird textures init
            birds = new Texture[8];
            // The eight slots play frames 1→5 and back down to 2, so cycling flapState gives a
            // smooth back-and-forth flap. Repeated file names still load separate Texture objects,
            // and each one is disposed once.
            birds[0] = new Texture("Bird1.png");
            birds[1] = new Texture("Bird2.png");
            birds[2] = new Texture("Bird3.png");
            birds[3] = new Texture("Bird4.png");
            birds[4] = new Texture("bird5.png");
            birds[5] = new Texture("Bird4.png");
            birds[6] = new Texture("Bird3.png");
            birds[7] = new Texture("Bird2.png");

            //tube textures init
            topTube = new Texture("toptube.png");
            bottomTube = new Texture("bottomtube.png");

            maxTubeOffSet = Gdx.graphics.getHeight() / 2 - gap / 2 - Gdx.graphics.getHeight() * 0.0763f;
            randomGenerator = new Random();
            // The spacing is computed in int before widening to float, so a 1080 width gives
            // exactly 810.
            distanceBetweenTubes = Gdx.graphics.getWidth() * 3 / 4;

            toptubeRectangles = new Rectangle[numberOfTubes];
            bottomTubeRectangles = new Rectangle[numberOfTubes];

            // The tubes and rectangles must exist before the first render, which reads them.
            startGame();
        }

        /**
         * startGame places the bird and lays out the tubes only; it leaves gameState, velocity and
         * scoreHard untouched.
         */
        public void startGame() {
            birdY = Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 21;

            for (int i = 0; i < numberOfTubes; i++) {
                //random vertical offset of the gap
                tubeOffSet[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - Gdx.graphics.getHeight() * 0.153f);
                // The first tube starts just past the right edge. On 1080 wide: 540 - 250.6 + 1080
                // ≈ 1369.4, and each later tube sits one spacing further right.
                tubeX[i] = Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 4.31f + Gdx.graphics.getWidth() + i * distanceBetweenTubes;
                // The spacing grows by about 3.75 px after each tube, so the gaps between tubes
                // widen slightly down the line.
                distanceBetweenTubes += Gdx.graphics.getWidth() * 0.00347f;

                //collision rectangles for the tubes
                toptubeRectangles[i] = new Rectangle();
                // These and the top rectangles are zero-sized at the origin. On the frame of the
                // first tap the collision loop checks them before they are rebuilt, and none of
                // them touches the bird's circle.
                bottomTubeRectangles[i] = new Rectangle();
            }
        }

        @Override
        public void show() {
            // No actors are added to this stage; it serves as the input processor and supplies the
            // batch that render draws with.
            Gdx.input.setInputProcessor(stage);
        }

        @Override
        public void render(float delta) {
            // One batch pass draws everything in this order: background, tubes, bird, then score.
            // The collision test runs before the batch ends.
            stage.getBatch().begin();
            stage.getBatch().draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            if (gameState == 1) {
                //Scores when the next tube passes the bird
                if (tubeX[scoringTube] < Gdx.graphics.getWidth() / 3.5f) {
                    // The line is w/3.5, the bird circle's centre x, so a point counts once the
                    // tube's left edge passes the bird's centre.
                    scoreHard++;
                    // With pointsPerSpeedUp = 2, speed rises every second point by 0.00006 * width,
                    // about 0.065 px per frame on a 1080-wide screen, from a start of about 5 px.
                    if (scoreHard % pointsPerSpeedUp == 0) {
                        //increase the tubeVel
                        tubeVelocity += Gdx.graphics.getWidth() * 0.00006f;
                    }

                    //Every pointsPerChirp-th score makes a chirp sound to alert user
                    if (scoreHard % pointsPerChirp == 0) {
                        chirp.play(1f);
                    }

                    //move on to the next tube to be scored
                    if (scoringTube < numberOfTubes - 1) {
                        // The tubes stay in placement order, because each recycled tube jumps
                        // behind the other three, so advancing mod 4 always targets the next one
                        // to arrive.
                        scoringTube++;
                    } else {
                        scoringTube = 0;
                    }
                }

                if (Gdx.input.justTouched()) {
                    jump.play(1f);
                    // The tap replaces velocity instead of adding to it, giving about -20.7 on a
                    // 1920-high screen.
                    velocity = -Gdx.graphics.getHeight() * 0.0108f;
                }

                for (int i = 0; i < numberOfTubes; i++) {
                    // The threshold w/4.372 is roughly the tube width w/4.27, so a tube is moved
                    // only once it has fully left the screen. It jumps four spacings ahead and
                    // gets a new random gap height.
                    if (tubeX[i] < -Gdx.graphics.getWidth() / 4.372f) {
                        //Creates space after the tube has passed the screen
                        tubeX[i] += numberOfTubes * distanceBetweenTubes;
                        // The spacing keeps growing with every recycle, so later tubes sit farther
                        // apart as well as moving faster.
                        distanceBetweenTubes += Gdx.graphics.getWidth() * 0.00347f;
                        tubeOffSet[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - Gdx.graphics.getHeight() * 0.153f);
                    } else {
                        //Gives the discrete motion for tubes
                        tubeX[i] -= tubeVelocity;
                    }

                    //draw the tubes and update their collision rectangles
                    stage.getBatch().draw(topTube, tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
                    stage.getBatch().draw(bottomTube, tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);

                    toptubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
                    bottomTubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
                }

                // Leaving the band from 0 to height+50 counts as a crash, exactly like hitting a
                // tube.
                if (birdY > 0 && birdY < Gdx.graphics.getHeight() + 50) {
                    //gravity
                    velocity += gravity;
                    // The constant term lifts the bird by 0.5% of the height every frame. Example
                    // at height 1920: just after a tap, velocity is -20.7 + 2.11 = -18.6, so birdY
                    // rises by 18.6 + 9.6 = 28.2 px.
                    birdY -= velocity - Gdx.graphics.getHeight() * 0.0050f;

                } else {
                    crash.play(1f);
                    ripChirp.play(1f);
                    gameState = 2;
                }

            } else if (gameState == 0) {
                // In the waiting state only the prompt and the bird are drawn; the tubes first
                // appear after the first tap.
                stage.getBatch().draw(tapTo, Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 2.94f, Gdx.graphics.getHeight() * 2 / 3, Gdx.graphics.getWidth() / 1.5f, Gdx.graphics.getWidth() / 10);

                if (Gdx.input.justTouched()) {
                    jump.play(1f);
                    velocity = -Gdx.graphics.getHeight() * 0.0108f;
                    gameState = 1;
                }
            } else if (gameState == 2) {
                // The death fall uses weaker gravity and a large upward bias, so the bird first
                // rises and then drops. Example at 1920 high with velocity 0 at death: velocity
                // grows about 1.15 per frame and birdY climbs 19.6 px on the first frame, turning
                // down after about 18 frames.
                if (birdY > -200) {
                    velocity = velocity + gravity - Gdx.graphics.getHeight() * 0.0005f;
                    birdY -= velocity - Gdx.graphics.getHeight() * 0.0108f;
                } else {
                    // The screen switches only after the bird has fallen 200 px below the bottom
                    // edge.
                    game.setScreen(new HardGameOver(game, handler));
                }
            }

            // The counter wraps 7 → 0, so one full flap lasts eight frames.
            if (flapState < 7) {
                flapState++;
            } else {
                flapState = 0;
            }

            if (gameState == 2) {
                // While dead, the tubes are redrawn without being moved, so they stay frozen in
                // place; recycling here leaves the spacing unchanged.
                for (int i = 0; i < numberOfTubes; i++) {
                    if (tubeX[i] < -Gdx.graphics.getWidth() / 4.372f) {
                        tubeX[i] += numberOfTubes * distanceBetweenTubes;
                        tubeOffSet[i] = (randomGenerator.nextFloat() - 0.5f) * (Gdx.graphics.getHeight() - gap - Gdx.graphics.getHeight() * 0.153f);
                    }

                    stage.getBatch().draw(topTube, tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
                    stage.getBatch().draw(bottomTube, tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);

                    toptubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 + gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
                    bottomTubeRectangles[i] = new Rectangle(tubeX[i], Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 1.31f - gap / 2 + tubeOffSet[i], Gdx.graphics.getWidth() / 4.27f, Gdx.graphics.getHeight() / 1.31f);
                }

                // This uses the same box as the live bird; the collision circle is not updated
                // while dead.
                stage.getBatch().draw(dizzyBird, Gdx.graphics.getWidth() / 3.5f - Gdx.graphics.getWidth() / 10.8f, birdY, Gdx.graphics.getWidth() / 5.4f, Gdx.graphics.getHeight() / 10.5f);
            } else {
                //discrete motion for the bird
                stage.getBatch().draw(birds[flapState], Gdx.graphics.getWidth() / 3.5f - Gdx.graphics.getWidth() / 10.8f, birdY, Gdx.graphics.getWidth() / 5.4f, Gdx.graphics.getHeight() / 10.5f);
                // The centre is (w/3.5, birdY + h/21), the middle of the drawn bird. The radius
                // w/13 is computed in int, about 83 px on 1080 wide.
                birdCircle.set(Gdx.graphics.getWidth() / 3.5f, birdY + Gdx.graphics.getHeight() / 21, Gdx.graphics.getWidth() / 13);

            }
            //Showing the font in the top of the screen
            font.draw(stage.getBatch(), String.valueOf(scoreHard), Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 21.6f, Gdx.graphics.getHeight() - Gdx.graphics.getWidth() / 21.6f);

            for (int i = 0; i < numberOfTubes; i++) {
                // Checking gameState == 1 means that once the first overlap switches state, later
                // tubes in the same loop do not replay the sounds.
                if (gameState == 1 && (Intersector.overlaps(birdCircle, toptubeRectangles[i]) || Intersector.overlaps(birdCircle, bottomTubeRectangles[i]))) {
                    ripChirp.play(1f);
                    hit.play(1f);
                    gameState = 2;
                }
            }

            // After the batch closes, the ad handler is told every frame to hide ads.
            stage.getBatch().end();

            //Hide ads
            handler.showAds(false);

        }

        @Override
        public void resize(int width, int height) {

        }

        @Override
        public void pause() {

        }

        @Override
        public void resume() {

        }

        // Each screen is shown once: it is freed at the start of the next frame, as this frame
        // may still draw it.
        @Override
        public void hide() {
            Gdx.app.postRunnable(this::dispose);
        }

        @Override
        public void dispose() {
            // Each texture, sound and the font are freed once. The stage is freed last because the
            // batch used above belongs to it.
            background.dispose();
            dizzyBird.dispose();
            tapTo.dispose();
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
}
