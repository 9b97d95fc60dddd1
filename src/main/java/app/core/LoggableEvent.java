package app.core;

/**
 * Marker type that adds no members to BaseEvent.
 */
public interface LoggableEvent extends BaseEvent {
}
