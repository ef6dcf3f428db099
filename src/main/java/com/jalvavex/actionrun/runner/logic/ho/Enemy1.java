/*
 * Walking enemy of size 0.8 that uses the enemy1 animations. update pushes its physics body along
 * x while canMove is set and it is not shot, falling or fallen over. setShot and punched switch it
 * to the dying animation and start a 0.4 s window, after which render draws nothing. attack only
 * sets a flag and swaps in the attack clip. render draws nothing until a body is attached, and
 * movement needs one too.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class Enemy1 extends AbstractObject {
	
    public Animation anim;
    /**
     * This class never sets is_falling and sets the other two only in init; other code changes
     * them.
     */
    public boolean collided_with,is_falling, fallen_over;
    public Animation dying_anim;
    public Animation attack_anim;
    public float timeShot, collisionStartTime;
    public boolean shot, is_attacking;
	/**
	 * Starts false, so the enemy stays still until setCanMove(true) is called.
	 */
	private boolean canMove;

    public Enemy1() {
        init();
    }

    private void init() {
        dimension.set(0.8f, 0.8f);

        anim = AssetsHandlers.instance.enemy1.anim;
        setAnimation(anim);

        // A random phase between 0 and 1 s keeps several enemies from animating in step.
        stateTime = MathUtils.random(0.0f, 1.0f);
        
        // Bounding box for collision detection
        bounds.set(0, 0, dimension.x, dimension.y);
        
        collided_with = false;
        
        shot = false;
        fallen_over = false;
        is_attacking=false;
        canMove = false;

        timeShot = 0;
        collisionStartTime = 0;
        
        dying_anim = AssetsHandlers.instance.enemy1.anim_dying;
        attack_anim = AssetsHandlers.instance.enemy1.anim_attack;
    }

	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
	
	/**
	 * Like punched, takes the timeStamp that the 0.4 s death test counts from.
	 */
	public void setShot()
	{ 
		// Nanoseconds; render and update treat the enemy as gone 400000000 ns, or 0.4 s, later.
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}
	
	public void attack(){
		is_attacking = true;
		setAnimation(attack_anim);
	}
	
	public void setCanMove(boolean b)
	{
		canMove = b;
	}

	public boolean canMove()
	{
		return canMove;
	}
	
    @Override
    public void render(SpriteBatch batch) {
        // Stops being drawn 0.4 s after being shot, or once it has fallen over.
    	if((shot==true) && (TimeUtils.nanoTime() - timeShot > 400000000))
		{
			anim = null;
			dying_anim = null;
		}
		
		else if(fallen_over){
			
			anim = null;
			dying_anim = null;
		}
		else{
    	
    		// Drawing waits until a physics body has been attached.
    		if(body==null)
    		{
    			return;
    		}
    		
        TextureRegion reg = animation.getKeyFrame(stateTime ,true);
        float posX = position.x - dimension.x/2; 
        float posY = position.y - dimension.y/2;
        // The sprite is centred on position and lowered by 0.07.
        batch.draw(reg.getTexture(), posX, posY-0.07f, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);

        
        
        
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
		// During the first 0.4 s after a shot, the else branch also returns early, so a shot enemy
		// never moves again.
		if((shot==true) && (TimeUtils.nanoTime() - timeShot > 400000000))
		{
    		
                	
		}
		else{
			// If fallen over, nothing must be done. All actions in update must be stopped from running. 
			if(fallen_over)
	    	{
    			return;
	    	}
	    	else if(shot==true)
	    	{
    			return; 	
    		}
			
			else if(is_falling==true){
				// falling: no more movement
			}
			else if(canMove) {
				// Example: desiredVel 1 and vel.x 0 give a velChange of 1 and a force of
				// -mass/35*60. Because both clamp bounds are -1, the result is -1 in every case,
				// so a moving enemy is always pushed with -1 along x.
				Vector2 vel = body.getLinearVelocity();

				// Apply an acceleration to the Enemy1
				float desiredVel       = 1.0f;
				
				float velChange        = desiredVel - vel.x;
				float force            = -body.getMass() / 35 * velChange / 0.016666668f;
				force                  = MathUtils.clamp(force, -1, -1);
				
				// The force is applied at the centre of mass, so it causes no spin; false leaves a
				// sleeping body asleep.
				body.applyForce(new Vector2(force, 0), body.getWorldCenter(), false);
			}
			
	}
}
	
	/**
	 * Points for this enemy: 100.
	 */
	public int getScore() {
        return 100;
	}
    
	
	/**
	 * Does the same as setShot, including the time stamp that the 0.4 s window counts from.
	 */
	public void punched(){
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
		
	}
	

}
