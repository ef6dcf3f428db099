package com.jalvavex.actionrun.runner.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.jalvavex.actionrun.runner.consts.DirectedGame;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.ho.Rain;
import com.jalvavex.actionrun.runner.logic.ho.TextRenderer;

/**
 * Draws the world pass and then the GUI pass with one SpriteBatch, and handles on-screen button
 * touches as an InputAdapter.
 */
public class GameRenderer extends InputAdapter implements Disposable {
	
	private static final boolean DEBUG_DRAW_BOX2D_WORLD = false;
	
	private OrthographicCamera cameraGUI; //GUI CAMERA
	private OrthographicCamera camera; //main dummy 
	
	private LogicServer logicServer;
	private ShaderProgram shaderMonochrome;
	private DirectedGame game;
	private SpriteBatch batch;
	
	/** World cam */
	private OrthographicCamera b2dCam;
	private Box2DDebugRenderer b2debugRenderer;
	
	/** Buttons */
	private Rectangle rect_firebtn;  //actually a rectangle, not a vector, again the coords are SCREEN coords, not WORLD ONES
	private Rectangle rect_jumpbtn;
	private Rectangle rect_play_again;
	private Rectangle rect_menu;
	private Rectangle rect_sumo_ball;
	private Rectangle rect_bomb;
	private Vector3 touchPoint; //temp vector
	
	public GameRenderer(LogicServer logicServer, DirectedGame game) {
		this.logicServer = logicServer;
		this.game = game;
		init();
	}

	private void init() {
		batch = new SpriteBatch();
		
		//camera used to render world Screen Coordinates 5x5 meters wide world to show in  screen
		camera = new OrthographicCamera(5, 5);    
		camera.position.set(0, 0, 0);
		camera.update();
		
		//camera used to render GUI elements like score etc in world Screen Coordinates 800x480
		cameraGUI = new OrthographicCamera(800, 480);
		cameraGUI.position.set(0, 0, 0);
		// setToOrtho uses the current window size as the viewport, which replaces the 800x480
		// above until resize() runs.
		cameraGUI.setToOrtho(true); // flip y-axis
		
		/**
	        Calling setToOrtho() with true as its first argument flips the y-axis. This way, our y-axis will point downward, and the
	        origin will be at the top-left corner of the screen.
	     */
		cameraGUI.update();
		
		/**
		 * Set up b2dCam, although we don't plan to render graphical objects in the game world, we still need to set up a camera for the
			debug renderer. This camera defines how The Box2D meters should be translated onto the screen in pixels (which is what we
			pass in as the viewport size in the constructor) and the screen resolution. It uses the viewport dimensions to calculate a
			meter-to-pixel ratio,and sets up the coordinate system according to libGDX conventions.
		 **/
		b2dCam = new OrthographicCamera();
		// The debug camera keeps y pointing up, unlike cameraGUI, so Box2D output is not mirrored.
		b2dCam.setToOrtho(false, 800, 480);  // 0 at lower left
		b2dCam.update();
		
		b2debugRenderer = new Box2DDebugRenderer();
				
		touchPoint = new Vector3();
		// firebtn
		rect_firebtn = new Rectangle(700, 380, 100, 100);  //values arbitrary: we just want, the firebtn rect to be near the bottom right edge of screen
		
		// jumpbtn
		rect_jumpbtn = new Rectangle(10, 380, 100, 100);
		
		// play_again_btn
		rect_play_again = new Rectangle(288, 300, 124, 54);
		
		// menu btn
		rect_menu = new Rectangle(448, 300, 124, 54);
				
		//sumo ball btn
		rect_sumo_ball = new Rectangle(300, 200, 100, 50); 
		
		//bomb
		rect_bomb = new Rectangle(600, 380, 80, 80);
		
		// A shader that fails to compile throws here during construction instead of failing later
		// inside renderWorld.
		shaderMonochrome = new ShaderProgram(
				Gdx.files.internal("shaders/monochrome.vs"),
				Gdx.files.internal("shaders/monochrome.fs"));
		if (!shaderMonochrome.isCompiled()) {
			String msg = "Could not compile shader program: "
					+ shaderMonochrome.getLog();
			throw new GdxRuntimeException(msg);
		}

	}
	
	public void render () {
    	renderWorld(batch);
    	
    	//Before rendering engine decides to render the GUI over the world we need to draw we need to reset the engine pipeline with
    	//new camera matrix(we will shift from engine's main camera to our customized camera to draw GUI)
    	renderGui(batch);
    }
	
