/*
 * Immutable model of one Lottie layer: the constructor stores every property as given, and
 * describe renders a readable text dump of it. The dump resolves the layer's parent chain by
 * looking up parentId in the owning composition's layerMap, then lists the mask count, the solid
 * background and each shape. toString delegates to describe with an empty indent.
 */
package app.core;

import com.airbnb.lottie.model.content.LBlendMode;
import com.airbnb.lottie.model.layer.Layer$LayerType;
import com.airbnb.lottie.model.layer.Layer$MatteType;

import java.util.List;
import java.util.Locale;

public final class LayerModel {
    /**
     * Each element is printed with its own toString by describe.
     */
    public final List shapes;
    public final LottieComposition composition;
    public final String layerName;
    public final long layerId;
    public final Layer$LayerType layerType;
    /**
     * Key into composition.layerMap; describe follows it from layer to layer until a lookup
     * returns null.
     */
    public final long parentId;
    public final String refId;
    public final List masks;
    public final GradientFillModel transform;
    /**
     * The solid width, height and color appear in describe only when both dimensions are non-zero.
     */
    public final int solidWidth;
    public final int solidHeight;
    public final int solidColor;
    public final float inFrame;
    public final float outFrame;
    public final float startProgress;
    public final float timeStretch;
    public final MultiModeList animatableTransform;
    public final TypedHolder textStyle;
    public final List effects;
    public final Layer$MatteType matteType;
    public final PathShapeHolder matte;
    public final boolean hidden;
    public final AdCallbackFactory layerProperties;
    public final DropShadowModel dropShadow;
    public final LBlendMode blendMode;

    public LayerModel(List shapes, LottieComposition composition, String layerName, long layerId, Layer$LayerType layerType, long parentId, String refId, List masks, GradientFillModel transform, int solidWidth, int solidHeight, int solidColor, float inFrame, float outFrame, float startProgress, float timeStretch, MultiModeList animatableTransform, TypedHolder textStyle, List effects, Layer$MatteType matteType, PathShapeHolder matte, boolean hidden, AdCallbackFactory layerProperties, DropShadowModel dropShadow, LBlendMode blendMode) {
        this.shapes = shapes;
        this.composition = composition;
        this.layerName = layerName;
        this.layerId = layerId;
        this.layerType = layerType;
        this.parentId = parentId;
        this.refId = refId;
        this.masks = masks;
        this.transform = transform;
        this.solidWidth = solidWidth;
        this.solidHeight = solidHeight;
        this.solidColor = solidColor;
        this.inFrame = inFrame;
        this.outFrame = outFrame;
        this.startProgress = startProgress;
        this.timeStretch = timeStretch;
        this.animatableTransform = animatableTransform;
        this.textStyle = textStyle;
        this.effects = effects;
        this.matteType = matteType;
        this.matte = matte;
        this.hidden = hidden;
        this.layerProperties = layerProperties;
        this.dropShadow = dropShadow;
        this.blendMode = blendMode;
    }

    @Override
    public final String toString() {
        return this.describe("");
    }

    /**
     * The indent prefixes the mask, background and shape lines, but not the "Parents:" line.
     */
    public final String describe(String indent) {
        StringBuilder sb = MiscUtils.newBuilder(indent);

        sb.append(this.layerName).append("\n");

        LottieComposition comp = this.composition;
        // A layer whose parentId has no entry in layerMap gets no "Parents:" line at all.
        LayerModel parent = (LayerModel) comp.layerMap.get(this.parentId);
        if (parent != null) {
            sb.append("\t\tParents: ").append(parent.layerName);

            // Walks up from the parent: if layer C has parent B and B has parent A, the line reads
            // "Parents: B->A".
            for (LayerModel ancestor = (LayerModel) comp.layerMap.get(parent.parentId); ancestor != null; ancestor = (LayerModel) comp.layerMap.get(ancestor.parentId)) {
                sb.append("->").append(ancestor.layerName);
            }

            sb.append(indent).append("\n");
        }

        if (!this.masks.isEmpty()) {
            sb.append(indent).append("\tMasks: ").append(this.masks.size()).append("\n");
        }

        if (this.solidWidth != 0 && this.solidHeight != 0) {
            // Locale.US keeps the digits ASCII; width 100, height 50 and color 0xFF0000 print as
            // "100x50 FF0000".
            sb.append(indent).append("\tBackground: ").append(String.format(Locale.US, "%dx%d %X\n", Integer.valueOf(this.solidWidth), Integer.valueOf(this.solidHeight), Integer.valueOf(this.solidColor)));
        }

        if (!this.shapes.isEmpty()) {
            sb.append(indent).append("\tShapes:\n");

            // Shapes are listed one per line, each indented two tabs below the given indent.
            for (Object shape : this.shapes) {
                sb.append(indent).append("\t\t").append(shape).append("\n");
            }
        }

        return sb.toString();
    }
}
