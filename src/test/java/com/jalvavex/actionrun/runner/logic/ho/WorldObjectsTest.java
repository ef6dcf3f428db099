/*
 * Builds a 12x8 level image pixel by pixel with each block type's colour, writes it as a PNG and
 * checks where Level places each object it reads. It then checks that an object with a physics
 * body follows the body, while bodiless objects move by their own velocity. Last, it checks how
 * CameraHelper follows a target.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.io.File;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.jalvavex.actionrun.runner.GdxTest;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;
import com.jalvavex.actionrun.runner.logic.CameraHelper;
import com.jalvavex.actionrun.runner.logic.ho.Level.BLOCK_TYPE;

public class WorldObjectsTest extends GdxTest {

	/**
	 * A fresh image for each test instance; the white fill marks empty cells.
	 */
	private Pixmap pixmap = new Pixmap(12, 8, Pixmap.Format.RGBA8888);

	private void put(BLOCK_TYPE type, int x, int row) {
		pixmap.drawPixel(x, row, type.getColor());
	}

	private static void at(AbstractObject obj, float x, float y) {
		assertEquals(x, obj.position.x, 1e-4f);
		assertEquals(y, obj.position.y, 1e-4f);
	}

	private static void one(Array<? extends AbstractObject> list, float x, float y) {
		assertEquals(1, list.size);
		at(list.first(), x, y);
	}

	@Test
	public void levelImageBuildsEachObjectWhereLevelPlacesIt() throws Exception {
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		put(BLOCK_TYPE.PLAYER_SPAWNPOINT, 0, 1);
		put(BLOCK_TYPE.ENEMY1, 1, 3);
		put(BLOCK_TYPE.ENEMY2, 2, 3);
		put(BLOCK_TYPE.BIRD, 1, 4);
		put(BLOCK_TYPE.HELIBOY, 2, 2);
		put(BLOCK_TYPE.GOAL, 9, 5);
		put(BLOCK_TYPE.MAGNET, 1, 6);
		put(BLOCK_TYPE.CRYSTAL, 2, 6);
		put(BLOCK_TYPE.ITEM_BOMB, 3, 6);
		put(BLOCK_TYPE.ITEM_STAR_WEAPON, 4, 6);
		put(BLOCK_TYPE.ITEM_SUMO_ROLL, 5, 6);
		put(BLOCK_TYPE.BOSS_MAN, 6, 6);
		put(BLOCK_TYPE.BUSH, 7, 6);
		for (int x = 0; x < 4; x++)
			put(BLOCK_TYPE.ROCK, x, 7);
		put(BLOCK_TYPE.ITEM_GOLD_COIN, 4, 7);
		put(BLOCK_TYPE.ROCK, 5, 7);
		File file = File.createTempFile("level", ".png");
		// Level reads the image from a path, so the pixmap goes to a temporary PNG first.
		PixmapIO.writePNG(Gdx.files.absolute(file.getPath()), pixmap);

		Level level = new Level(file.getPath(), 1);

		// The expected y comes from the object type, not the pixel row: the enemies in row 3 and
		// the bird in row 4 all sit at 0.88, and x is the pixel column for every object but the
		// bush.
		at(level.player, 0, 0.5f);
		one(level.level1_enemies, 1, 0.88f);
		one(level.level2_enemies, 2, 0.88f);
		one(level.birds, 1, 0.88f);
		one(level.heliboys, 2, 2.88f);
		at(level.goal, 9, -0.5f);
		one(level.magnets, 1, 0.5f);
		one(level.crystals, 2, 0.5f);
		one(level.bombs, 3, 0.5f);
		one(level.star_weapons, 4, 0.5f);
		one(level.sumorolls, 5, 0.5f);
		one(level.bosses, 6, 0.08f);
		one(level.bushes, -3, -0.42f);
		SpriteBatch batch = mock(SpriteBatch.class);
		// Rendering must draw the bush image exactly once.
		level.render(batch, false);
		verify(batch).draw(same(AssetsHandlers.instance.bush.img), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
				anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		one(level.goldcoins, 4, 0.25f);
		// a run of ground pixels is one Ground of that length; the coin breaks the run
		assertEquals(2, level.rocks.size);
		at(level.rocks.get(0), 0, -3);
		assertEquals(4, level.rocks.get(0).dimension.x, 0);
		at(level.rocks.get(1), 5, -3);
		assertEquals(1, level.rocks.get(1).dimension.x, 0);
	}

	@Test
	public void objectsMoveByTheirBodyOrElseByTheirVelocity() {
		// Loads the Box2D natives before the World is created.
		Box2D.init();
		World world = new World(new Vector2(0, -9.8f), true);
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(2, 3);
		Enemy1 enemy = new Enemy1();
		enemy.body = world.createBody(def);
		PolygonShape box = new PolygonShape();
		box.setAsBox(0.4f, 0.4f);
		enemy.body.createFixture(box, 1);
		box.dispose();
		world.step(0.5f, 6, 2);
		enemy.update(0.5f);
		assertTrue(enemy.position.y < 3);
		// With a body, update copies the body's position after the 0.5 s step, which has fallen
		// below 3.
		assertEquals(enemy.body.getPosition(), enemy.position);
		world.dispose();

		ShurikenStar star = new ShurikenStar(1, 2);
		Bird bird = new Bird();
		star.update(0.5f);
		bird.update(0.5f);
		// Bodiless objects move by velocity: the star goes from x 1 to 5 in 0.5 s (8 units a
		// second), the bird from 0 to -0.5.
		at(star, 5, 2);
		at(bird, -0.5f, 0);
		assertFalse(star.toDispose);
		star.update(0.6f);
		// After the further 0.6 s, 1.1 s in all, the star is marked for disposal.
		assertTrue(star.toDispose);
	}

	@Test
	public void cameraStaysTwoUnitsAheadOfItsTargetAndNotBelowOne() {
		OrthographicCamera camera = new OrthographicCamera(5, 5);
		camera.position.set(7, 7, 0);
		CameraHelper helper = new CameraHelper();
		helper.update(1);
		helper.applyTo(camera);
		// Without a target, update leaves the camera's y where it was.
		assertEquals(7, camera.position.y, 0);
		Bird target = new Bird();
		target.position.set(3, -0.5f);
		helper.setTarget(target);
		helper.update(1);
		helper.applyTo(camera);
		// Target at x 3 puts the camera at 3 + 2 = 5, and its y of -0.5 is raised to the floor of
		// 1.
		assertEquals(5, camera.position.x, 0);
		assertEquals(1, camera.position.y, 0);
	}
}
