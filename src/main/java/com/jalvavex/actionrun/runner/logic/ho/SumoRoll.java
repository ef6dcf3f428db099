package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Pick-up of a sumo ball that lets the player roll through enemies. It is no longer drawn once collected.
 */
public class SumoRoll extends AbstractObject {

	public boolean collected;

	@Override
	public void render(SpriteBatch batch) {
		if (!collected)
			draw(batch, AssetsHandlers.instance.sumoroll.btn);
	}
}
