/*
 * Empty marker interface: it declares no members and only tags the types that implement it.
 */
package app.core;

public interface Marker6 {}
