package app.core;

/**
 * PhotoView's matrix-change listener as the tree names it; it declares no methods.
 */
public interface ActivityCallback {
}
