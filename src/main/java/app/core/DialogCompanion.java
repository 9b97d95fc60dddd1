package app.core;

/**
 * AdDialog's companion; the tree calls nothing on it.
 */
public final class DialogCompanion {
    public DialogCompanion(Object marker) {
    }
}
