/*
 * Sets up one libGDX environment that every test class extending it shares. It starts a headless
 * application, then puts a mocked GL in place that reports each shader compile, program link and
 * framebuffer as successful, and a mocked Graphics with a fixed 800x480 size and 1/60 s frame
 * time. The assets are loaded last, once these mocks are in place.
 */
package com.jalvavex.actionrun.runner;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;

/**
 * Starts libGDX headless once, with a mocked GL, an 800x480 screen at 60 frames a second,
 * preferences in a temporary folder and the assets loaded.
 */
public abstract class GdxTest {

	@BeforeClass
	public static void startGdx() throws Exception {
		// HeadlessApplication sets Gdx.app, so later test classes in the same JVM skip the setup
		// and reuse the globals already installed.
		if (Gdx.app != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// headless preferences live below the home folder, so the temporary folder is given relative to it
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Files.createTempDirectory("prefs")).toString();
		// The GL and Graphics assignments come after this constructor, so they replace whatever
		// the backend installed; placed before it, they could be overwritten.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		GL20 gl = mock(GL20.class);
		// A non-zero handle stands for a created shader and program.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into slot 0 of the status buffer, so any compile-status check reads success;
		// the link-status stub below does the same.
		doAnswer(i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; })
			.when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; })
			.when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		// Both globals point to the same mock, so calls through either one hit the stubs above.
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		when(graphics.getBackBufferWidth()).thenReturn(800);
		when(graphics.getBackBufferHeight()).thenReturn(480);
		// Each frame reports 1/60 s, so n rendered frames advance time by n/60 s; 60 frames make
		// one second.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		AssetsHandlers.instance.init(new AssetManager());
	}
}
