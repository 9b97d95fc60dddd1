/*
 * Empty interface that extends AdMarkerBase and adds no members of its own.
 */
package app.core;

public interface ExtendedAdMarker extends AdMarkerBase {
}
