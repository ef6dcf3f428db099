/*
 * Lays out the title and three buttons on a stage over a full-screen background, and sends each
 * button to a different screen through its own kind of transition. show loads both skins and
 * builds the layers. render clears to black and acts and draws the stage, which also receives
 * input once DirectedGame finishes the switch to this screen. hide disposes the stage and skins,
 * so they exist only between show and hide. Each button builds its next screen anew and passes on
 * the same AdsServer.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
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

/**
 * First screen: the title and the play, achievements and help buttons.
 */
public class MenuScreen extends BaseGameScreen {
	private Stage stage;
	private Skin skinSmasher;
	private Skin skinLibgdx;
	/**
	 * Snapshot of the screen size taken in show; later resizes change only the viewport, not these
	 * values.
	 */
	private Integer width;
	private Integer height;
	private AdsServer myRequestHandler;

	public MenuScreen(DirectedGame game, AdsServer myRequestHandler) {
		super(game);
		this.myRequestHandler = myRequestHandler;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	@Override
	public void show() {
		stage = new Stage();
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		skinSmasher = new Skin(Gdx.files.internal("images/sumo-ui.json"),
				new TextureAtlas("images/sumo-ui.pack"));
		skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"),
				new TextureAtlas("images/uiskin.atlas"));
		Table layerBackground = new Table();
		layerBackground.add(new Image(skinSmasher, "blue_bg")).width(width).height(height);
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(width, height);
		stack.add(layerBackground);
		// The content layer goes in after the background so it is drawn over it.
		stack.add(buildContentLayer());
	}

	@Override
	public void hide() {
		stage.dispose();
		skinSmasher.dispose();
		skinLibgdx.dispose();
	}

	@Override
	public void pause() {
	}

	private Table buildContentLayer() {
		Table layer = new Table();
		Label title = new Label("Fatman Run", skinLibgdx);
		title.setColor(Color.RED);
		// The label font is drawn at three times its size, and setColor tints the whole label red.
		title.setFontScale(3, 3);
		layer.add(title);
		// row() starts a new row, leaving a 20-pixel gap between the title and the play button;
		// the later rows use 10.
		layer.row().padTop(20);
		Button btnPlay = new Button(skinSmasher, "play");
		layer.add(btnPlay);
		// swingOut overshoots its end point before settling, so the level select screen slides
		// slightly past its place and then back.
		btnPlay.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// the level select screen slides in from the right
				game.setScreen(new LevelSelectScreen(game, myRequestHandler), ScreenTransitionSlide.init(
						0.75f, ScreenTransitionSlide.LEFT, false, Interpolation.swingOut));
			}
		});
		layer.row().padTop(10);
		Button btnAchievements = new Button(skinSmasher, "achievements");
		layer.add(btnAchievements);
		btnAchievements.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// One-second slice transition with ten slices moving down. Each slice starts
				// between one and 1.9 screen heights above, since (1 + index/10) runs from 1.0 for
				// index 0 to 1.9 for index 9. pow5Out makes them move fast at first and then slow
				// down.
				game.setScreen(new AchievementsScreen(game, myRequestHandler), ScreenTransitionSlice.init(
						1, ScreenTransitionSlice.DOWN, 10, Interpolation.pow5Out));
			}
		});
		layer.row().padTop(10);
		Button btnHelp = new Button(skinSmasher, "help");
		layer.add(btnHelp);
		btnHelp.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// init reuses the shared fade instance and only sets its duration, here 0.75
				// seconds.
				game.setScreen(new HelpScreen(game, myRequestHandler), ScreenTransitionFade.init(0.75f));
			}
		});
		return layer;
	}
}
