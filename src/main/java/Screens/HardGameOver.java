/*
 * Shows the result screen after a hard-mode run: it compares the finished score with the stored
 * best, saves a higher one, and shows score and best labels, a tilted bird that fades in and two
 * buttons. Everything except the bird's size, position and animation is built once in the
 * constructor. The score travels in the static HardMode.scoreHard, which this screen reads and
 * then resets to zero so the next run starts clean. Play Again starts a new HardMode; Main Menu
 * requests an interstitial and then opens the title screen.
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

public class HardGameOver implements Screen {
    /**
     * Holds the key HardHighScore, which the constructor reads and, when the score reaches it,
     * rewrites.
     */
    Preferences prefs = Gdx.app.getPreferences("savedddData");
        private Game game;
        private Stage stage;
        private AdHandler handler;
        private Texture background;
        private Sound btnSound;
        private Texture gameOver;
        private Texture dizyBird;
        private Image dizyImage;

        BitmapFont font;
        private Texture tPlayAgainButton;
        private TextureRegion trPlayAgainButton;
        private TextureRegionDrawable trdPlayAgainButton;
        private ImageButton playAgainButton;

        private Texture tMenuButton;
        private TextureRegion trMenuButton;
        private TextureRegionDrawable trdMenuButton;
        private ImageButton menuButton;

    /**
     * The order of steps matters: the stored best is loaded before the labels are built, the
     * labels read HardMode.scoreHard, and only after that is the shared score cleared to zero.
     */
    public HardGameOver(Game game, AdHandler handler) {
            this.game = game;
            stage = new Stage(new ScreenViewport());
            this.handler = handler;

            //background
            background = new Texture("background.png");

            //sound
            btnSound = Gdx.audio.newSound(Gdx.files.internal("audio/buttons.mp3"));
            gameOver = new Texture("gameover.png");
            dizyBird = new Texture("dizybird.png");
            dizyImage = new Image(dizyBird);
            stage.addActor(dizyImage);


            font = new BitmapFont(Gdx.files.internal("fonts/highscore2.fnt"));
            font.getData().setScale(Gdx.graphics.getHeight() * 0.0008f);
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = font;

            //save the hard mode high score
            NewDemo.hardHighScore = prefs.getInteger("HardHighScore", 0);
            // A tie is also written back, which leaves the stored value unchanged; flush() makes
            // the write persist.
            if (HardMode.scoreHard >= NewDemo.hardHighScore){
                prefs.putInteger("HardHighScore", HardMode.scoreHard);
                prefs.flush();
            }

            // Equal or lower scores get the plain label. For example, with a stored best of 12, a
            // score of 12 shows "SCORE   12", while a score of 15 is saved and shows a gold "NEW
            // RECORD   15".
            if (HardMode.scoreHard <= NewDemo.hardHighScore) {
            Label label = new Label("SCORE   " + String.valueOf(HardMode.scoreHard), style);
            label.setAlignment(Align.center);
            label.setY(Gdx.graphics.getHeight()/2 - Gdx.graphics.getHeight() / 14.26f);
            label.setWidth(Gdx.graphics.getWidth());
            stage.addActor(label);
            }
            else{
                NewDemo.hardHighScore = HardMode.scoreHard;
                Label label = new Label("NEW RECORD   " + String.valueOf(HardMode.scoreHard), style);
                label.setAlignment(Align.center);
                label.setColor(Color.GOLD);
                label.setY(Gdx.graphics.getHeight()/2 - Gdx.graphics.getHeight() / 14.26f);
                label.setWidth(Gdx.graphics.getWidth());
                stage.addActor(label);
            }
            // This is built after the record branch has updated NewDemo.hardHighScore, so a new
            // record shows as the best at once. It sits at mid-height, with the score label
            // h/14.26 below it (about 135 px on a 1920-high screen).
            Label highscoreLabel = new Label("BEST   " + String.valueOf(NewDemo.hardHighScore), style);
            highscoreLabel.setAlignment(Align.center);
            highscoreLabel.setY(Gdx.graphics.getHeight()/2);
            highscoreLabel.setWidth(Gdx.graphics.getWidth());
            stage.addActor(highscoreLabel);

            //reset hardmode score
            HardMode.scoreHard = 0;

            //playagain
            tPlayAgainButton = new Texture(Gdx.files.internal("playagain.png"));
            trPlayAgainButton = new TextureRegion(tPlayAgainButton);
            trdPlayAgainButton = new TextureRegionDrawable(trPlayAgainButton);

            playAgainButton = new ImageButton(trdPlayAgainButton); //Set the button up
            playAgainButton.setWidth(Gdx.graphics.getWidth() / 2);
            // The x value w/2 - w/4 equals w/4, and the button is w/2 wide, so it is centred. On a
            // 1080x1920 screen it sits at (270, 480).
            playAgainButton.setPosition(Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 4);


            playAgainButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    btnSound.play(1f);
                    // Each tap creates a fresh HardMode; this screen's hide then queues its own
                    // dispose.
                    game.setScreen(new HardMode(game, handler));

                }

            });

            stage.addActor(playAgainButton); //Add the button to the stage to perform rendering and take input.


            //mainmenu

            tMenuButton = new Texture(Gdx.files.internal("mainmenu.png"));
            trMenuButton = new TextureRegion(tMenuButton);
            trdMenuButton = new TextureRegionDrawable(trMenuButton);

            menuButton = new ImageButton(trdMenuButton); //Set the button up
            menuButton.setWidth(Gdx.graphics.getWidth() / 2);
            // The gap under Play Again is w/6, taken from the width rather than the height, so on
            // 1080x1920 the menu button sits at y = 480 - 180 = 300.
            menuButton.setPosition(Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 4 - Gdx.graphics.getWidth() / 6);


            menuButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    btnSound.play(1f);

                    //show interstitial
                    handler.showInterstitial();

                    // The interstitial request is made before the screen switch, inside the same
                    // touch release.
                    game.setScreen(new TitleScreen(game, handler));

                }

            });

            stage.addActor(menuButton); //Add the button to the stage to perform rendering and take input.



        }


        @Override
        public void show() {
        // Input must point at this screen's stage, or the two buttons receive no touches.
        Gdx.input.setInputProcessor(stage);
            //action
            dizyImage.setSize(Gdx.graphics.getWidth() / 4.32f, Gdx.graphics.getWidth() / 4.32f);
            // The bird is a square w/4.32 on each side (250 px at 1080 wide). It is placed a
            // little left of centre by w/11.6 and at about 77% of the height, near the game-over
            // image.
            dizyImage.setPosition(Gdx.graphics.getWidth()/2 - (Gdx.graphics.getWidth() / 4.32f) +  Gdx.graphics.getWidth()/11.6f, Gdx.graphics.getHeight() * 2 / 2.58f);
            // A negative rotateBy turns the image clockwise; both actions run while stage.act()
            // ticks in render.
            dizyImage.addAction(Actions.rotateBy(-45));
            dizyImage.addAction(Actions.alpha(-.5f));
            dizyImage.addAction(Actions.fadeIn(2));
        }

        @Override
        public void render(float delta) {
            // The background and game-over image are drawn straight through the stage's batch
            // before stage.draw(), so the labels, buttons and bird appear on top of them.
            stage.getBatch().begin();
            stage.getBatch().draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            stage.getBatch().draw(gameOver, Gdx.graphics.getWidth()/2 - (Gdx.graphics.getWidth()/3.8f), Gdx.graphics.getHeight() * 2 / 3 - Gdx.graphics.getHeight()/10.8f, Gdx.graphics.getWidth() / 1.9f, Gdx.graphics.getHeight()/5.4f);
            stage.getBatch().end();

            // The ad handler is asked every frame to show ads, while HardMode asks every frame to
            // hide them.
            handler.showAds(true);
            stage.act();
            stage.draw();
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

        // Each screen is shown once: it is freed at the start of the next frame.
        @Override
        public void hide() {
            Gdx.app.postRunnable(this::dispose);
        }

        @Override
        public void dispose() {
            // The buttons' TextureRegions and drawables do not own their textures, so the button
            // textures are freed here directly; the stage is freed last.
            background.dispose();
            btnSound.dispose();
            gameOver.dispose();
            dizyBird.dispose();
            font.dispose();
            tPlayAgainButton.dispose();
            tMenuButton.dispose();
            stage.dispose();
        }

}
