package com.ironsource.mobilcore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library (not the real one): it shows no ads, it only keeps and acts on the
 * state that AndroidLauncher's calls change.
 */
public class MobileCore {
	public enum LOG_TYPE { DEBUG }
	public enum AD_UNITS { INTERSTITIAL, STICKEEZ }
	public enum AD_UNIT_SHOW_TRIGGER { APP_START, APP_EXIT }
	public enum EStickeezPosition { MIDDLE_RIGHT }

	/** Units passed to init; null before init. */
	public static List<AD_UNITS> units;
	public static boolean stickeeReady, stickeeShowing;
	/** How many times the sticky ad was shown. */
	public static int stickeeShows;
	/** One entry per interstitial shown: its trigger, or null when shown without one. */
	public static final List<AD_UNIT_SHOW_TRIGGER> interstitials = new ArrayList<>();

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		units = List.of(adUnits);
	}

	public static void setAdUnitEventListener(AdUnitEventListener listener) {
		if (units != null && units.contains(AD_UNITS.STICKEEZ)) {
			stickeeReady = true;
			listener.onAdUnitEvent(AD_UNITS.STICKEEZ, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
		}
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
		interstitials.add(trigger);
		if (callback != null) {
			// Reports the interstitial as closed at once, inside the call; the real library
			// reports it only when the shown ad is closed.
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
		}
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		showInterstitial(activity, null, callback);
	}

	public static void showStickee(Activity activity) {
		stickeeShowing = true;
		stickeeShows++;
	}

	public static void hideStickee() {
		stickeeShowing = false;
	}

	public static boolean isStickeeReady() {
		return stickeeReady;
	}

	public static boolean isStickeeShowing() {
		return stickeeShowing;
	}

	public static void setStickeezPosition(EStickeezPosition position) {
	}
}
