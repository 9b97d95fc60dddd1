/*
 * Abstract class with no members; subclasses gain nothing beyond Object.
 */
package app.core;

public abstract class AbstractPlaceholder {
}
