package com.jalvavex.actionrun.runner.logic.ho;

/**
 * Element type of Level.medals; no medal is placed in a level.
 */
public class Medal {
}
