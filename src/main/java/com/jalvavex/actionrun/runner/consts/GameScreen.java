/*
 * Runs one level inside DirectedGame. show builds a fresh LogicServer for the level and a
 * GameRenderer over it. render clears the frame, steps the logic and draws, and hide disposes the
 * renderer and the level. render, resize and getInputProcessor all use objects that only show
 * creates, so they depend on show running first, which DirectedGame.setScreen does before it calls
 * resize.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.logic.GameRenderer;
import com.jalvavex.actionrun.runner.logic.LogicServer;

/**
 * Plays one level: the LogicServer updates the world and the GameRenderer draws it and takes the
 * touches.
 */
public class GameScreen extends BaseGameScreen {
	private AdsServer myRequestHandler;
	private int level;
	private LogicServer logicServer;
	private GameRenderer renderer;
	private boolean paused;

	public GameScreen(DirectedGame game, AdsServer myRequestHandler, int level) {
		super(game);
		this.myRequestHandler = myRequestHandler;
		this.level = level;
	}

	@Override
	public InputProcessor getInputProcessor() {
		// The renderer takes the touches. It is null until show runs, and DirectedGame installs it
		// only when the transition into this screen has finished.
		return renderer;
	}

	@Override
	public void render(float deltaTime) {
		// sky blue
		Gdx.gl.glClearColor(0x64 / 255.0f, 0x95 / 255.0f, 0xed / 255.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// While paused the world holds still, but the renderer still draws every frame.
		if (!paused) logicServer.update(deltaTime);
		renderer.render();
	}

	@Override
	public void resize(int width, int height) {
		renderer.resize(width, height);
	}

	@Override
	public void show() {
		logicServer = new LogicServer(game, myRequestHandler, level);
		renderer = new GameRenderer(logicServer, game);
	}

	@Override
	public void hide() {
		renderer.dispose();
		logicServer.level.dispose();
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		super.resume();
		paused = false;
	}
}
