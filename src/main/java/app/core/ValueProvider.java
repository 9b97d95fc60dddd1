package app.core;

/**
 * A value computed on demand (ValueCallable runs it as a Callable).
 */
public interface ValueProvider {
    Object compute();
}
