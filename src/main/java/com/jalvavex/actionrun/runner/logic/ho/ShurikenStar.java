package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * The star the player throws: it spins as it flies right at 8 m/s and is done after 1 s.
 */
public class ShurikenStar extends AbstractObject {

	public boolean toDispose;

	public ShurikenStar(float x, float y) {
		dimension.set(0.4f, 0.4f);
		// Origin at the centre, so the spin turns the star about its middle.
		origin.set(dimension.x / 2, dimension.y / 2);
		position.set(x, y);
		velocity.x = 8;
		terminalVelocity.set(8, 0);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// 720 degrees per second is two full turns over its 1 s flight.
		rotation -= 720 * deltaTime;
		toDispose = stateTime > 1;
	}

	@Override
	public void render(SpriteBatch batch) {
		draw(batch, AssetsHandlers.instance.star_weapon.img);
	}
}
