/*
 * Holds the outcome of a load: a Composition value or the Throwable that failed it. The
 * constructor used sets one field and leaves the other null.
 */
package app.core;

import java.util.Arrays;

public final class LoadResult2 {

    public final Throwable error;

    public final Object value;

    public LoadResult2(Composition composition) {
        this.value = composition;
        this.error = null;
    }

    /**
     * Results are equal when their values are equal, or when both errors are non-null with the
     * same toString(). Two distinct results whose value and error are both null compare unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadResult2)) {
            return false;
        }
        LoadResult2 loadResult2 = (LoadResult2) obj;
        Object value = this.value;
        if (value != null && value.equals(loadResult2.value)) {
            return true;
        }
        Throwable th = this.error;
        if (th == null || loadResult2.error == null) {
            return false;
        }
        return th.toString().equals(loadResult2.error.toString());
    }

    public final int hashCode() {
        // Hashes both fields together; a null field contributes 0.
        return Arrays.hashCode(new Object[]{this.value, this.error});
    }

    public LoadResult2(Throwable th) {
        this.error = th;
        this.value = null;
    }
}
