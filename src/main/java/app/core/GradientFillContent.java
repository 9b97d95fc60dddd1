/*
 * Draws a gradient-filled shape inside a Lottie layer: the path contents handed over by
 * setContents are merged into one path, and draw fills it with a linear or radial shader built
 * from the current animation values. Those shaders are cached per gradient type under a key made
 * from the rounded progress of three animations, so frames with equal rounded progress reuse one
 * shader. Every animation is added to the layer and reports back through onValueChanged, which
 * invalidates the drawable. onDecision swaps in callback-driven values for alpha, color filter,
 * colors, blur and drop shadow, and it clears the shader caches when the colors change.
 */
package app.core;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;

import java.util.ArrayList;
import java.util.List;

public final class GradientFillContent implements ContentDrawable, UpdateListener, ObservableListener {
    public final String name;
    public final boolean hidden;
    /**
     * Shaders keyed by getCacheKey; within this class they are cleared only when a colors callback
     * is installed in onDecision.
     */
    public final LongSparseArray linearGradientCache = new LongSparseArray();
    public final LongSparseArray radialGradientCache = new LongSparseArray();
    /**
     * Reused scratch path, which is reset and rebuilt from pathContents on each draw and getBounds
     * call.
     */
    public final Path path = new Path();
    public final FillPaint paint = new FillPaint(1);
    public final RectF bounds = new RectF();
    /**
     * Filled only by setContents with the later contents that provide paths; draw and getBounds
     * read it in list order.
     */
    public final ArrayList pathContents = new ArrayList();
    public final GradientType gradientType;
    public final BaseAnimation gradientColorAnimation;
    public final BaseAnimation startPointAnimation;
    public final BaseAnimation endPointAnimation;
    public final BaseAnimation alpha;
    public final LottieDrawable lottieDrawable;
    public final BaseLayer layer;
    public final int cacheSteps;
    /**
     * Null when no color-filter callback is set, and draw then leaves the paint's current filter
     * untouched.
     */
    public AnimatedValue colorFilterAnimation;
    /**
     * When set, its Integer[] value replaces the gradient's own colors in resolveColors.
     */
    public AnimatedValue colorsAnimation;
    /**
     * Taken from the matte layer's shape holder at construction or created in onDecision; its
     * Float value is the blur radius.
     */
    public BaseAnimation blurAnimation;
    public LayerEffectRenderer dropShadow;
    /**
     * Radius of the mask filter last applied, so draw allocates a new BlurMaskFilter only when the
     * radius changes.
     */
    public float lastBlurRadius = 0.0f;

