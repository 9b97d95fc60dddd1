package app.core;

/**
 * Declares no fields or methods; only the type itself is usable.
 */
public final class EmptyHolder4 {
}
