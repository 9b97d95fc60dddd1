/*
 * Abstract base whose constructor passes three nulls to TextDrawableStyler.
 */
package app.core;

public abstract class AbstractTask extends TextDrawableStyler {
    protected AbstractTask() {
        super(null, null, null);
    }
}
