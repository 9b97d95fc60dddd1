/*
 * Draws a layer's shapes by wrapping them in a single content group named "__container" and
 * handing drawing, bounds and key-path resolution to that group. The constructor gives the group
 * empty content lists. Drop shadow and layer properties come from this layer's own model, and the
 * composition target's model is used when this layer's value is null.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;

public final class CompositionLayer extends BaseLayer {
    /**
     * The fallback source for drop shadow and layer properties when this layer's model has none.
     */
    public final CompletionTarget composition;
    public final ContentGroup containerLayer;

    /**
     * The third argument is stored as composition, while the fourth supplies both the base layer
     * model and the shapes for the container.
     */
    public CompositionLayer(LottieComposition compositionVal, com.airbnb.lottie.LottieDrawable lottieDrawableVal, CompletionTarget layerModelVal, LayerModel layerModelVal2) {
        super(lottieDrawableVal, layerModelVal2);
        this.composition = layerModelVal;
        ContainerLayerModel mnContainerShapeGroup = new ContainerLayerModel("__container", layerModelVal2.shapes, false);
        ContentGroup contentGroup = new ContentGroup(lottieDrawableVal, this, mnContainerShapeGroup, compositionVal);
        this.containerLayer = contentGroup;
        contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        this.containerLayer.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The base bounds call runs first, then the group is measured against this layer's
        // layerMatrix rather than parentMatrix.
        this.containerLayer.getBounds(outBounds, this.layerMatrix, applyParents);
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList list, KeyPath currentPartialKeyPath) {
        this.containerLayer.onResult(keyPath, depth, list, currentPartialKeyPath);
    }

    @Override // app.core.BaseLayer
    public final DropShadowModel getFontProvider() {
        DropShadowModel dropShadow = this.layerModel.dropShadow;
        // This returns null only when neither this layer's model nor the composition's model has a
        // drop shadow.
        return dropShadow != null ? dropShadow : this.composition.layerModel.dropShadow;
    }

    @Override // app.core.BaseLayer
    public final AdCallbackFactory getTextLocale() {
        AdCallbackFactory layerProperties = this.layerModel.layerProperties;
        return layerProperties != null ? layerProperties : this.composition.layerModel.layerProperties;
    }
}
