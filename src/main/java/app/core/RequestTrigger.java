package app.core;

/** What a request builder is started with. */
public interface RequestTrigger {
}
