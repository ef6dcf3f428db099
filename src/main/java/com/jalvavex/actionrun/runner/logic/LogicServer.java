/*
 * Drives one level frame by frame. update() steps a Box2D world in which only the player's run
 * speed is forced, then play() applies the rules by overlapping centred rectangles rather than by
 * physics contacts. init() rebuilds the level, camera, rain and world from the level image while
 * keeping lives, and loseLife() calls it again for each retry. Callers read the public fields and
 * call the control methods between updates. Reaching the goal saves the run, unlocks the next
 * level and changes screen, while losing the last life starts a grey game-over countdown.
 */
package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.consts.DirectedGame;
import com.jalvavex.actionrun.runner.consts.LevelOverScreen;
import com.jalvavex.actionrun.runner.consts.MenuScreen;
import com.jalvavex.actionrun.runner.consts.ScreenTransitionFade;
import com.jalvavex.actionrun.runner.consts.ScreenTransitionSlide;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.ho.Bird;
import com.jalvavex.actionrun.runner.logic.ho.Bomb;
import com.jalvavex.actionrun.runner.logic.ho.BossBlast;
import com.jalvavex.actionrun.runner.logic.ho.BossEnemy;
import com.jalvavex.actionrun.runner.logic.ho.Crystal;
import com.jalvavex.actionrun.runner.logic.ho.Enemy1;
import com.jalvavex.actionrun.runner.logic.ho.Enemy2;
import com.jalvavex.actionrun.runner.logic.ho.Explosion;
import com.jalvavex.actionrun.runner.logic.ho.GoldCoin;
import com.jalvavex.actionrun.runner.logic.ho.Ground;
import com.jalvavex.actionrun.runner.logic.ho.HeliBoy;
import com.jalvavex.actionrun.runner.logic.ho.Level;
import com.jalvavex.actionrun.runner.logic.ho.Magnet;
import com.jalvavex.actionrun.runner.logic.ho.Player;
import com.jalvavex.actionrun.runner.logic.ho.Rain;
import com.jalvavex.actionrun.runner.logic.ho.ShurikenStar;
import com.jalvavex.actionrun.runner.logic.ho.StarWeapon;
import com.jalvavex.actionrun.runner.logic.ho.SumoRoll;
import com.jalvavex.actionrun.runner.logic.ho.TextRenderer;

/**
 * Runs one level: the Box2D world, the player's run and controls, pick-ups, fights, harm, lives,
 * game over and the goal. GameRenderer draws what it holds and calls the controls.
 */
public class LogicServer {

	/**
	 * Horizontal speed in metres per second, forced onto the player body before every step.
	 * Vertical velocity is left to gravity and jumps.
	 */
	private static final float RUN_SPEED = 3f;
	/**
	 * Seconds loaded into timeLeftGameOverDelay when the last life is lost.
	 */
	private static final float GAME_OVER_DELAY = 3f;
	/**
	 * Seconds a sumo roll lasts. While timeLeftToRoll is positive, fight() treats the player as a
	 * hitter, as it does during a pummel.
	 */
	private static final float ROLL_TIME = 1.5f;
	/**
	 * Distance from the player within which a coin starts its 0.3 s magnet pull.
	 */
	private static final float MAGNET_RANGE = 3f;
	/**
	 * A boss attacks only while its x is within this many units of the player's x.
	 */
	private static final float BOSS_RANGE = 6f;
	private static final float BLAST_SPEED = 4f;
	/**
	 * Floating score texts are removed once 0.4 s, given here in nanoseconds, have passed since
	 * their displayStartTime.
	 */
	private static final long TEXT_NANOS = 400000000L;
	/** Player and enemies share a negative group, so they pass through each other and touch by rectangles. */
	private static final short NO_COLLISION_GROUP = -1;

	public Level level;
	public CameraHelper cameraHelper;
	public Array<Rain> rain;
	public Array<TextRenderer> text_renderer;
	/**
	 * lives survives init(), while score and coins restart at zero with each retry.
	 */
	public int score, coins, lives;
	/**
	 * Shown counters that ease toward the real ones in update(). Score rises 250 per second and
	 * coins 10 per second, each capped at the true value. Lives falls 1 per second down to the
	 * true value.
	 */
	public float scoreVisual, coinsVisual, livesVisual;
	public int weapon_stars_count, bomb_count;
	/**
	 * fight() clears shot_fired once no star or explosion is left. applyGrayscale is set when the
	 * game is lost.
	 */
	public boolean hasSumoBall, shot_fired, applyGrayscale;
	/**
	 * Set to GAME_OVER_DELAY when the game is lost, then reduced by deltaTime every frame after
	 * that.
	 */
	public float timeLeftGameOverDelay;

