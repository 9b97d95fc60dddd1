package app.core;

/**
 * ConstantsHolder's companion; the tree calls nothing on it.
 */
public final class ConstantsCompanion {
    public ConstantsCompanion(Object marker) {
    }
}
