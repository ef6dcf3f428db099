/*
 * Checks that GamePreferences round-trips its values through the stored "fatmanrun" preferences:
 * values saved by its methods are zeroed in the fields and read back by load, while loadLevel
 * restores only the level.
 */
package com.jalvavex.actionrun.runner.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.jalvavex.actionrun.runner.GdxTest;

public class GamePreferencesTest extends GdxTest {

	private final GamePreferences prefs = GamePreferences.instance;

	/**
	 * Runs before and after each test, so stored values never leak into other test classes sharing
	 * the headless app.
	 */
	@Before
	@After
	public void freshStart() {
		Gdx.app.getPreferences("fatmanrun").clear();
		prefs.load();
	}

	@Test
	public void loadReadsBackWhatRunsSaved() {
		prefs.saveRun(120, 150, 20000);
		prefs.saveRun(50, 150, 100);
		prefs.unlockLevel(30);
		prefs.unlockLevel(3);
		prefs.incrementTotalGames(7);
		prefs.curr_level = 1;
		prefs.lastscore = prefs.highscore1 = 0;
		prefs.total_games_played = prefs.total_coins = prefs.total_distance = 0;
		prefs.collect250coins = prefs.run10000 = false;
		prefs.load();
		// Unlocking 30 and then 3 leaves 25: the stored level is capped at 25 and is not lowered.
		assertEquals(25, prefs.curr_level);
		assertEquals(50, prefs.lastscore);
		assertEquals(120, prefs.highscore1);
		assertEquals(7, prefs.total_games_played);
		// Two runs sum to 150 + 150 = 300 coins and 20000 + 100 = 20100 distance; lastscore is the
		// last run (50) and the high score the best (120).
		assertEquals(300, prefs.total_coins);
		assertEquals(20100, prefs.total_distance);
		// 300 coins passes the 250 mark but not 500; 20100 passes 10000 but not 50000.
		assertTrue(prefs.collect250coins && prefs.run10000);
		assertFalse(prefs.collect500coins || prefs.run50000);
	}

	@Test
	public void loadLevelReadsOnlyTheLevel() {
		prefs.saveRun(500, 0, 0);
		prefs.unlockLevel(6);
		prefs.curr_level = 1;
		prefs.highscore1 = 0;
		prefs.loadLevel();
		assertEquals(6, prefs.curr_level);
		assertEquals(0, prefs.highscore1);
	}
}
