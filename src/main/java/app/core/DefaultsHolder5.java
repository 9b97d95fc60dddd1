package app.core;

/**
 * OrderedBase's companion; the tree calls nothing on it.
 */
public final class DefaultsHolder5 {
    public DefaultsHolder5(Object marker) {
    }
}
