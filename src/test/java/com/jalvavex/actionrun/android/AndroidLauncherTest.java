/*
 * Robolectric tests that build AndroidLauncher and check the state recorded in MobileCore: which
 * ad units are initialised, and which interstitials and sticky ads are shown on start, on calls
 * from another thread, on pause and on back. start() clears that state before each test, because
 * it is static and would otherwise carry over between tests. Work the launcher posts runs only
 * when idle() runs the main looper.
 */
package com.jalvavex.actionrun.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_SHOW_TRIGGER;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
	/** Robolectric has no EGL: libGDX's GL check is answered here. */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	@Before
	public void start() {
		// Cleared before the activity is built, because setup() drives it through onCreate and
		// onResume, which record the start calls.
		MobileCore.units = null;
		MobileCore.stickeeReady = MobileCore.stickeeShowing = false;
		MobileCore.stickeeShows = 0;
		MobileCore.interstitials.clear();
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	@Test
	public void startInitialisesAdsShowsStartInterstitialAndSticky() {
		assertEquals(Arrays.asList(AD_UNITS.INTERSTITIAL, AD_UNITS.STICKEEZ), MobileCore.units);
		assertEquals(Arrays.asList(AD_UNIT_SHOW_TRIGGER.APP_START), MobileCore.interstitials);
		assertTrue(MobileCore.stickeeShowing);
	}

	@Test
	public void interstitialFromOtherThreadShowsOnUiThread() throws Exception {
		// Called off the UI thread, the request is only posted. Nothing new is recorded until the
		// main looper runs, and then a null trigger follows APP_START.
		Thread render = new Thread(launcher::showInterstitial);
		render.start();
		render.join();
		assertEquals(1, MobileCore.interstitials.size());
		idle();
		assertEquals(Arrays.asList(AD_UNIT_SHOW_TRIGGER.APP_START, null), MobileCore.interstitials);
	}

	@Test
	public void showAdsShowsStickyOnlyWhenReadyAndNotShowingAndPauseHidesIt() {
		launcher.showAds(true);
		idle();
		assertEquals(1, MobileCore.stickeeShows);

		// Pausing hides the sticky ad. With stickeeReady false, a later showAds(true) shows
		// nothing.
		controller.pause();
		assertFalse(MobileCore.stickeeShowing);
		MobileCore.stickeeReady = false;
		launcher.showAds(true);
		idle();
		assertFalse(MobileCore.stickeeShowing);

		// Once the ad is ready again, showAds shows it, which makes the second show.
		MobileCore.stickeeReady = true;
		launcher.showAds(true);
		idle();
		assertTrue(MobileCore.stickeeShowing);
		assertEquals(2, MobileCore.stickeeShows);
	}

	@Test
	public void backShowsExitInterstitialThenFinishes() {
		// The exit interstitial follows the start one, at index 1.
		launcher.onBackPressed();
		assertEquals(AD_UNIT_SHOW_TRIGGER.APP_EXIT, MobileCore.interstitials.get(1));
		assertTrue(launcher.isFinishing());
	}

	/**
	 * Runs every task queued on the main looper, such as those posted by showInterstitial and
	 * showAds.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