	private DirectedGame game;
	private AdsServer ads;
	private int levelNumber;
	private World world;
	/**
	 * Player's x at the start of the try. The saved run distance is measured from it.
	 */
	private float startX;
	private float timeLeftToRoll;
	private boolean goalReached;
	/**
	 * Passed to world.QueryAABB each running frame, each over a box ahead of the player.
	 */
	private final MovementController movementController = new MovementController();
	private final RayCaster rayCaster = new RayCaster();
	/**
	 * Scratch rectangles reused by touches() on every check instead of allocating new ones.
	 */
	private final Rectangle r1 = new Rectangle();
	private final Rectangle r2 = new Rectangle();

	/**
	 * Starts with 3 lives. Because loseLife() retries while lives stay at zero or above, the
	 * player gets four tries before the game is over.
	 */
	public LogicServer(DirectedGame game, AdsServer ads, int level) {
		this.game = game;
		this.ads = ads;
		lives = 3;
		init(level);
	}

	/** Starts the level again from its image; lives are kept. */
	public void init(int level) {
		levelNumber = level;
		// The previous level is released before its replacement is loaded.
		if (this.level != null)
			this.level.dispose();
		// Level n loads a two-digit image name, so level 7 loads levels/level_07.png. The second
		// argument groups levels in fives, so level 7 gives (7 - 1) / 5 + 1 = 2.
		this.level = new Level(String.format("levels/level_%02d.png", level), (level - 1) / 5 + 1);
		score = coins = 0;
		weapon_stars_count = bomb_count = 0;
		// Pick-ups and the goal flag belong to one try, so a retry after a lost life drops any
		// stars, bombs or sumo ball collected.
		hasSumoBall = shot_fired = applyGrayscale = goalReached = false;
		timeLeftGameOverDelay = timeLeftToRoll = 0;
		text_renderer = new Array<TextRenderer>();
		Player player = this.level.player;
		startX = player.position.x;
		cameraHelper = new CameraHelper();
		cameraHelper.setTarget(player);
		rain = new Array<Rain>();
		// The eight drops start between 2 units behind and 8 units ahead of the player, at heights
		// from -0.5 to 4. update() recycles them.
		for (int i = 0; i < 8; i++)
			rain.add(new Rain(startX + MathUtils.random(-2f, 8f), MathUtils.random(-0.5f, 4f)));
		// Physics is built last because it reads body positions from the freshly loaded level.
		initPhysics();
	}

	private void initPhysics() {
		// Each retry builds a new world and disposes the old one together with all its bodies.
		if (world != null)
			world.dispose();
		Box2D.init();
		// Gravity is 9.8 m/s² downward. The true flag lets resting bodies sleep.
		world = new World(new Vector2(0, -9.8f), true);
		Player player = level.player;
		// The player body is a 1 x 1 box (half sizes 0.5) centred on the player's position.
		player.body = createBox(BodyType.DynamicBody, player.position.x, player.position.y, 0.5f, 0.5f,
				0.5f, "player", player);
		player.body.setFixedRotation(true);
		// Ground positions are bottom-left corners, so each box centre is offset by half the size.
		// For example, a 3 x 2.5 stretch at (10, 0) becomes a static box centred at (11.5, 1.25).
		for (Ground ground : level.rocks)
			createBox(BodyType.StaticBody, ground.position.x + ground.dimension.x / 2,
					ground.position.y + ground.dimension.y / 2, ground.dimension.x / 2, ground.dimension.y / 2,
					0, "ground", ground);
		for (Enemy1 enemy : level.level1_enemies)
			enemy.body = createEnemyBody(enemy, "enemy1");
		for (Enemy2 enemy : level.level2_enemies)
			enemy.body = createEnemyBody(enemy, "enemy2");
	}

	/**
	 * Gives an enemy a 0.8 x 0.8 dynamic box of density 1, centred on its position.
	 */
	private Body createEnemyBody(AbstractObject enemy, String name) {
		Body body = createBox(BodyType.DynamicBody, enemy.position.x, enemy.position.y, 0.4f, 0.4f, 1,
				name, enemy);
		body.setFixedRotation(true);
		// damping holds the enemies' constant push to a walk of about 1 m/s
		body.setLinearDamping(1.5f);
		return body;
	}

