package app.core;

/**
 * Declares nothing beyond MarkerBase. Implementing it only tags a type.
 */
public interface ExtendedMarker extends MarkerBase {}
