package app.core;

/**
 * The result a TimedError records; the tree calls nothing on it.
 */
public interface ParamsBundle {
}
