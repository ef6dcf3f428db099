/*
 * A thin 0.05 x 0.3 drop that starts at x, y and falls straight down. LogicServer keeps eight of
 * them and moves each back above the player once it drops below -0.5.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * A rain drop that falls at 6 m/s.
 */
public class Rain extends AbstractObject {

	public Rain(float x, float y) {
		dimension.set(0.05f, 0.3f);
		position.set(x, y);
		velocity.y = -6;
		terminalVelocity.set(6, 6);
	}

	@Override
	public void render(SpriteBatch batch) {
		draw(batch, AssetsHandlers.instance.rain.img);
	}
}
