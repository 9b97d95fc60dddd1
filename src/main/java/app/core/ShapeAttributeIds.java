/*
 * Supplies, through ShapeAttrIndexes, the ShapeView styleable indexes from the shape library's R
 * class. Code that reads ShapeView attributes asks this object for each index instead of naming
 * R.styleable fields itself. The values are positions in the ShapeView styleable array, so they
 * index a TypedArray obtained with that array. Every getter returns a fixed constant, and the
 * class holds no state.
 */
package app.core;

import com.hjq.shape.R;

public final class ShapeAttributeIds implements ShapeAttrIndexes {
    /**
     * Default-state stroke colour; the pressed, focused, selected and disabled stroke colours, and
     * the stroke gradient's start, centre and end colours, each have their own getter below.
     */
    @Override public final int getStrokeColorId(){return R.styleable.ShapeView_shape_strokeColor;}
    @Override public final int getDashWidthId(){return R.styleable.ShapeView_shape_dashWidth;}
    @Override public final int getWidthId(){return R.styleable.ShapeView_shape_width;}
    @Override public final int getStrokePressedColorId(){return R.styleable.ShapeView_shape_strokePressedColor;}
    /**
     * One of two shadow offsets; the shadow's colour and size have separate getters.
     */
    @Override public final int getShadowOffsetXId(){return R.styleable.ShapeView_shape_shadowOffsetX;}
    /**
     * One of four per-corner radius indexes; getRadiusId gives the single shared radius index.
     */
    @Override public final int getTopLeftRadiusId(){return R.styleable.ShapeView_shape_topLeftRadius;}
    @Override public final int getHeightId(){return R.styleable.ShapeView_shape_height;}
    @Override public final int getTopRightRadiusId(){return R.styleable.ShapeView_shape_topRightRadius;}
    /**
     * Gradient colours are split into start, centre and end getters, with type, angle, radius and
     * centre position as separate attributes.
     */
    @Override public final int getCenterColorId(){return R.styleable.ShapeView_shape_centerColor;}
    @Override public final int getShadowColorId(){return R.styleable.ShapeView_shape_shadowColor;}
    /**
     * Index of the attribute that picks the shape kind itself, apart from all the styling
     * attributes.
     */
    @Override public final int getShapeId(){return R.styleable.ShapeView_shape;}
    @Override public final int getEndColorId(){return R.styleable.ShapeView_shape_endColor;}
    @Override public final int getSolidPressedColorId(){return R.styleable.ShapeView_shape_solidPressedColor;}
    /**
     * Ring dimensions come as both absolute values (inner radius, thickness) and ratios (inner
     * radius ratio, thickness ratio), each with its own index.
     */
    @Override public final int getInnerRadiusRatioId(){return R.styleable.ShapeView_shape_innerRadiusRatio;}
    @Override public final int getStartColorId(){return R.styleable.ShapeView_shape_startColor;}
    @Override public final int getStrokeEndColorId(){return R.styleable.ShapeView_shape_strokeEndColor;}
    @Override public final int getSolidFocusedColorId(){return R.styleable.ShapeView_shape_solidFocusedColor;}
    @Override public final int getCenterXId(){return R.styleable.ShapeView_shape_centerX;}
    @Override public final int getShadowOffsetYId(){return R.styleable.ShapeView_shape_shadowOffsetY;}
    @Override public final int getStrokeStartColorId(){return R.styleable.ShapeView_shape_strokeStartColor;}
    @Override public final int getStrokeDisabledColorId(){return R.styleable.ShapeView_shape_strokeDisabledColor;}
    @Override public final int getGradientTypeId(){return R.styleable.ShapeView_shape_gradientType;}
    @Override public final int getThicknessId(){return R.styleable.ShapeView_shape_thickness;}
    @Override public final int getBottomRightRadiusId(){return R.styleable.ShapeView_shape_bottomRightRadius;}
    @Override public final int getGradientRadiusId(){return R.styleable.ShapeView_shape_gradientRadius;}
    @Override public final int getCenterYId(){return R.styleable.ShapeView_shape_centerY;}
    @Override public final int getStrokeFocusedColorId(){return R.styleable.ShapeView_shape_strokeFocusedColor;}
    @Override public final int getDashGapId(){return R.styleable.ShapeView_shape_dashGap;}
    @Override public final int getSolidSelectedColorId(){return R.styleable.ShapeView_shape_solidSelectedColor;}
    @Override public final int getStrokeWidthId(){return R.styleable.ShapeView_shape_strokeWidth;}
    @Override public final int getStrokeCenterColorId(){return R.styleable.ShapeView_shape_strokeCenterColor;}
    @Override public final int getSolidDisabledColorId(){return R.styleable.ShapeView_shape_solidDisabledColor;}
    @Override public final int getBottomLeftRadiusId(){return R.styleable.ShapeView_shape_bottomLeftRadius;}
    @Override public final int getRadiusId(){return R.styleable.ShapeView_shape_radius;}
    @Override public final int getShadowSizeId(){return R.styleable.ShapeView_shape_shadowSize;}
    @Override public final int getInnerRadiusId(){return R.styleable.ShapeView_shape_innerRadius;}
    @Override public final int getThicknessRatioId(){return R.styleable.ShapeView_shape_thicknessRatio;}
    @Override public final int getStrokeSelectedColorId(){return R.styleable.ShapeView_shape_strokeSelectedColor;}
    @Override public final int getAngleId(){return R.styleable.ShapeView_shape_angle;}
    @Override public final int getSolidColorId(){return R.styleable.ShapeView_shape_solidColor;}
    /**
     * Last getter; like the others it returns only an index and reads no attribute value.
     */
    @Override public final int getUseLevelId(){return R.styleable.ShapeView_shape_useLevel;}
}
