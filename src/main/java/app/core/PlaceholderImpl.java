/*
 * Empty implementation of Marker11 with no fields or methods of its own.
 */
package app.core;

public final class PlaceholderImpl implements Marker11 {
}
