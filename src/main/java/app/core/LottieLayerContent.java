/*
 * Draws one animation layer in one of two modes chosen by layerType at construction: a bitmap from
 * an image asset, or a rectangle filled with a solid colour. The constructor fills the shared
 * Object fields with mode-specific types, and drawLayer, getBounds and addValueCallback cast them
 * back, so each switch must pick the same mode the constructor did. addValueCallback installs or
 * clears the animated colour filter and the animated bitmap or colour that drawLayer reads on each
 * draw. getBounds reports the layer's size mapped through the bounds matrix.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcelable;
import com.airbnb.lottie.LottieDrawable;

// Layer type 1 fills a solid-colour rectangle; any other type draws an image asset.
public final class LottieLayerContent extends BaseLayer {
    /**
     * Set or cleared by addValueCallback for COLOR_FILTER; when set, drawLayer applies its current
     * value as the paint's colour filter.
     */
    public AnimatedValue colorFilterAnimation;
    // Image asset (image layer) or outline path (solid layer).
    public final Object content;
    // Drop shadow renderer (image layer) or the solid layer's model (solid layer).
    public final Object layerModel;
    /**
     * Fixed at construction; decides which concrete types the Object fields hold and which branch
     * each method takes.
     */
    public final int layerType;
    /**
     * Reused across draws, so a colour filter set on it stays until addValueCallback clears it.
     */
    public final LayerPaint paint;
    /**
     * Rect for the bitmap's full source area (image layer) or RectF used to compute bounds (solid
     * layer).
     */
    public final Parcelable rect;
    // Destination rect (image layer) or corner points (solid layer).
    public final Object scratch;
    /**
     * Animated bitmap (image layer) or animated colour Integer (solid layer), installed by
     * addValueCallback.
     */
    public AnimatedValue valueAnimation;

    public LottieLayerContent(LottieDrawable lottieDrawable, LayerModel layerModel, int layerType) {
        super(lottieDrawable, layerModel);
        this.layerType = layerType;
        if (layerType == 1) {
            LayerPaint paint = new LayerPaint();
            this.paint = paint;
            this.rect = new RectF();
            this.scratch = new float[8];
            this.content = new Path();
            this.layerModel = layerModel;
            // setColor below replaces the whole ARGB value, including this alpha; drawLayer
            // recomputes the alpha before every fill in any case.
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(layerModel.solidColor);
            return;
        }
        this.paint = new LayerPaint(3);
        this.rect = new Rect();
        this.scratch = new Rect();
        LottieComposition lottieComposition = lottieDrawable.composition;
        // Looked up by the model's refId; with no composition yet, content stays null, drawLayer
        // draws nothing and getBounds keeps the base bounds.
        this.content = lottieComposition == null ? null : (ImageAsset) lottieComposition.getScaledImageAssets().get(layerModel.refId);
        // super.layerModel is BaseLayer's field, since this class's own layerModel field hides it;
        // a shadow renderer exists only when the model has a drop shadow.
        DropShadowModel dropShadowModel = super.layerModel.dropShadow;
        this.layerModel = dropShadowModel == null ? null : new LayerEffectRenderer(this, this, dropShadowModel);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        LayerPaint paint = this.paint;
        switch (this.layerType) {
            case 0: {
                AnimatedValue valueAnimation = this.valueAnimation;
                LottieDrawable lottieDrawable = this.lottieDrawable;
                Bitmap bitmap = null;
                Bitmap transformedBitmap;
                // Prefer the animated bitmap, then the drawable's bitmap for this layer, then the asset's own bitmap.
                if ((valueAnimation == null || (transformedBitmap = (Bitmap) valueAnimation.getValue()) == null)
                        && (transformedBitmap = lottieDrawable.getBitmapForId(super.layerModel.refId)) == null) {
                    ImageAsset imageAsset = (ImageAsset) this.content;
                    if (imageAsset != null) {
                        bitmap = imageAsset.bitmap;
                    }
                } else {
                    bitmap = transformedBitmap;
                }
                // A recycled bitmap cannot be drawn, so the layer is skipped; the asset is also
                // required because its size may set the destination.
                if (bitmap != null && !bitmap.isRecycled()) {
                    ImageAsset imageAsset = (ImageAsset) this.content;
                    if (imageAsset != null) {
                        // The destination is the asset's declared size or the bitmap's real size,
                        // times the scale; e.g. a 100x50 bitmap with scale 2 goes into a 200x100
                        // rect before the matrix applies.
                        float scale = ScaleUtils.getScale();
                        paint.setAlpha(parentAlpha);
                        AnimatedValue baseAnimation = this.colorFilterAnimation;
                        if (baseAnimation != null) {
                            paint.setColorFilter((ColorFilter) baseAnimation.getValue());
                        }
                        // save, concat and restore confine the layer matrix to this bitmap so
                        // later drawing on the canvas is unaffected.
                        canvas.save();
                        canvas.concat(matrix);
                        Rect rect = (Rect) this.rect;
                        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        if (lottieDrawable.maintainOriginalImageBounds) {
                            ((Rect) this.scratch).set(0, 0, (int) (imageAsset.width * scale), (int) (imageAsset.height * scale));
                        } else {
                            ((Rect) this.scratch).set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
                        }
                        LayerEffectRenderer effectRenderer = (LayerEffectRenderer) this.layerModel;
                        if (effectRenderer != null) {
                            // Applied just before drawing so the shadow settings use this frame's
                            // matrix and alpha.
                            effectRenderer.apply(paint, matrix, parentAlpha);
                        }
                        canvas.drawBitmap(bitmap, rect, (Rect) this.scratch, paint);
                        canvas.restore();
                    }
                }
                return;
            }
            default: {
                // A model colour with zero alpha draws nothing, even when an animated colour is
                // set.
                int alpha = Color.alpha(((LayerModel) this.layerModel).solidColor);
                if (alpha != 0) {
                    Integer animatedColor = null;
                    AnimatedValue valueAnimation = this.valueAnimation;
                    if (valueAnimation != null) {
                        animatedColor = (Integer) valueAnimation.getValue();
                    }
                    if (animatedColor != null) {
                        paint.setColor(animatedColor.intValue());
                    } else {
                        paint.setColor(((LayerModel) this.layerModel).solidColor);
                    }
                    BaseAnimation baseAnimation = this.transform.opacity;
                    // Combines the model colour's alpha, layer opacity as a percent (100 when
                    // absent) and parent alpha; e.g. 255, 50 and 255 give (int)(0.5 * 255) = 127.
                    // The animated colour's own alpha is discarded, since setAlpha replaces it.
                    int layerAlpha = (int) (alpha / 255.0f * (baseAnimation == null ? 100 : ((Integer) baseAnimation.getValue()).intValue()) / 100.0f
                            * (parentAlpha / 255.0f) * 255.0f);
                    paint.setAlpha(layerAlpha);
                    AnimatedValue colorFilterAnimation = this.colorFilterAnimation;
                    if (colorFilterAnimation != null) {
                        paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
                    }
                    // Truncation can yield 0 at low opacity, in which case nothing is drawn.
                    if (layerAlpha > 0) {
                        // Corners (0,0), (w,0), (w,h), (0,h) are mapped through the matrix, so the
                        // path follows rotation or skew instead of staying axis-aligned.
                        float[] scratchPoints = (float[]) this.scratch;
                        scratchPoints[0] = 0.0f;
                        scratchPoints[1] = 0.0f;
                        LayerModel solidModel = (LayerModel) this.layerModel;
                        float width = scratchPoints[2] = solidModel.solidWidth;
                        scratchPoints[3] = 0.0f;
                        scratchPoints[4] = width;
                        float height = scratchPoints[5] = solidModel.solidHeight;
                        scratchPoints[6] = 0.0f;
                        scratchPoints[7] = height;
                        matrix.mapPoints(scratchPoints);
                        Path path = (Path) this.content;
                        // The path object is reused, so it must be cleared before the new corners
                        // are added.
                        path.reset();
                        path.moveTo(scratchPoints[0], scratchPoints[1]);
                        path.lineTo(scratchPoints[2], scratchPoints[3]);
                        path.lineTo(scratchPoints[4], scratchPoints[5]);
                        path.lineTo(scratchPoints[6], scratchPoints[7]);
                        path.lineTo(scratchPoints[0], scratchPoints[1]);
                        path.close();
                        canvas.drawPath(path, paint);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        switch (this.layerType) {
            case 0:
                // The base bounds are used only when there is no asset; otherwise they are
                // replaced by the scaled asset size mapped through boundsMatrix.
                super.getBounds(rectF, matrix, applyParents);
                ImageAsset imageAsset = (ImageAsset) this.content;
                if (imageAsset != null) {
                    float scale = ScaleUtils.getScale();
                    rectF.set(0.0f, 0.0f, imageAsset.width * scale, imageAsset.height * scale);
                    this.boundsMatrix.mapRect(rectF);
                    return;
                }
                return;
            default:
                // The solid size is mapped inside the rect field and then copied into rectF.
                super.getBounds(rectF, matrix, applyParents);
                ((RectF) this.rect).set(0.0f, 0.0f, ((LayerModel) this.layerModel).solidWidth, ((LayerModel) this.layerModel).solidHeight);
                this.boundsMatrix.mapRect((RectF) this.rect);
                rectF.set((RectF) this.rect);
                return;
        }
    }

    @Override
    public final void addValueCallback(PropertyAnimator propertyAnimator, Object property) {
        LottieLayerContent lottieLayerContent;
        switch (this.layerType) {
            case 0:
                lottieLayerContent = this;
                // Both branches pass the callback to the base class first, then keep a local
                // AnimatedValue for the properties drawLayer reads; a null animator clears that
                // value.
                super.addValueCallback(propertyAnimator, property);
                if (property == AnimationConstants.COLOR_FILTER) {
                    if (propertyAnimator == null) {
                        lottieLayerContent.colorFilterAnimation = null;
                        // Also removes the filter from the reused paint, because drawLayer only
                        // sets a filter when one is present and would otherwise keep the old one.
                        lottieLayerContent.paint.setColorFilter(null);
                        return;
                    } else {
                        lottieLayerContent.colorFilterAnimation = new AnimatedValue(propertyAnimator, null);
                        return;
                    }
                } else if (property == AnimationConstants.PIXEL_BITMAP) {
                    if (propertyAnimator == null) {
                        // Clearing just nulls the field; drawLayer then falls back to the
                        // drawable's bitmap for this refId, then to the asset's bitmap.
                        lottieLayerContent.valueAnimation = null;
                        return;
                    } else {
                        lottieLayerContent.valueAnimation = new AnimatedValue(propertyAnimator, null);
                        return;
                    }
                } else {
                    return;
                }
            default:
                lottieLayerContent = this;
                super.addValueCallback(propertyAnimator, property);
                if (property == AnimationConstants.COLOR_FILTER) {
                    if (propertyAnimator == null) {
                        lottieLayerContent.colorFilterAnimation = null;
                        lottieLayerContent.paint.setColorFilter(null);
                        return;
                    } else {
                        lottieLayerContent.colorFilterAnimation = new AnimatedValue(propertyAnimator, null);
                        return;
                    }
                } else if (property == AnimationConstants.INT_ONE) {
                    if (propertyAnimator == null) {
                        lottieLayerContent.valueAnimation = null;
                        // Restores the model colour at once; drawLayer also reapplies it on each
                        // draw when no animated colour is present.
                        int intValue = ((LayerModel) lottieLayerContent.layerModel).solidColor;
                        lottieLayerContent.paint.setColor(intValue);
                        return;
                    }
                    lottieLayerContent.valueAnimation = new AnimatedValue(propertyAnimator, null);
                    return;
                } else {
                    return;
                }
        }
    }
}
