/*
 * Ad requests the game makes without depending on Android code.
 */
package com.jalvavex.actionrun.runner;

public interface AdsServer {
	void showAds (boolean show);
	void showInterstitial();
}
