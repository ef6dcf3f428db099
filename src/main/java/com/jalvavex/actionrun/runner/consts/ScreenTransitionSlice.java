package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.IntArray;

/**
 * Moves the next screen in as vertical slices, each starting at its own (shuffled) distance.
 */
public class ScreenTransitionSlice implements ScreenTransition {
	public static final int UP = 1;
	public static final int DOWN = 2;
	private static final ScreenTransitionSlice instance = new ScreenTransitionSlice();
	private float duration;
	private int direction;
	private Interpolation easing;
	private IntArray sliceIndex = new IntArray();

	public static ScreenTransitionSlice init(float duration, int direction, int numSlices,
			Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.easing = easing;
		// the shuffled indices decide how far each slice starts away
		instance.sliceIndex.clear();
		// numSlices must be at least 1, because render divides the width by the slice count.
		for (int i = 0; i < numSlices; i++) instance.sliceIndex.add(i);
		// The indices are shuffled once per init, so the order changes between transitions but not
		// within one.
		instance.sliceIndex.shuffle();
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
		float h = currScreen.getHeight();
		// This is integer division: a width of 1080 with 10 slices gives 108 px per slice.
		int sliceWidth = currScreen.getWidth() / sliceIndex.size;
		alpha = easing.apply(alpha);
		ScreenTransition.begin(batch, currScreen);
		for (int i = 0; i < sliceIndex.size; i++) {
			// With h at 800 and 10 slices, index 0 starts 800 away and index 9 starts 1520 away.
			// All of them reach 0 when the eased alpha is 1.
			float offsetY = h * (1 + sliceIndex.get(i) / (float) sliceIndex.size) * (1 - alpha);
			// slices come from below when moving up, from above when moving down
			ScreenTransition.draw(batch, nextScreen, i * sliceWidth, direction == UP ? -offsetY : offsetY,
					i * sliceWidth, sliceWidth);
		}
		batch.end();
	}
}
