/*
 * Base for the game's screens: it stores the DirectedGame so subclasses can switch screens, and
 * each subclass must expose the InputProcessor that receives its input.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public abstract class BaseGameScreen implements Screen {
	
	protected DirectedGame game;
	
	public BaseGameScreen(DirectedGame game) {
		this.game = game;
	}
	
	public abstract InputProcessor getInputProcessor ();
	
	
	@Override
	public abstract void render(float deltaTime);

	@Override
	public abstract void resize(int width, int height);

	@Override
	public abstract void show();

	@Override
	public abstract void hide();

	@Override
	public abstract void pause();

	/**
	 * Each resume gives the shared asset holder a new AssetManager, the same call FatmanRun.create
	 * makes at startup.
	 */
	@Override
	public void resume() {
		AssetsHandlers.instance.init(new AssetManager());
	}

	@Override
	public void dispose() {
		
	}
	
}
