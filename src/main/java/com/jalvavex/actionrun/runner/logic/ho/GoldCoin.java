/*
 * Collectible coin of size 0.25 that loops its coin animation until it is collected. Other code
 * sets magnetDuration and update counts it down. When the value drops below zero the coin is
 * marked collected, and render draws nothing after that. getScore gives 25 points.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class GoldCoin extends AbstractObject {

	public boolean collected;
	/**
	 * Seconds left before the coin counts as collected; a value of 0 or less means no countdown is
	 * running.
	 */
	public float magnetDuration;
	
	//Animation for the GoldCoin
	private Animation animCoin;
	
	// TextureRegion for this Object.
	private TextureRegion regGoldCoin;
		
	
	public GoldCoin(){
		init();
	}
	
	private void init(){
		dimension.set(0.25f, 0.25f);
		
		animCoin = AssetsHandlers.instance.goldCoin.animCoin;
		setAnimation (animCoin);
		
		// A random phase between 0 and 1 s keeps coins from spinning in step.
		stateTime = MathUtils.random(0.0f , 1.0f);
		
		// bounds for collision detection.
		bounds.set(0,0,dimension.x, dimension.y);
		collected = false;
	}
	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
	@Override
	public void render(SpriteBatch batch) {
		if(collected)
		{
				// no rendering of this object henceforth.
				animCoin = null;
		}
		
		else{
			// Uses the looping coin animation set in init.
			TextureRegion reg = animation.getKeyFrame(stateTime, true);
	        float posX = position.x - dimension.x / 2; 
	        float posY = position.y - dimension.y / 2;

	        batch.draw(reg.getTexture(), posX, posY, origin.x, origin.y, 
	                   dimension.x, dimension.y, scale.x, scale.y, rotation, 
	                   reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
	                   reg.getRegionHeight(), false, false);
			
		}
		
	}
	
	public int getScore() {
		return 25;
	}
	
	@Override
	public void render(float deltaTime) {
		
	}
	@Override
	public void resize(int width, int height) {
		
	}
	@Override
	public void show() {
		
	}
	@Override
	public void hide() {
		
	}
	@Override
	public void pause() {
		
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		// Example: 0.05 with a deltaTime of 0.02 goes to 0.03, then 0.01, then -0.01, which marks
		// the coin collected and resets the value to 0.
		if(magnetDuration > 0){
			magnetDuration -= deltaTime;
			// Only a value that falls below zero marks the coin collected. A value that lands
			// exactly on 0 ends the countdown and leaves collected unchanged.
			if(magnetDuration < 0){
				collected = true;
				magnetDuration = 0;
			}
            
		}
	}

}
