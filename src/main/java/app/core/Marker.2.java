package app.core;

/**
 * Empty marker interface with no methods to implement.
 */
public interface Marker {}
