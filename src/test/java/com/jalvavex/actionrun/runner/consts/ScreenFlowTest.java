/*
 * Drives the game's screens through Game, a DirectedGame that records every screen passed to
 * setScreen, with Input and the ad server mocked. A screen is opened with a 0.5 s fade and then
 * rendered for 31 frames; at 1/60 s each that is about 0.517 s, just past the fade. The input
 * processor set last is captured, and that gives the test the screen's Stage or renderer. Buttons
 * are found by walking the actor tree and clicked at their centre in screen coordinates. Game
 * screens run only when the play flag is set.
 */
package com.jalvavex.actionrun.runner.consts;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.notNull;
import static org.mockito.Mockito.*;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.jalvavex.actionrun.runner.AdsServer;
import com.jalvavex.actionrun.runner.FatmanRun;
import com.jalvavex.actionrun.runner.GdxTest;
import com.jalvavex.actionrun.runner.handlers.GamePreferences;
import com.jalvavex.actionrun.runner.logic.AssetsHandlers;
import com.jalvavex.actionrun.runner.logic.GameRenderer;
import com.jalvavex.actionrun.runner.logic.LogicServer;

public class ScreenFlowTest extends GdxTest {
	private final AdsServer ads = mock(AdsServer.class);
	/**
	 * JUnit makes a new test instance for each test method, so each test starts with a fresh Game
	 * and a fresh ads mock, and the interstitial counts start at zero.
	 */
	private final Game game = new Game();
	private Input input;

	/** Remembers the screen set last; game screens are only remembered, not run, unless play is set. */
	static class Game extends DirectedGame {
		/**
		 * Set for every screen passed in, including game screens that are not run.
		 */
		BaseGameScreen last;
		boolean play;

		@Override
		public void create() {
		}

		@Override
		public void setScreen(BaseGameScreen screen, ScreenTransition transition) {
			last = screen;
			// Unless play is set, a GameScreen is only recorded, so menu tests can check which
			// level was chosen without starting it; every other screen goes on to DirectedGame and
			// gets its transition and input.
			if (play || !(screen instanceof GameScreen)) super.setScreen(screen, transition);
		}
	}

	@Before
	public void mockInput() {
		// A new mock before each test, so the setInputProcessor calls captured in render come only
		// from this test.
		Gdx.input = input = mock(Input.class);
	}

	/** Renders the frames and returns the input processor that was set last. */
	private InputProcessor render(DirectedGame g, int frames) {
		for (int i = 0; i < frames; i++) g.render();
		ArgumentCaptor<InputProcessor> set = ArgumentCaptor.forClass(InputProcessor.class);
		// The captor collects every setInputProcessor call made since the mock was created, not
		// only during these frames, and getValue returns the latest one. The verify fails if no
		// processor was ever set.
		verify(input, atLeastOnce()).setInputProcessor(set.capture());
		return set.getValue();
	}

	@SuppressWarnings("unchecked")
	private <T> T open(BaseGameScreen screen) {
		game.setScreen(screen, ScreenTransitionFade.init(0.5f));
		// Unchecked cast: the caller picks T, and a wrong guess only fails as a ClassCastException
		// at the caller.
		return (T) render(game, 31);
	}

