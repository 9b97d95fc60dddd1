/*
 * Mutable holder of scale, offsets, rotation, alpha and two untyped object slots.
 */
package app.core;

public final class ViewTransform {
    public float scaleX;
    public Object tag;
    public float offsetX;
    public float offsetY;
    public float rotation;
    public Object data;
    public float alpha;
}
