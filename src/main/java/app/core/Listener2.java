/*
 * Empty interface with no declared methods.
 */
package app.core;

public interface Listener2 {
}
