package com.jalvavex.actionrun.runner.consts;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Game that switches screens through a transition: while one runs, both screens are drawn into
 * frame buffers and the transition blends them; input is off until the switch is done.
 */
public abstract class DirectedGame implements ApplicationListener {
	private boolean init;
	private BaseGameScreen currScreen;
	private BaseGameScreen nextScreen;
	private FrameBuffer currFbo;
	private FrameBuffer nextFbo;
	private SpriteBatch batch;
	private float t;
	private ScreenTransition screenTransition;

	public void setScreen(BaseGameScreen screen, ScreenTransition screenTransition) {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		// The buffers and the batch are made once, at the window size of the first call. Later
		// resizes do not remake them.
		if (!init) {
			currFbo = new FrameBuffer(Format.RGB888, w, h, false);
			nextFbo = new FrameBuffer(Format.RGB888, w, h, false);
			batch = new SpriteBatch();
			init = true;
		}
		// start new transition
		nextScreen = screen;
		// show comes before resize because screens build what resize uses, such as the stage or
		// the renderer, in show.
		nextScreen.show();
		nextScreen.resize(w, h);
		// no input while the transition runs
		Gdx.input.setInputProcessor(null);
		this.screenTransition = screenTransition;
		t = 0;
	}

	@Override
	public void render() {
		// an upper limit of one 60th second
		float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 1.0f / 60.0f);
		// With no transition running, only the current screen renders, straight to the display.
		if (nextScreen == null) {
			if (currScreen != null) currScreen.render(deltaTime);
			return;
		}
		float duration = screenTransition.getDuration();
		// Clamping t to the duration lets alpha reach exactly 1. The last blended frame then shows
		// only the next screen, and the switch below happens on that same frame.
		t = Math.min(t + deltaTime, duration);
		// with no current screen (the first one) the transition starts from an empty buffer
		currFbo.begin();
		if (currScreen != null) currScreen.render(deltaTime);
		currFbo.end();
		nextFbo.begin();
		nextScreen.render(deltaTime);
		nextFbo.end();
		screenTransition.render(batch, currFbo.getColorBufferTexture(),
				nextFbo.getColorBufferTexture(), t / duration);
		// The old screen is hidden only now, after its last frame in the blend. Input comes back
		// with the new screen's processor.
		if (t >= duration) {
			if (currScreen != null) currScreen.hide();
			currScreen = nextScreen;
			nextScreen = null;
			screenTransition = null;
			Gdx.input.setInputProcessor(currScreen.getInputProcessor());
		}
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null) currScreen.resize(width, height);
		if (nextScreen != null) nextScreen.resize(width, height);
	}

	@Override
	public void pause() {
		if (currScreen != null) currScreen.pause();
	}

	@Override
	public void resume() {
		if (currScreen != null) currScreen.resume();
	}

	@Override
	public void dispose() {
		if (currScreen != null) currScreen.hide();
		if (nextScreen != null) nextScreen.hide();
		// init lets dispose skip the buffers when setScreen never ran. It is cleared, so a second
		// dispose does nothing.
		if (init) {
			currFbo.dispose();
			nextFbo.dispose();
			batch.dispose();
			init = false;
		}
	}
}
