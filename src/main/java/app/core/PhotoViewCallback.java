package app.core;

/**
 * PhotoView's scale-change listener as the tree names it; it declares no methods.
 */
public interface PhotoViewCallback {
}
