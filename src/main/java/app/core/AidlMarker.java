/*
 * Declares no members of its own; it only extends AidlBase.
 */
package app.core;

public interface AidlMarker extends AidlBase {
}
