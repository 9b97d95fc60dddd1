/*
 * Abstract subclass of BaseIdGetter that declares no members of its own.
 */
package app.core;

public abstract class AbstractIdGetter extends BaseIdGetter {
}
