/*
 * Abstract TaggedBase subclass whose only addition is the DEFAULT_MODE constant, zero.
 */
package app.core;

public abstract class BaseMode extends TaggedBase {

    public static final int DEFAULT_MODE = 0;

}
