/*
 * Declares an empty interface with no methods, so it can only tag implementing types.
 */
package app.core;

public interface Marker8 {
}
