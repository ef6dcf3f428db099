/*
 * Represents the player character: it tracks jump state, facing direction, the current animation
 * and several timed abilities. init loads the animations and the dust effect from assets and sets
 * the physics size, friction and gravity. Each timed ability pairs a flag with a countdown, and
 * its query method reports it active only while both hold. update counts down the punch, magnet
 * and crystal timers and clears them at zero; the burn, shoot, fall-over and jetpack timers are
 * only set here and are not decremented in this class. render tints the sprite with the chosen
 * skin and draws the current frame, mirrored when facing left.
 */
package com.jalvavex.actionrun.runner.logic.ho;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.handlers.PlayerSkin;
import com.jalvavex.actionrun.runner.logic.AbstractObject;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

public class Player extends AbstractObject {

	public enum VIEW_DIRECTION {
		LEFT,
		RIGHT
	}

	public enum JUMP_STATE {
		GROUNDED,
		FALLING,
		JUMP_RISING,
		JUMP_FALLING
	}

	public static final String TAG = Player.class.getName();

	public VIEW_DIRECTION viewDirection;
	public JUMP_STATE jumpState;

	public boolean hasJetpackPowerup;
	public float timeLeftJetpackPowerup;
	public float timeLeftToBurn;
	public float timeLeftToPunch;
	public float timeLeftToShoot;
	public float timeLeftToFallOver;
	public boolean isBurning;
	public boolean isPunching;
	public boolean hasBomb;
	public boolean isShooting, isFallingOver;
	public float crystalTimeLeft;
	public float magnetTimeLeft;

	public float timeJumping;
	private final float JUMP_TIME_MAX = 0.3f;
	private final float JUMP_TIME_MIN = 0.1f;
	private final float JUMP_TIME_OFFSET_FLYING = 0.282f;

	private TextureRegion regHead;

	public Animation animJump;
	private Animation animPummelling;
	private Animation animNormal;
	private Animation animRoll;

	private boolean canJump;
	private boolean hasMagnet;
	private boolean hasCrystal;
	public ParticleEffect dustParticles;

	/**
	 * The effect must exist before init, because init loads the particle file into it.
	 */
	public Player() {
		dustParticles = new ParticleEffect();
		init();
	}

	public void init() {
		dimension.set(1, 1);

		regHead = AssetsHandlers.instance.player.sprite;
		animNormal = AssetsHandlers.instance.player.animNormal;
		animJump = AssetsHandlers.instance.player.animJump;
		setAnimation(animNormal);
		animPummelling = AssetsHandlers.instance.player.animPunching;
		animRoll = AssetsHandlers.instance.player.animRoll;

		origin.set(dimension.x / 2, dimension.y / 2);
		bounds.set(0, 0, dimension.x, dimension.y);

		// Caps the speed, applies horizontal friction only, and pulls the player down at 25 units
		// per second squared.
		terminalVelocity.set(3, 4);
		friction.set(12, 0);
		acceleration.set(0, -25);

		viewDirection = VIEW_DIRECTION.RIGHT;
		jumpState = JUMP_STATE.FALLING;
		timeJumping = 0;

		hasJetpackPowerup = false;
		timeLeftJetpackPowerup = 0;

		timeLeftToBurn = 0f;

		timeLeftToShoot = 0f;
		timeLeftToPunch = 0f;

		magnetTimeLeft = 0f;
		crystalTimeLeft = 0f;
		isPunching = false;
		canJump = true;
		hasMagnet = false;
		hasCrystal = false;
		hasBomb = false;

		dustParticles.load(Gdx.files.internal("particles/dust_mine.pfx"),
				Gdx.files.internal("particles"));
	}

	/**
	 * Each call resets the timer to 5 seconds rather than adding to it; update counts it down.
	 */
	public void setHasMagnet() {
		hasMagnet = true;
		magnetTimeLeft = 5f;
	}

	public void setHasCrystal() {
		hasCrystal = true;
		crystalTimeLeft = 3f;
	}

	public boolean hasMagnet() {
		// The flag alone is not enough: the timer must also be above zero.
		return hasMagnet && magnetTimeLeft > 0.0f;
	}
	
	public boolean hasCrystal() {
		return hasCrystal && crystalTimeLeft > 0.0f;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}

