/*
 * A singleton refresh event with value semantics: every JoinedRefreshEvent compares equal, hashes
 * to one fixed constant and prints as JoinedRefresh.
 */
package app.core;

public final class JoinedRefreshEvent extends core.RefreshEvent {
    public static final JoinedRefreshEvent INSTANCE = new JoinedRefreshEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any instance counts as equal, not just INSTANCE, which keeps equals consistent with the
        // constant hashCode.
        return obj instanceof JoinedRefreshEvent;
    }

    @Override
    public final int hashCode() {
        return -663067360;
    }

    @Override
    public final String toString() {
        return "JoinedRefresh";
    }
}
