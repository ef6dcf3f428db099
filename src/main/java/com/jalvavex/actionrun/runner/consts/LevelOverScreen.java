/*
 * Shows the end-of-level results as a scene2d stage: a full-screen background image with a column
 * of labels on top for the last score, a high-score notice and the coins earned, then buttons that
 * slide back to the menu or fade into the next game. The screen lifecycle drives it. show()
 * creates the stage and loads preferences before rebuildStage() builds the two layered tables.
 * render() advances and draws the stage, and hide() disposes the stage, the batch and both skins
 * that show() created. Input goes to the stage, so the button listeners fire on touch.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class LevelOverScreen extends BaseGameScreen {
	private static final String TAG = MenuScreen.class.getName();
	/**
	 * Created in show(), so getInputProcessor, render and resize depend on show having run first.
	 */
	private Stage stage;
	private Skin skinSmasher;
	private Skin skinLibgdx;
	
	private Image imgBackground;
	
	private Button btnMenu;
	private Button btnContinue;
	
	/**
	 * Window size in pixels, captured in show(); the stack and the background image are sized to
	 * it.
	 */
	private Integer width;
	private Integer height;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private float elapsedTime=0;
	private Animation animPlayer;

	private Rectangle rect;
	private AdsServer myRequestHandler;
	/**
	 * Coin count passed in by the caller and shown unchanged in the Coins label.
	 */
	private int coins;

	public LevelOverScreen(DirectedGame game, AdsServer myRequestHandler,
			int coins) {
		super(game);
		this.myRequestHandler  = myRequestHandler;
		this.coins = coins;
	}
	
	/**
	 * Returning the stage routes touches to its actors, which is how the two button
	 * ChangeListeners get called.
	 */
	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}
	
	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		elapsedTime+=deltaTime;
		
		// The stage is advanced with the frame time read from Gdx.graphics rather than the
		// deltaTime argument; elapsedTime is accumulated but not read anywhere in this class.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the stage viewport matched to the new window size; the stack keeps the size it was
		// given in show().
		stage.getViewport().update(width, height);
		
	}

	@Override
	public void show() {
		stage = new Stage();
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 800, 480);
        camera.update();
        batch = new SpriteBatch();
        
        animPlayer = AssetsHandlers.instance.player.animStanding;
        
        rect = new Rectangle();
        rect.x = Gdx.graphics.getWidth()*0.25f;
        rect.y = Gdx.graphics.getHeight()*0.0416667f;

        rect.height = Gdx.graphics.getHeight()*0.416667f;
        rect.width = Gdx.graphics.getWidth()*0.25f;       
        
		// Preferences must be loaded before rebuildStage, because buildContentLayer reads
		// lastscore and highscore1 from them and playGame later reads curr_level.
		GamePreferences.instance.load();
		rebuildStage();	
	}
	
	@Override
	public void hide() {
		// Every resource disposed here is created again by the next show(), so the screen can be
		// shown more than once.
		stage.dispose();
		batch.dispose();
		skinSmasher.dispose();
		skinLibgdx.dispose();
	}

	@Override
	public void pause() {
		
	}
	
	/**
	 * Both skins are loaded before either layer is built, because the background uses skinSmasher
	 * and the labels use skinLibgdx.
	 */
	private void rebuildStage() {
		skinSmasher = new Skin(Gdx.files.internal("images/sumo-ui.json"),
				new TextureAtlas("images/sumo-ui.pack"));
		
		skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"),
				new TextureAtlas("images/uiskin.atlas"));
		
		Table layerBackground = buildBackgroundLayer();
		Table layerContent = buildContentLayer();
		
		// Clearing first drops actors from any earlier build; the Stack then lays the content
		// table over the background table, both sized to the full window.
		stage.clear();
        Stack stack = new Stack();
        stage.addActor(stack);
        stack.setSize(width, height);
        stack.add(layerBackground);
        stack.add(layerContent);
	}
	
	private Table buildBackgroundLayer() {
		Table layer = new Table();
		imgBackground = new Image(skinSmasher,"blue_bg");
		imgBackground.setOrigin(0, 0);
		imgBackground.setWidth(width);
		imgBackground.setHeight(height);
		layer.add(imgBackground).width(width).height(height);
		
		return layer;
	}
	
	private Table buildContentLayer() {
		Table layer = new Table();
		
		// Content hangs from the top centre with 10 px of padding. Each label spans three columns
		// so it stays centred over the three-cell button row below (menu, spacer, continue).
		layer.top().center().padTop(10);
		
		String title = "Level Complete";
		Label lblLevelComplete = new Label(title, skinLibgdx);
		lblLevelComplete.setColor(Color.RED);
		lblLevelComplete.setFontScale(3, 3);
		layer.add(lblLevelComplete).colspan(3);
		layer.row().padTop(5);
		
		// The test is >=, so a score equal to highscore1 also shows the notice; this only adds a
		// label and saves nothing.
		if( GamePreferences.instance.lastscore>=GamePreferences.instance.highscore1) {
			String title2 = "*New High Score*";
			Label lblHighScore = new Label(title2, skinLibgdx);
			lblHighScore.setColor(Color.GREEN);
			lblHighScore.setFontScale(1.5f, 1.5f);
			layer.add(lblHighScore).colspan(3);
			layer.row().padTop(5);
		}
		title = "Score: " + GamePreferences.instance.lastscore;
		Label lblScore = new Label(title, skinLibgdx);
		lblScore.setColor(Color.RED);
		lblScore.setFontScale(2, 2);
		layer.add(lblScore).colspan(3);
		layer.row().padTop(5);
		
		title = "Coins: " + coins;
		Label lblCoins = new Label(title, skinLibgdx);
		lblCoins.setColor(Color.RED);
		lblCoins.setFontScale(2, 2);
		layer.add(lblCoins).colspan(3);
		
		layer.row().padTop(5);		
		// Buttons scale with the window: at 800x480 each is 200 wide and about 95 tall.
		float btnWidth = (float) (Gdx.graphics.getWidth()*0.25);
		float btnHeight = (float) (Gdx.graphics.getHeight()*0.1979167);
		
		layer.row().padTop(20);
		btnMenu = new Button(skinSmasher, "menu");
		layer.add(btnMenu).width(btnWidth).height(btnHeight);
		btnMenu.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				backToMenu();
			}
		});
		
		// Empty 75 px cell between the two buttons; it is the third column that the labels'
		// colspan(3) counts on.
		layer.add().width(75);
		
		btnContinue = new Button(skinSmasher, "continue");
		layer.add(btnContinue).width(btnWidth).height(btnHeight);
		btnContinue.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				playGame();
			}
		});
		return layer;
	}
	
	/**
	 * Slides the menu screen in downward with a bounce over 0.75 s, then asks the ad server for an
	 * interstitial and turns ads on.
	 */
	private void backToMenu () {
		// switch to menu screen
	    ScreenTransition transition = ScreenTransitionSlide.init(0.75f, ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
		game.setScreen(new MenuScreen(game,myRequestHandler), transition );
		
		myRequestHandler.showInterstitial();
		myRequestHandler.showAds(true);
	}
	
	/**
	 * Starts play at the level stored in curr_level, fading in over 0.75 s.
	 */
	private void playGame () {
		ScreenTransition transition = ScreenTransitionFade.init(0.75f);
		game.setScreen(new GameScreen(game,myRequestHandler, GamePreferences.instance.curr_level) , transition );
	}
}
