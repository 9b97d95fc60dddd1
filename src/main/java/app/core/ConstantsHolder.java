/*
 * Exposes one shared ConstantsCompanion, built with a null argument, as the static Companion
 * field.
 */
package app.core;

public abstract class ConstantsHolder {
    public static final ConstantsCompanion Companion = new ConstantsCompanion(null);
}
