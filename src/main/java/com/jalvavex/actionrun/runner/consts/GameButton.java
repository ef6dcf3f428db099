/*
 * Numbered tile button for a level grid, drawn through a SpriteBatch. render recomputes the tile's
 * bounds each frame, draws the normal or clicked region, and for tiles with text adds a lock
 * overlay and the number. setText sets the lock by comparing the number with the current level
 * that the constructor loads from GamePreferences. getPosition returns those bounds, which hold
 * real values only after render has run.
 */
package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class GameButton {

	private float x, y;
	private String text;
	private float width, height;
	private boolean clicked, locked;
	int tileWidth, tileHeight;
	
	private TextureRegion reg, reg_clicked, lockedreg, star;
	Vector3 vec;
	private BitmapFont font;
	private OrthographicCamera cam;
	private Rectangle bounds;
	public GameButton(TextureRegion reg, TextureRegion reg_clicked,
					  TextureRegion lockedreg, TextureRegion star, float x, float y, OrthographicCamera cam, 
					  int tileWidth, int tileHeight) {
		this.reg = reg;
		this.reg_clicked = reg_clicked;
		this.lockedreg = lockedreg;
		this.star = star;
		this.x = x;
		this.y = y;
		this.cam = cam;
		this.tileHeight = tileHeight;
		this.tileWidth = tileWidth;
		bounds = new Rectangle();
		// The region's own size only offsets the tile; the drawn size comes from tileWidth and
		// tileHeight.
		width = reg.getRegionWidth();
		height = reg.getRegionHeight();
		vec = new Vector3();
		locked = false;
		font = AssetsHandlers.instance.trueFonts.stardazzy;
		// Loads the stored level so curr_level is up to date when setText compares against it.
		GamePreferences.instance.loadLevel();
	}

	public Rectangle getPosition() {
		return bounds;
	}
	
	public boolean isClicked() {
		return clicked;
	}
	
	/**
	 * text must parse as an integer, or Integer.parseInt throws NumberFormatException. Example:
	 * with curr_level 3, "4" locks the tile and "3" unlocks it.
	 */
	public void setText(String s) {
		text = s;
		// levels above the current level are locked
		if (Integer.parseInt(text) > GamePreferences.instance.curr_level) {
			locked = true;
		} else {
			locked = false;
		}
	}
	
	public void update(float dt) {
		
	}
	
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	
	public void render(SpriteBatch sb) {
	
		// The tile is shifted left by two thirds of the region width and down by half its height
		// from (x, y); a 60 by 60 region at (100, 100) gives bounds starting at (60, 70).
		bounds.set(x - width/3.0f*2, y - height/2.0f, tileWidth, tileHeight);
 		
		if (clicked) {
			sb.draw(reg_clicked, bounds.x, bounds.y, bounds.width, bounds.height);
		}
		else {
			sb.draw(reg, bounds.x, bounds.y, bounds.width, bounds.height);
		}
		if (text != null) {
			// The lock overlay is drawn over the tile, and only for tiles that have text.
			if (locked) {
				sb.draw(lockedreg, bounds.x, bounds.y, bounds.width, bounds.height);
	
			}
			drawString(sb, text, x, y);
		}
	
	}
	
	/**
	 * Shifts the text left by one unit per character plus 18 and draws it in cyan; for "12" at x
	 * 100 the text starts at 80.
	 */
	private void drawString(SpriteBatch sb, String s, float x, float y) {
		int len  = s.length();
		float xo = len, yo = 0;
		
		font.setColor (0, 1, 1, 1);
		font.draw(sb, s, x - xo - 18, y - yo - 0);
	}
}