	/**
	 * Resizes Dummy Camera in the new screen dimensions so called LOGIC RENDERING which is done to resized screen
	 */
	public void resize (int width, int height) {
    	// The world view stays 5 units tall and only the width follows the aspect ratio, e.g.
    	// 800x480 gives 5/480*800 ≈ 8.33 units wide. A height of 0 makes this an infinite float.
    	camera.viewportWidth=(5f)/height*width; //IF WIDTH OR HEIGHT CHANGES dynamically, this is to get the new dimensions of viewportWidth to show onscreen
    	camera.update();
    	
    	cameraGUI.viewportHeight=480f;
    	// The GUI stays 480 units tall, so the width follows the aspect ratio, e.g. 1280x720 gives
    	// 480/720*1280 ≈ 853.3.
    	cameraGUI.viewportWidth=(480f)/height*width;
    	// Centring the camera on half the viewport puts GUI coordinate (0,0) on a screen corner,
    	// which the fixed button rectangles rely on.
    	cameraGUI.position.set(cameraGUI.viewportWidth/2, cameraGUI.viewportHeight/2, 0);
    	cameraGUI.update();
    }
	
	@Override
	public void dispose() {
		batch.dispose();
		b2debugRenderer.dispose();
		shaderMonochrome.dispose();
	}
	
	/**
	   * Here we render the Player sprite, the ground sprites and the background sprite
	   * We should always call SpriteBatch.begin() to ensure the sprite batch is ready to accept draw commands. SpriteBatch.end()
	     is always called to finalise the batch and flush it to the GPU for rendering.
	 */
	private void renderWorld(SpriteBatch batch) {
		//Here, we call the apply() method on cameraHelper, passing in the camera we just created. This sets up the camera appropriately.
		//Then we use it to setup combined matrix of SpriteBatch object as we want to use this camera object with it.
		logicServer.cameraHelper.applyTo(camera);
		
		//This is to set SpriteBatch projection matrix so as to render objects according to size scale Camera defined by user
		batch.setProjectionMatrix(camera.combined);
		//This is to begin rendering process
		batch.begin();
		//shader setting for render function
		if (logicServer.applyGrayscale) {
			// The shader is switched after begin(), so the batch binds it and the uniform below
			// goes to the active program.
			batch.setShader(shaderMonochrome);
			shaderMonochrome.setUniformf("u_amount", 1f);
		}
		
		//We call render() method on Level object to render visible entities of the game world(i.e level).
		logicServer.level.render(batch, logicServer.isGoalReached());
		// rain
		for (Rain r : logicServer.rain) {
			r.render(batch);
		}
		
		// The shader must be cleared before end(), or the GUI pass would also draw monochrome.
		batch.setShader(null);
		batch.end();

	}
	
	
	private void renderGuiLevel(SpriteBatch batch) {
		float x = -15;
		float y = -15;

		AssetsHandlers.instance.trueFonts.stardazzy_rotated.draw(batch,
				"Level: " + GamePreferences.instance.curr_level, x + 30,
				y + 110);
	}
	
	private void renderShurikenCount(SpriteBatch batch) {
		float x = -15;
		float y = -15;
		float offsetX = 50;
		float offsetY = 50;
		
				
		// The negative y scale flips the sprite upright, because cameraGUI points y downward.
		batch.draw(AssetsHandlers.instance.star_weapon.img,
				x,
				y + 130,
				offsetX, offsetY,
				100, 100, 0.35f, -0.35f, 0);
		AssetsHandlers.instance.fonts.defaultNormal.draw(batch, ""
				+ logicServer.weapon_stars_count, x + 70, y + 170);
	}
	
	
	private void renderGuiScore(SpriteBatch batch) {
		float x = -15;
		float y = -15;
		float offsetX = 50;
		float offsetY = 50;
		// The icon shakes only while the displayed score is still catching up to the real score.
		// Milliseconds mod 360 are used as degrees, so each offset moves within ±1.5.
		if (logicServer.scoreVisual < logicServer.score) {
			long shakeAlpha = System.currentTimeMillis() % 360;
			float shakeDist = 1.5f;
			offsetX += MathUtils.sinDeg(shakeAlpha * 2.2f) * shakeDist;
			offsetY += MathUtils.sinDeg(shakeAlpha * 2.9f) * shakeDist;
		}
		batch.draw(AssetsHandlers.instance.bg.star, x, y, offsetX,
				offsetY, 100, 100, 0.35f, -0.35f, 0);
		AssetsHandlers.instance.trueFonts.stardazzy_rotated.draw(batch,
				"" + (int) logicServer.scoreVisual, x + 75, y + 37);

		batch.draw(AssetsHandlers.instance.coin.img, x + 150, y, offsetX,
				offsetY, 100, 100, 0.35f, -0.35f, 0);
		AssetsHandlers.instance.trueFonts.stardazzy_rotated.draw(batch,
				"" + (int) logicServer.coinsVisual, x + 150 + 75, y + 37);

	}

