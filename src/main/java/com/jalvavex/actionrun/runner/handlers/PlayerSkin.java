package com.jalvavex.actionrun.runner.handlers;

import com.badlogic.gdx.graphics.Color;

/**
 * Tints for the player sprite; GamePreferences.playerSkin indexes values(), so the first is the
 * untinted default.
 */
public enum PlayerSkin {
	/**
	 * This is index 0, which a fresh playerSkin of 0 selects.
	 */
	WHITE(1, 1, 1);

	private final Color color = new Color();

	private PlayerSkin(float r, float g, float b) {
		color.set(r, g, b, 1);
	}

	/**
	 * This returns the shared Color itself, so changing it changes this skin's tint for every
	 * caller.
	 */
	public Color getColor() {
		return color;
	}
}
