/*
 * Loads real asset files through GdxTest. Each of the 25 level images must place the player and
 * the goal over a ground stretch. The monochrome shader must compile and mention u_amount, and
 * each particle effect's first emitter must hold exactly one sprite.
 */
package com.jalvavex.actionrun.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.jalvavex.actionrun.runner.logic.ho.Ground;
import com.jalvavex.actionrun.runner.logic.ho.Level;

public class AssetsTest extends GdxTest {

	@Test
	public void everyLevelHasGroundUnderItsPlayerAndGoal() {
		for (int n = 1; n <= 25; n++) {
			// Uses the same theme grouping as LogicServer.init: levels 1 to 5 give 1, and levels 6
			// to 10 give 2.
			Level level = new Level(String.format("levels/level_%02d.png", n), (n - 1) / 5 + 1);
			assertTrue("level " + n, onGround(level, level.player.position.x)
					&& onGround(level, level.goal.position.x));
		}
	}

	private static boolean onGround(Level level, float x) {
		// Ground spans are half-open from their bottom-left x. A stretch at 4 with length 3 covers
		// 4 up to, but not including, 7.
		for (Ground g : level.rocks)
			if (g.position.x <= x && x < g.position.x + g.dimension.x)
				return true;
		return false;
	}

	@Test
	public void shaderAndParticleEffectsLoad() {
		ShaderProgram shader = new ShaderProgram(Gdx.files.internal("shaders/monochrome.vs"),
				Gdx.files.internal("shaders/monochrome.fs"));
		assertTrue(shader.isCompiled() && shader.getFragmentShaderSource().contains("u_amount"));
		for (String name : new String[] { "dust_mine", "trail" }) {
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("particles/" + name + ".pfx"), Gdx.files.internal("particles"));
			assertEquals(1, effect.getEmitters().first().getSprites().size);
		}
	}
}