    public GradientFillContent(LottieDrawable lottieDrawable, LottieComposition composition, BaseLayer layer, GradientFillData fillData) {
        this.layer = layer;
        this.name = fillData.name;
        this.hidden = fillData.hidden;
        this.lottieDrawable = lottieDrawable;
        this.gradientType = fillData.gradientType;
        this.path.setFillType(fillData.fillType);
        // Number of quantization steps for cache keys: the composition duration divided by 32 and
        // truncated, so a duration of 1000 gives 31 steps.
        this.cacheSteps = (int) (composition.getDuration() / 32.0f);
        // Each animation gets this object as update listener and is added to the layer, so layer
        // progress drives it and every change reaches onValueChanged; draw reads this one's value
        // as the GradientColorStops.
        this.gradientColorAnimation = fillData.startPoint.createAnimation();
        this.gradientColorAnimation.addUpdateListener(this);
        layer.addAnimation(this.gradientColorAnimation);
        this.alpha = fillData.alpha.createAnimation();
        this.alpha.addUpdateListener(this);
        layer.addAnimation(this.alpha);
        // draw reads this value as the gradient's start point, which is also the centre of a
        // radial gradient.
        this.startPointAnimation = fillData.endPoint.createAnimation();
        this.startPointAnimation.addUpdateListener(this);
        layer.addAnimation(this.startPointAnimation);
        // draw reads this value as the end point; for radial gradients its distance from the start
        // point becomes the radius.
        this.endPointAnimation = fillData.radius.createAnimation();
        this.endPointAnimation.addUpdateListener(this);
        layer.addAnimation(this.endPointAnimation);
        // Blur comes from the matte layer's shape holder only when a matte layer exists; otherwise
        // blurAnimation stays null until onDecision supplies one.
        if (layer.getMatteLayer() != null) {
            PathShapeHolder highlightShape = (PathShapeHolder) layer.getMatteLayer().shapeHolder;
            this.blurAnimation = highlightShape.getCurrent();
            this.blurAnimation.addUpdateListener(this);
            layer.addAnimation(this.blurAnimation);
        }
        // The drop-shadow renderer exists only when the layer has a drop-shadow effect, and each
        // shadow branch in onDecision checks for it.
        if (layer.getDropShadowEffect() != null) {
            this.dropShadow = new LayerEffectRenderer(this, layer, layer.getDropShadowEffect());
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean forcePath) {
        this.path.reset();
        for (int i = 0; i < this.pathContents.size(); i++) {
            this.path.addPath(((PathProvider) this.pathContents.get(i)).getPath(), parentMatrix);
        }
        this.path.computeBounds(outBounds, false);
        // Outsets the bounds by one unit per side, so computed bounds of (0,0,10,10) become
        // (-1,-1,11,11).
        outBounds.set(outBounds.left - 1.0f, outBounds.top - 1.0f, outBounds.right + 1.0f, outBounds.bottom + 1.0f);
    }

    @Override
    public final void onDecision(PropertyAnimator property, Object value) {
        // Properties are matched by reference against the constants, so only those exact objects
        // select a branch; a value that matches nothing is ignored.
        if (value == AnimationConstants.INT_FOUR) {
            this.alpha.setListener(property);
        } else if (value == AnimationConstants.COLOR_FILTER) {
            // The previous callback animation is detached from the layer before it is replaced or
            // cleared.
            if (this.colorFilterAnimation != null) {
                this.layer.removeAnimation(this.colorFilterAnimation);
            }
            // A null property removes the override and also resets the paint's color filter.
            if (property == null) {
                this.colorFilterAnimation = null;
                this.paint.setColorFilter(null);
                return;
            }
            this.colorFilterAnimation = new AnimatedValue(property, null);
            this.colorFilterAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorFilterAnimation);
        } else if (value == AnimationConstants.EMPTY_INTEGER_ARRAY) {
            if (this.colorsAnimation != null) {
                this.layer.removeAnimation(this.colorsAnimation);
            }
            if (property == null) {
                this.colorsAnimation = null;
                return;
            }
            // Cached shaders hold the old colors, so both caches are emptied before the new colors
            // take effect; a null property returns earlier and leaves the caches as they are.
            this.linearGradientCache.clear();
            this.radialGradientCache.clear();
            this.colorsAnimation = new AnimatedValue(property, null);
            this.colorsAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorsAnimation);
        } else if (value == AnimationConstants.FLOAT_17) {
            // An existing blur animation, including the one from the matte layer, is pointed at
            // the callback rather than replaced.
            if (this.blurAnimation != null) {
                this.blurAnimation.setListener(property);
                return;
            }
            this.blurAnimation = new AnimatedValue(property, null);
            this.blurAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.blurAnimation);
        } else if (value == AnimationConstants.INT_FIVE && this.dropShadow != null) {
            this.dropShadow.color.setListener(property);
        } else if (value == AnimationConstants.FLOAT_15_COPY && this.dropShadow != null) {
            this.dropShadow.setRadius(property);
        } else if (value == AnimationConstants.FLOAT_16_COPY && this.dropShadow != null) {
            this.dropShadow.opacity.setListener(property);
        } else if (value == AnimationConstants.FLOAT_17_COPY && this.dropShadow != null) {
            this.dropShadow.direction.setListener(property);
        } else if (value == AnimationConstants.FLOAT_EIGHTEEN && this.dropShadow != null) {
            this.dropShadow.distance.setListener(property);
        }
    }

    @Override
    public final void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    public final int[] resolveColors(int[] colors) {
        // With a colors callback, equal lengths overwrite the passed array in place, which in draw
        // is the array inside the current GradientColorStops; a different length allocates a new
        // array, so 3 stops and 2 callback colors give an int[2].
        if (this.colorsAnimation != null) {
            Integer[] dynamicColors = (Integer[]) this.colorsAnimation.getValue();
            int i;
            if (colors.length == dynamicColors.length) {
                for (i = 0; i < colors.length; i++) {
                    colors[i] = dynamicColors[i].intValue();
                }
            } else {
                colors = new int[dynamicColors.length];
                for (i = 0; i < dynamicColors.length; i++) {
                    colors[i] = dynamicColors[i].intValue();
                }
            }
        }
        return colors;
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill draws nothing and leaves the paint and the caches untouched.
        if (!this.hidden) {
            AsyncUpdates asyncUpdates = BackgroundClipper.asyncUpdates;
            this.path.reset();
            // The path is rebuilt in parent coordinates every frame because parentMatrix can
            // change between draws.
            for (int i = 0; i < this.pathContents.size(); i++) {
                this.path.addPath(((PathProvider) this.pathContents.get(i)).getPath(), parentMatrix);
            }
            this.path.computeBounds(this.bounds, false);
            Shader shader;
            if (this.gradientType == GradientType.LINEAR) {
                // A cache hit skips reading the point and color animations, so changes smaller
                // than one quantization step reuse the older shader.
                long cacheKey = getCacheKey();
                shader = (LinearGradient) this.linearGradientCache.get(cacheKey);
                if (shader == null) {
                    PointF startPoint = (PointF) this.startPointAnimation.getValue();
                    PointF endPoint = (PointF) this.endPointAnimation.getValue();
                    GradientColorStops gradientColor = (GradientColorStops) this.gradientColorAnimation.getValue();
                    int[] colors = resolveColors(gradientColor.colors);
                    float[] positions = gradientColor.fractions;
                    shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
                    this.linearGradientCache.put(cacheKey, shader);
                }
            } else {
                long cacheKey = getCacheKey();
                shader = (RadialGradient) this.radialGradientCache.get(cacheKey);
                if (shader == null) {
                    PointF startPoint = (PointF) this.startPointAnimation.getValue();
                    PointF endPoint = (PointF) this.endPointAnimation.getValue();
                    GradientColorStops gradientColor = (GradientColorStops) this.gradientColorAnimation.getValue();
                    int[] colors = resolveColors(gradientColor.colors);
                    float[] positions = gradientColor.fractions;
                    float x0 = startPoint.x;
                    float y0 = startPoint.y;
                    // The radius is the distance from start to end, so a start of (0,0) and an end
                    // of (3,4) give 5; a zero radius is raised to 0.001 because RadialGradient
                    // rejects radii that are not positive.
                    float radius = (float) Math.hypot(endPoint.x - x0, endPoint.y - y0);
                    if (radius <= 0.0f) {
                        radius = 0.001f;
                    }
                    shader = new RadialGradient(x0, y0, radius, colors, positions, Shader.TileMode.CLAMP);
                    this.radialGradientCache.put(cacheKey, shader);
                }
            }
            // The gradient coordinates come from the animations in content space, so the local
            // matrix maps them the same way the path points were mapped.
            shader.setLocalMatrix(parentMatrix);
            this.paint.setShader(shader);
            if (this.colorFilterAnimation != null) {
                this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
            }
            if (this.blurAnimation != null) {
                float blurRadius = ((Float) this.blurAnimation.getValue()).floatValue();
                // A zero radius removes the mask filter, and an unchanged non-zero radius keeps
                // the existing filter.
                if (blurRadius == 0.0f) {
                    this.paint.setMaskFilter(null);
                } else if (blurRadius != this.lastBlurRadius) {
                    this.paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                }
                this.lastBlurRadius = blurRadius;
            }
            // Opacity is a 0 to 100 percentage scaled by the parent alpha, so opacity 50 with
            // parent alpha 255 gives 127; the result is clamped to 0..255.
            float alphaMultiplier = ((float) parentAlpha) / 255.0f;
            int adjustedAlpha = (int) (((((float) ((Integer) this.alpha.getValue()).intValue()) * alphaMultiplier) / 100.0f) * 255.0f);
            FillPaint fillPaint = this.paint;
            PointF pointF = KeyPathResolver.INSTANCE;
            fillPaint.setAlpha(Math.max(0, Math.min(255, adjustedAlpha)));
            if (this.dropShadow != null) {
                Object factory = ThreadLocalFactory.INSTANCE;
                // The shadow alpha works out to alphaMultiplier times adjustedAlpha, so parent
                // alpha 128 with opacity 50 gives 64 for the fill and 32 for the shadow.
                this.dropShadow.setBounds(this.paint, parentMatrix, (int) (alphaMultiplier * adjustedAlpha / 255.0f * 255.0f));
            }
            canvas.drawPath(this.path, this.paint);
            AsyncUpdates asyncUpdatesAfterDraw = BackgroundClipper.asyncUpdates;
        }
    }

    @Override
    public final void onResult(KeyPath keyPath, int depth, ArrayList arrayList, KeyPath partialKeyPath) {
        // Key path matching is delegated, with this content as the match target.
        KeyPathResolver.resolveKeyPath(keyPath, depth, arrayList, partialKeyPath, this);
    }

    /**
     * Progress of the start, end and color animations is rounded to cacheSteps buckets and folded
     * like a hash code, skipping zero buckets; with 31 steps, progress of 0.5, 0 and 1.0 gives 16,
     * 0 and 31, so the key is 527*16*31*31 = 8103152, and all-zero progress gives 17.
     */
    public final int getCacheKey() {
        int startProgress = Math.round(this.startPointAnimation.progress * ((float) this.cacheSteps));
        int endProgress = Math.round(this.endPointAnimation.progress * ((float) this.cacheSteps));
        int colorProgress = Math.round(this.gradientColorAnimation.progress * ((float) this.cacheSteps));
        int hash = 17;
        if (startProgress != 0) {
            hash = 527 * startProgress;
        }
        if (endProgress != 0) {
            hash = hash * 31 * endProgress;
        }
        if (colorProgress != 0) {
            return hash * 31 * colorProgress;
        }
        return hash;
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        // Only contents after this fill that provide a path are kept; contentsBefore is ignored
        // and repeated calls append to the list.
        for (int i = 0; i < contentsAfter.size(); i++) {
            AnimationResult content = (AnimationResult) contentsAfter.get(i);
            if (content instanceof PathProvider) {
                this.pathContents.add((PathProvider) content);
            }
        }
    }
}
