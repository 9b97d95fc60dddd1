/*
 * Supplies ShapeEditText's styleable attribute indexes through the ShapeAttrIndexes and
 * ConfigSource interfaces. Code that reads shape attributes can then work with this view type by
 * taking the index set from the object it is given. Every method returns a fixed generated
 * R.styleable constant and keeps no state. The values are indexes into the ShapeEditText styleable
 * array, so they are valid only with a TypedArray obtained for that array.
 */
package app.core;

import com.hjq.shape.R;

public final class ShapeEditTextAttrs implements ShapeAttrIndexes, ConfigSource {
    /**
     * Shape kind and gradient angle. Like every index here, it addresses the ShapeEditText array;
     * using it with another view's TypedArray would read an unrelated attribute.
     */
    @Override
    public final int getShapeAttr() {
        return R.styleable.ShapeEditText_shape;
    }

    @Override
    public final int getShapeAngleAttr() {
        return R.styleable.ShapeEditText_shape_angle;
    }

    /**
     * Gradient center position and the middle color between the start and end colors returned
     * further down.
     */
    @Override
    public final int getShapeCenterXAttr() {
        return R.styleable.ShapeEditText_shape_centerX;
    }

    @Override
    public final int getShapeCenterYAttr() {
        return R.styleable.ShapeEditText_shape_centerY;
    }

    @Override
    public final int getShapeCenterColorAttr() {
        return R.styleable.ShapeEditText_shape_centerColor;
    }

    /**
     * Dash gap, paired with the dash width index below.
     */
    @Override
    public final int getShapeDashGapAttr() {
        return R.styleable.ShapeEditText_shape_dashGap;
    }

    /**
     * Overall corner radius; the four per-corner indexes come later, so a reader can fetch both.
     */
    @Override
    public final int getShapeRadiusAttr() {
        return R.styleable.ShapeEditText_shape_radius;
    }

    /**
     * Inner radius and thickness, each as an absolute value and as a ratio, for ring-style shapes.
     */
    @Override
    public final int getShapeInnerRadiusAttr() {
        return R.styleable.ShapeEditText_shape_innerRadius;
    }

    @Override
    public final int getShapeInnerRadiusRatioAttr() {
        return R.styleable.ShapeEditText_shape_innerRadiusRatio;
    }

    @Override
    public final int getShapeThicknessAttr() {
        return R.styleable.ShapeEditText_shape_thickness;
    }

    @Override
    public final int getShapeThicknessRatioAttr() {
        return R.styleable.ShapeEditText_shape_thicknessRatio;
    }

    /**
     * Gradient type and radius.
     */
    @Override
    public final int getShapeGradientTypeAttr() {
        return R.styleable.ShapeEditText_shape_gradientType;
    }

    @Override
    public final int getShapeGradientRadiusAttr() {
        return R.styleable.ShapeEditText_shape_gradientRadius;
    }

    @Override
    public final int getShapeDashWidthAttr() {
        return R.styleable.ShapeEditText_shape_dashWidth;
    }

    /**
     * End, start and solid fill colors, followed by the stroke colors with their own start, center
     * and end.
     */
    @Override
    public final int getShapeEndColorAttr() {
        return R.styleable.ShapeEditText_shape_endColor;
    }

    @Override
    public final int getShapeStartColorAttr() {
        return R.styleable.ShapeEditText_shape_startColor;
    }

    @Override
    public final int getShapeSolidColorAttr() {
        return R.styleable.ShapeEditText_shape_solidColor;
    }

