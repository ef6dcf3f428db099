package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Clouds spread over the level's length, one every 6 units from position, at two heights.
 */
public class Clouds extends AbstractObject {

	public Clouds(float length) {
		dimension.set(length, 1);
	}

	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = AssetsHandlers.instance.clouds.img;
		for (int i = 0; i * 6 < dimension.x; i++)
			batch.draw(reg, position.x + i * 6, position.y + i % 2 * 0.25f, 3, dimension.y);
	}
}
