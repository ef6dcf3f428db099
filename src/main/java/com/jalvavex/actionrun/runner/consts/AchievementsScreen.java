/*
 * Lists the game's achievements as rows of trophy icons and captions in a scrollable table drawn
 * over a full-screen background. show creates the Stage, records the screen size and preference
 * values, and calls rebuildStage, which loads two skins and assembles the background and
 * achievement layers. hide disposes the stage and both skins, and the next show builds them again,
 * so the screen can be shown repeatedly. A trophy appears in colour when its GamePreferences flag
 * is true and colourless otherwise. The menu button slides back to MenuScreen and asks the shared
 * AdsServer for an interstitial.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class AchievementsScreen extends BaseGameScreen {
	
	private static final String TAG = ScoresScreen.class.getName();
	/**
	 * Created in show and disposed in hide; render and resize assume show has already run.
	 */
	private Stage stage;
	/**
	 * Both skins are created in rebuildStage and disposed in hide.
	 */
	private Skin skinSmasher;
	private Skin skinLibgdx;
	private Image imgBackground;
	/**
	 * Screen size in pixels captured in show; the background image and the stack use it to cover
	 * the whole screen.
	 */
	private Integer width;
	private Integer height;
	/**
	 * Snapshots of the stored statistics, taken each time the screen is shown.
	 */
	private long total_games_played;
	private int high_score;
	/**
	 * Kept so backToMenu can give the same ad handler to the new MenuScreen and request an
	 * interstitial.
	 */
	private AdsServer myRequestHandler;
	private Button btnMenu;	


	public AchievementsScreen (DirectedGame game, AdsServer myRequestHandler) {
		super (game);
		this.myRequestHandler = myRequestHandler;
	}
	
	@Override
	public void render(float deltaTime) {
    // Clearing the colour buffer first keeps the previous frame from showing through areas the
    // stage does not cover.
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    stage.act(Gdx.graphics.getDeltaTime());
    stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	    // Updates the viewport so drawing and touch coordinates follow the new window size.
	    stage.getViewport().update(width, height);	
	}
	
	@Override
	public void show() {
		stage = new Stage();
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		// Reloads preferences so the trophy flags read in buildAchievementsLayer reflect progress
		// saved since the screen was last built.
		GamePreferences.instance.load();
		high_score = GamePreferences.instance.highscore1;
		total_games_played = GamePreferences.instance.total_games_played;
		// Must run after width and height are set, because the layers are sized from them.
		rebuildStage();
	}

	@Override
	public void hide() {
		// Disposes what show and rebuildStage created; the next show makes fresh instances.
		stage.dispose();
		skinSmasher.dispose();
		skinLibgdx.dispose();
	}

	@Override
	public void pause() {
		
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		// The stage takes input so the menu button and the scroll pane respond to touches.
		return stage;
	}

	private void rebuildStage() {
		// Skins load first: buildBackgroundLayer takes its image from skinSmasher, and
		// buildAchievementsLayer uses both skins.
		skinSmasher = new Skin(Gdx.files
				.internal("images/sumo-ui.json"),
				new TextureAtlas("images/sumo-ui.pack"));
		skinLibgdx = new Skin(Gdx.files
				.internal("images/uiskin.json"),
				new TextureAtlas("images/uiskin.atlas"));
		Table layerBackground = buildBackgroundLayer();
		Table layerAchievements = buildAchievementsLayer();
		// Removes any actors left on the stage before the new layers are added.
		stage.clear();
		// The stack is added before the scroll container, and scene2d draws children in the order
		// they were added, so the background ends up beneath the achievement list.
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(width, height);
		stack.add(layerBackground);
		Table container = new Table();
		stage.addActor(container);
		// The container fills the stage and the scroll pane cell expands and fills it, so the list
		// scrolls when its rows are taller than the screen.
		container.setFillParent(true);
		// The scroll pane takes its style from skinSmasher and wraps the achievements table as its
		// scrollable content.
		ScrollPane scroll = new ScrollPane(layerAchievements, skinSmasher);
		InputListener listener = new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				event.stop();
				return false;
			}
		};
		container.debug();
		container.add(scroll).expand().fill();
	}
	
	private Table buildBackgroundLayer() {
		Table layer = new Table();
		// The region named stats_screen in the sumo-ui skin is stretched to the full screen, and
		// its cell gets the same size so the table does not shrink it.
		imgBackground = new Image(skinSmasher, "stats_screen");
		imgBackground.setOrigin(0, 0);
		imgBackground.setWidth(width);
		imgBackground.setHeight(height);
		layer.add(imgBackground).width(width).height(height);
		return layer;
	}

	
	/**
	 * convert nanosecond into readable time format.
	 * @param nanoseconds
	 * @return String
	 */
	private String getCurrentTimeFromNano(long  nanoseconds){
	    // Splits the value by repeated division and remainder: whole hours, then minutes of what
	    // remains, then seconds. Example: 3,725,000,000,000 ns gives 1 hour with 125,000,000,000
	    // left, then 2 minutes with 5,000,000,000 left, then 5 seconds, formatted as 01:02:05.
	    long secondsInNano = 1000000000;
	    long minutesInNano = secondsInNano * 60;
	    long hoursInNano   = minutesInNano * 60;
	    long elapsedHours = nanoseconds/hoursInNano;
	    nanoseconds = nanoseconds % hoursInNano;
	    long elapsedMinutes = nanoseconds/minutesInNano;
	    nanoseconds = nanoseconds % minutesInNano;
	    long elapsedSeconds = nanoseconds/secondsInNano;
	    StringBuilder utcTimeBuilder = new StringBuilder();
	    // Each part gets a leading zero below 10 so it has at least two digits; hours of 100 or
	    // more print all their digits, and integer division drops fractions of a second.
	    if (elapsedHours <10){
	        utcTimeBuilder.append("0");
	    }
	    utcTimeBuilder.append(elapsedHours).append(":");
	    if (elapsedMinutes <10){
	        utcTimeBuilder.append("0");
	    }
	    utcTimeBuilder.append(elapsedMinutes).append(":");
	    if (elapsedSeconds < 10){
	        utcTimeBuilder.append("0");
	    }
	    utcTimeBuilder.append(elapsedSeconds);
	    return utcTimeBuilder.toString();
	}

	/**
	 * Records present in the list view
	 */
	private Table buildAchievementsLayer() {
		Table layer = new Table();
		layer.setFillParent(true);
		Image imgCollect100Coins;
		// Each achievement takes the coloured trophy region when its preference flag is true and
		// the colourless one otherwise; the same choice repeats for the coin, distance and jetpack
		// goals below.
		if (GamePreferences.instance.collect100coins) {
			imgCollect100Coins = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgCollect100Coins = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgCollect250Coins;
		if (GamePreferences.instance.collect250coins) {
			imgCollect250Coins = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgCollect250Coins = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgCollect500Coins;
		if (GamePreferences.instance.collect500coins) {
			imgCollect500Coins = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgCollect500Coins = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgCollect750Coins;
		if (GamePreferences.instance.collect750coins) {
			imgCollect750Coins = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgCollect750Coins = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgCollect1000Coins;
		if (GamePreferences.instance.collect1000coins) {
			imgCollect1000Coins = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgCollect1000Coins = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgCollect5000Coins;
		if (GamePreferences.instance.collect5000coins) {
			imgCollect5000Coins = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgCollect5000Coins = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgRun10000;
		if (GamePreferences.instance.run10000) {
			imgRun10000 = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgRun10000 = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgRun50000;
		if (GamePreferences.instance.run50000) {
			imgRun50000 = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgRun50000 = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgRun100000;
		if (GamePreferences.instance.run100000) {
			imgRun100000 = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgRun100000 = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgRun500000;
		if (GamePreferences.instance.run500000) {
			imgRun500000 = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgRun500000 = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgUse10Jetpacks;
		if (GamePreferences.instance.use10jetpacks) {
			imgUse10Jetpacks = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgUse10Jetpacks = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgUse50Jetpacks;
		if (GamePreferences.instance.use50jetpacks) {
			imgUse50Jetpacks = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgUse50Jetpacks = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		Image imgUse100Jetpacks;
		if (GamePreferences.instance.use100jetpacks) {
			imgUse100Jetpacks = new Image(AssetsHandlers.instance.bg.trophy);
		} else {
			imgUse100Jetpacks = new Image(AssetsHandlers.instance.bg.trophy_colourless);
		}
		
        // Captions use the default libGDX skin with the font scaled to 1.6 times its size.
        Label lblCollect100Coins = new Label("Collect 100 Coins", skinLibgdx);
        lblCollect100Coins.setFontScale(1.6f);
        Label lblCollect250Coins = new Label("Collect 250 Coins", skinLibgdx);
        lblCollect250Coins.setFontScale(1.6f);
        Label lblCollect500Coins = new Label("Collect 500 Coins", skinLibgdx);
        lblCollect500Coins.setFontScale(1.6f);
        Label lblCollect750Coins = new Label("Collect 750 Coins", skinLibgdx);
        lblCollect750Coins.setFontScale(1.6f);
        Label lblCollect1000Coins = new Label("Collect 1000 Coins", skinLibgdx);
        lblCollect1000Coins.setFontScale(1.6f);
        Label lblCollect5000Coins = new Label("Collect 5000 Coins", skinLibgdx);
        lblCollect5000Coins.setFontScale(1.6f);
        Label lblRun10000 = new Label("Run 10000M", skinLibgdx);
        lblRun10000.setFontScale(1.6f);
        Label lblRun50000 = new Label("Run 50000M", skinLibgdx);
        lblRun50000.setFontScale(1.6f);
        Label lblRun100000 = new Label("Run 100000M", skinLibgdx);
        lblRun100000.setFontScale(1.6f);
        Label lblRun500000 = new Label("Run 500000M", skinLibgdx);
        lblRun500000.setFontScale(1.6f);
        Label lblUse10Jetpacks = new Label("Use 10 Jetpacks", skinLibgdx);
        lblUse10Jetpacks.setFontScale(1.6f);
        Label lblUse50Jetpacks = new Label("Use 50 Jetpacks", skinLibgdx);
        lblUse50Jetpacks.setFontScale(1.6f);
        Label lblUse100Jetpacks = new Label("Use 100 Jetpacks", skinLibgdx);
        lblUse100Jetpacks.setFontScale(1.6f);
        Label games = new Label("Play 100 games", skinLibgdx);
        games.setFontScale(1.6f);
        Label time = new Label("Play for a combined total of 1 hour", skinLibgdx);
        time.setFontScale(1.6f);
        Label time2 = new Label("Play for a combined total of 2 hours", skinLibgdx);
        time2.setFontScale(1.6f);
        Label time3 = new Label("Play for a combined total of 3 hour", skinLibgdx);
        time3.setFontScale(1.6f);
		// The menu button uses the style named menu from skinSmasher; a change event on it returns
		// to the menu.
		btnMenu = new Button(skinSmasher, "menu");
		btnMenu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				backToMenu();
			}
		});
		// An empty 40 by 40 cell fills the image column of the first row so the menu button lines
		// up with the caption column below.
		layer.add().size(40, 40).padRight(10.0f);
		layer.add(btnMenu);
		layer.row();
		// Each row holds a 40 by 40 trophy cell with 10 units of right padding followed by its
		// caption, and row() ends the line, giving a two-column table.
		layer.add(imgCollect100Coins).size(40, 40).padRight(10.0f);
		layer.add(lblCollect100Coins);
		layer.row();
		layer.add(imgCollect250Coins).size(40, 40).padRight(10.0f);
		layer.add(lblCollect250Coins);
		layer.row();
		layer.add(imgCollect500Coins).size(40, 40).padRight(10.0f);
		layer.add(lblCollect500Coins);
		layer.row();
		layer.add(imgCollect750Coins).size(40, 40).padRight(10.0f);
		layer.add(lblCollect750Coins);
		layer.row();
		// Each row takes its image in the order the images were declared above.
		layer.add(imgCollect1000Coins).size(40, 40).padRight(10.0f);
		layer.add(lblCollect1000Coins);
		layer.row();
		layer.add(imgCollect5000Coins).size(40, 40).padRight(10.0f);
		layer.add(lblCollect5000Coins);
		layer.row();
		layer.add(imgRun10000).size(40, 40).padRight(10.0f);
		layer.add(lblRun10000);
		layer.row();
		layer.add(imgRun50000).size(40, 40).padRight(10.0f);
		layer.add(lblRun50000);
		layer.row();
		layer.add(imgRun100000).size(40, 40).padRight(10.0f);
		layer.add(lblRun100000);
		layer.row();
		layer.add(imgRun500000).size(40, 40).padRight(10.0f);
		layer.add(lblRun500000);
		layer.row();
		layer.add(imgUse10Jetpacks).size(40, 40).padRight(10.0f);
		layer.add(lblUse10Jetpacks);
		layer.row();
		layer.add(imgUse50Jetpacks).size(40, 40).padRight(10.0f);
		layer.add(lblUse50Jetpacks);
		layer.row();
		layer.add(imgUse100Jetpacks).size(40, 40).padRight(10.0f);
		layer.add(lblUse100Jetpacks);
		layer.row();
		// A final row of two empty cells with 150 units of bottom padding leaves space under the
		// last achievement when the list is scrolled to its end.
		layer.add().padBottom(150);
		layer.add().padBottom(150);
		layer.row();
		return layer;
	}	
	/**
	 * Slides down to a new MenuScreen with a bounceOut ease, reusing the same ad handler, then
	 * requests an interstitial, which the Android launcher posts to its main-thread handler.
	 */
	private void backToMenu() {
		// switch to menu screen
		ScreenTransition transition = ScreenTransitionSlide.init(0.75f,
				ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
		game.setScreen(new MenuScreen(game, myRequestHandler), transition);
    	myRequestHandler.showInterstitial(); 
	}
}
