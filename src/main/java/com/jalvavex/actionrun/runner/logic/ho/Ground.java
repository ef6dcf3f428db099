package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvavex.actionrun.runner.logic.AbstractObject;

/**
 * A stretch of ground: position is its bottom-left corner, and its tile is drawn once for each
 * unit of its length.
 */
public class Ground extends AbstractObject {

	private TextureRegion reg;

	public Ground(TextureRegion reg) {
		this.reg = reg;
		// Starts one tile long and 2.5 tall; increaseLength adds only whole tiles.
		dimension.set(1, 2.5f);
	}

	public void increaseLength(int amount) {
		dimension.x += amount;
	}

	@Override
	public void render(SpriteBatch batch) {
		// A length of 3 draws tiles at x, x + 1 and x + 2.
		for (int i = 0; i < dimension.x; i++)
			batch.draw(reg, position.x + i, position.y, 1, dimension.y);
	}
}
