/*
 * Plays levels with LogicServer and GameRenderer together, as a running game screen does. A mocked
 * DirectedGame and ad server only record calls. frames advances the logic by 1/60 s and then
 * renders, and touches go through the renderer at fixed screen points. Tests add objects to the
 * level's arrays at offsets from the player, then check the outcome: movement and camera, jumps,
 * coins and magnet, weapons, enemies, the boss, lives and restarts, game over with saving and
 * achievements, the play-again and menu buttons, and reaching the goal.
 */
package com.jalvavex.actionrun.runner.logic;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isA;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.GdxTest;
import com.jalvavex.actionrun.runner.consts.AchievementsScreen;
import com.jalvavex.actionrun.runner.consts.BaseGameScreen;
import com.jalvavex.actionrun.runner.consts.DirectedGame;
import com.jalvavex.actionrun.runner.consts.LevelOverScreen;
import com.jalvavex.actionrun.runner.consts.MenuScreen;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.ho.*;

/**
 * Plays levels/level_00.png (test resource, 40x8): spawn at x 1, ground to x 30, water to x 34,
 * an Enemy1 at x 12, the goal at x 38. Touches hit GameRenderer's button rectangles.
 */
public class LogicServerTest extends GdxTest {
	private final DirectedGame game = mock(DirectedGame.class);
	private final AdsServer ads = mock(AdsServer.class);
	/**
	 * A shared singleton: values saved here carry over to other tests.
	 */
	private final GamePreferences prefs = GamePreferences.instance;
	private LogicServer logic;
	private GameRenderer renderer;

	@Before
	public void start() {
		start(0);
	}

	private void start(int level) {
		logic = new LogicServer(game, ads, level);
		renderer = new GameRenderer(logic, game);
		// Sizes the renderer to the 800x480 screen, so the touch points below hit its button
		// rectangles.
		renderer.resize(800, 480);
	}

