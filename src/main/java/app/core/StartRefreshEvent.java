/*
 * Event that carries a generation number. equals, hashCode and toString depend only on that
 * number. The field is final, and copy returns a new event with the given generation, so an
 * existing event never changes.
 */
package app.core;

public final class StartRefreshEvent extends core.RefreshEvent {
    public final long generation;

    public StartRefreshEvent(long j) {
        this.generation = j;
    }

    public final StartRefreshEvent copy(long j) {
        return new StartRefreshEvent(j);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartRefreshEvent)) {
            return false;
        }
        StartRefreshEvent startRefreshEvent = (StartRefreshEvent) obj;
        return this.generation == startRefreshEvent.generation;
    }

    public final int hashCode() {
        return Long.hashCode(this.generation);
    }

    public final String toString() {
        return IdFormatter.appendValue(new StringBuilder("StartRefresh(generation="), this.generation, ")");
    }
}
