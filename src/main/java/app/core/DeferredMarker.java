/*
 * Provides a singleton RefreshEvent value whose equality, hash and text are all fixed.
 */
package app.core;

public final class DeferredMarker extends core.RefreshEvent {

    public static final DeferredMarker INSTANCE = new DeferredMarker();

    @Override
    public boolean equals(Object obj) {
        // Any two DeferredMarker instances compare equal, which keeps equals consistent with the
        // constant hash code below.
        if (this == obj) return true;
        if (!(obj instanceof DeferredMarker)) return false;
        DeferredMarker other = (DeferredMarker) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return -157775535;
    }

    @Override
    public String toString() {
        return "Deferred";
    }
}