	/**
	 * Builds a body with one box fixture. The owner object is stored as the body's user data, and
	 * the name as the fixture's user data, where isPlayerOnGround() matches "player" and "ground".
	 */
	private Body createBox(BodyType type, float x, float y, float halfWidth, float halfHeight,
			float density, String name, AbstractObject owner) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(x, y);
		Body body = world.createBody(def);
		body.setUserData(owner);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		// With zero friction, bodies slide along the ground at whatever velocity is set on them.
		fixtureDef.friction = 0;
		// Only dynamic bodies join the negative group. Static ground keeps the default group, so
		// the player and enemies still land on it.
		if (type == BodyType.DynamicBody)
			fixtureDef.filter.groupIndex = NO_COLLISION_GROUP;
		body.createFixture(fixtureDef).setUserData(name);
		// Box2D copies the shape into the fixture, so the shape can be disposed right away.
		shape.dispose();
		return body;
	}

	public void update(float deltaTime) {
		// Computed once before play() runs, so a goal or game over set during this frame takes
		// effect from the next frame.
		boolean playing = !isGameOver() && !goalReached;
		Player player = level.player;
		if (playing) {
			// Horizontal velocity is reset every frame, so the player always runs at RUN_SPEED
			// whatever the step did.
			player.body.setLinearVelocity(RUN_SPEED, player.body.getLinearVelocity().y);
			// Uses 6 velocity iterations and 2 position iterations per step.
			world.step(deltaTime, 6, 2);
		} else if (isGameOver()) {
			// After the goal, neither the world nor the countdown advances. Only the level, camera
			// and effects keep updating.
			timeLeftGameOverDelay -= deltaTime;
		}
		level.update(deltaTime, isGameOver());
		if (playing)
			play(deltaTime);
		cameraHelper.update(deltaTime);
		scoreVisual = Math.min(score, scoreVisual + 250 * deltaTime);
		coinsVisual = Math.min(coins, coinsVisual + 10 * deltaTime);
		livesVisual = Math.max(lives, livesVisual - deltaTime);
		// Walks backwards so that removeIndex does not skip the next text. Age is measured with
		// nanoTime rather than deltaTime.
		for (int i = text_renderer.size - 1; i >= 0; i--) {
			TextRenderer text = text_renderer.get(i);
			text.update(deltaTime);
			if (TimeUtils.nanoTime() - text.displayStartTime > TEXT_NANOS)
				text_renderer.removeIndex(i);
		}
		for (Rain drop : rain) {
			drop.update(deltaTime);
			// A drop that falls below -0.5 is moved back to height 4, near the player's current x.
			if (drop.position.y < -0.5f)
				drop.position.set(level.player.position.x + MathUtils.random(-2f, 8f), 4);
		}
	}

	/** The rules of one running frame, after the world has moved. */
	private void play(float deltaTime) {
		Player player = level.player;
		// When the roll timer runs out, the player's animation is reset.
		if (timeLeftToRoll > 0) {
			timeLeftToRoll -= deltaTime;
			if (timeLeftToRoll <= 0)
				player.resetAnimation();
		}
		float x = player.position.x;
		// both callbacks stop at the first fixture they meet, so the boxes keep clear of the
		// player's box and of the ground's (its fattened top is at -0.4)
		world.QueryAABB(movementController, x + 1, -0.3f, x + 8, 3);
		world.QueryAABB(rayCaster, x + 0.75f, -0.3f, x + 1.5f, 1);
		collectCoins(player);
		collectPickUps(player);
		fight(player);
		// Returns at once because init() has just replaced the level this method was reading.
		if (isHarmed(player)) {
			loseLife();
			return;
		}
		// The goal is checked after harm, so being harmed on the goal costs a life instead of
		// finishing the level.
		if (touches(player, level.goal)) {
			goalReached = true;
			saveRun();
			GamePreferences.instance.unlockLevel(levelNumber + 1);
			game.setScreen(new LevelOverScreen(game, ads, coins), ScreenTransitionFade.init(0.75f));
		}
	}

	private void collectCoins(Player player) {
		// Walks backwards because collected coins are removed in place.
		for (int i = level.goldcoins.size - 1; i >= 0; i--) {
			GoldCoin coin = level.goldcoins.get(i);
			// Starts a 0.3 s pull on a coin within 3 units while the player has a magnet. The
			// magnetDuration check keeps a pull already running from being restarted every frame.
			if (player.hasMagnet() && coin.magnetDuration <= 0
					&& coin.position.dst(player.position) < MAGNET_RANGE)
				coin.magnetDuration = 0.3f;
			// a coin the magnet has collected is counted here too, then leaves the level
			if (coin.collected || touches(player, coin)) {
				score += coin.getScore();
				coins++;
				level.goldcoins.removeIndex(i);
			}
		}
	}

	private void collectPickUps(Player player) {
		for (Magnet magnet : level.magnets)
			if (!magnet.collected && touches(player, magnet)) {
				magnet.collected = true;
				player.setHasMagnet();
			}
		for (Crystal crystal : level.crystals)
			if (!crystal.collected && touches(player, crystal)) {
				crystal.collected = true;
				player.setHasCrystal();
			}
		for (Bomb bomb : level.bombs)
			if (!bomb.collected && touches(player, bomb)) {
				bomb.collected = true;
				bomb_count++;
			}
		// the bomb button shows exactly while a bomb is left
		player.hasBomb = bomb_count > 0;
		for (StarWeapon stars : level.star_weapons)
			if (!stars.collected && touches(player, stars)) {
				stars.collected = true;
				// Each star pick-up adds three throws.
				weapon_stars_count += 3;
			}
		for (SumoRoll ball : level.sumorolls)
			if (!ball.collected && touches(player, ball)) {
				ball.collected = true;
				hasSumoBall = true;
			}
	}

	private void fight(Player player) {
		for (int i = level.shurikenstars.size - 1; i >= 0; i--) {
			ShurikenStar star = level.shurikenstars.get(i);
			// A star is removed after hitting any enemy, after hitting a boss, or once it has
			// flown more than 1 s. Because the test short-circuits, a star that met an enemy is
			// not tested against a boss in the same frame.
			if (defeatEnemies(star) || hitBoss(star, false) || star.toDispose)
				level.shurikenstars.removeIndex(i);
		}
		for (int i = level.explosions.size - 1; i >= 0; i--) {
			Explosion explosion = level.explosions.get(i);
			// An explosion defeats every enemy it touches and stays. Only a boss hit or its own
			// toDispose removes it.
			defeatEnemies(explosion);
			if (hitBoss(explosion, false) || explosion.toDispose)
				level.explosions.removeIndex(i);
		}
		if (shot_fired && level.shurikenstars.size == 0 && level.explosions.size == 0)
			shot_fired = false;
		// Pummelling or rolling makes the player itself the hitter. With punch set to true, a boss
		// falls at once.
		if (player.isPummelling() || timeLeftToRoll > 0) {
			defeatEnemies(player);
			hitBoss(player, true);
		}
		for (int i = level.boss_blasts.size - 1; i >= 0; i--)
			if (level.boss_blasts.get(i).toDispose)
				level.boss_blasts.removeIndex(i);
		for (BossEnemy boss : level.bosses)
			// like the player's stars, a new blast waits until the last one is gone
			if (!boss.isShot() && boss.isReadyForNewAttack() && level.boss_blasts.size == 0
					&& Math.abs(boss.position.x - player.position.x) < BOSS_RANGE) {
				boss.attack();
				level.boss_blasts.add(new BossBlast(boss.position.x, boss.position.y,
						Math.signum(player.position.x - boss.position.x) * BLAST_SPEED));
			}
	}

	/** Defeats the live Enemy1/Enemy2 the hitter touches; tells whether it met any. */
	private boolean defeatEnemies(AbstractObject hitter) {
		boolean met = false;
		for (Enemy1 enemy : level.level1_enemies)
			if (!enemy.shot && touches(hitter, enemy)) {
				enemy.punched();
				addScore(enemy.getScore());
				met = true;
			}
		for (Enemy2 enemy : level.level2_enemies)
			if (!enemy.shot && touches(hitter, enemy)) {
				enemy.punched();
				addScore(enemy.getScore());
				met = true;
			}
		return met;
	}

	/** Takes one life from a live boss the hitter touches, defeating it at none or at once by a punch; tells whether it hit. */
	private boolean hitBoss(AbstractObject hitter, boolean punch) {
		for (BossEnemy boss : level.bosses)
			if (!boss.isShot() && touches(hitter, boss)) {
				// Pre-decrement means a boss with 2 lives falls on the second star or explosion
				// hit, when its lives reach 0. A punch skips the count.
				if (punch || --boss.lives == 0) {
					boss.punched();
					addScore(boss.getScore());
				}
				// Returns after the first boss it touches, so one hit counts against only one
				// boss.
				return true;
			}
		return false;
	}

	private void addScore(int points) {
		score += points;
		TextRenderer text = new TextRenderer("+" + points, 0, 0, "center");
		text.isMovable = true;
		// Starts the 0.4 s life that update() checks.
		text.displayStartTime = TimeUtils.nanoTime();
		text_renderer.add(text);
	}

	private boolean isHarmed(Player player) {
		// Falling below y = -2 counts as harm.
		if (player.position.y < -2)
			return true;
		// Enemies harm only while attacking and not shot. Bosses harm on any touch while not shot.
		// Blasts, heliboys and birds harm on any touch.
		for (Enemy1 enemy : level.level1_enemies)
			if (enemy.is_attacking && !enemy.shot && touches(player, enemy))
				return true;
		for (Enemy2 enemy : level.level2_enemies)
			if (enemy.is_attacking && !enemy.shot && touches(player, enemy))
				return true;
		for (BossEnemy boss : level.bosses)
			if (!boss.isShot() && touches(player, boss))
				return true;
		for (BossBlast blast : level.boss_blasts)
			if (touches(player, blast))
				return true;
		for (HeliBoy heliBoy : level.heliboys)
			if (touches(player, heliBoy))
				return true;
		for (Bird bird : level.birds)
			if (touches(player, bird))
				return true;
		return false;
	}

	private void loseLife() {
		lives--;
		// While lives stay at zero or above, the level restarts. Only going below zero, as from 0
		// to -1, ends the game.
		if (lives >= 0) {
			init(levelNumber);
			return;
		}
		timeLeftGameOverDelay = GAME_OVER_DELAY;
		applyGrayscale = true;
		saveRun();
	}

	private void saveRun() {
		// Distance is the player's x gain since startX, truncated to whole units. Running from 5
		// to 57.8 saves 52.
		GamePreferences.instance.saveRun(score, coins, (long) (level.player.position.x - startX));
	}

	/** Objects are centred on their position and as large as their dimension. */
	private boolean touches(AbstractObject a, AbstractObject b) {
		// For example, a 1 x 1 object at (3, 2) covers x 2.5 to 3.5 and y 1.5 to 2.5.
		r1.set(a.position.x - a.dimension.x / 2, a.position.y - a.dimension.y / 2, a.dimension.x, a.dimension.y);
		r2.set(b.position.x - b.dimension.x / 2, b.position.y - b.dimension.y / 2, b.dimension.x, b.dimension.y);
		// libGDX's overlaps is strict, so rectangles that only share an edge do not touch.
		return r1.overlaps(r2);
	}

	private boolean isPlayerOnGround() {
		// a contact keeps touching until the next step, so a player rising from a jump is not on the ground
		if (level.player.body.getLinearVelocity().y > 0.1f)
			return false;
		// Fixture user data holds the name strings set in createBox, so equals compares names.
		for (Contact contact : world.getContactList()) {
			if (!contact.isTouching())
				continue;
			Object a = contact.getFixtureA().getUserData();
			Object b = contact.getFixtureB().getUserData();
			if (a.equals("player") && b.equals("ground") || a.equals("ground") && b.equals("player"))
				return true;
		}
		return false;
	}

	/**
	 * Lives of 0 still allows play. The game ends only below zero.
	 */
	public boolean isGameOver() {
		return lives < 0;
	}

	public boolean isGoalReached() {
		return goalReached;
	}

	public void makePlayerJump() {
		// setJumping receives whether the player is standing on ground.
		level.player.setJumping(isPlayerOnGround());
	}

	/**
	 * A star spawns half a unit ahead of the player, at the player's height.
	 */
	public void spawnStarWeapon() {
		Player player = level.player;
		level.shurikenstars.add(new ShurikenStar(player.position.x + 0.5f, player.position.y));
	}

	public void setPummeling() {
		level.player.setPummelling(true);
	}

	public void spawnBomb() {
		level.explosions.add(new Explosion(level.player.position.x, level.player.position.y));
	}

	/**
	 * Does nothing without a collected sumo ball. Starting one roll uses the ball up.
	 */
	public void sumoRoll() {
		if (!hasSumoBall)
			return;
		level.player.startBombRoll();
		timeLeftToRoll = ROLL_TIME;
		hasSumoBall = false;
	}

	/**
	 * Slides down to the menu over 0.75 s with a bouncing ease, then asks for an interstitial ad.
	 */
	public void backToMenu() {
		game.setScreen(new MenuScreen(game, ads),
				ScreenTransitionSlide.init(0.75f, ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut));
		ads.showInterstitial();
	}
}
