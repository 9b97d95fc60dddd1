package app.core;

/**
 * Marks the game page's config-load callback (GameWebLoadCallback); it declares nothing.
 */
public interface Marker15 {
}
