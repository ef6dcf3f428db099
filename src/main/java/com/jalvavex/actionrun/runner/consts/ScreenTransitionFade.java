/*
 * init only overwrites the duration of one shared instance, so every caller gets the same object
 * back. render draws the current screen, then the next one over it with its alpha eased by
 * Interpolation.fade.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Fades the next screen in over the current one.
 */
public class ScreenTransitionFade implements ScreenTransition {
	private static final ScreenTransitionFade instance = new ScreenTransitionFade();
	private float duration;

	public static ScreenTransitionFade init(float duration) {
		instance.duration = duration;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
		ScreenTransition.begin(batch, currScreen);
		batch.setColor(1, 1, 1, Interpolation.fade.apply(alpha));
		ScreenTransition.draw(batch, nextScreen, 0, 0, 0, nextScreen.getWidth());
		// The batch is shared with later draws, so white is restored here to keep the fade tint
		// from carrying over.
		batch.setColor(Color.WHITE);
		batch.end();
	}
}
