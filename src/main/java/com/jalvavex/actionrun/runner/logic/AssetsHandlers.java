/*
 * A single shared instance whose public fields stay null until init runs. init queues the atlas on
 * the given AssetManager, blocks until it is loaded, and then wraps named regions in small holder
 * classes. Some holders keep single regions or buttons. Others keep animations built from every
 * region sharing a name, enemy sets of three such animations, or fixed groups for ground,
 * parallax, player and menu art. Fonts are built apart from the atlas: the built-in bitmap font at
 * three scales, and a TrueType font generated at size 24.
 */
package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Loads the game atlas through an AssetManager and hands its regions out in groups, one a kind
 * of object, together with the fonts.
 */
public class AssetsHandlers {

	/**
	 * Log tag for the debug line in init; that line prints only when the application log level
	 * includes debug output.
	 */
	public static final String TAG = AssetsHandlers.class.getName();
	public static final String ATLAS = "images/fatman.atlas";

	/**
	 * Eager singleton; the private constructor blocks any second instance.
	 */
	public static final AssetsHandlers instance = new AssetsHandlers();

	public AssetBackground bg;
	public AssetEnemy boss;
	public AssetImage coin;
	public AssetEnemy enemy1;
	public AssetEnemy enemy2;
	public AssetAnimation explosion;
	public AssetButton fireBtn;
	public AssetFonts fonts;
	public AssetImage game_over_bg;
	public AssetImage goal;
	public AssetGoldCoin goldCoin;
	public AssetGround ground;
	public AssetImage jetpack;
	public AssetButton jumpBtn;
	public AssetParallax parallax;
	public AssetPlayer player;
	public AssetImage bomb;
	public AssetImage star_weapon;
	public AssetButton sumoroll;
	public AssetTrueFonts trueFonts;

	// regions of the world objects that only Level and LogicServer create
	public AssetImage clouds;
	public AssetImage water;
	public AssetImage bush;
	public AssetImage crystal;
	public AssetImage magnet;
	public AssetImage heliboy;
	public AssetImage bird;
	public AssetImage bossBlast;
	public AssetImage bullet;
	public AssetImage rain;

	private AssetsHandlers() {
	}

	/**
	 * Must run before any field here is read, and only where a GL context exists, because the
	 * atlas textures and the generated fonts create textures.
	 */
	public void init(AssetManager assetManager) {
		assetManager.load(ATLAS, TextureAtlas.class);
		// finishLoading blocks until every queued asset has loaded, so the get call below already
		// finds the atlas.
		assetManager.finishLoading();
		Gdx.app.debug(TAG, "assets loaded: " + assetManager.getAssetNames());
		TextureAtlas atlas = assetManager.get(ATLAS);

		bg = new AssetBackground(atlas);
		boss = new AssetEnemy(atlas, "boss");
		coin = new AssetImage(atlas, "coin");
		enemy1 = new AssetEnemy(atlas, "enemy1");
		enemy2 = new AssetEnemy(atlas, "enemy2");
		explosion = new AssetAnimation(atlas, "explosion");
		fireBtn = new AssetButton(atlas, "btn_fire");
		// The fonts do not come from the atlas; they are created directly in their constructors.
		fonts = new AssetFonts();
		game_over_bg = new AssetImage(atlas, "game_over_bg");
		goal = new AssetImage(atlas, "goal");
		goldCoin = new AssetGoldCoin(atlas);
		ground = new AssetGround(atlas);
		jetpack = new AssetImage(atlas, "jetpack");
		jumpBtn = new AssetButton(atlas, "btn_jump");
		parallax = new AssetParallax(atlas);
		player = new AssetPlayer(atlas);
		bomb = new AssetImage(atlas, "bomb");
		star_weapon = new AssetImage(atlas, "star_weapon");
		sumoroll = new AssetButton(atlas, "btn_sumo");
		trueFonts = new AssetTrueFonts();

		clouds = new AssetImage(atlas, "clouds");
		water = new AssetImage(atlas, "water");
		bush = new AssetImage(atlas, "bush");
		crystal = new AssetImage(atlas, "crystal");
		magnet = new AssetImage(atlas, "magnet");
		heliboy = new AssetImage(atlas, "heliboy");
		bird = new AssetImage(atlas, "bird");
		bossBlast = new AssetImage(atlas, "boss_blast");
		bullet = new AssetImage(atlas, "bullet");
		rain = new AssetImage(atlas, "rain");
	}

	/** All frames named name in the atlas, looping at ten frames a second. */
	private static Animation<TextureRegion> animation(TextureAtlas atlas, String name) {
		// findRegions returns every region carrying that name, in atlas order, so the frames play
		// in that order, 0.1 seconds each.
		return new Animation<TextureRegion>(0.1f, atlas.findRegions(name));
	}

	public static class AssetImage {
		public final TextureRegion img;

		public AssetImage(TextureAtlas atlas, String name) {
			// findRegion returns null when the atlas has no region of that name, and img is then
			// simply left null.
			img = atlas.findRegion(name);
		}
	}

	public static class AssetButton {
		public final TextureRegion btn;

		public AssetButton(TextureAtlas atlas, String name) {
			btn = atlas.findRegion(name);
		}
	}

	public static class AssetAnimation {
		public final Animation<TextureRegion> anim;

