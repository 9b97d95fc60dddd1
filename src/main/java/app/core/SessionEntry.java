package app.core;

/**
 * An entry of SessionRegistry's list; the tree reads nothing from it.
 */
public final class SessionEntry {
}
