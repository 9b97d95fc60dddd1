/*
 * Supplies, for ShapeImageView, the styleable index of each shape attribute that the
 * ShapeAttrIndexes contract asks for. Code that reads shape attributes from a TypedArray can
 * therefore serve several view types by swapping in a different lookup. Every getter returns a
 * constant from the shape library's R.styleable, and the class holds no fields.
 */
package app.core;

import com.hjq.shape.R;

// Styleable indexes of ShapeImageView's shape attributes.
public final class ShapeImageViewAttrs implements ShapeAttrIndexes {
    @Override
    public final int getShapeStrokeColorId() {
        // This is a position in the ShapeImageView styleable array, not a resource id, so it is
        // meant for TypedArray lookups such as getColor on the array obtained for that styleable.
        return R.styleable.ShapeImageView_shape_strokeColor;
    }

    @Override
    public final int getShapeDashWidthId() {
        // Indexes are valid only against a TypedArray obtained with R.styleable.ShapeImageView;
        // using them with another view's array reads an unrelated attribute.
        return R.styleable.ShapeImageView_shape_dashWidth;
    }

    @Override
    public final int getShapeWidthId() {
        return R.styleable.ShapeImageView_shape_width;
    }

    @Override
    public final int getShapeStrokePressedColorId() {
        // The stroke has separate pressed, disabled, focused and selected color entries, and this
        // class does not fall back to the plain stroke color for any of them.
        return R.styleable.ShapeImageView_shape_strokePressedColor;
    }

    @Override
    public final int getShapeShadowOffsetXId() {
        // Shadow offset X and Y, shadow color and shadow size each have their own index.
        return R.styleable.ShapeImageView_shape_shadowOffsetX;
    }

    @Override
    public final int getShapeTopLeftRadiusId() {
        // Each corner radius has its own index, alongside getShapeRadiusId for the shared radius;
        // this class does not decide which one takes effect.
        return R.styleable.ShapeImageView_shape_topLeftRadius;
    }

    @Override
    public final int getShapeHeightId() {
        return R.styleable.ShapeImageView_shape_height;
    }

    @Override
    public final int getShapeTopRightRadiusId() {
        return R.styleable.ShapeImageView_shape_topRightRadius;
    }

    @Override
    public final int getShapeCenterColorId() {
        // Start, center and end gradient colors are separate indexes; whether the center color is
        // used is left to the code that reads the array.
        return R.styleable.ShapeImageView_shape_centerColor;
    }

    @Override
    public final int getShapeShadowColorId() {
        return R.styleable.ShapeImageView_shape_shadowColor;
    }

    @Override
    public final int getShapeId() {
        // This is the index of the shape type itself, separate from the size, radius and color
        // entries.
        return R.styleable.ShapeImageView_shape;
    }

    @Override
    public final int getShapeEndColorId() {
        return R.styleable.ShapeImageView_shape_endColor;
    }

    @Override
    public final int getShapeSolidPressedColorId() {
        // The solid fill state colors mirror the stroke ones: pressed, disabled, focused and
        // selected each get a separate index.
        return R.styleable.ShapeImageView_shape_solidPressedColor;
    }

    @Override
    public final int getShapeInnerRadiusRatioId() {
        // Ring entries such as inner radius ratio and thickness ratio have indexes separate from
        // their absolute counterparts.
        return R.styleable.ShapeImageView_shape_innerRadiusRatio;
    }

    @Override
    public final int getShapeStartColorId() {
        return R.styleable.ShapeImageView_shape_startColor;
    }

    @Override
    public final int getShapeStrokeEndColorId() {
        return R.styleable.ShapeImageView_shape_strokeEndColor;
    }

    @Override
    public final int getShapeSolidFocusedColorId() {
        return R.styleable.ShapeImageView_shape_solidFocusedColor;
    }

    @Override
    public final int getShapeCenterXId() {
        // Gradient center X and Y are separate indexes, read independently.
        return R.styleable.ShapeImageView_shape_centerX;
    }

    @Override
    public final int getShapeShadowOffsetYId() {
        return R.styleable.ShapeImageView_shape_shadowOffsetY;
    }

    @Override
    public final int getShapeStrokeStartColorId() {
        return R.styleable.ShapeImageView_shape_strokeStartColor;
    }

    @Override
    public final int getShapeStrokeDisabledColorId() {
        return R.styleable.ShapeImageView_shape_strokeDisabledColor;
    }

    @Override
    public final int getShapeGradientTypeId() {
        return R.styleable.ShapeImageView_shape_gradientType;
    }

    @Override
    public final int getShapeThicknessId() {
        return R.styleable.ShapeImageView_shape_thickness;
    }

    @Override
    public final int getShapeBottomRightRadiusId() {
        return R.styleable.ShapeImageView_shape_bottomRightRadius;
    }

    @Override
    public final int getShapeGradientRadiusId() {
        return R.styleable.ShapeImageView_shape_gradientRadius;
    }

    @Override
    public final int getShapeCenterYId() {
        return R.styleable.ShapeImageView_shape_centerY;
    }

    @Override
    public final int getShapeStrokeFocusedColorId() {
        return R.styleable.ShapeImageView_shape_strokeFocusedColor;
    }

    @Override
    public final int getShapeDashGapId() {
        return R.styleable.ShapeImageView_shape_dashGap;
    }

    @Override
    public final int getShapeSolidSelectedColorId() {
        return R.styleable.ShapeImageView_shape_solidSelectedColor;
    }

    @Override
    public final int getShapeStrokeWidthId() {
        return R.styleable.ShapeImageView_shape_strokeWidth;
    }

    @Override
    public final int getShapeStrokeCenterColorId() {
        return R.styleable.ShapeImageView_shape_strokeCenterColor;
    }

    @Override
    public final int getShapeSolidDisabledColorId() {
        return R.styleable.ShapeImageView_shape_solidDisabledColor;
    }

    @Override
    public final int getShapeBottomLeftRadiusId() {
        return R.styleable.ShapeImageView_shape_bottomLeftRadius;
    }

    @Override
    public final int getShapeRadiusId() {
        return R.styleable.ShapeImageView_shape_radius;
    }

    @Override
    public final int getShapeShadowSizeId() {
        return R.styleable.ShapeImageView_shape_shadowSize;
    }

    @Override
    public final int getShapeInnerRadiusId() {
        return R.styleable.ShapeImageView_shape_innerRadius;
    }

    @Override
    public final int getShapeThicknessRatioId() {
        return R.styleable.ShapeImageView_shape_thicknessRatio;
    }

    @Override
    public final int getShapeStrokeSelectedColorId() {
        return R.styleable.ShapeImageView_shape_strokeSelectedColor;
    }

    @Override
    public final int getShapeAngleId() {
        return R.styleable.ShapeImageView_shape_angle;
    }

    @Override
    public final int getShapeSolidColorId() {
        return R.styleable.ShapeImageView_shape_solidColor;
    }

    @Override
    public final int getShapeUseLevelId() {
        // Like every getter here, this returns a value fixed by the styleable declaration that
        // does not vary from call to call.
        return R.styleable.ShapeImageView_shape_useLevel;
    }
}
