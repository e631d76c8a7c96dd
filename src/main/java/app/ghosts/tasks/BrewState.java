/*
 * Declares three constants, NONE, BREWING and RESTORING, and nothing else.
 */
package app.ghosts.tasks;

public enum BrewState {
    NONE,
    BREWING,
    RESTORING
}
