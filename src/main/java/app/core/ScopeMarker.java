/*
 * Marker interface that adds no members to PlainMarker; implementing it only tags a type.
 */
package app.core;

public interface ScopeMarker extends PlainMarker {
}
