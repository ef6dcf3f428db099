package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Slides the next screen in over the current one, or the current one out over the next.
 */
public class ScreenTransitionSlide implements ScreenTransition {
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;
	private static final ScreenTransitionSlide instance = new ScreenTransitionSlide();
	private float duration;
	private int direction;
	private boolean slideOut;
	private Interpolation easing;

	public static ScreenTransitionSlide init(float duration, int direction, boolean slideOut,
			Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.slideOut = slideOut;
		instance.easing = easing;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
		float w = currScreen.getWidth();
		float h = currScreen.getHeight();
		// Easings such as swingOut pass 1, so the top screen overshoots its resting place before
		// settling.
		alpha = easing.apply(alpha);
		// sliding out moves the current screen away from 0, sliding in brings the next one to 0
		float offset = slideOut ? alpha : alpha - 1;
		float x = direction == LEFT ? -w * offset : direction == RIGHT ? w * offset : 0;
		// y grows upward, so a DOWN slide-in starts the incoming screen one full height above the
		// view.
		float y = direction == UP ? h * offset : direction == DOWN ? -h * offset : 0;
		Texture top = slideOut ? currScreen : nextScreen;
		// The bottom texture is the screen that stays still.
		ScreenTransition.begin(batch, slideOut ? nextScreen : currScreen);
		ScreenTransition.draw(batch, top, x, y, 0, top.getWidth());
		batch.end();
	}
}
