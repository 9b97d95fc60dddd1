package app.core;

/**
 * Empty marker interface that adds no methods to its implementers.
 */
public interface MarkerType {
}
