/*
 * Goal marker for the level, drawn as a single image of size 1.5 with a looping trail particle
 * effect. init loads the effect from the internal particles folder. update places the effect at
 * the goal's lower-right corner, advances it and restarts it whenever it completes. render draws
 * the image and then the particles, both on the batch it is given.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class Goal extends AbstractObject {

	// TextureRegion for this Object.
	private TextureRegion regGoal;
	public ParticleEffect trailParticles = new ParticleEffect();
	
	public Goal(){
		init();
	}
	
	private void init(){
		dimension.set(1.5f, 1.5f);
		regGoal = AssetsHandlers.instance.goal.img;
		
		bounds.set(0,0,dimension.x, dimension.y);
		// Rotation and scale pivot around the bottom centre of the image.
		origin.set(dimension.x/2, 0);
		// The second file handle is the folder from which the effect's images are read.
		trailParticles.load(Gdx.files.internal("particles/trail.pfx"), Gdx.files.internal("particles"));
	}
	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = regGoal;
        float posX = position.x - dimension.x / 2; 
        float posY = position.y - dimension.y / 2;

        batch.draw(reg.getTexture(), posX, posY, origin.x, origin.y, 
                   dimension.x, dimension.y, scale.x, scale.y, rotation, 
                   reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
                   reg.getRegionHeight(), false, false);
        // Drawn after the image so the particles appear on top of it.
        trailParticles.draw(batch);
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
		
		// Example: with size 1.5 and position (10, 2), the emitter sits at (10.75, 1.25), the
		// lower-right corner.
		trailParticles.setPosition(position.x+dimension.x/2, position.y-dimension.y/2);
		trailParticles.update(deltaTime);
		// start() is called after update once the effect has finished, so it keeps emitting.
		if (trailParticles.isComplete())
			trailParticles.start();
	}

}
