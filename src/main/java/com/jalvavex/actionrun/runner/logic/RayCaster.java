/*
 * Makes an enemy found by a Box2D area query attack, casting the body's user data to the enemy
 * type named by the fixture's tag.
 */
package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.jalvavex.actionrun.runner.logic.ho.Enemy1;
import com.jalvavex.actionrun.runner.logic.ho.Enemy2;

public class RayCaster implements QueryCallback {
	@Override
	public boolean reportFixture(Fixture fixture) {
		Body body = fixture.getBody();
		if (fixture.getUserData().equals("enemy2"))
		{
			Enemy2 enemy = ((Enemy2) body.getUserData());
			enemy.attack();
		}
		else if (fixture.getUserData().equals("enemy1"))
		{
			Enemy1 enemy = ((Enemy1) body.getUserData());
			enemy.attack();
		}
		// Returning false stops the query after the first fixture, so one query triggers at most
		// one attack.
		return false;
	}
}
