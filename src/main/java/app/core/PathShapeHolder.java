/*
 * SurfaceCallbackList subclass whose getCurrent casts the stored value to a List and wraps it in a
 * new ListKeyframeAnimation on every call.
 */
package app.core;

import java.util.List;

public final class PathShapeHolder extends SurfaceCallbackList {
    @Override
    public final ListKeyframeAnimation getCurrent() {
        return new ListKeyframeAnimation((List) this.value);
    }

    public PathShapeHolder(Object obj, int i) {
        super(obj, i);
    }
}
