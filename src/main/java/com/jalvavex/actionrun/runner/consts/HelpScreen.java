/*
 * Builds its whole stage in show from two skins. One table holds a full-screen background image,
 * and a second table, stacked over it, holds one label per HELP line and then a menu button.
 * render clears to black and lets the stage act and draw. The stage is also what DirectedGame
 * installs for input once the transition in is over. hide disposes the stage and both skins, so
 * each show rebuilds them from the files.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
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
 * Tells how to play, with a menu button back to the menu screen.
 */
public class HelpScreen extends BaseGameScreen {
	/**
	 * Each entry becomes its own left-aligned label row, in this order, so the first entry works
	 * as the heading.
	 */
	private static final String[] HELP = {
		"How to play",
		"JUMP (bottom left): jump over gaps and enemies",
		"FIRE (bottom right): throw a star, or punch when you have none",
		"BOMB (beside FIRE, once you have one): set off a bomb",
		"SUMO BALL (middle, once you have one): roll through enemies",
		"Coins: run into them to collect them",
		"Items: a magnet pulls coins to you; pick up stars, bombs and sumo balls",
		"Goal: reach it to finish the level and unlock the next one",
	};
	private Stage stage;
	private Skin skinSmasher;
	private Skin skinLibgdx;
	/**
	 * width and height are read once in show; resize updates only the viewport, so the background
	 * and the stack keep the size they had at show.
	 */
	private Integer width;
	private Integer height;
	private AdsServer myRequestHandler;

	public HelpScreen(DirectedGame game, AdsServer myRequestHandler) {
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
		Table layerContent = new Table();
		for (String line : HELP) {
			layerContent.add(new Label(line, skinLibgdx)).left();
			// Each row() call opens a new row padded 5 pixels below the one before, so after the
			// loop the menu button lands in the row that the last call left open.
			layerContent.row().padTop(5);
		}
		Button btnMenu = new Button(skinSmasher, "menu");
		layerContent.add(btnMenu).padTop(10);
		btnMenu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				backToMenu();
			}
		});
		Stack stack = new Stack();
		stage.addActor(stack);
		// The stack makes both tables fill the screen and overlap, with the background underneath
		// because it is added first.
		stack.setSize(width, height);
		stack.add(layerBackground);
		stack.add(layerContent);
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

	private void backToMenu() {
		// switch to menu screen
		ScreenTransition transition = ScreenTransitionSlide.init(0.75f,
				ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
		game.setScreen(new MenuScreen(game, myRequestHandler), transition);
		// setScreen only starts the transition, so the interstitial request goes out while the
		// slide is still running.
		myRequestHandler.showInterstitial();
	}
}
