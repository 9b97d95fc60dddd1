/*
 * Exposes one eagerly created, stateless SharedInstance through the INSTANCE field.
 */
package app.core;

/**
 * Shared singleton holder.
 */
public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();

}
