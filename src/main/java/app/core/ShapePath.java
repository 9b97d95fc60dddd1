/*
 * Immutable description of a named, indexed shape path and whether it is closed; create turns it
 * into a ShapeContent for the given layer and ignores the composition. toString includes the name
 * and index but not the shape or the closed flag.
 */
package app.core;

public final class ShapePath implements AnimationFactory {
    public final boolean closed;
    public final int index;
    public final String name;
    public final MultiModeList shape;

    @Override
    public final String toString() {
        return StringUtil.appendIntAndChar(new StringBuilder("ShapePath{name=").append(this.name).append(", index="), this.index, '}');
    }

    public ShapePath(String str, int i, MultiModeList multiModeList, boolean z) {
        this.name = str;
        this.index = i;
        this.shape = multiModeList;
        this.closed = z;
    }

    @Override
    public final AnimationResult create(com.airbnb.lottie.u11c8 u11c8, LottieComposition lottieComposition, BaseLayer baseLayer) {
        return new ShapeContent(u11c8, baseLayer, this);
    }
}
