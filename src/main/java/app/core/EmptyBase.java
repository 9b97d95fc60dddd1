/*
 * A memberless abstract class; its subclasses inherit nothing from it beyond Object.
 */
package app.core;

public abstract class EmptyBase {
}
