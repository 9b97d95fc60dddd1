/*
 * Supplies ShapeTextView attribute indexes through the ShapeAttrIndexes and ConfigSource
 * interfaces, so callers typed to them can read a text view's styled attributes without its
 * R.styleable names. Every getter returns a constant position in the R.styleable.ShapeTextView
 * array, meant for TypedArray reads after obtainStyledAttributes with that same array; reading
 * with another array would fetch the wrong attribute. The class holds no state, so any instance
 * gives the same answers.
 */
package app.core;

import com.hjq.shape.R;

public final class ShapeTextAttrs implements ShapeAttrIndexes, ConfigSource {
    /**
     * Ring geometry index, grouped with getInnerRadius, getThickness and getThicknessRatio; which
     * of a value and its ratio wins is left to the reader of the attributes.
     */
    @Override
    public final int getInnerRadiusRatio() {
        return R.styleable.ShapeTextView_shape_innerRadiusRatio;
    }

    /**
     * Text gradient direction index; the text gradient colors come from getTextStartColor,
     * getTextCenterColor and getTextEndColor.
     */
    @Override
    public final int getTextGradientOrientation() {
        return R.styleable.ShapeTextView_shape_textGradientOrientation;
    }

    @Override
    public final int getTextCenterColor() {
        return R.styleable.ShapeTextView_shape_textCenterColor;
    }

    @Override
    public final int getTextEndColor() {
        return R.styleable.ShapeTextView_shape_textEndColor;
    }

    /**
     * Stroke gradient start index, one of three with getStrokeCenterColor and getStrokeEndColor;
     * getStrokeColor is a separate single-color attribute.
     */
    @Override
    public final int getStrokeStartColor() {
        return R.styleable.ShapeTextView_shape_strokeStartColor;
    }

    /**
     * One of the state-specific fill indexes, alongside focused, pressed and disabled; the plain
     * fill index comes from getColor.
     */
    @Override
    public final int getSolidSelectedColor() {
        return R.styleable.ShapeTextView_shape_solidSelectedColor;
    }

    @Override
    public final int getGradientRadius() {
        return R.styleable.ShapeTextView_shape_gradientRadius;
    }

    /**
     * Gradient center index, paired with getCenterY; both sit in the gradient group with
     * getGradientType and getGradientRadius.
     */
    @Override
    public final int getCenterX() {
        return R.styleable.ShapeTextView_shape_centerX;
    }

    @Override
    public final int getStrokeColor() {
        return R.styleable.ShapeTextView_shape_strokeColor;
    }

    /**
     * Dash length index, used together with getDashGap for a dashed stroke.
     */
    @Override
    public final int getDashWidth() {
        return R.styleable.ShapeTextView_shape_dashWidth;
    }

    /**
     * Returns the shape_useLevel index; like every getter here it only locates the attribute and
     * reads no value.
     */
    @Override
    public final int getUseLevel() {
        return R.styleable.ShapeTextView_shape_useLevel;
    }

    /**
     * Index of the declared shape width, paired with getHeight; this is an attribute index, not a
     * measured view size.
     */
    @Override
    public final int getWidth() {
        return R.styleable.ShapeTextView_shape_width;
    }

    @Override
    public final int getGradientType() {
        return R.styleable.ShapeTextView_shape_gradientType;
    }

    /**
     * Text color for the selected state; text colors follow the same state set as fill and stroke
     * colors.
     */
    @Override
    public final int getTextSelectedColor() {
        return R.styleable.ShapeTextView_shape_textSelectedColor;
    }

    /**
     * Shadow group index, with getShadowOffsetY, getShadowSize and getShadowColor.
     */
    @Override
    public final int getShadowOffsetX() {
        return R.styleable.ShapeTextView_shape_shadowOffsetX;
    }

    /**
     * Per-corner radius index; the other corners have their own getters, and getRadius returns the
     * separate shape_radius index.
     */
    @Override
    public final int getTopLeftRadius() {
        return R.styleable.ShapeTextView_shape_topLeftRadius;
    }

    @Override
    public final int getHeight() {
        return R.styleable.ShapeTextView_shape_height;
    }

    @Override
    public final int getTopRightRadius() {
        return R.styleable.ShapeTextView_shape_topRightRadius;
    }

    @Override
    public final int getSolidFocusedColor() {
        return R.styleable.ShapeTextView_shape_solidFocusedColor;
    }

