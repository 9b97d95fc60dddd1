/*
 * Declares only a single shared instance, with no state or behavior.
 */
package app.core;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();


}
