/*
 * Abstract base with no state of its own that exposes one shared NetworkStatsReader instance
 * through the static Companion field.
 */
package app.core;

public abstract class AbstractHolder {
    public static final NetworkStatsReader Companion = new NetworkStatsReader();

    public AbstractHolder() {
    }
}
