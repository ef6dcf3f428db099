package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

/**
 * Keeps the camera 2 units ahead of its target and never below y = 1. Without a target the
 * camera stays where it is.
 */
public class CameraHelper {

	private AbstractObject target;
	private Vector2 position = new Vector2();

	public void setTarget(AbstractObject target) {
		this.target = target;
	}

	public void update(float deltaTime) {
		if (target == null)
			return;
		// A target at (5, -0.5) puts the camera at (7, 1), so the view never drops below y = 1.
		position.set(target.position.x + 2, Math.max(1, target.position.y));
	}

	public void applyTo(OrthographicCamera camera) {
		if (target != null) {
			camera.position.x = position.x;
			camera.position.y = position.y;
		}
		camera.update();
	}
}
