/*
 * Empty interface with no declared methods.
 */
package app.core;

public interface Marker13 {
}
