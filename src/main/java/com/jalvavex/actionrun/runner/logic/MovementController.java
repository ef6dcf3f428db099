/*
 * Wakes enemies found by a Box2D area query: a fixture tagged "enemy1" or "enemy2" has its body's
 * user data cast to that enemy type and allowed to move.
 */
package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.jalvavex.actionrun.runner.logic.ho.Enemy1;
import com.jalvavex.actionrun.runner.logic.ho.Enemy2;

public class MovementController implements QueryCallback {

	@Override
	public boolean reportFixture(Fixture fixture) {
		
		Body body = fixture.getBody();
		if (fixture.getUserData().equals("enemy2"))
		{
			
			Enemy2 enemy = ((Enemy2) body.getUserData());
			if (!enemy.canMove())
			{
				enemy.setCanMove(true);
			}
		}
		else if (fixture.getUserData().equals("enemy1"))
		{
			Enemy1 enemy = ((Enemy1) body.getUserData());
			if (!enemy.canMove())
			{
				enemy.setCanMove(true);
			}
		}
		// Returning false ends the query, so only the first reported fixture is handled.
		return false;
	}

}
