package com.ironsource.mobilcore;

/**
 * Stand-in for the ad library's ad unit listener (not the real one).
 */
public interface AdUnitEventListener {
	enum EVENT_TYPE { AD_UNIT_READY }

	void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType);
}
