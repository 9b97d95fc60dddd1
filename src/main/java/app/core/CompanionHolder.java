/*
 * Exposes a single shared HolderCompanion, created once when the class loads.
 */
package app.core;

public abstract class CompanionHolder {
    public static final HolderCompanion Companion = new HolderCompanion(null);
}
