// Stand-in for JellyToggleButton's State (not served by Maven Central): only the members this app calls.
package com.nightonke.jellytogglebutton;

/**
 * Where the toggle's thumb stands: LEFT is off, RIGHT is on.
 */
public enum State {
    /**
     * The library's State also has LEFT_TO_RIGHT and RIGHT_TO_LEFT.
     */
    LEFT,
    RIGHT
}
