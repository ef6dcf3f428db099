/*
 * Shows a 5x5 grid of numbered level buttons on a fixed 800x480 camera, with Menu and Help buttons
 * and a standing player animation beside it. The constructor fetches regions from AssetsHandlers
 * and lays out the grid. show() must run before render() or touchDown(), because it creates the
 * camera and SpriteBatch they use. Each frame, update() advances the animation clock and every
 * button, then render() draws the background, side buttons, player and grid. The class is its own
 * input processor: touchDown() maps the touch into camera space, then starts a level, vibrates for
 * a locked one, or switches to the menu or help screen.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class LevelSelectScreen extends BaseGameScreen implements InputProcessor{
	private OrthographicCamera cam;
	private SpriteBatch sb;
	
	private AdsServer myRequestHandler;
	private TextureRegion background;
	private TextureRegion menu;
	private TextureRegion options;
	private TextureRegion help;
	
	/**
	 * Indexed [row][col]; row 0 is the top row and holds levels 1 to 5.
	 */
	private GameButton[][] buttons;

	private BitmapFont font;
	
	/**
	 * Hit boxes in 800x480 camera units, each half its region's pixel size; touchDown() tests
	 * touches against them.
	 */
	private Rectangle rect_menu, rect_help , rect_options;
	
	private Animation<TextureRegion> animPlayer;
	/**
	 * Seconds accumulated to pick the animation frame; the animation loops, so the value can keep
	 * growing.
	 */
	float stateTime;

	public LevelSelectScreen(DirectedGame game, AdsServer myRequestHandler) {
		super(game);
		this.myRequestHandler = myRequestHandler;
		
		background = AssetsHandlers.instance.bg.img;
		menu = AssetsHandlers.instance.bg.btn_menu;
		options = AssetsHandlers.instance.bg.btn_options;
		help = AssetsHandlers.instance.bg.btn_help;
		
		TextureRegion buttonReg = AssetsHandlers.instance.bg.level_button;
		TextureRegion buttonRegClicked = AssetsHandlers.instance.bg.level_button_clicked;
		TextureRegion lockedReg = AssetsHandlers.instance.bg.locked;
		TextureRegion star = AssetsHandlers.instance.bg.star;
		
		buttons = new GameButton[5][5];
		
        font = AssetsHandlers.instance.trueFonts.stardazzy;
		
		rect_menu = new Rectangle();
		rect_help = new Rectangle();
		rect_options = new Rectangle();
		
		rect_menu.set(680, 420, menu.getRegionWidth()/2, menu.getRegionHeight()/2);
		rect_help.set(680, 360, help.getRegionWidth()/2, help.getRegionHeight()/2);
		rect_options.set(680, 300, options.getRegionWidth()/2, options.getRegionHeight()/2);
		
		animPlayer = AssetsHandlers.instance.player.animStanding;
		stateTime=0;
		int paddingY = 40;
		int tilePaddingX = 8;
		int tilePaddingY = 2;
		// With 5 columns the tile width is (640 - 40) / 5 = 120; with 5 rows the height is (440 -
		// 10) / 5 = 86. Integer division drops any remainder.
		int tileWidth = (500 + 140-tilePaddingX*buttons[0].length)/buttons[0].length;
		int tileHeight = (440-tilePaddingY*buttons.length)/buttons.length;
		
		for(int row=0;row<buttons.length;row++) {
			for(int col=0;col<buttons[0].length;col++) {
				// Column x is 80 + 128·col, so col 4 starts at 592; row y is 440 - 88·row, so row
				// 4 sits at 88. Rows move down the screen as row grows.
				buttons[row][col] = new GameButton(buttonReg, buttonRegClicked, lockedReg, star, 
						col*tileWidth + 80 + tilePaddingX*col, 
						480-paddingY-row*tileHeight - tilePaddingY*row, cam, 
						tileWidth, tileHeight);
				// The label is the 1-based level number in row-major order: row 2, col 3 gives 5·2
				// + 3 + 1 = 14.
				buttons[row][col].setText(buttons[0].length*row+col+1+"");
			}
		}
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		// Returning this makes the touchDown() below the touch handler for this screen.
		return this;
	}
	
	@Override
	public void render(float deltaTime) {
		update(deltaTime);
		
		// Looping mode wraps stateTime over the animation's length, so the frame cycles
		// indefinitely.
		TextureRegion player = animPlayer.getKeyFrame(stateTime, true);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The projection maps the fixed 800x480 world onto the window, so every coordinate drawn
		// here is in those units whatever the screen size.
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		sb.draw(background, 0, 0);
		sb.draw(menu, rect_menu.x, rect_menu.y, rect_menu.x-rect_menu.width/2, 
				rect_menu.y - rect_menu.height/2, rect_menu.width, rect_menu.height, 1, 1, 0);
		sb.draw(help, rect_help.x, rect_help.y, rect_help.x-rect_help.width/2, 
				rect_help.y - rect_help.height/2, rect_help.width, rect_help.height, 1, 1, 0);
		font.setColor(0, 1, 1, 1);
		font.draw(sb, "Menu", rect_menu.x + 40, rect_menu.y + rect_menu.height/2);
		font.draw(sb, "Help", rect_help.x + 40, rect_help.y + rect_help.height/2);
		
		// Draws the standing frame at (680, 20) at 120x136 in world units, with flipX set so it is
		// mirrored horizontally.
		sb.draw(player.getTexture(), 680, 20, 
				player.getRegionWidth()+100, player.getRegionHeight() + 120, 120, 136, 1, 1, 0, player.getRegionX(), player.getRegionY(), 
				player.getRegionWidth(), player.getRegionHeight(), true, false);
		
		for(int row=0;row<buttons.length;row++) {
			for(int col=0;col<buttons[0].length;col++) {
				buttons[row][col].render(sb);
			}
		}		
		sb.end();	
	}
	
	/**
	 * Called from render() before any drawing, so button state and the animation frame are current
	 * for that frame.
	 */
	public void update(float deltaTime){
		stateTime+=deltaTime;
		for(int row=0;row<buttons.length;row++) {
			for(int col=0;col<buttons[0].length;col++) {
				buttons[row][col].update(deltaTime);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// The world is a fixed 800x480 view with y pointing up; resize() does nothing, so this
		// view stays the same on any window size.
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 800, 480);
        cam.update();
        sb = new SpriteBatch();
        
	}

	@Override
	public void hide() {
		// The batch is the only disposable object this screen creates; regions and the font come
		// from AssetsHandlers.
		sb.dispose();
		
	}

	@Override
	public void pause() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPoint = new Vector3();
		// unproject turns window pixels (y down) into camera units (y up), so the touch can be
		// compared with button positions and the side rectangles.
		cam.unproject(touchPoint.set(screenX, screenY, 0));
		// A 1x1 rectangle at the touch point lets overlaps() act as a point-in-rectangle test.
		Rectangle r = new Rectangle( touchPoint.x, touchPoint.y, 1, 1);
		Rectangle buttonRect = new Rectangle();
		
		for(int row=0;row<buttons.length;row++) {
			for(int col=0;col<buttons[0].length;col++) {
                buttonRect.set(buttons[row][col].getPosition());
                if(r.overlaps(buttonRect)) {
                	// The button is marked clicked before the lock check, so locked buttons are
                	// marked too.
                	buttons[row][col].setClicked(true);
                	int level = buttons[0].length*row+col+1;
                	// A level is playable only if its number is at most curr_level; with
                	// curr_level 3, tapping level 4 vibrates for 200 ms instead of starting a
                	// game.
                	if(level > GamePreferences.instance.curr_level) {
                		Gdx.input.vibrate(200);
                	} else {
                		ScreenTransition transition = ScreenTransitionFade.init(0.75f);
                		game.setScreen(new GameScreen(game, myRequestHandler, level), transition); 
                	}
                }
			}
		}
		
		// Menu and Help are tested after the grid. The menu path also requests an interstitial and
		// turns ads on, as LevelOverScreen does when it returns to the menu.
		if(r.overlaps(rect_menu)) {
			 ScreenTransition transition = ScreenTransitionSlide.init(0.75f, ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
			 game.setScreen(new MenuScreen(game,myRequestHandler), transition);
			 
			 myRequestHandler.showInterstitial();
			 myRequestHandler.showAds(true);
		} else if(r.overlaps(rect_help)) {
			showHelpScreen();
		} 
		// Always returns false, so the touch is reported as unhandled.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
    /**
     * Slices the help screen in upward over 2 s with 10 slices, then requests an interstitial.
     */
    private void showHelpScreen () {
    	ScreenTransition transition = ScreenTransitionSlice.init(2, ScreenTransitionSlice.UP, 10, Interpolation.pow5Out);
		game.setScreen(new HelpScreen(game,myRequestHandler), transition);
		
		myRequestHandler.showInterstitial();
    }
}
