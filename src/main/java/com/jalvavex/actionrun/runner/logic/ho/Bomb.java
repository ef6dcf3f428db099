package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Pick-up of a bomb the player can set off. It is no longer drawn once collected.
 */
public class Bomb extends AbstractObject {

	public boolean collected;

	@Override
	public void render(SpriteBatch batch) {
		// LogicServer takes a bomb only while collected is false, so each counts once.
		if (!collected)
			draw(batch, AssetsHandlers.instance.bomb.img);
	}
}
