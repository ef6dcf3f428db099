/*
 * Hosts the libGDX game inside an Android activity and passes the game's ad requests to the
 * MobileCore ad SDK. onCreate initialises MobileCore, makes the window fullscreen, embeds the
 * FatmanRun view in a RelativeLayout and hands itself to the game as its AdsServer. Game code
 * calls showAds and showInterstitial, which only post message codes to a Handler created in an
 * instance initializer, so the MobileCore calls run on the main thread. The sticky ad is hidden on
 * pause and repositioned on resume, and the back key closes the activity only after the exit
 * interstitial answers.
 */
package com.jalvavex.actionrun.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.FatmanRun;

public class AndroidLauncher extends AndroidApplication implements AdsServer {
	/**
	 * Lets the anonymous listener, callback and handler below reach the activity without
	 * qualifying this.
	 */
	private AndroidLauncher application = this;
	/**
	 * Message codes for the handler; handleMessage acts only on SHOW_ADS, SHOW_INTERSTITIAL and
	 * SHOW_STICKY, and other codes fall through the switch with no effect.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private final int SHOW_INTERSTITIAL = 2;
	private final int HIDE_TOP_AD = 3;
	private final int SHOW_STICKY = 4;
	/**
	 * Assigned in the instance initializer below, which runs before any constructor body, so it
	 * exists before onCreate or any ad request.
	 */
	protected Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);
		RelativeLayout layout = new RelativeLayout (this);
		/*
		 * To remove title bar
		 */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clearing FLAG_FORCE_NOT_FULLSCREEN keeps that flag from overriding the FLAG_FULLSCREEN
		// set just above.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		View gameView;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration ();
		// The game receives this activity as its AdsServer, so its ad requests come back to
		// showAds and showInterstitial.
		gameView = initializeForView(new FatmanRun(this), cfg); //Game screen is launched here.
		layout.addView(gameView);
		/*
		 * Displaying game
		 */
		setContentView(layout);
		/*
		 * For ads launch
		 */
		MobileCore.setAdUnitEventListener(new AdUnitEventListener () {
			@Override
			public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, AdUnitEventListener.EVENT_TYPE eventType) {
				// Shows the sticky ad as soon as the Stickeez unit reports it is ready; other
				// units and event types are ignored.
				if ((adUnit.equals(MobileCore.AD_UNITS.STICKEEZ))
						&& (eventType.equals(AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY))) {
					MobileCore.showStickee(application);
					MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
				} 
			}
		});
		MobileCore.showInterstitial(application, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
	}

	/**
	 * super.onBackPressed is not called, so the back key alone does not close the activity; finish
	 * runs in the interstitial's confirmation callback, whatever response type it reports.
	 */
	@Override
	public void onBackPressed() {
		/*
		 * Show the exit interstitial, then close the application
		 */
		MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse() {
			public void onConfirmation(CallbackResponse.TYPE response) {
				application.finish();
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume ();
		// Restores the MIDDLE_RIGHT position for the sticky ad that onPause hid.
		MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
	}

	@Override
	public void onPause() {
		super.onPause ();
		MobileCore.hideStickee();
	}

	/**
	 * Called from game code; posting to the handler moves the MobileCore work onto the main
	 * thread. The show flag is not read, and every call posts SHOW_STICKY.
	 */
	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(SHOW_STICKY);
	}

	@Override
	public void showInterstitial() {
		handler.sendEmptyMessage(SHOW_INTERSTITIAL);

	}

	/*
	 * To send control from non - android to android
	 * */

	{
		// A Handler built with no arguments binds to the looper of the thread creating the
		// activity, the Android main thread, so handleMessage runs there whichever thread sent the
		// message.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case SHOW_ADS:
					// The ready and not-showing checks skip the request while the unit has not
					// loaded and stop a repeated request from showing the sticky ad again;
					// SHOW_STICKY below runs the same steps.
					if (MobileCore.isStickeeReady() && !MobileCore.isStickeeShowing()) {
						MobileCore.showStickee(application);
						MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
					}
					break;
				/*
				 * To show full screen ad
				 */
				case SHOW_INTERSTITIAL:
					MobileCore.showInterstitial(application, null);
					break;
				case SHOW_STICKY:
					if (MobileCore.isStickeeReady() && !MobileCore.isStickeeShowing()) {
						MobileCore.showStickee(application);
						MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
					}
					break;
				}
			}
		};
	}


}
