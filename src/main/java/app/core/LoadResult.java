package app.core;

/**
 * The outcome of a load as {@link LoadCallback} receives it; {@link TextHolder} carries a text with it.
 */
public class LoadResult {
}
