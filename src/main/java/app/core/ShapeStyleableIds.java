/*
 * Answers every ShapeAttrIndexes query with the matching ShapeConstraintLayout entry from the
 * shape library's R.styleable. Code that takes the interface can read this layout's shape
 * attributes without naming the layout's own constants. The class has no fields, and each getter
 * returns a fixed index, so one instance can serve any number of reads.
 */
package app.core;

import com.hjq.shape.R;

public final class ShapeStyleableIds implements ShapeAttrIndexes {

    /**
     * Like every getter here, this returns a position within the ShapeConstraintLayout styleable
     * array, which suits TypedArray lookups, rather than an attribute resource id.
     */
    @Override
    public int getShapeAttr() {
        return R.styleable.ShapeConstraintLayout_shape;
    }

    @Override
    public int getUseLevelAttr() {
        return R.styleable.ShapeConstraintLayout_shape_useLevel;
    }

    /**
     * Solid fill colour, followed by the start, end and centre gradient colours.
     */
    @Override
    public int getSolidColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_solidColor;
    }

    @Override
    public int getStartColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_startColor;
    }

    @Override
    public int getEndColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_endColor;
    }

    @Override
    public int getCenterColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_centerColor;
    }

    /**
     * Stroke colours come as a default plus the disabled, pressed, selected and focused variants,
     * and each one maps to its own styleable entry.
     */
    @Override
    public int getStrokeColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeColor;
    }

    @Override
    public int getStrokeDisabledColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeDisabledColor;
    }

    @Override
    public int getStrokePressedColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokePressedColor;
    }

    @Override
    public int getStrokeSelectedColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeSelectedColor;
    }

    @Override
    public int getStrokeFocusedColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeFocusedColor;
    }

    /**
     * Solid fill variants for the disabled, pressed, focused and selected states, mirroring the
     * stroke state getters above.
     */
    @Override
    public int getSolidDisabledColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_solidDisabledColor;
    }

    @Override
    public int getSolidPressedColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_solidPressedColor;
    }

    @Override
    public int getSolidFocusedColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_solidSelectedColor;
    }

    /**
     * Uniform corner radius; the four per-corner radius getters follow the width and height
     * entries.
     */
    @Override
    public int getRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_radius;
    }

    @Override
    public int getWidthAttr() {
        return R.styleable.ShapeConstraintLayout_shape_width;
    }

    @Override
    public int getHeightAttr() {
        return R.styleable.ShapeConstraintLayout_shape_height;
    }

    /**
     * Per-corner radii, each backed by its own styleable entry, for top-left, top-right,
     * bottom-left and bottom-right.
     */
    @Override
    public int getTopLeftRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_topLeftRadius;
    }

    @Override
    public int getTopRightRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_topRightRadius;
    }

    @Override
    public int getBottomLeftRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_bottomLeftRadius;
    }

    @Override
    public int getBottomRightRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_bottomRightRadius;
    }

    /**
     * Inner radius and thickness as absolute sizes; the two ratio getters below give the same pair
     * as ratios.
     */
    @Override
    public int getInnerRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_innerRadius;
    }

    @Override
    public int getThicknessAttr() {
        return R.styleable.ShapeConstraintLayout_shape_thickness;
    }

    @Override
    public int getInnerRadiusRatioAttr() {
        return R.styleable.ShapeConstraintLayout_shape_innerRadiusRatio;
    }

    @Override
    public int getThicknessRatioAttr() {
        return R.styleable.ShapeConstraintLayout_shape_thicknessRatio;
    }

    /**
     * Gradient angle entry, which sits between the ring ratio entries and the stroke width and
     * dash entries.
     */
    @Override
    public int getAngleAttr() {
        return R.styleable.ShapeConstraintLayout_shape_angle;
    }

    /**
     * Stroke width, followed by the dash width and dash gap entries for dashed strokes.
     */
    @Override
    public int getStrokeWidthAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeWidth;
    }

    @Override
    public int getDashWidthAttr() {
        return R.styleable.ShapeConstraintLayout_shape_dashWidth;
    }

    @Override
    public int getDashGapAttr() {
        return R.styleable.ShapeConstraintLayout_shape_dashGap;
    }

    /**
     * Gradient type, then the centre X, centre Y and gradient radius entries that go with it.
     */
    @Override
    public int getGradientTypeAttr() {
        return R.styleable.ShapeConstraintLayout_shape_gradientType;
    }

    @Override
    public int getCenterXAttr() {
        return R.styleable.ShapeConstraintLayout_shape_centerX;
    }

    @Override
    public int getCenterYAttr() {
        return R.styleable.ShapeConstraintLayout_shape_centerY;
    }

    @Override
    public int getGradientRadiusAttr() {
        return R.styleable.ShapeConstraintLayout_shape_gradientRadius;
    }

    /**
     * Stroke gradient colours come in the order end, centre, start, unlike the fill gradient's
     * order of start, end, centre.
     */
    @Override
    public int getStrokeEndColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeEndColor;
    }

    @Override
    public int getStrokeCenterColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeCenterColor;
    }

    @Override
    public int getStrokeStartColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_strokeStartColor;
    }

    /**
     * Shadow size, then the X offset, Y offset and shadow colour entries, ending the attribute
     * set.
     */
    @Override
    public int getShadowSizeAttr() {
        return R.styleable.ShapeConstraintLayout_shape_shadowSize;
    }

    @Override
    public int getShadowOffsetXAttr() {
        return R.styleable.ShapeConstraintLayout_shape_shadowOffsetX;
    }

    @Override
    public int getShadowOffsetYAttr() {
        return R.styleable.ShapeConstraintLayout_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColorAttr() {
        return R.styleable.ShapeConstraintLayout_shape_shadowColor;
    }
}