	private void renderGuiExtraLive(SpriteBatch batch) {
		// This is the left edge of three 50-wide life icons, i.e. viewportWidth - 200.
		float x = cameraGUI.viewportWidth - 50 - 3 * 50;
		float y = -15;
		for (int i = 0; i < 3; i++) {
			// Slots with an index at or above the remaining lives are drawn dimmed.
			if (logicServer.lives <= i)
				batch.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			batch.draw(AssetsHandlers.instance.player.sprite, x + i * 50, y,
					50, 50, 120, 100, 0.35f, -0.35f, 0);
			// The colour is reset every iteration so a dimmed slot does not tint the next one.
			batch.setColor(1, 1, 1, 1);
		}
		if (logicServer.lives >= 0
				&& logicServer.livesVisual > logicServer.lives) {
			int i = logicServer.lives;
			// When livesVisual is one above lives, alpha is 0.5 and scale is 0.35*1*2 = 0.7. As
			// the gap shrinks to 0.5, alpha reaches 0 and scale reaches 1.05, so the lost life
			// grows and fades out.
			float alphaColor = Math.max(0, logicServer.livesVisual
					- logicServer.lives - 0.5f);
			float alphaScale = 0.35f * (2 + logicServer.lives - logicServer.livesVisual) * 2;
			float alphaRotate = -45 * alphaColor;
			batch.setColor(1.0f, 0.7f, 0.7f, alphaColor);
			batch.draw(AssetsHandlers.instance.player.sprite, x + i * 50, y,
					50, 50, 120, 100, alphaScale, -alphaScale, alphaRotate);
			batch.setColor(1, 1, 1, 1);
		}
	}
	  
	private void renderGuiFpsCounter(SpriteBatch batch) {
		float x = cameraGUI.viewportWidth - 100;
		float y = cameraGUI.viewportHeight - 25;
		int fps = Gdx.graphics.getFramesPerSecond();
		BitmapFont fpsFont = AssetsHandlers.instance.fonts.defaultNormal;
		if (fps >= 45) {
			// 45 or more FPS show up in green
			fpsFont.setColor(0, 1, 0, 1);
		} else if (fps >= 30) {
			// 30 or more FPS show up in yellow
			fpsFont.setColor(1, 1, 0, 1);
		} else {
			// less than 30 FPS show up in red
			fpsFont.setColor(1, 0, 0, 1);
		}
		fpsFont.draw(batch, "FPS: " + fps, x, y);
		fpsFont.setColor(1, 1, 1, 1); // white
	}
  
	private void renderBG(SpriteBatch batch) {
		
	}
  
	/**
	 * After rendering world you should render game GUI elements on screen.
	 */
	private void renderGui (SpriteBatch batch) {
		// The GUI pass starts a new batch with the GUI matrix. Since it runs after renderWorld, it
		// is drawn on top.
		batch.setProjectionMatrix(cameraGUI.combined);
		batch.begin();
		renderGuiScore(batch);
		renderGuiJetpackPowerup(batch);
		renderGuiLevel(batch);
		renderShurikenCount(batch);
		renderJumpButton(batch);
		renderFireButton(batch);
		renderBombButton(batch);
		renderSumoBallButton(batch);
		renderGuiExtraLive(batch);
		renderGuiGameOverMessage(batch);
		
		//Texts renderers
		for (TextRenderer txt : logicServer.text_renderer) {
        	txt.render(batch);
        }
		
		batch.end();
	}
	
