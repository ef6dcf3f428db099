package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvavex.actionrun.runner.logic.AbstractObject;

/**
 * The theme's background pair, left and right in turn, over the level's length from position.
 */
public class Buildings extends AbstractObject {

	private TextureRegion left;
	private TextureRegion right;

	public Buildings(float length, TextureRegion left, TextureRegion right) {
		this.left = left;
		this.right = right;
		dimension.set(length, 4);
	}

	@Override
	public void render(SpriteBatch batch) {
		// Tiles are 5 wide and alternate: length 12 draws left, right, left at 0, 5 and 10.
		for (int i = 0; i * 5 < dimension.x; i++)
			batch.draw(i % 2 == 0 ? left : right, position.x + i * 5, position.y, 5, dimension.y);
	}
}
