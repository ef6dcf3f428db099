package com.jalvavex.actionrun.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.FatmanRun;

/**
 * The host's desktop start: runs the game in an 800x480 window. Ads are a stand-in here: each
 * request is only logged.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Fatman Run");
		config.setWindowedMode(800, 480);
		config.disableAudio(true);
		// Both ad requests only write to the log.
		AdsServer adsServer = new AdsServer() {
			@Override
			public void showAds(boolean show) {
				Gdx.app.log("AdsServer", "showAds(" + show + ")");
			}

			@Override
			public void showInterstitial() {
				Gdx.app.log("AdsServer", "showInterstitial()");
			}
		};
		// The Lwjgl3Application constructor runs the game loop and returns only when the window
		// closes.
		new Lwjgl3Application(new FatmanRun(adsServer), config);
	}
}
