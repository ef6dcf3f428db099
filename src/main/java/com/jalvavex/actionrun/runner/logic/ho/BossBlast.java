/*
 * A boss's shot that moves at a fixed horizontal speed and flags itself after 3 s. LogicServer
 * counts any touch on it as harm and removes flagged blasts.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * The boss's shot: it flies at velocityX and is done after 3 s.
 */
public class BossBlast extends AbstractObject {

	public boolean toDispose;

	public BossBlast(float x, float y, float velocityX) {
		dimension.set(0.5f, 0.5f);
		position.set(x, y);
		velocity.x = velocityX;
		terminalVelocity.set(Math.abs(velocityX), 0);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// Stays false until stateTime passes 3. LogicServer.fight() reads it.
		toDispose = stateTime > 3;
	}

	@Override
	public void render(SpriteBatch batch) {
		draw(batch, AssetsHandlers.instance.bossBlast.img);
	}
}
