/*
 * Short-lived explosion effect of size 1 centred on the given point. update counts its 1.5 s
 * lifetime down and moves it right while time remains. When the time runs out, update sets
 * toDispose, and render then stops drawing it. Removing the object is left to code that reads
 * toDispose.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class Explosion extends AbstractObject {

	public boolean collected,toDispose;
	public float timeLeft;
	
	/**
	 * x and y are the centre of the drawn square, because render subtracts half the size.
	 */
	public Explosion(float x, float y){
		init();
		position.set( x,  y);
	}
	
	private void init(){
		
		// The remaining lifetime in seconds, counted down by update.
		timeLeft = 1.5f;
		toDispose = false;
		dimension.set(1, 1);
		
		setAnimation(AssetsHandlers.instance.explosion.anim);
		
		// A random phase between 0 and 1 s starts the looping animation on an arbitrary frame.
		stateTime = MathUtils.random(0.0f , 1.0f);
		
		// bounds for collision detection.
		bounds.set(0,0,dimension.x, dimension.y);
		// Set to false here and not used elsewhere in this class.
		collected = false;
	}
	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
	@Override
	public void render(SpriteBatch batch) {
		if(!toDispose){
			TextureRegion reg = animation.getKeyFrame(stateTime , true);
			float posX = position.x - dimension.x / 2; 
	        float posY = position.y - dimension.y / 2;
			
	        batch.draw(reg.getTexture(), posX, posY, origin.x, origin.y, 
	                   dimension.x, dimension.y, scale.x, scale.y, rotation, 
	                   reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
	                   reg.getRegionHeight(), false, false);
		}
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
		// Example: at 60 frames per second each call removes about 0.0167, so toDispose is set
		// after roughly 90 frames. By then the explosion has drifted about 7.5 units right.
		timeLeft -= deltaTime;
		Gdx.app.log("", "TstartTime: "+timeLeft);
		if(timeLeft < 0){
			Gdx.app.log("","Explosion Over.."); 
			// render checks this flag, so the explosion is no longer drawn from the next frame.
			toDispose  = true;
		}
		else{
			// Moves at 5 units per second along x.
			position.x += 5 * deltaTime;
		}
	}
	
	
}