	/** What GameScreen.render does each frame. */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Logic is updated before rendering in each frame.
			logic.update(1 / 60f);
			renderer.render();
		}
	}

	private void touch(int x, int y) {
		renderer.touchDown(x, y, 0, 0);
	}

	/** Draws one frame and returns the centre of where the button's region shows (drawn flipped, as GameRenderer does). */
	private Vector2 drawnCentre(TextureRegion region) throws Exception {
		// The private batch is swapped for a spy through reflection, so the next render's draw
		// calls can be captured.
		Field field = GameRenderer.class.getDeclaredField("batch");
		field.setAccessible(true);
		SpriteBatch batch = spy((SpriteBatch) field.get(renderer));
		field.set(renderer, batch);
		renderer.render();
		ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class), y = ArgumentCaptor.forClass(Float.class);
		ArgumentCaptor<Float> w = ArgumentCaptor.forClass(Float.class), h = ArgumentCaptor.forClass(Float.class);
		// Matches the ten-argument draw with scale 1, -1 and no rotation; the verify fails unless
		// the region is drawn exactly once.
		verify(batch).draw(same(region), x.capture(), y.capture(), anyFloat(), anyFloat(), w.capture(), h.capture(),
				eq(1f), eq(-1f), eq(0f));
		// With a y scale of -1 the region extends downward from y, so its centre is at y - h/2.
		return new Vector2(x.getValue() + w.getValue() / 2, y.getValue() - h.getValue() / 2);
	}

	private Player player() {
		return logic.level.player;
	}

	private <T extends AbstractObject> T put(Array<T> array, T obj, float dx, float dy) {
		// The position is set once from where the player is now; the object gets no physics body
		// here.
		obj.position.set(player().position.x + dx, player().position.y + dy);
		array.add(obj);
		return obj;
	}

	private void gameOver() {
		logic.lives = 0;
		// No lives left and a bird on the player, so one frame ends the game.
		put(logic.level.birds, new Bird(), 0, 0);
		frames(1);
		assertTrue(logic.isGameOver());
	}

	@Test
	public void playerLandsAndRunsRightWithTheCamera() {
		frames(60);
		assertEquals(0, player().position.y, 0.05f);
		// From the spawn at x 1 to x 4 in 60 frames (one second): the player runs about 3 units a
		// second once landed.
		assertEquals(4, player().position.x, 0.05f);
		OrthographicCamera camera = new OrthographicCamera();
		logic.cameraHelper.applyTo(camera);
		// The camera leads the player by 2 units.
		assertEquals(player().position.x + 2, camera.position.x, 1e-4f);
	}

	@Test
	public void jumpsOnceFromGroundAndOnceInTheAir() {
		frames(30);
		// Jump button; the first jump gives an upward speed above 4.
		touch(60, 430);
		frames(1);
		float vy = player().body.getLinearVelocity().y;
		assertTrue(vy > 4);
		touch(60, 430);
		frames(1);
		// A second jump in the air adds more than 4 on top.
		assertTrue(player().body.getLinearVelocity().y > vy + 4);
		vy = player().body.getLinearVelocity().y;
		touch(60, 430);
		frames(1);
		// A third touch in the air does not boost, so gravity keeps lowering the speed.
		assertTrue(player().body.getLinearVelocity().y < vy);
		// After 200 frames the player is on the ground again and can jump.
		frames(200);
		touch(60, 430);
		frames(1);
		assertTrue(player().body.getLinearVelocity().y > 4);
	}

	@Test
	public void coinsAreTouchedOrDrawnInByTheMagnet() {
		frames(30);
		put(logic.level.goldcoins, new GoldCoin(), 0.3f, 0);
		frames(1);
		// A coin 0.3 ahead is collected in the next frame: 25 points and one coin.
		assertEquals(25, logic.score);
		assertEquals(1, logic.coins);
		put(logic.level.magnets, new Magnet(), 0, 0);
		GoldCoin near = put(logic.level.goldcoins, new GoldCoin(), 2, 1.5f);
		GoldCoin far = put(logic.level.goldcoins, new GoldCoin(), 6, 1.5f);
		frames(30);
		assertTrue(player().hasMagnet());
		assertEquals(50, logic.score);
		assertEquals(2, logic.coins);
		// With the magnet, the coin at 2 ahead and 1.5 up is drawn in and removed, while the one 6
		// ahead stays uncollected after 30 frames.
		assertFalse(logic.level.goldcoins.contains(near, true));
		assertFalse(far.collected);
	}

	@Test
	public void starIsThrownCountedAndDefeatsAnEnemyWithItsScore() throws Exception {
		put(logic.level.star_weapons, new StarWeapon(), 0, 0);
		frames(1);
		// The pickup gives three stars.
		assertEquals(3, logic.weapon_stars_count);
		Enemy1 enemy = put(logic.level.level1_enemies, new Enemy1(), 2.5f, 0);
		touch(750, 430);
		touch(750, 430);
		// Two touches throw only one star: shot_fired blocks a second throw while the first is in
		// flight.
		assertEquals(2, logic.weapon_stars_count);
		assertEquals(1, logic.level.shurikenstars.size);
		assertTrue(logic.shot_fired);
		// 12 frames carry the star the 2.5 units to the enemy, which is worth 100 points.
		frames(12);
		assertTrue(enemy.shot);
		assertEquals(100, logic.score);
		assertTrue(logic.text_renderer.first().isMovable);
		assertEquals(0, logic.level.shurikenstars.size);
		assertFalse(logic.shot_fired);
		// The score text goes away after real elapsed time, not frame time, so the test waits 450
		// ms and then renders one frame.
		Thread.sleep(450);
		frames(1);
		assertEquals(0, logic.text_renderer.size);
	}

	@Test
	public void enemyWakesAttacksAndIsDefeatedByAPummelThatEnds() {
		// The level's own Enemy1 at x 12.
		Enemy1 enemy = logic.level.level1_enemies.first();
		frames(60);
		assertTrue(enemy.canMove());
		float x = enemy.position.x;
		// At most 200 frames for the enemy to start attacking, by which time it has moved more
		// than 0.3 units left.
		for (int i = 0; i < 200 && !enemy.is_attacking; i++)
			frames(1);
		assertTrue(enemy.is_attacking);
		assertTrue(enemy.position.x < x - 0.3f);
		// With no stars, the same button starts a pummel.
		touch(750, 430);
		assertTrue(player().isPummelling());
		frames(30);
		assertTrue(enemy.shot);
		assertEquals(100, logic.score);
		// Defeating the enemy by pummel costs no life.
		assertEquals(3, logic.lives);
		// After 61 frames in all, the pummel is over and the normal animation is back.
		frames(31);
		assertFalse(player().isPummelling());
		assertSame(AssetsHandlers.instance.player.animNormal, player().animation);
	}

	@Test
	public void sumoRollAndBombDefeatEnemiesAndAreUsedUp() throws Exception {
		put(logic.level.bombs, new Bomb(), 0, 0);
		put(logic.level.sumorolls, new SumoRoll(), 0, 0);
		frames(1);
		assertTrue(player().hasBomb);
		assertTrue(logic.hasSumoBall);
		Enemy2 rolled = put(logic.level.level2_enemies, new Enemy2(), 1.5f, 0);
		// The sumo button has no fixed point, so the test touches the centre of where it is drawn.
		Vector2 sumoButton = drawnCentre(AssetsHandlers.instance.sumoroll.btn);
		touch((int) sumoButton.x, (int) sumoButton.y);
		assertFalse(logic.hasSumoBall);
		assertSame(AssetsHandlers.instance.player.animRoll, player().animation);
		frames(20);
		assertTrue(rolled.shot);
		// 75 more frames end the roll.
		frames(75);
		assertSame(AssetsHandlers.instance.player.animNormal, player().animation);
		touch(350, 225);
		assertSame(AssetsHandlers.instance.player.animNormal, player().animation);

		Enemy1 first = put(logic.level.level1_enemies, new Enemy1(), 1.5f, 0);
		Enemy2 second = put(logic.level.level2_enemies, new Enemy2(), 2.5f, 0);
		// Bomb button: it uses the only bomb and starts one explosion.
		touch(640, 420);
		assertEquals(0, logic.bomb_count);
		assertEquals(1, logic.level.explosions.size);
		frames(20);
		assertFalse(player().hasBomb);
		assertTrue(first.shot && second.shot);
		// 125 for the rolled Enemy2, then 100 for the Enemy1 and 125 for the Enemy2 caught by the
		// bomb.
		assertEquals(125 + 100 + 125, logic.score);
		assertTrue(logic.shot_fired);
		frames(75);
		assertEquals(0, logic.level.explosions.size);
		assertFalse(logic.shot_fired);
	}

	@Test
	public void bossNeedsFiveHitsAndShootsAtANearPlayer() {
		BossEnemy boss = put(logic.level.bosses, new BossEnemy(), 7, 0);
		for (int hit = 1; hit <= 5; hit++) {
			assertFalse(boss.isShot());
			// Each star placed on the boss costs it one of its five lives in the next frame.
			logic.level.shurikenstars.add(new ShurikenStar(boss.position.x, boss.position.y));
			frames(1);
			assertEquals(5 - hit, boss.lives);
		}
		assertTrue(boss.isShot());
		assertEquals(200, logic.score);
		// A boss 7 ahead fires nothing; one 5 ahead attacks and fires a blast moving left, toward
		// the player.
		assertEquals(0, logic.level.boss_blasts.size);
		BossEnemy near = put(logic.level.bosses, new BossEnemy(), 5, 0);
		frames(1);
		assertTrue(near.isAttacking());
		assertTrue(logic.level.boss_blasts.first().velocity.x < 0);
	}

	/** Plays the shipped boss level 5 by its on-screen buttons alone, as a player watching it would. */
	@Test
	public void bossLevelIsWonWithTheButtons() {
		start(5);
		// At most 3600 frames (60 s); a jump is pressed only when the vertical speed is near zero,
		// so it is never a jump in the air.
		for (int i = 0; i < 60 * 60 && !logic.isGoalReached(); i++) {
			float x = player().position.x;
			// A hazard is standing on ground with none 1.2 ahead, or a blast within 2.5 ahead.
			boolean hazard = groundAt(x) && !groundAt(x + 1.2f);
			for (BossBlast blast : logic.level.boss_blasts)
				hazard |= blast.position.x > x && blast.position.x < x + 2.5f;
			if (hazard && Math.abs(player().body.getLinearVelocity().y) < 0.01f)
				touch(60, 430);
			// Pummel while the boss or any unshot Enemy1 is between 1 behind and 3 ahead.
			boolean target = !logic.level.bosses.first().isShot() && ahead(logic.level.bosses.first(), x);
			for (Enemy1 enemy : logic.level.level1_enemies)
				target |= !enemy.shot && ahead(enemy, x);
			if (target && !player().isPummelling())
				touch(750, 430);
			frames(1);
		}
		assertTrue(logic.isGoalReached());
		assertTrue(logic.level.bosses.first().isShot());
	}

	private boolean groundAt(float x) {
		// Inclusive bounds: x exactly at either end of a rock counts as ground.
		for (Ground ground : logic.level.rocks)
			if (x >= ground.position.x && x <= ground.position.x + ground.dimension.x)
				return true;
		return false;
	}

	private static boolean ahead(AbstractObject obj, float x) {
		return obj.position.x > x - 1 && obj.position.x < x + 3;
	}

	@Test
	public void harmCostsALifeAndRestartsTheLevel() {
		frames(30);
		put(logic.level.level1_enemies, new Enemy1(), 0, 0);
		frames(1);
		// A non-attacking Enemy1 on the player costs no life; each harm below does.
		assertEquals(3, logic.lives);
		Runnable[] harms = { () -> put(logic.level.level1_enemies, new Enemy1(), 0, 0).is_attacking = true,
				() -> put(logic.level.bosses, new BossEnemy(), 0, 0),
				() -> put(logic.level.boss_blasts, new BossBlast(0, 0, 0), 0, 0),
				() -> put(logic.level.heliboys, new HeliBoy(), 0, 0),
				() -> put(logic.level.birds, new Bird(), 0, 0) };
		for (Runnable harm : harms) {
			logic.lives = 3;
			Level level = logic.level;
			frames(5);
			harm.run();
			frames(1);
			// Each harm costs one life, builds a new Level and puts the player back at the spawn
			// at x 1.
			assertEquals(2, logic.lives);
			assertNotSame(level, logic.level);
			assertEquals(1, player().position.x, 0.01f);
		}
	}

	@Test
	public void lastLifeInTheWaterEndsTheGameSavedOnceWithItsAchievements() {
		// Just under the marks: one coin makes 100 coins, and the run to the water pushes distance
		// past 10000.
		prefs.total_coins = 99;
		prefs.total_distance = 9990;
		prefs.collect100coins = prefs.run10000 = false;
		logic.lives = 0;
		// With the enemy removed and no touches, the player runs into the water past x 30.
		logic.level.level1_enemies.clear();
		put(logic.level.goldcoins, new GoldCoin(), 0.3f, 0);
		for (int i = 0; i < 900 && !logic.isGameOver(); i++)
			frames(1);
		assertTrue(logic.isGameOver());
		assertTrue(player().position.x > 30);
		assertTrue(logic.applyGrayscale);
		// The game-over delay starts at 3 s; 200 frames (about 3.33 s) use it up, and only then
		// are the values saved.
		assertEquals(3, logic.timeLeftGameOverDelay, 0.01f);
		frames(200);
		assertEquals(0, logic.timeLeftGameOverDelay, 0);
		// 25 from the single coin.
		assertEquals(25, prefs.lastscore);
		assertEquals(100, prefs.total_coins);
		assertTrue(prefs.total_distance > 10000);
		assertTrue(prefs.collect100coins && prefs.run10000 && !prefs.collect250coins);

		AchievementsScreen screen = new AchievementsScreen(game, ads);
		screen.show();
		for (Label label : labels(((Stage) screen.getInputProcessor()).getRoot(), new Array<Label>()))
			if (label.textEquals("Collect 100 Coins")) {
				Array<Actor> row = label.getParent().getChildren();
				Image trophy = (Image) row.get(row.indexOf(label, true) - 1);
				assertSame(AssetsHandlers.instance.bg.trophy, ((TextureRegionDrawable) trophy.getDrawable()).getRegion());
				// Returns on the first matching row; reaching the end of the loop means no row for
				// it.
				return;
			}
		fail("no row for 100 coins");
	}

	@Test
	public void playAgainGivesThreeLivesAndCountsAGameAndMenuLeaves() {
		gameOver();
		long games = prefs.total_games_played;
		// Play-again button: three lives again, grayscale off, and one more game counted.
		touch(350, 327);
		assertEquals(3, logic.lives);
		assertFalse(logic.isGameOver() || logic.applyGrayscale);
		assertEquals(games + 1, prefs.total_games_played);
		// The menu button's point does nothing while playing, so no ad is shown.
		touch(510, 327);
		verifyNoInteractions(ads);
		gameOver();
		touch(510, 327);
		verify(game).setScreen(isA(MenuScreen.class), any());
		verify(ads).showInterstitial();
	}

	@Test
	public void goalSavesUnlocksAndShowsLevelOverWithTheCoins() {
		prefs.curr_level = 3;
		prefs.highscore1 = 0;
		start(3);
		// The first coin is collected in one frame; the second is placed with the goal on the
		// player, so both are counted by the time the goal is reached.
		put(logic.level.goldcoins, new GoldCoin(), 0, 0);
		frames(1);
		put(logic.level.goldcoins, new GoldCoin(), 0, 0);
		logic.level.goal.position.set(player().position);
		frames(5);
		assertTrue(logic.isGoalReached());
		// Finishing level 3 unlocks level 4 and saves 2 x 25 = 50 as the last score, above the
		// zeroed high score.
		assertEquals(4, prefs.curr_level);
		assertEquals(50, prefs.lastscore);
		ArgumentCaptor<BaseGameScreen> screen = ArgumentCaptor.forClass(BaseGameScreen.class);
		verify(game).setScreen(screen.capture(), any());
		screen.getValue().show();
		String texts = "";
		for (Label label : labels(((Stage) screen.getValue().getInputProcessor()).getRoot(), new Array<Label>()))
			texts += label.getText() + "|";
		assertTrue(texts, texts.contains("Coins: 2|") && texts.contains("*New High Score*"));
		assertTrue(screen.getValue() instanceof LevelOverScreen);
	}

	private static Array<Label> labels(Actor actor, Array<Label> found) {
		// The actor passed in is checked as well as its descendants.
		if (actor instanceof Label)
			found.add((Label) actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				labels(child, found);
		return found;
	}
}
