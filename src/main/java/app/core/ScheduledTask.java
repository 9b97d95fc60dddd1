/*
 * Interface with no members of its own that combines Runnable with EventMarker, so one type meets
 * both.
 */
package app.core;

public interface ScheduledTask extends Runnable, EventMarker {
}