	/** Renders Game Over message **/
	private void renderGuiGameOverMessage(SpriteBatch batch) {
		float x = cameraGUI.viewportWidth / 2 - 200;
		float y = cameraGUI.viewportHeight / 2;
		if (logicServer.isGameOver()) {
			// The text is shown while the delay runs. After that the full screen is shown and the
			// timer is clamped to zero.
			if (logicServer.timeLeftGameOverDelay > 0)
			{
				BitmapFont fontGameOver = AssetsHandlers.instance.fonts.defaultBig;
				fontGameOver.setColor(1, 0.75f, 0.25f, 1);
				fontGameOver.draw(batch, "GAME OVER", x, y);
				fontGameOver.setColor(1, 1, 1, 1);
			} else {
				renderGameOverScreen(batch);
				logicServer.timeLeftGameOverDelay = 0;//in case it's negative
			}
		}
	}

	/** Renders game over screen with Score and Play Again button **/
	private void renderGameOverScreen(SpriteBatch batch) {
		float x = 160;
		float y = 420;
		// Preferences are reloaded on every frame of this screen, so lastscore and highscore1 show
		// the stored values.
		GamePreferences.instance.load();
		// render semi-transparent overlay
		// over whole screen
		
		batch.setColor(1.0f, 1.0f, 1.0f, 0.9f);
		batch.draw(AssetsHandlers.instance.bg.overlay, 0f, 0f, 800f, 480f);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		// header text
		batch.draw(AssetsHandlers.instance.game_over_bg.img, x, y, 0, 0, 480,
				360, 1, -1, 0);

		float x_start = 300;
		float y_start = 140;

		BitmapFont fontScore = AssetsHandlers.instance.trueFonts.stardazzy_rotated;
		BitmapFont fontScoreVal=AssetsHandlers.instance.trueFonts.stardazzy_rotated;
		fontScore.setColor(1, 1, 1, 1);
		fontScore.draw(batch, "Your Score", x_start, y_start);
		fontScore.setColor(1, 1, 1, 1);

		fontScoreVal.setColor(1, 1, 1, 1);
		fontScoreVal.draw(batch, ""+GamePreferences.instance.lastscore, x_start + 220, y_start);
		fontScoreVal.setColor(1, 1, 1, 1);
		
		BitmapFont fontHighScore = AssetsHandlers.instance.trueFonts.stardazzy_rotated;
		BitmapFont fontHighScoreVal=AssetsHandlers.instance.trueFonts.stardazzy_rotated;
		fontHighScore.setColor(1, 1, 1, 1);
		fontHighScore.draw(batch, "High Score", x_start, y_start + 50);
		fontHighScore.setColor(1, 1, 1, 1);

		fontHighScoreVal.setColor(1, 1, 1, 1);
		fontHighScoreVal.draw(batch, ""+GamePreferences.instance.highscore1, x_start + 220, y_start + 50);
		fontHighScoreVal.setColor(1, 1, 1, 1);
		
		// With scaleY -1 and origin 0, the image extends upward from y+50 in the y-down GUI space.
		batch.draw(AssetsHandlers.instance.bg.btn_play_again, rect_play_again.x, rect_play_again.y+50, 0, 0, rect_play_again.width, 
				rect_play_again.height, 1, -1, 0);
		
		BitmapFont fontPlayAgain =  AssetsHandlers.instance.trueFonts.stardazzy_rotated;
		fontPlayAgain.draw(batch, "Play", rect_play_again.x+60, rect_play_again.y);
		
		batch.draw(AssetsHandlers.instance.bg.btn_menu, rect_menu.x, rect_menu.y+50, 0, 0, rect_menu.width, 
				rect_menu.height, 1, -1, 0);
		
		BitmapFont fontMenu =  AssetsHandlers.instance.trueFonts.stardazzy_rotated;
		fontMenu.draw(batch, "Menu", rect_menu.x+60, rect_menu.y);
		
		
		
		
	}

	/** Renders jetpack power-up icon with its remaining time **/
	private void renderGuiJetpackPowerup(SpriteBatch batch) {
		float x = -15;
		float y = 30;
		float timeLeftJetpackPowerup = logicServer.level.player.timeLeftJetpackPowerup;
		if(timeLeftJetpackPowerup > 0)
		{
			// Start icon fade in/out if the left power-up time
			// is less than 4 seconds. The fade interval is set
			// to 5 changes per second.
			if(timeLeftJetpackPowerup<4)
			{
				// (int)(t*5) changes parity every 0.2 s, e.g. t=3.9 gives 19 (odd, half alpha) and
				// t=3.7 gives 18 (full).
				if(((int)(timeLeftJetpackPowerup*5))%2 !=0)
				{
					batch.setColor(1,1,1,0.5f);
				}
			}
			batch.draw(AssetsHandlers.instance.jetpack.img, x, y, 50, 50, 100, 100, 0.35f, -0.35f, 0);
			batch.setColor(1,1,1,1);
			AssetsHandlers.instance.fonts.defaultSmall.draw(batch,"" + (int)timeLeftJetpackPowerup,x+65,y+40);
		}
	}
	
