/*
 * Adds nothing to FlaggedText; it is a separate subtype of it.
 */
package app.core;

public final class AdCachePolicyDefault extends FlaggedText {
}