	private static <T extends Actor> Array<T> find(Group group, Class<T> type, Array<T> found) {
		// Depth-first, with each parent added before its children, so the indexes that click uses
		// follow the order of the actor tree.
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a)) found.add(type.cast(a));
			if (a instanceof Group) find((Group) a, type, found);
		}
		return found;
	}

	private void click(Stage stage, int button) {
		Button b = find(stage.getRoot(), Button.class, new Array<>()).get(button);
		// The button centre goes from local to stage coordinates and then to screen coordinates,
		// where y is flipped; the stage's touch handling maps it back, so the hit lands on the
		// button.
		Vector2 p = stage.stageToScreenCoordinates(
				b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	private static Object field(BaseGameScreen screen, String name) throws Exception {
		// The field is looked up on GameScreen, so the screen passed in must be a GameScreen or
		// f.get throws.
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	private static int level(BaseGameScreen screen) throws Exception {
		return (Integer) field(screen, "level");
	}

	@Test
	public void startFadesInTheMenuThenGivesItInput() {
		FatmanRun run = new FatmanRun(ads);
		run.create();
		// create alone already asks for the banner ads.
		verify(ads).showAds(true);
		render(run, 44);
		// After 44 frames the game has still not handed input to a non-null processor while its
		// opening transition runs; two more frames (46 in all) and the menu's Stage has it.
		verify(input, never()).setInputProcessor(notNull());
		assertTrue(render(run, 2) instanceof Stage);
	}

	@Test
	public void menuButtonsOpenTheirScreensAndTheMenuIsHiddenAfterwards() {
		// A spy, so that calls to hide can be counted.
		MenuScreen menu = spy(new MenuScreen(game, ads));
		Stage stage = open(menu);
		click(stage, 0);
		assertTrue(game.last instanceof LevelSelectScreen);
		click(stage, 1);
		assertTrue(game.last instanceof AchievementsScreen);
		click(stage, 2);
		assertTrue(game.last instanceof HelpScreen);
		verify(menu, never()).hide();
		// Three clicks only record screens; 46 frames finish the last transition, and only then is
		// a new processor set and the menu hidden.
		assertNotSame(stage, render(game, 46));
		verify(menu).hide();
	}

	@Test
	public void levelSelectStartsUnlockedLevelsOnlyAndLeadsToMenuAndHelp() throws Exception {
		// Levels 1 and 2 become playable and level 3 stays locked; the preferences singleton keeps
		// this for later tests.
		GamePreferences.instance.unlockLevel(2);
		LevelSelectScreen select = new LevelSelectScreen(game, ads);
		open(select);
		TextureRegion tile = AssetsHandlers.instance.bg.level_button;
		// screen point of the centre of the first tile (level 1), as GameButton places it; columns are 128 apart
		int x = (int) (80 + 60 - tile.getRegionWidth() * 2 / 3f), y = (int) (480 - (440 - tile.getRegionHeight() / 2f + 43));
		// The third tile (level 3) is locked, so the touch only vibrates for 200 ms and no new
		// screen is set.
		select.touchDown(x + 256, y, 0, 0);
		verify(input).vibrate(200);
		assertSame(select, game.last);
		// The second tile, 128 to the right of the first, starts a GameScreen for level 2.
		select.touchDown(x + 128, y, 0, 0);
		assertEquals(2, level(game.last));
		// Stage y 421 turned into screen y (480 - 421 = 59); this button leads to the menu with an
		// interstitial and the banner.
		select.touchDown(681, 480 - 421, 0, 0);
		assertTrue(game.last instanceof MenuScreen);
		verify(ads).showInterstitial();
		verify(ads).showAds(true);
		select.touchDown(681, 480 - 361, 0, 0);
		assertTrue(game.last instanceof HelpScreen);
		verify(ads, times(2)).showInterstitial();
	}

	@Test
	public void menuButtonsReturnToTheMenuWithAnInterstitial() throws Exception {
		BaseGameScreen[] screens = { new HelpScreen(game, ads), new AchievementsScreen(game, ads),
				new LevelOverScreen(game, ads, 3) };
		for (int i = 0; i < screens.length; i++) {
			Stage stage = open(screens[i]);
			click(stage, 0);
			assertTrue(game.last instanceof MenuScreen);
			// The ads mock lives for the whole loop, so the interstitial count grows by one for
			// each screen.
			verify(ads, times(i + 1)).showInterstitial();
			if (screens[i] instanceof LevelOverScreen) {
				// On LevelOverScreen the second button starts a game at the current level from
				// preferences.
				click(stage, 1);
				assertEquals(GamePreferences.instance.curr_level, level(game.last));
			}
		}
	}

	@Test
	public void eachAchievementRowShowsItsOwnFlag() {
		// Three flags are written and flushed before the screen is built, so that it reads them
		// when opened.
		Gdx.app.getPreferences("fatmanrun").putBoolean("collect1000coins", true).putBoolean("run10000", true)
				.putBoolean("run100000", true).flush();
		Stage stage = open(new AchievementsScreen(game, ads));
		Array<String> earned = Array.with("Collect 1000 Coins", "Run 10000M", "Run 100000M");
		int trophies = 0;
		for (Label label : find(stage.getRoot(), Label.class, new Array<>())) {
			Array<Actor> row = label.getParent().getChildren();
			// Each row holds its Image right before its Label in the same parent.
			Image img = (Image) row.get(row.indexOf(label, true) - 1);
			boolean trophy = ((TextureRegionDrawable) img.getDrawable()).getRegion() == AssetsHandlers.instance.bg.trophy;
			assertEquals(label.getText().toString(), earned.contains(label.getText().toString(), false), trophy);
			trophies++;
		}
		// Every Label is treated as a row, so 13 counts the rows; a label without an Image before
		// it would fail the cast.
		assertEquals(13, trophies);
	}

	@Test
	public void gameScreenTakesTheTouchesAndStandsStillWhilePaused() throws Exception {
		game.play = true;
		GameScreen screen = new GameScreen(game, ads, 1);
		// With play set, the GameScreen runs and hands input to its GameRenderer.
		assertTrue(open(screen) instanceof GameRenderer);
		// The player's Vector2 itself is kept, so later reads see the current position without
		// looking it up again.
		Vector2 player = ((LogicServer) field(screen, "logicServer")).level.player.position;
		game.pause();
		float x = player.x;
		render(game, 5);
		assertEquals(x, player.x, 0);
		game.resume();
		render(game, 5);
		assertTrue(player.x > x);
	}
}
