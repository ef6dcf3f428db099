/*
 * Entry point of the libGDX game; it keeps the AdsServer handed in by the platform launcher and
 * passes it on to the menu screen it opens first.
 */
package com.jalvavex.actionrun.runner;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.jalvavex.actionrun.runner.consts.DirectedGame;
import com.jalvavex.actionrun.runner.consts.MenuScreen;
import com.jalvavex.actionrun.runner.consts.ScreenTransition;
import com.jalvavex.actionrun.runner.consts.ScreenTransitionFade;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class FatmanRun extends DirectedGame {

	/*To handle the ad request*/
	private AdsServer myRequestHandler;
	
	public FatmanRun(AdsServer myRequestHandler) {
		this.myRequestHandler = myRequestHandler;
	}
	
	/**
	 * Assets and preferences are loaded before the menu screen is built, because screens such as
	 * AchievementsScreen read AssetsHandlers.instance and GamePreferences.instance; the sticky ad
	 * is requested once the first screen is set.
	 */
	@Override
	public void create () {
		// set log level
	    Gdx.app.setLogLevel(Application.LOG_DEBUG);
		AssetsHandlers.instance.init(new AssetManager());
		GamePreferences.instance.load();
		//set screen from main_menu
		ScreenTransition transition = ScreenTransitionFade.init(0.75f);
		setScreen(new MenuScreen(this, myRequestHandler), transition);
	    myRequestHandler.showAds (true);	

	}
	
	
}
