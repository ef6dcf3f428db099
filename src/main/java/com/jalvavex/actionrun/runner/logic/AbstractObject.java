package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Base of every world object: its placement, motion and animation. With a Box2D body the object
 * follows the body; without one it moves by its own velocity, friction and acceleration.
 */
public abstract class AbstractObject {

	public Vector2 position = new Vector2();
	public Vector2 dimension = new Vector2(1, 1);
	public Vector2 origin = new Vector2();
	public Vector2 scale = new Vector2(1, 1);
	public float rotation;
	public Rectangle bounds = new Rectangle();

	public Vector2 velocity = new Vector2();
	public Vector2 terminalVelocity = new Vector2(1, 1);
	public Vector2 friction = new Vector2();
	public Vector2 acceleration = new Vector2();
	public Body body;

	public float stateTime;
	public Animation<TextureRegion> animation;

	@SuppressWarnings("unchecked")
	public void setAnimation(Animation animation) {
		this.animation = animation;
		stateTime = 0;
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
		// With a Box2D body, velocity, friction and acceleration are ignored; the object just
		// copies the body's pose.
		if (body != null) {
			position.set(body.getPosition());
			// Box2D angles are in radians, but batch.draw takes degrees.
			rotation = body.getAngle() * MathUtils.radiansToDegrees;
			return;
		}
		velocity.x = step(velocity.x, friction.x, acceleration.x, terminalVelocity.x, deltaTime);
		velocity.y = step(velocity.y, friction.y, acceleration.y, terminalVelocity.y, deltaTime);
		position.mulAdd(velocity, deltaTime);
	}

	/** Friction slows a speed toward zero, acceleration adds to it, and the result stays within the terminal speed. */
	private static float step(float v, float friction, float acceleration, float terminal, float deltaTime) {
		if (v > 0) {
			v = Math.max(v - friction * deltaTime, 0);
		} else if (v < 0) {
			v = Math.min(v + friction * deltaTime, 0);
		}
		v += acceleration * deltaTime;
		// terminalVelocity defaults to 1, so speeds stay within ±1 unless it is raised.
		return MathUtils.clamp(v, -terminal, terminal);
	}

	/** Draws a region centred on position, at the object's size, scale and rotation. */
	protected void draw(SpriteBatch batch, TextureRegion reg) {
		// position is the centre. origin is measured from the lower-left corner, so the default
		// origin rotates and scales about that corner.
		batch.draw(reg, position.x - dimension.x / 2, position.y - dimension.y / 2, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation);
	}

	public abstract void render(SpriteBatch batch);

	public InputProcessor getInputProcessor() {
		return null;
	}

	public void render(float deltaTime) {
	}

	public void resize(int width, int height) {
	}

	public void show() {
	}

	public void hide() {
	}

	public void pause() {
	}
}
