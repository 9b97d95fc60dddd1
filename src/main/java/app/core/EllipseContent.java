/*
 * Builds the outline of an animated Lottie ellipse as a Path of four cubic curves, sized by one
 * animation and centred by another. The constructor registers both animations with the owning
 * layer and listens to them. Any update goes through resetPath, which clears pathDirty and asks
 * the drawable to redraw. The next getPath then rebuilds the outline and caches it. Trim sources
 * gathered in setContents are applied to each rebuilt outline.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.content.ShapeTrimPath$Type;

import java.util.ArrayList;
import java.util.List;

public final class EllipseContent implements PathProvider, UpdateListener, ObservableListener {
    public final com.airbnb.lottie.LottieDrawable lottieDrawable;
    public final BaseAnimation sizeAnimatable;
    public final BaseAnimation positionAnimatable;
    public final String name;
    public final EllipseData ellipseData;
    public final Path path = new Path();
    public final PathTrimmer trimPaths = new PathTrimmer();
    /**
     * True means path already holds the outline for the current animation values; getPath returns
     * it unchanged until resetPath sets this back to false.
     */
    public boolean pathDirty = false;

    /**
     * Both animations are added to the layer so it advances them, and this object is registered on
     * each so a change in size or position reaches it.
     */
    public EllipseContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer baseLayer, EllipseData ellipseData) {
        this.name = ellipseData.name;
        this.lottieDrawable = lottieDrawable;
        BaseAnimation createAnimation = ellipseData.size.createAnimation();
        this.sizeAnimatable = createAnimation;
        BaseAnimation createAnimation2 = ellipseData.position.createAnimation();
        this.positionAnimatable = createAnimation2;
        this.ellipseData = ellipseData;
        baseLayer.addAnimation(createAnimation);
        baseLayer.addAnimation(createAnimation2);
        createAnimation.addUpdateListener(this);
        createAnimation2.addUpdateListener(this);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Path getPath() {
        if (this.pathDirty) {
            return this.path;
        }
        this.path.reset();
        // A hidden ellipse yields an empty path that is still marked current, so later calls skip
        // the rebuild until the next update.
        if (this.ellipseData.hidden) {
            this.pathDirty = true;
            return this.path;
        }
        // The value of sizeAnimatable gives the width and height. For example, 100 by 60 gives
        // half sizes of 50 and 30.
        PointF size = (PointF) this.sizeAnimatable.getValue();
        float halfWidth = size.x / 2.0f;
        float halfHeight = size.y / 2.0f;
        // 0.55228 is the control-point factor that approximates a quarter ellipse with a cubic curve
        float cpWidth = 0.55228f * halfWidth;
        float cpHeight = 0.55228f * halfHeight;
        this.path.reset();
        // Both branches start at the top point (0, -halfHeight). With y growing downward, the
        // normal branch runs top, right, bottom, left, which is clockwise on screen, and the
        // reversed branch goes left first. For a 100 by 60 size the control offsets are 27.614 and
        // 16.568, so the first normal curve runs from (0, -30) through (27.614, -30) and (50,
        // -16.568) to (50, 0).
        if (this.ellipseData.reversed) {
            this.path.moveTo(0.0f, -halfHeight);
            float leftCp = 0.0f - cpWidth;
            float top = -halfHeight;
            float left = -halfWidth;
            float upperCp = 0.0f - cpHeight;
            this.path.cubicTo(leftCp, top, left, upperCp, left, 0.0f);
            float lowerCp = 0.0f + cpHeight;
            this.path.cubicTo(left, lowerCp, leftCp, halfHeight, 0.0f, halfHeight);
            float rightCp = 0.0f + cpWidth;
            this.path.cubicTo(rightCp, halfHeight, halfWidth, lowerCp, halfWidth, 0.0f);
            this.path.cubicTo(halfWidth, upperCp, rightCp, top, 0.0f, top);
        } else {
            this.path.moveTo(0.0f, -halfHeight);
            float rightCp = cpWidth + 0.0f;
            float upperCp = 0.0f - cpHeight;
            this.path.cubicTo(rightCp, -halfHeight, halfWidth, upperCp, halfWidth, 0.0f);
            float lowerCp = 0.0f + cpHeight;
            this.path.cubicTo(halfWidth, lowerCp, rightCp, halfHeight, 0.0f, halfHeight);
            float leftCp = 0.0f - cpWidth;
            float left = -halfWidth;
            float top = -halfHeight;
            this.path.cubicTo(leftCp, halfHeight, left, lowerCp, left, 0.0f);
            this.path.cubicTo(left, upperCp, leftCp, top, 0.0f, top);
        }
        // The value of positionAnimatable translates the finished outline, so it sets the centre.
        PointF offset = (PointF) this.positionAnimatable.getValue();
        this.path.offset(offset.x, offset.y);
        this.path.close();
        // The SIMULTANEOUSLY trims collected in setContents cut the finished, offset outline
        // before it is cached.
        this.trimPaths.apply(this.path);
        this.pathDirty = true;
        return this.path;
    }

    @Override
    public final void onDecision(PropertyAnimator propertyAnimator, Object obj) {
        // Matching is by reference: the animator is attached to the size animation for POINT_C and
        // to the position animation for POINT_E, and any other key is ignored.
        if (obj == AnimationConstants.POINT_C) {
            this.sizeAnimatable.setListener(propertyAnimator);
        } else if (obj == AnimationConstants.POINT_E) {
            this.positionAnimatable.setListener(propertyAnimator);
        }
    }

    @Override
    public final void onResult(KeyPath keyPath, int i, ArrayList arrayList, KeyPath keyPath2) {
        // KeyPathResolver does the key-path matching, with this content passed as the match
        // target.
        KeyPathResolver.resolve(keyPath, i, arrayList, keyPath2, this);
    }

    @Override
    public final void resetPath() {
        // Marks the cached outline stale and asks the drawable to redraw, so the next draw calls
        // getPath and rebuilds it.
        this.pathDirty = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
        // Only sibling contents that are a Source of type SIMULTANEOUSLY are kept; each is added
        // to the trimmer and listened to, so trim changes notify this object too.
        for (int i = 0; i < list.size(); i++) {
            AnimationResult animationResult = (AnimationResult) list.get(i);
            if (animationResult instanceof Source) {
                Source source = (Source) animationResult;
                if (source.getType() == ShapeTrimPath$Type.SIMULTANEOUSLY) {
                    this.trimPaths.sources.add(source);
                    source.addListener(this);
                }
            }
        }
    }
}