	private void renderBombButton(SpriteBatch batch) {
		if(logicServer.level.player.hasBomb)
		{
			//render it with the width and height of its rectangle
			batch.draw(AssetsHandlers.instance.bomb.img, rect_bomb.x, rect_bomb.y + rect_bomb.height, 
					0, 0, rect_bomb.width, rect_bomb.height, 1, -1, 0);
		}
	}
	
	private void renderFireButton(SpriteBatch batch) {
		// The image is drawn flipped from y+100 upward, covering y..y+100, which matches the
		// 100-high hit rectangle.
		batch.draw(AssetsHandlers.instance.fireBtn.btn, rect_firebtn.x, rect_firebtn.y +100, 
				0, 0, rect_firebtn.width, rect_firebtn.height, 1, -1, 0);
	}
	
	private void renderSumoBallButton(SpriteBatch batch) {
		if(logicServer.hasSumoBall)
		{
			batch.draw(AssetsHandlers.instance.sumoroll.btn, rect_sumo_ball.x, rect_sumo_ball.y + rect_sumo_ball.height, 
					0, 0, rect_sumo_ball.width, rect_sumo_ball.height, 1, -1, 0);
		}
	}
	/** Renders Jump Btn **/
	private void renderJumpButton(SpriteBatch batch) {
		batch.draw(AssetsHandlers.instance.jumpBtn.btn, rect_jumpbtn.x, rect_jumpbtn.y +100, 
				0, 0, rect_jumpbtn.width, rect_jumpbtn.height, 1, -1, 0);
	}
	
	
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer,int button) {
		// After unprojecting, the touch is in cameraGUI coordinates, so it can be compared with
		// the fixed button rectangles at any resolution.
		cameraGUI.unproject(touchPoint.set(screenX, screenY, 0)); //thus getting screen coordinates of touch point with respect to guicamera world coords, now basically touchPoint has a x, y, WORLD-PROJECTED coordinates INDEPENDENT OF SCREEN RESOLUTION
		
		//make a temporary rectangle to check firebtn
		Rectangle r = new Rectangle(touchPoint.x, touchPoint.y, 1f, 1f);  //arbit, so that we could use overlap to check collision b\w rectangles 
		
		//logic for Jump button and Fire Button
		if (!logicServer.isGameOver() && rect_firebtn.overlaps(r) && !Gdx.input.isKeyPressed(Keys.SPACE) && !logicServer.shot_fired) {
			if(logicServer.weapon_stars_count>0)
			{
				Gdx.app.log("", "About to shoot shuriken");
				logicServer.spawnStarWeapon();
				logicServer.shot_fired = true;
				logicServer.level.player.setShooting(true);
				logicServer.weapon_stars_count--;
			}else
			{
				//no stars left, fall back to pummeling
				logicServer.setPummeling();
			}
		} else if (!logicServer.isGameOver() && rect_bomb.overlaps(r) && logicServer.bomb_count > 0) {
			logicServer.spawnBomb();
			logicServer.shot_fired = true;
			logicServer.level.player.setShooting(true);
			logicServer.bomb_count--;
		} else if (!logicServer.isGameOver() && rect_jumpbtn.overlaps(r)) {
			logicServer.makePlayerJump();
		} else if (!logicServer.isGameOver() && rect_sumo_ball.overlaps(r)) {
			logicServer.sumoRoll();
		} else if (rect_play_again.overlaps(r) && logicServer.isGameOver()) {
			logicServer.level.dispose(); //otherwise sounds overlap 
			// increase total games played
			GamePreferences.instance.incrementTotalGames(GamePreferences.instance.total_games_played + 1L);
			
			// Lives must be reset before init() so the new run starts with three.
			logicServer.lives = 3;
			logicServer.init(GamePreferences.instance.curr_level);
			
		} else if (rect_menu.overlaps(r) && logicServer.isGameOver()) {
			logicServer.timeLeftGameOverDelay = 0;
			logicServer.level.dispose();
			logicServer.backToMenu();
		}
		// Returning false leaves the event unconsumed, so other input processors still receive it.
		return false;
	}
	
}
