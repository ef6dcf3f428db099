/*
 * Boss enemy that uses the boss idle, attack and dying animations and tracks its life through
 * flags. attack starts a 0.2 s blast timer, update counts it down while attacking, and
 * isReadyForNewAttack reports when the timer has run out. setShot and punched both stamp the
 * moment of death. From 0.4 s after that stamp, or once fallen_over is set, render draws nothing
 * and update does no work. While alive and not shot, update logs a direction switch once per
 * second.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class BossEnemy extends AbstractObject {
	private boolean is_falling;
    private boolean fallen_over;
	private Animation anim;
	private boolean collided_with;
	private Animation dying_anim;
	private Animation attack_anim;
	private boolean shot;
	private boolean is_attacking;
	private float timeShot;
	private float blastDuration;
	private boolean state;
	/**
	 * Starts at 5 in init, and nothing in this class changes it.
	 */
	public int lives;
	private float lastLerpChangeTime;
	/**
	 * In seconds; update multiplies it by 1,000,000,000 so it can be compared with nanosecond
	 * differences.
	 */
	private final float lerpForceDuration = 1.0f;
	private Vector2 new_pos;
	private Vector2 old_pos;
	
	
	public BossEnemy() {
		init();
	}

	/**
	 * Turns a centre point into the bottom-left corner by subtracting half the size. With the 1.6
	 * size, (5, 3) becomes (4.2, 2.2) for old_pos and (4.2, 2.7) for new_pos, which sits 0.5
	 * higher. The vectors come from init, which the constructor runs first.
	 */
	public void setLerpParameters(float x,float y)
	{
		x -= dimension.x/2;
		y -= dimension.y/2;
		new_pos.x = x;
		new_pos.y = y + 0.5f;
		old_pos.x = x;
		old_pos.y = y;
		
		
	}

	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
	private void init() {
		dimension.set(1.6f, 1.6f);
		
		anim = AssetsHandlers.instance.boss.anim;
		setAnimation(anim);
		
		// A random start time between 0 and 1 s puts each boss on a different frame of its looping
		// animation.
		stateTime = MathUtils.random(0.0f, 1.0f);
		
		
		// Bounding box for collision detection
		bounds.set(0, 0, dimension.x, dimension.y);
		collided_with = false;
		
		shot = false;
        fallen_over = false;
        is_attacking=false;
        timeShot = 0;
        blastDuration = 0;
        state = true;
        lives=5;
        lastLerpChangeTime = 0;
        dying_anim = AssetsHandlers.instance.boss.anim_dying;
        attack_anim = AssetsHandlers.instance.boss.anim_attack;
        new_pos = new Vector2();
        old_pos = new Vector2();
	
	}
	public void setShot(){
		
		shot = true;
		// Nanoseconds; the 400000000 tests in render and update mean 0.4 s after this stamp.
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}
	public boolean isShot(){
		return shot;
		
	}
	public void attack(){
		is_attacking = true;
		// Seconds of blast. At 60 frames per second update brings it to zero after about 12
		// frames.
		blastDuration = 0.2f;
		setAnimation(attack_anim);
		
	}
	public boolean isAttacking(){
		return is_attacking;
		
	}
	@Override
	public void render(SpriteBatch batch) {
		
		// Once 0.4 s have passed since setShot or punched, or the boss has fallen over, nothing is
		// drawn and the animation fields are cleared.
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
		// Loops whichever clip setAnimation chose last: idle, attack or dying.
		TextureRegion reg = animation.getKeyFrame(stateTime ,true);
		// position is the centre, so half the size is subtracted to find the drawing corner.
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
	
	public boolean isReadyForNewAttack()
	{
		// Also true before the first attack, because blastDuration starts at 0.
		return blastDuration <= 0.0f ;
	}
	@Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if(((shot==true) && (TimeUtils.nanoTime() - timeShot > 400000000)) || (fallen_over))
        {
        	// Dead: nothing left to update
        }
        else{
            if(isAttacking()){
            	// Counts down only while is_attacking is set.
            	blastDuration = blastDuration - deltaTime;
            }
            // lastLerpChangeTime holds nanoseconds and lerpForceDuration seconds, so this test is
            // passed once a second while the boss has not been shot.
            if (shot==false && TimeUtils.nanoTime() - lastLerpChangeTime > lerpForceDuration * 1000000000){
            	Gdx.app.log("", "Switching direction of force");
            	
            	// Starts the next one-second window.
            	lastLerpChangeTime = TimeUtils.nanoTime();
            }

            
        }
    }

	public int getScore() {
		return 200;
	}
	/**
	 * Does the same as setShot: marks the boss as shot, stamps the time and switches to the dying
	 * animation.
	 */
	public void punched(){
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
		
	}

}
