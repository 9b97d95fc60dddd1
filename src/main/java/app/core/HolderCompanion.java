package app.core;

/**
 * CompanionHolder's companion; the tree calls nothing on it.
 */
public final class HolderCompanion {
    public HolderCompanion(Object marker) {
    }
}
