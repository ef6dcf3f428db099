/*
 * Builds a level by reading an image: each pixel's colour is matched against BLOCK_TYPE and turned
 * into a game object placed at that pixel's column, with its height taken from the row. Each new
 * object goes into the list or field for its kind. After the scan, the clouds, buildings and water
 * overlay are sized to the image width, and tileNum chooses the ground tile and the parallax
 * regions. render draws the scenery, then every object list, then the player last so it sits on
 * top. update always advances the player, rocks, clouds and goal, and advances the other lists
 * only while the game is not over. Both methods use player and goal without a null check, so the
 * image is expected to hold a black spawn pixel and a red goal pixel.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class Level {
	
	/**
	 * Used as the log tag when a pixel colour matches no block type.
	 */
	public static final String TAG = Level.class.getName();
	
	// World objects
	public Buildings buildings;
	public Clouds clouds;
	/**
	 * Set to the image width, and since objects take x = pixelX, this is the level length in world
	 * units.
	 */
	public long level_distance;
	public WaterOverlay waterOverlay;
	public Array<Ground> rocks;
	public Array<Bush> bushes;
	
	// Collectible objects
	public Array<GoldCoin> goldcoins;
	public Array<Crystal> crystals;
	
	// Special objects
	public Goal goal;
	public Player player;
	public Array<Explosion> explosions;
	public Array<Magnet> magnets;
	public Array<Jetpack> jetpacks;
	
	// Enemies
	public Array<Enemy1> level1_enemies;
	public Array<Enemy2> level2_enemies;
	public Array<HeliBoy> heliboys;
	public Array<Bird> birds;
	public Array<BossEnemy> bosses;
	public Array<BossBlast> boss_blasts;
	
	// Shooter items and harmers
	public Array<Bullet> bullets;
	public Array<ShurikenStar> shurikenstars;
	public Array<Bomb> bombs;
	public Array<SumoRoll> sumorolls;
	
	// Points and traps
	public Array<StarWeapon> star_weapons;
	public Array<Medal> medals;
	
	// Game theme info
	int tileNum;
	
	// Objects types
	public enum BLOCK_TYPE {
		
		/**
		 * Each constant's RGB triple is the colour a pixel must have in the level image to create
		 * that object.
		 */
		EMPTY(255, 255, 255), // white
		ROCK(0, 255, 0), // green
		PLAYER_SPAWNPOINT(0, 0, 0), // black
		ITEM_BOMB(128, 0, 128), // purple
		ITEM_STAR_WEAPON(255, 128, 128), // pink
		BOSS_MAN(200, 128, 200), // light purple
		BIRD(100, 200, 100), // light green
		HELIBOY(200, 50, 50), // light red
		ITEM_SUMO_ROLL(0, 128, 128), //teal
		ITEM_GOLD_COIN(255, 255, 0), // yellow
		GOAL(255, 0, 0),  // red
		ENEMY2(0, 0, 255), // blue
		ENEMY1(128, 128, 0), // dark yellow
		BLACKDRAGON(0, 128, 0), // dark green
		MAGNET(128, 128, 128), // gray
		CRYSTAL(255, 0, 255), // magenta
		BUSH(0, 255, 255); // cyan
		
		/**
		 * Packed as RGBA8888, the same layout Pixmap.getPixel returns, so colours compare with a
		 * plain equality test.
		 */
		private int color;
		
		private BLOCK_TYPE(int r, int g, int b) {
			// Alpha is fixed at 0xff, so a semi-transparent pixel never matches. Example:
			// ROCK(0,255,0) packs to 0x00FF00FF; WHITE packs to 0xFFFFFFFF, which is negative as
			// an int but still compares exactly.
			color = r << 24 | g << 16 | b << 8 | 0xff;
		}
		
		/**
		 * Exact match only, with no tolerance, so an anti-aliased or slightly off colour falls
		 * through to the unknown branch.
		 */
		public boolean sameColor(int color) {
			return this.color == color;
		}
		
		public int getColor() {
			return color;
		}
	}
	
	/**
	 * tileNum must be stored before init runs, because init reads it to choose the tile and
	 * parallax regions.
	 */
	public Level(String filename, int tileNum) {
		this.tileNum = tileNum;
		init(filename);
	}
	
	private void init(String filename) {
		
		// Stays null unless the scan finds a black spawn pixel; if there are several, the last one
		// scanned wins.
		player = null;
		rocks = new Array<Ground>();
		goldcoins = new Array<GoldCoin>();
		magnets = new Array<Magnet>();
		crystals = new Array<Crystal>();
		jetpacks = new Array<Jetpack>();
		explosions = new Array<Explosion>();
		bushes = new Array<Bush>();
		
		// Initialize the level's enemies and obstacles
		level1_enemies = new Array<Enemy1>();
		level2_enemies = new Array<Enemy2>();
		heliboys = new Array<HeliBoy>();
		medals = new Array<Medal>();
		birds = new Array<Bird>();
		bullets = new Array<Bullet>();
		shurikenstars = new Array<ShurikenStar>();
		bombs = new Array<Bomb>();
		sumorolls = new Array<SumoRoll>();
		star_weapons = new Array<StarWeapon>();
		bosses = new Array<BossEnemy>();
		boss_blasts = new Array<BossBlast>();
		
		// Pick the ground tile for the current theme
		TextureRegion groundReg;
		// tileNum values 1 to 5 choose a tile; any other value falls back to tile_01.
		if(tileNum == 1)
			groundReg = AssetsHandlers.instance.ground.tile_01;
		else if(tileNum == 2)
			groundReg = AssetsHandlers.instance.ground.tile_02;
		else if(tileNum == 3)
			groundReg = AssetsHandlers.instance.ground.tile_05;
		else if(tileNum == 4)
			groundReg = AssetsHandlers.instance.ground.tile_01;
		else if(tileNum == 5)
			groundReg = AssetsHandlers.instance.ground.tile_05;
		else
			groundReg = AssetsHandlers.instance.ground.tile_01;
		
		// Load image file that represents the level data
		Pixmap pixmap = new Pixmap(Gdx.files.internal(filename));
		
		// Level distance is the width of the level image
		level_distance = pixmap.getWidth();
		
		// Scan pixels from top-left to bottom-right
		int lastPixel = -1;
		for (int pixelY = 0; pixelY < pixmap.getHeight(); pixelY++) {
			
			for (int pixelX = 0; pixelX < pixmap.getWidth(); pixelX++) {
				
				AbstractObject obj = null;
				float offsetHeight = 0;
				
				// Height grows from bottom to top
				float baseHeight = pixmap.getHeight() - pixelY;
				
				// Get color of current pixel as 32-bit RGBA value
				int currentPixel = pixmap.getPixel(pixelX, pixelY);
				
				// Find matching color value to identify block type
				// at current pixel
				
				if(BLOCK_TYPE.EMPTY.sameColor(currentPixel)) {
					// do nothing
				}
				else if(BLOCK_TYPE.ROCK.sameColor(currentPixel)) {
					// A run of green pixels becomes one Ground. The first pixel creates it, and
					// each following pixel lengthens the latest rock by 1; for example, three in a
					// row give one Ground lengthened twice.
					if(lastPixel != currentPixel) {
						obj = new Ground(groundReg);
						// With the factor at 0, every rock sits at y = -3 whatever row it was
						// drawn on.
						float heightIncreaseFactor =  0.0f;
						offsetHeight = -3;
						obj.position.set(pixelX, 
								heightIncreaseFactor * obj.dimension.y * baseHeight + offsetHeight);
						rocks.add((Ground) obj);
					}
					else {
						rocks.get(rocks.size-1).increaseLength(1);
					}
				}
				else if(BLOCK_TYPE.PLAYER_SPAWNPOINT.sameColor(currentPixel)) {
					obj = new Player();
					offsetHeight = -6.5f;
					// y = dimension.y * baseHeight + offset. With Player's 1x1 size, pixelY 10 in
					// a 32-tall image gives 22 - 6.5 = 15.5.
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					player = (Player) obj;
				}
				else if(BLOCK_TYPE.ITEM_GOLD_COIN.sameColor(currentPixel)) {
					obj = new GoldCoin();
					offsetHeight = 0.0f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					goldcoins.add((GoldCoin) obj);
				}
				else if(BLOCK_TYPE.MAGNET.sameColor(currentPixel)) {
					obj = new Magnet();
					offsetHeight = -1.5f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					magnets.add((Magnet) obj);
				}
				else if(BLOCK_TYPE.CRYSTAL.sameColor(currentPixel)) {
					obj = new Crystal();
					offsetHeight = -1.5f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					crystals.add((Crystal) obj);
				}
				else if(BLOCK_TYPE.ITEM_BOMB.sameColor(currentPixel)) {
					obj = new Bomb();
					offsetHeight = -1.5f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					bombs.add((Bomb) obj);
				}
				else if(BLOCK_TYPE.ITEM_STAR_WEAPON.sameColor(currentPixel)) {
					obj = new StarWeapon();
					offsetHeight = -1.5f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					star_weapons.add((StarWeapon) obj);
				}
				else if(BLOCK_TYPE.ITEM_SUMO_ROLL.sameColor(currentPixel)) {
					obj = new SumoRoll();
					offsetHeight = -1.5f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					sumorolls.add((SumoRoll) obj);
				}
				else if(BLOCK_TYPE.BUSH.sameColor(currentPixel)) {
					obj = new Bush();
					offsetHeight = -2.42f;
					// Bushes are also shifted 10 units left of their pixel column.
					obj.position.set(pixelX-10, 
							obj.dimension.y * baseHeight + offsetHeight);
					bushes.add((Bush) obj);
				}
				else if(BLOCK_TYPE.BOSS_MAN.sameColor(currentPixel)) {
					obj = new BossEnemy();
					offsetHeight = -3.12f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					bosses.add((BossEnemy) obj);
				}
				else if(BLOCK_TYPE.ENEMY1.sameColor(currentPixel)) {
					obj = new Enemy1();
					offsetHeight = -3.12f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					level1_enemies.add((Enemy1) obj);
				}
				else if(BLOCK_TYPE.ENEMY2.sameColor(currentPixel)) {
					obj = new Enemy2();
					offsetHeight = -3.12f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					level2_enemies.add((Enemy2) obj);
				}
				else if(BLOCK_TYPE.BIRD.sameColor(currentPixel)) {
					obj = new Bird();
					offsetHeight = -3.12f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					birds.add((Bird) obj);
				}
				else if(BLOCK_TYPE.HELIBOY.sameColor(currentPixel)) {
					obj = new HeliBoy();
					offsetHeight = -3.12f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					heliboys.add((HeliBoy) obj);
				}
				else if(BLOCK_TYPE.GOAL.sameColor(currentPixel)) {
					obj = new Goal();
					offsetHeight = -5.0f;
					obj.position.set(pixelX, 
							obj.dimension.y * baseHeight + offsetHeight);
					// A single field, so if several red pixels exist, the last one scanned becomes
					// the goal.
					goal = (Goal) obj;
				}
				else { 
					// Unpacks the channels by reversing the shifts in the BLOCK_TYPE constructor,
					// only to make the log message readable.
					int r = 0xff & (currentPixel >>> 24); // red color
					int g = 0xff & (currentPixel >>> 16); // green color
					int b = 0xff & (currentPixel >>> 8); // blue color
					int a = 0xff & currentPixel; // alpha channel
					Gdx.app.error(TAG, "Unknown object at x<" + pixelX
							+ "> y<" + pixelY
							+ ">: r<" + r
							+ "> g<" + g
							+ "> b<" + b
							+ "> a<" + a + ">");
				}
				// Updated for every pixel, including empty and unknown ones, so any other colour
				// ends a rock run.
				lastPixel = currentPixel;
			}
		}
		// Create the clouds
		clouds = new Clouds(pixmap.getWidth());
		clouds.position.set(0, 3);
		
		TextureRegion regLeft = null;
		TextureRegion regRight = null;
		
		// For tileNum outside 1 to 5, both regions stay null and are passed to Buildings as null.
		if(tileNum == 1) {
			regLeft = AssetsHandlers.instance.parallax.level_05_left;
			regRight = AssetsHandlers.instance.parallax.level_05_right;
		}
		else if(tileNum == 2) {
			regLeft = AssetsHandlers.instance.parallax.level_02_left;
			regRight = AssetsHandlers.instance.parallax.level_02_right;
		}
		else if(tileNum == 3) {
			regLeft = AssetsHandlers.instance.parallax.level_03_left;
			regRight = AssetsHandlers.instance.parallax.level_03_right;
		}
		else if(tileNum == 4) {
			regLeft = AssetsHandlers.instance.parallax.level_03_left;
			regRight = AssetsHandlers.instance.parallax.level_03_right;
		}
		else if(tileNum == 5) {
			regLeft = AssetsHandlers.instance.parallax.level_05_left;
			regRight = AssetsHandlers.instance.parallax.level_05_right;
		}
		
		
		// Create the buildings
		buildings = new Buildings(pixmap.getWidth(), regLeft, regRight);
		buildings.position.set(-1, -1);
		
		// Create the water overlay
		waterOverlay = new WaterOverlay(pixmap.getWidth());
		waterOverlay.position.set(0, -5.0f);
		
		// Free up pixmap resources
		pixmap.dispose();
		
	}
	
	/**
	 * Draw order sets layering: later calls paint over earlier ones, so the scenery is drawn first
	 * and the player last.
	 */
	public void render(SpriteBatch batch, boolean goalReached) {
		// Draw complex world objects
		buildings.render(batch);
		goal.render(batch);
		clouds.render(batch);
		waterOverlay.render(batch);
		
		// Draw objects
		for(Ground obj : rocks)
			obj.render(batch);
		for(Bush obj : bushes)
			obj.render(batch);
		for(GoldCoin obj : goldcoins)
			obj.render(batch);
		for(Crystal obj : crystals)
			obj.render(batch);
		for(Magnet obj : magnets)
			obj.render(batch);
		for(Bomb obj : bombs)
			obj.render(batch);
		for(StarWeapon obj : star_weapons)
			obj.render(batch);
		for(SumoRoll obj : sumorolls)
			obj.render(batch);
		for(Enemy2 obj : level2_enemies)
			obj.render(batch);
		for(Enemy1 obj : level1_enemies)
			obj.render(batch);
		for(BossEnemy obj : bosses)
			obj.render(batch);
		for(Bullet obj : bullets)
			obj.render(batch);
		for(ShurikenStar obj : shurikenstars)
			obj.render(batch);
		for(Explosion obj : explosions)
			obj.render(batch);
		for(HeliBoy obj : heliboys)
			obj.render(batch);
		for(Bird obj : birds)
			obj.render(batch);
		for(BossBlast obj : boss_blasts)
			obj.render(batch);
		// Draw player character
		player.render(batch);
	}
	
	/**
	 * The player updates first, before any object list.
	 */
	public void update(float deltaTime, boolean isGameOver) {
		player.update(deltaTime);
		for(Ground obj : rocks)
			obj.update(deltaTime);
		// While the game is over, only the player, rocks, clouds and goal keep updating; the
		// pickups and enemies freeze.
		if(!isGameOver) {
			for(GoldCoin obj : goldcoins)
				obj.update(deltaTime);
			for(Magnet obj : magnets)
				obj.update(deltaTime);
			for(Crystal obj : crystals)
				obj.update(deltaTime);
			for(Bomb obj : bombs)
				obj.update(deltaTime);
			for(SumoRoll obj : sumorolls)
				obj.update(deltaTime);
			for(Enemy2 obj : level2_enemies)
				obj.update(deltaTime);
			for(Enemy1 obj : level1_enemies)
				obj.update(deltaTime);
			for(BossEnemy obj : bosses)
				obj.update(deltaTime);
			for(Bullet obj : bullets)
				obj.update(deltaTime);
			for(ShurikenStar obj : shurikenstars)
				obj.update(deltaTime);
			for(Explosion obj : explosions)
				obj.update(deltaTime);
			for(StarWeapon obj : star_weapons)
				obj.update(deltaTime);
			for(HeliBoy obj : heliboys)
				obj.update(deltaTime);
			for(Bird obj : birds)
				obj.update(deltaTime);
			for(BossBlast obj : boss_blasts)
				obj.update(deltaTime);
		}
		
		clouds.update(deltaTime);
		goal.update(deltaTime);
	}
	
	/**
	 * Frees only the goal's particle effect; the level pixmap was already disposed at the end of
	 * init.
	 */
	public void dispose() {
		goal.trailParticles.dispose();
	}
}
