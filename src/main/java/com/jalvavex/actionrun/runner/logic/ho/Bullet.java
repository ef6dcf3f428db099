/*
 * A thin 0.3 x 0.1 projectile drawn with the bullet image. It gets no starting speed here, so
 * whoever creates it must set its velocity.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * A bullet that moves by its velocity.
 */
public class Bullet extends AbstractObject {

	public Bullet() {
		dimension.set(0.3f, 0.1f);
		terminalVelocity.set(10, 10);
	}

	@Override
	public void render(SpriteBatch batch) {
		draw(batch, AssetsHandlers.instance.bullet.img);
	}
}
