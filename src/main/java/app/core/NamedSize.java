/*
 * Immutable holder of a label with a float width and height. Note that the constructor takes
 * label, then width, then height.
 */
package app.core;

/** Label-dimension pair. */
public final class NamedSize {
    public final float height;
    public final String label;
    public final float width;

    public NamedSize(String label, float width, float height) {
        this.label = label;
        this.height = height;
        this.width = width;
    }
}
