package com.jalvavex.actionrun.runner.logic.ho;

/**
 * Element type of Level.jetpacks; no jetpack is placed in a level.
 */
public class Jetpack {
}
