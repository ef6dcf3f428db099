/*
 * Scenery that only draws the bush image at its position, using the inherited draw helper.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Scenery bush.
 */
public class Bush extends AbstractObject {

	@Override
	public void render(SpriteBatch batch) {
		draw(batch, AssetsHandlers.instance.bush.img);
	}
}
