/*
 * One shared instance keeps the stored values in public fields. load fills them from the
 * "fatmanrun" preferences and uses a default wherever a key is missing. incrementTotalGames,
 * saveRun and unlockLevel each change fields and then write them back with a flush. Until load
 * runs, the fields hold their Java defaults, and curr_level starts at 1.
 */
package com.jalvavex.actionrun.runner.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved progress in one libGDX Preferences file: level reached, scores, games played, lifetime
 * coins and distance, and the achievement flags they earn.
 */
public class GamePreferences {

	public static final GamePreferences instance = new GamePreferences();

	/**
	 * Upper bound for unlockLevel; levels run from 1, the default of curr_level, up to this value.
	 */
	public static final int LAST_LEVEL = 25;

	public int curr_level = 1;
	public int highscore1;
	public int lastscore;
	public long total_games_played;
	public int playerSkin;
	public long total_coins;
	public long total_distance;

	public boolean collect100coins, collect250coins, collect500coins, collect750coins,
			collect1000coins, collect5000coins;
	public boolean run10000, run50000, run100000, run500000;
	public boolean use10jetpacks, use50jetpacks, use100jetpacks;

	private GamePreferences() {
	}

	private Preferences prefs() {
		// Fetched again on every call instead of being held, and each call names the same store,
		// so all writes land together.
		return Gdx.app.getPreferences("fatmanrun");
	}

	public void load() {
		Preferences p = prefs();
		// The level is read through loadLevel, so callers can also refresh just the level without
		// reloading everything else.
		loadLevel();
		highscore1 = p.getInteger("highscore1", 0);
		lastscore = p.getInteger("lastscore", 0);
		total_games_played = p.getLong("total_games_played", 0);
		playerSkin = p.getInteger("playerSkin", 0);
		total_coins = p.getLong("total_coins", 0);
		total_distance = p.getLong("total_distance", 0);
		collect100coins = p.getBoolean("collect100coins", false);
		collect250coins = p.getBoolean("collect250coins", false);
		collect500coins = p.getBoolean("collect500coins", false);
		collect750coins = p.getBoolean("collect750coins", false);
		collect1000coins = p.getBoolean("collect1000coins", false);
		collect5000coins = p.getBoolean("collect5000coins", false);
		run10000 = p.getBoolean("run10000", false);
		run50000 = p.getBoolean("run50000", false);
		run100000 = p.getBoolean("run100000", false);
		run500000 = p.getBoolean("run500000", false);
		use10jetpacks = p.getBoolean("use10jetpacks", false);
		use50jetpacks = p.getBoolean("use50jetpacks", false);
		use100jetpacks = p.getBoolean("use100jetpacks", false);
	}

	public void loadLevel() {
		curr_level = prefs().getInteger("curr_level", 1);
	}

	public void incrementTotalGames(long total) {
		// Sets the count to the given total rather than adding to it, then saves it at once.
		total_games_played = total;
		prefs().putLong("total_games_played", total).flush();
	}

	/**
	 * Saves a finished run: its score, the high score if beaten, the coins and distance added to
	 * the lifetime totals, and the achievements those totals reach.
	 */
	public void saveRun(int score, int coins, long distance) {
		lastscore = score;
		// Example: a high score of 120 and a run of 90 keep 120, while lastscore becomes 90.
		highscore1 = Math.max(highscore1, score);
		total_coins += coins;
		total_distance += distance;
		// Flags only ever turn on, because |= keeps a true value true. Example: 80 coins plus a
		// run of 30 gives 110, which sets collect100coins while collect250coins stays false.
		collect100coins |= total_coins >= 100;
		collect250coins |= total_coins >= 250;
		collect500coins |= total_coins >= 500;
		collect750coins |= total_coins >= 750;
		collect1000coins |= total_coins >= 1000;
		collect5000coins |= total_coins >= 5000;
		run10000 |= total_distance >= 10000;
		run50000 |= total_distance >= 50000;
		run100000 |= total_distance >= 100000;
		run500000 |= total_distance >= 500000;
		// Every value changed above goes out in one chained write with a single flush; the
		// games-played count is not part of it.
		prefs().putInteger("lastscore", lastscore)
				.putInteger("highscore1", highscore1)
				.putLong("total_coins", total_coins)
				.putLong("total_distance", total_distance)
				.putBoolean("collect100coins", collect100coins)
				.putBoolean("collect250coins", collect250coins)
				.putBoolean("collect500coins", collect500coins)
				.putBoolean("collect750coins", collect750coins)
				.putBoolean("collect1000coins", collect1000coins)
				.putBoolean("collect5000coins", collect5000coins)
				.putBoolean("run10000", run10000)
				.putBoolean("run50000", run50000)
				.putBoolean("run100000", run100000)
				.putBoolean("run500000", run500000)
				.flush();
	}

	/** Unlocks the given level, up to the last one, unless a higher level is already open. */
	public void unlockLevel(int level) {
		// Example: unlockLevel(26) with curr_level 25 clamps to 25, which is not higher, so
		// nothing is saved. unlockLevel(4) with curr_level 3 saves 4. Lower or equal levels never
		// move curr_level back.
		level = Math.min(level, LAST_LEVEL);
		if (level > curr_level) {
			curr_level = level;
			prefs().putInteger("curr_level", curr_level).flush();
		}
	}
}