    @Override
    public final int getShapeStrokeEndColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeEndColor;
    }

    @Override
    public final int getShapeStrokeColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeColor;
    }

    @Override
    public final int getShapeStrokeCenterColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeCenterColor;
    }

    @Override
    public final int getShapeStrokeStartColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeStartColor;
    }

    /**
     * Stroke width, separate from the text stroke size near the end.
     */
    @Override
    public final int getShapeStrokeWidthAttr() {
        return R.styleable.ShapeEditText_shape_strokeWidth;
    }

    /**
     * Shadow size, x and y offsets, and shadow color.
     */
    @Override
    public final int getShapeShadowSizeAttr() {
        return R.styleable.ShapeEditText_shape_shadowSize;
    }

    @Override
    public final int getShapeShadowOffsetXAttr() {
        return R.styleable.ShapeEditText_shape_shadowOffsetX;
    }

    @Override
    public final int getShapeShadowOffsetYAttr() {
        return R.styleable.ShapeEditText_shape_shadowOffsetY;
    }

    @Override
    public final int getShapeShadowColorAttr() {
        return R.styleable.ShapeEditText_shape_shadowColor;
    }

    /**
     * One index per corner, clockwise from top left.
     */
    @Override
    public final int getShapeTopLeftRadiusAttr() {
        return R.styleable.ShapeEditText_shape_topLeftRadius;
    }

    @Override
    public final int getShapeTopRightRadiusAttr() {
        return R.styleable.ShapeEditText_shape_topRightRadius;
    }

    @Override
    public final int getShapeBottomLeftRadiusAttr() {
        return R.styleable.ShapeEditText_shape_bottomLeftRadius;
    }

    @Override
    public final int getShapeBottomRightRadiusAttr() {
        return R.styleable.ShapeEditText_shape_bottomRightRadius;
    }

    /**
     * Gradient settings applied to the text itself, not the background.
     */
    @Override
    public final int getShapeTextGradientOrientationAttr() {
        return R.styleable.ShapeEditText_shape_textGradientOrientation;
    }

    @Override
    public final int getShapeTextStartColorAttr() {
        return R.styleable.ShapeEditText_shape_textStartColor;
    }

    @Override
    public final int getShapeTextCenterColorAttr() {
        return R.styleable.ShapeEditText_shape_textCenterColor;
    }

    @Override
    public final int getShapeTextEndColorAttr() {
        return R.styleable.ShapeEditText_shape_textEndColor;
    }

    /**
     * Base text color, then state colors for pressed, selected, focused and disabled, with three
     * indexes each for text, solid fill and stroke.
     */
    @Override
    public final int getShapeTextColorAttr() {
        return R.styleable.ShapeEditText_shape_textColor;
    }

    @Override
    public final int getShapeTextPressedColorAttr() {
        return R.styleable.ShapeEditText_shape_textPressedColor;
    }

    @Override
    public final int getShapeSolidPressedColorAttr() {
        return R.styleable.ShapeEditText_shape_solidPressedColor;
    }

    @Override
    public final int getShapeStrokePressedColorAttr() {
        return R.styleable.ShapeEditText_shape_strokePressedColor;
    }

    @Override
    public final int getShapeTextSelectedColorAttr() {
        return R.styleable.ShapeEditText_shape_textSelectedColor;
    }

    @Override
    public final int getShapeSolidSelectedColorAttr() {
        return R.styleable.ShapeEditText_shape_solidSelectedColor;
    }

    @Override
    public final int getShapeStrokeSelectedColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeSelectedColor;
    }

    @Override
    public final int getShapeTextFocusedColorAttr() {
        return R.styleable.ShapeEditText_shape_textFocusedColor;
    }

    @Override
    public final int getShapeSolidFocusedColorAttr() {
        return R.styleable.ShapeEditText_shape_solidFocusedColor;
    }

    @Override
    public final int getShapeStrokeFocusedColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeFocusedColor;
    }

    @Override
    public final int getShapeTextDisabledColorAttr() {
        return R.styleable.ShapeEditText_shape_textDisabledColor;
    }

    @Override
    public final int getShapeSolidDisabledColorAttr() {
        return R.styleable.ShapeEditText_shape_solidDisabledColor;
    }

    @Override
    public final int getShapeStrokeDisabledColorAttr() {
        return R.styleable.ShapeEditText_shape_strokeDisabledColor;
    }

    /**
     * Explicit shape width and height.
     */
    @Override
    public final int getShapeWidthAttr() {
        return R.styleable.ShapeEditText_shape_width;
    }

    @Override
    public final int getShapeHeightAttr() {
        return R.styleable.ShapeEditText_shape_height;
    }

    /**
     * Outline size and color drawn around the text.
     */
    @Override
    public final int getShapeTextStrokeSizeAttr() {
        return R.styleable.ShapeEditText_shape_textStrokeSize;
    }

    @Override
    public final int getShapeTextStrokeColorAttr() {
        return R.styleable.ShapeEditText_shape_textStrokeColor;
    }

    /**
     * useLevel flag, the last index in the set.
     */
    @Override
    public final int getShapeUseLevelAttr() {
        return R.styleable.ShapeEditText_shape_useLevel;
    }
}
