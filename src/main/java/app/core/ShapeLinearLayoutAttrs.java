/*
 * Supplies the styleable attribute indexes of the ShapeLinearLayout attribute set, taken from the
 * shape library's generated R class, so code written against ShapeAttrIndexes can read a
 * LinearLayout's shape attributes without knowing the layout type. Every getter returns a fixed
 * position inside the styleable array, not the attribute value itself; the caller reads the value
 * from a TypedArray obtained with that same array, passing the index. Another layout type can be
 * supported by a sibling class returning its own styleable indexes for the same set of getters.
 */
package app.core;

import com.hjq.shape.R;

public final class ShapeLinearLayoutAttrs implements ShapeAttrIndexes {
    @Override
    public int getAngle() {
        // Each getter returns a constant and keeps no state, so an instance can be shared.
        return R.styleable.ShapeLinearLayout_shape_angle;
    }

    @Override
    public int getBottomLeftRadius() {
        return R.styleable.ShapeLinearLayout_shape_bottomLeftRadius;
    }

    @Override
    public int getBottomRightRadius() {
        return R.styleable.ShapeLinearLayout_shape_bottomRightRadius;
    }

    @Override
    public int getCenterColor() {
        return R.styleable.ShapeLinearLayout_shape_centerColor;
    }

    @Override
    public int getCenterX() {
        return R.styleable.ShapeLinearLayout_shape_centerX;
    }

    @Override
    public int getCenterY() {
        return R.styleable.ShapeLinearLayout_shape_centerY;
    }

    @Override
    public int getDashGap() {
        return R.styleable.ShapeLinearLayout_shape_dashGap;
    }

    @Override
    public int getDashWidth() {
        return R.styleable.ShapeLinearLayout_shape_dashWidth;
    }

    @Override
    public int getEndColor() {
        return R.styleable.ShapeLinearLayout_shape_endColor;
    }

    @Override
    public int getGradientRadius() {
        return R.styleable.ShapeLinearLayout_shape_gradientRadius;
    }

    @Override
    public int getGradientType() {
        return R.styleable.ShapeLinearLayout_shape_gradientType;
    }

    @Override
    public int getHeight() {
        // Height and width have their own indexes, separate from the radius and thickness values.
        return R.styleable.ShapeLinearLayout_shape_height;
    }

    @Override
    public int getInnerRadius() {
        return R.styleable.ShapeLinearLayout_shape_innerRadius;
    }

    @Override
    public int getInnerRadiusRatio() {
        return R.styleable.ShapeLinearLayout_shape_innerRadiusRatio;
    }

    @Override
    public int getRadius() {
        return R.styleable.ShapeLinearLayout_shape_radius;
    }

    @Override
    public int getShadowColor() {
        return R.styleable.ShapeLinearLayout_shape_shadowColor;
    }

    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeLinearLayout_shape_shadowOffsetX;
    }

    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeLinearLayout_shape_shadowOffsetY;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeLinearLayout_shape_shadowSize;
    }

    @Override
    public int getShape() {
        // The base shape attribute is named shape alone, without the shape_ prefix that the other
        // attributes carry.
        return R.styleable.ShapeLinearLayout_shape;
    }

    @Override
    public int getSolidColor() {
        // Solid color has a default index plus separate ones for the disabled, focused, pressed
        // and selected states.
        return R.styleable.ShapeLinearLayout_shape_solidColor;
    }

    @Override
    public int getSolidDisabledColor() {
        return R.styleable.ShapeLinearLayout_shape_solidDisabledColor;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeLinearLayout_shape_solidFocusedColor;
    }

    @Override
    public int getSolidPressedColor() {
        return R.styleable.ShapeLinearLayout_shape_solidPressedColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeLinearLayout_shape_solidSelectedColor;
    }

    @Override
    public int getStartColor() {
        return R.styleable.ShapeLinearLayout_shape_startColor;
    }

    @Override
    public int getStrokeCenterColor() {
        return R.styleable.ShapeLinearLayout_shape_strokeCenterColor;
    }

    @Override
    public int getStrokeColor() {
        // Stroke colors follow the same pattern as solid colors, with default and per-state
        // indexes, and also have start, center and end color indexes.
        return R.styleable.ShapeLinearLayout_shape_strokeColor;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeLinearLayout_shape_strokeDisabledColor;
    }

    @Override
    public int getStrokeEndColor() {
        return R.styleable.ShapeLinearLayout_shape_strokeEndColor;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeLinearLayout_shape_strokeFocusedColor;
    }

    @Override
    public int getStrokePressedColor() {
        return R.styleable.ShapeLinearLayout_shape_strokePressedColor;
    }

    @Override
    public int getStrokeSelectedColor() {
        return R.styleable.ShapeLinearLayout_shape_strokeSelectedColor;
    }

    @Override
    public int getStrokeStartColor() {
        return R.styleable.ShapeLinearLayout_shape_strokeStartColor;
    }

    @Override
    public int getStrokeWidth() {
        return R.styleable.ShapeLinearLayout_shape_strokeWidth;
    }

    @Override
    public int getThickness() {
        return R.styleable.ShapeLinearLayout_shape_thickness;
    }

    @Override
    public int getThicknessRatio() {
        return R.styleable.ShapeLinearLayout_shape_thicknessRatio;
    }

    @Override
    public int getTopLeftRadius() {
        return R.styleable.ShapeLinearLayout_shape_topLeftRadius;
    }

    @Override
    public int getTopRightRadius() {
        return R.styleable.ShapeLinearLayout_shape_topRightRadius;
    }

    @Override
    public int getUseLevel() {
        return R.styleable.ShapeLinearLayout_shape_useLevel;
    }

    @Override
    public int getWidth() {
        return R.styleable.ShapeLinearLayout_shape_width;
    }
}