		public AssetAnimation(TextureAtlas atlas, String name) {
			anim = animation(atlas, name);
		}
	}

	public static class AssetEnemy {
		public final Animation<TextureRegion> anim;
		public final Animation<TextureRegion> anim_attack;
		public final Animation<TextureRegion> anim_dying;

		public AssetEnemy(TextureAtlas atlas, String name) {
			anim = animation(atlas, name);
			// Suffixes fixed by convention: the "boss" enemy needs regions named boss, boss_attack
			// and boss_dying.
			anim_attack = animation(atlas, name + "_attack");
			anim_dying = animation(atlas, name + "_dying");
		}
	}

	public static class AssetGoldCoin {
		public final Animation<TextureRegion> animCoin;

		public AssetGoldCoin(TextureAtlas atlas) {
			animCoin = animation(atlas, "gold_coin");
		}
	}

	public static class AssetGround {
		public final TextureRegion tile_01;
		public final TextureRegion tile_02;
		public final TextureRegion tile_05;

		public AssetGround(TextureAtlas atlas) {
			tile_01 = atlas.findRegion("tile_01");
			tile_02 = atlas.findRegion("tile_02");
			tile_05 = atlas.findRegion("tile_05");
		}
	}

	public static class AssetParallax {
		public final TextureRegion level_02_left, level_02_right;
		public final TextureRegion level_03_left, level_03_right;
		public final TextureRegion level_05_left, level_05_right;

		public AssetParallax(TextureAtlas atlas) {
			level_02_left = atlas.findRegion("level_02_left");
			level_02_right = atlas.findRegion("level_02_right");
			level_03_left = atlas.findRegion("level_03_left");
			level_03_right = atlas.findRegion("level_03_right");
			level_05_left = atlas.findRegion("level_05_left");
			level_05_right = atlas.findRegion("level_05_right");
		}
	}

	public static class AssetPlayer {
		public final TextureRegion sprite;
		public final Animation<TextureRegion> animNormal;
		public final Animation<TextureRegion> animJump;
		public final Animation<TextureRegion> animPunching;
		public final Animation<TextureRegion> animRoll;
		public final Animation<TextureRegion> animStanding;

		public AssetPlayer(TextureAtlas atlas) {
			sprite = atlas.findRegion("player");
			animNormal = animation(atlas, "player_run");
			animJump = animation(atlas, "player_jump");
			animPunching = animation(atlas, "player_punch");
			animRoll = animation(atlas, "player_roll");
			animStanding = animation(atlas, "player_stand");
		}
	}

	public static class AssetBackground {
		/**
		 * Menu and level-select art, each field one region looked up by its own name.
		 */
		public final TextureRegion img;
		public final TextureRegion btn_menu;
		public final TextureRegion btn_options;
		public final TextureRegion btn_help;
		public final TextureRegion btn_play_again;
		public final TextureRegion level_button;
		public final TextureRegion level_button_clicked;
		public final TextureRegion locked;
		public final TextureRegion overlay;
		public final TextureRegion star;
		public final TextureRegion trophy;
		public final TextureRegion trophy_colourless;

		public AssetBackground(TextureAtlas atlas) {
			img = atlas.findRegion("background");
			btn_menu = atlas.findRegion("btn_menu");
			btn_options = atlas.findRegion("btn_options");
			btn_help = atlas.findRegion("btn_help");
			btn_play_again = atlas.findRegion("btn_play_again");
			level_button = atlas.findRegion("level_button");
			level_button_clicked = atlas.findRegion("level_button_clicked");
			locked = atlas.findRegion("locked");
			overlay = atlas.findRegion("overlay");
			star = atlas.findRegion("star");
			trophy = atlas.findRegion("trophy");
			trophy_colourless = atlas.findRegion("trophy_colourless");
		}
	}

	/** libGDX's built-in font, flipped for the y-down GUI camera, at three sizes. */
	public static class AssetFonts {
		public final BitmapFont defaultSmall;
		public final BitmapFont defaultNormal;
		public final BitmapFont defaultBig;

		public AssetFonts() {
			defaultSmall = new BitmapFont(true);
			defaultNormal = new BitmapFont(true);
			defaultBig = new BitmapFont(true);
			// Each size is its own BitmapFont, so scaling one leaves the others unchanged; 0.75, 1
			// and 2 give small, normal and big.
			defaultSmall.getData().setScale(0.75f);
			defaultNormal.getData().setScale(1.0f);
			defaultBig.getData().setScale(2.0f);
		}
	}

	/** The game's TrueType font, upright for y-up cameras and flipped for the GUI camera. */
	public static class AssetTrueFonts {
		public final BitmapFont stardazzy;
		public final BitmapFont stardazzy_rotated;

		public AssetTrueFonts() {
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
					Gdx.files.internal("fonts/stardazzy.ttf"));
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			// Glyph size in pixels for both generated fonts.
			parameter.size = 24;
			stardazzy = generator.generateFont(parameter);
			// flip is set only after the first font is generated, so one parameter object yields
			// an upright font and then a flipped one.
			parameter.flip = true;
			stardazzy_rotated = generator.generateFont(parameter);
			// The generator is freed once both fonts exist; the fonts keep their own glyph
			// textures.
			generator.dispose();
		}
	}
}
