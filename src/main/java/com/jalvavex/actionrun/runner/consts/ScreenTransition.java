package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Blends the frame buffer textures of the current and the next screen; alpha runs from 0 to 1
 * over the duration.
 */
public interface ScreenTransition {

	float getDuration();

	/**
	 * At alpha 0 only currScreen shows, and at 1 only nextScreen. Implementations end the batch
	 * that begin started.
	 */
	void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha);

	/** Clears the screen, begins the batch and draws the bottom texture over the whole screen. */
	static void begin(SpriteBatch batch, Texture bottom) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// The bottom texture fills the whole screen, so every pixel the top texture leaves
		// uncovered shows the other screen.
		draw(batch, bottom, 0, 0, 0, bottom.getWidth());
	}

	/** Draws columns srcX..srcX+srcWidth of a frame buffer texture (stored upside down) at x, y. */
	static void draw(SpriteBatch batch, Texture tex, float x, float y, int srcX, int srcWidth) {
		// flipY is true because frame buffer textures are upside down. srcWidth is both the drawn
		// width and the source width, so pixels map 1:1.
		batch.draw(tex, x, y, srcWidth, tex.getHeight(), srcX, 0, srcWidth, tex.getHeight(), false, true);
	}
}
