package com.ironsource.mobilcore;

/**
 * Stand-in for the ad library's interstitial callback (not the real one).
 */
public interface CallbackResponse {
	enum TYPE { INTERSTITIAL_CLOSED }

	void onConfirmation(TYPE response);
}
