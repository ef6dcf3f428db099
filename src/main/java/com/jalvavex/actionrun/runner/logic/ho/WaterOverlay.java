package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Water under the ground over the level's length: position is its bottom-left corner.
 */
public class WaterOverlay extends AbstractObject {

	public WaterOverlay(float length) {
		dimension.set(length, 4);
	}

	@Override
	public void render(SpriteBatch batch) {
		// One stretched draw covers the whole length at a height of 4, unlike the tiled ground.
		batch.draw(AssetsHandlers.instance.water.img, position.x, position.y, dimension.x, dimension.y);
	}
}
