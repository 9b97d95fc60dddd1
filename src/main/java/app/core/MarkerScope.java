/*
 * Marker subtype that adds no members and can serve as a distinct type.
 */
package app.core;

public interface MarkerScope extends Marker {
}
