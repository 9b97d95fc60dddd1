/*
 * Subtype of Listener4 that declares no methods of its own.
 */
package app.core;

public interface BaseListener extends Listener4 {
}
