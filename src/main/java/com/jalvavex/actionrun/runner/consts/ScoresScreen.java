package com.jalvavex.actionrun.runner.consts;

/**
 * Only its name is used, as the log tag of AchievementsScreen.
 */
public class ScoresScreen {
}
