/*
 * Empty interface that declares no members, so implementing it requires nothing of a class.
 */
package app.core;

public interface AdMarker {
}