	@Override
	public void render(SpriteBatch batch) {

		dustParticles.draw(batch);

		// tint with the selected player skin
		batch.setColor(PlayerSkin.values()[GamePreferences.instance.playerSkin].getColor());

		// reset values
		float dimCorrectionX = 0;
		float dimCorrectionY = 0;

		// Every animation other than the normal one is drawn slightly larger: 1.05 by 1.2 at the
		// default 1x1 size.
		if(animation != animNormal) {
			dimCorrectionX = 0.05f;
			dimCorrectionY = 0.2f;
		}

		TextureRegion reg = animation.getKeyFrame(stateTime, true);

		// Centres the sprite on position, then shifts it 0.4 right. For example, position.x 5 with
		// a width of 1 gives 5 - 0.5 + 0.4 = 4.9.
		float posX = position.x - (dimension.x + dimCorrectionX) / 2 + 0.4f;
		float posY = position.y - (dimension.y + dimCorrectionY) / 2;

		batch.draw(reg.getTexture(),
				posX,
				posY - 0.05f,
				origin.x,
				origin.y,
				dimension.x + dimCorrectionX,
				dimension.y + dimCorrectionY,
				scale.x,
				scale.y,
				rotation,
				reg.getRegionX(),
				reg.getRegionY(),
				reg.getRegionWidth(),
				reg.getRegionHeight(),
				viewDirection == VIEW_DIRECTION.LEFT,
				false);

		batch.setColor(1, 1, 1, 1);
	}

	@Override
	public void render(float deltaTime) {
		// No rendering needed
	}

	@Override
	public void resize(int width, int height) {
		// No resizing needed
	}

	@Override
	public void show() {
		// No showing needed
	}

	@Override
	public void hide() {
		// No hiding needed
	}

	@Override
	public void pause() {
		// No pausing needed
	}

	/**
	 * A jump from the ground always succeeds and re-arms one air jump. An air jump succeeds only
	 * while canJump is set and then clears it, so a second mid-air call does nothing.
	 */
	public void setJumping(boolean isOnGround) {
		if(canJump || isOnGround) {
			if(isOnGround)
				canJump = true;
			else
				canJump = false;

			body.applyForceToCenter(0, 160, true);
			setAnimation(animJump);
		}
	}

	public void deductPunchTime() {
		timeLeftToPunch -= 1f;
	}

	/**
	 * Only the animation switch depends on the argument and on the idle state. Every call sets
	 * isPunching and adds one second, which deductPunchTime subtracts again.
	 */
	public void setPummelling(boolean pummel) {
		if(pummel && timeLeftToPunch == 0f && !isPunching)
			setAnimation(animPummelling);
		isPunching = true;
		timeLeftToPunch += 1f;
	}

	public void startBombRoll() {
		setAnimation(animRoll);
	}

	public void setShooting(boolean shoot) {
		// The flag is set on every call, but the 0.1 second timer and the squashed 1.1 by 0.8 size
		// apply only when shoot is true.
		isShooting = true;
		if(shoot) {
			timeLeftToShoot = 0.1f;
			dimension.set(1.1f, 0.8f);
		}
	}

	public void setFallingOver(boolean falling) {
		isFallingOver = true;
		if(falling) {
			timeLeftToFallOver = 10f;
		}
	}

	public void setJetpackPowerup(boolean pickedUp) {
		hasJetpackPowerup = pickedUp;
		if(pickedUp) {
			timeLeftJetpackPowerup = 9f;
		}
	}

	public void resetAnimation() {
		setAnimation(animNormal);
	}

	public boolean hasJetpackPowerup() {
		return hasJetpackPowerup && timeLeftJetpackPowerup > 0.0f;
	}

	public boolean isBurning() {
		return isBurning && timeLeftToBurn > 0.0f;
	}

	public boolean isPummelling() {
		return isPunching && timeLeftToPunch > 0.0f;
	}

	public boolean isShooting() {
		return isShooting && timeLeftToShoot > 0.0f;
	}

	public boolean isFallingOver() {
		return isFallingOver && timeLeftToFallOver > 0.0f;
	}

	@Override
	public void update(float deltaTime) {

		super.update(deltaTime);

		// The punch timer counts down. Once it drops below zero, for example 0.01 - 0.016, it is
		// clamped to 0, the normal animation returns and punching ends.
		if(timeLeftToPunch > 0f)
			timeLeftToPunch -= deltaTime;

		if(timeLeftToPunch < 0f) {
			timeLeftToPunch = 0f;
			resetAnimation();
			isPunching = false;
		}

		// The magnet counts down only while it is active, and is cleared as soon as its timer goes
		// negative.
		if(hasMagnet()) {
			magnetTimeLeft -= deltaTime;
			if(magnetTimeLeft < 0) {
				hasMagnet = false;
				magnetTimeLeft = 0;
			}
		}

		if(hasCrystal()) {
			crystalTimeLeft -= deltaTime;
			if(crystalTimeLeft < 0) {
				hasCrystal = false;
				crystalTimeLeft = 0;
			}
		}

		// Advances the dust effect that render draws behind the sprite.
		dustParticles.update(deltaTime);
	}

}
