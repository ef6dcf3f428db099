package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Flying harmer. It flies left at 1 m/s and costs the player a life on touch.
 */
public class Bird extends AbstractObject {

	public Bird() {
		velocity.x = -1;
		// The cap of 5 in each axis is well above the set speed of 1.
		terminalVelocity.set(5, 5);
	}

	@Override
	public void render(SpriteBatch batch) {
		draw(batch, AssetsHandlers.instance.bird.img);
	}
}
