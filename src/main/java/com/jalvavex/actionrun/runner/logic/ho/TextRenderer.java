/*
 * Draws a text string with a font from AssetsHandlers at a position picked by a placement keyword,
 * only for a fixed time after displayStartTime, and can slide it down on each update. The
 * constructor calls init for defaults, and the public fields can be changed afterward.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class TextRenderer extends AbstractObject{

	private BitmapFont font;
	private String text;
	public Rectangle rect;
	public int speed;
	public boolean isMovable;
	public long displayStartTime;
	public float scaleFactor;

	public TextRenderer(String text, float posX, float posY, String pos) {
		this.text = text;
		init(posX, posY,pos);
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}

	@Override
	public void render(SpriteBatch batch) {
		// moving text is shown for 400 ms, static text for 2 s
		if((TimeUtils.nanoTime() - displayStartTime)<(1e6 *(isMovable ? 400:2000))){
			// The scale is set before every draw because the font object comes from
			// AssetsHandlers.instance, and its scale is not kept per text.
			font.getData().setScale(1 * scaleFactor);
			font.draw(batch, text, rect.x, rect.y);
		}
	}
	
	@Override
	public void render(float deltaTime) {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}
	
	@Override
	public void update(float deltaTime) {
		if(isMovable){
			// Moves the text down at speed units per second, so 150 * 0.016 moves it 2.4 units in
			// one frame.
			rect.y -= speed * deltaTime;
		}
	}
	
	private void init(float posX, float posY, String pos) {
		dimension.set(1, 1);
		rect = new Rectangle();
		if("center".equals(pos)){
			// Integer division is used here, so an 800x600 screen gives x=160 and y=275. Any other
			// pos keyword leaves rect at 0,0.
			rect.x=posX = Gdx.graphics.getWidth()/5;
			rect.y=posY=(Gdx.graphics.getHeight()/2 - 25);
		}else if("left".equals(pos)){
			// On an 800x600 screen this gives x=80 and y=360.
			rect.x=posX = Gdx.graphics.getWidth()*1/10;
			rect.y=posY=(Gdx.graphics.getHeight()*6/10);
		}
		rect.width = 0.25f;
		rect.height = 0.5f;
		origin.x = rect.x + 0.5f;
		origin.y = rect.y + 0.75f;
		// Picks a random angle from 0 to 180 degrees and stores it in radians.
		rotation = MathUtils.random(0f, 180f) * MathUtils.degreesToRadians;
		speed = 150;
		font = AssetsHandlers.instance.fonts.defaultNormal;
		displayStartTime = 0;
		isMovable = false;
		scaleFactor = 1f;
	}
	
	private void disposeFont() {
		font.dispose();
	}
	

	

}
