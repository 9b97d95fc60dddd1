package app.core;

/**
 * Base of the LoggableEvent marker; it declares no members.
 */
public interface BaseEvent {
}