    @Override
    public final int getStrokeSelectedColor() {
        return R.styleable.ShapeTextView_shape_strokeSelectedColor;
    }

    @Override
    public final int getTextStrokeColor() {
        return R.styleable.ShapeTextView_shape_textStrokeColor;
    }

    @Override
    public final int getStrokeWidth() {
        return R.styleable.ShapeTextView_shape_strokeWidth;
    }

    @Override
    public final int getStrokeCenterColor() {
        return R.styleable.ShapeTextView_shape_strokeCenterColor;
    }

    /**
     * The name does not match the attribute: this returns the index of shape_solidColor, the plain
     * fill entry.
     */
    @Override
    public final int getColor() {
        return R.styleable.ShapeTextView_shape_solidColor;
    }

    @Override
    public final int getThicknessRatio() {
        return R.styleable.ShapeTextView_shape_thicknessRatio;
    }

    @Override
    public final int getEndColor() {
        return R.styleable.ShapeTextView_shape_endColor;
    }

    @Override
    public final int getTextFocusedColor() {
        return R.styleable.ShapeTextView_shape_textFocusedColor;
    }

    @Override
    public final int getBottomRightRadius() {
        return R.styleable.ShapeTextView_shape_bottomRightRadius;
    }

    @Override
    public final int getCenterY() {
        return R.styleable.ShapeTextView_shape_centerY;
    }

    @Override
    public final int getStrokeEndColor() {
        return R.styleable.ShapeTextView_shape_strokeEndColor;
    }

    @Override
    public final int getDashGap() {
        return R.styleable.ShapeTextView_shape_dashGap;
    }

    @Override
    public final int getSolidPressedColor() {
        return R.styleable.ShapeTextView_shape_solidPressedColor;
    }

    @Override
    public final int getThickness() {
        return R.styleable.ShapeTextView_shape_thickness;
    }

    @Override
    public final int getStartColor() {
        return R.styleable.ShapeTextView_shape_startColor;
    }

    @Override
    public final int getTextStartColor() {
        return R.styleable.ShapeTextView_shape_textStartColor;
    }

    @Override
    public final int getStrokePressedColor() {
        return R.styleable.ShapeTextView_shape_strokePressedColor;
    }

    /**
     * Text stroke size index, paired with getTextStrokeColor.
     */
    @Override
    public final int getTextStrokeSize() {
        return R.styleable.ShapeTextView_shape_textStrokeSize;
    }

    @Override
    public final int getTextColor() {
        return R.styleable.ShapeTextView_shape_textColor;
    }

    @Override
    public final int getInnerRadius() {
        return R.styleable.ShapeTextView_shape_innerRadius;
    }

    @Override
    public final int getShadowSize() {
        return R.styleable.ShapeTextView_shape_shadowSize;
    }

    @Override
    public final int getCenterColor() {
        return R.styleable.ShapeTextView_shape_centerColor;
    }

    @Override
    public final int getStrokeDisabledColor() {
        return R.styleable.ShapeTextView_shape_strokeDisabledColor;
    }

    @Override
    public final int getStrokeFocusedColor() {
        return R.styleable.ShapeTextView_shape_strokeFocusedColor;
    }

    @Override
    public final int getBottomLeftRadius() {
        return R.styleable.ShapeTextView_shape_bottomLeftRadius;
    }

    /**
     * Returns the index of the attribute named plain shape, the only one in this class with no
     * suffix after it.
     */
    @Override
    public final int getShape() {
        return R.styleable.ShapeTextView_shape;
    }

    @Override
    public final int getTextDisabledColor() {
        return R.styleable.ShapeTextView_shape_textDisabledColor;
    }

    @Override
    public final int getShadowOffsetY() {
        return R.styleable.ShapeTextView_shape_shadowOffsetY;
    }

    @Override
    public final int getRadius() {
        return R.styleable.ShapeTextView_shape_radius;
    }

    @Override
    public final int getAngle() {
        return R.styleable.ShapeTextView_shape_angle;
    }

    @Override
    public final int getSolidDisabledColor() {
        return R.styleable.ShapeTextView_shape_solidDisabledColor;
    }

    @Override
    public final int getTextPressedColor() {
        return R.styleable.ShapeTextView_shape_textPressedColor;
    }

    @Override
    public final int getShadowColor() {
        return R.styleable.ShapeTextView_shape_shadowColor;
    }
}
