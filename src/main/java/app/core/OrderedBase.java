/*
 * Abstract Comparable base that exposes one shared Companion built with a null argument.
 */
package app.core;

public abstract class OrderedBase implements Comparable {
    public static final DefaultsHolder5 Companion = new DefaultsHolder5(null);
}
