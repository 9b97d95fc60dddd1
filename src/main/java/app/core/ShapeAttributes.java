/*
 * Reads shape styling attributes for one view from a TypedArray, at indexes supplied by a
 * ShapeAttrIndexes, and turns them into that view's background. The constructor captures size,
 * corner radii, fill and stroke colours, gradients, ring geometry, padding and shadow, and leaves
 * each per-state colour null unless it was declared. updateBackground builds the default look by
 * passing a ShapeDrawable from getShapeDrawable to applyTo. When any per-state colour exists, it
 * builds one more ShapeDrawable for each declared state and wraps them, with the default, in a
 * MultiStateDrawable. The result is set on the view only when some colour or gradient was
 * declared.
 */
package app.core;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hjq.shape.drawable.ShapeGradientOrientation;

import java.util.HashMap;

/**
 * 形状属性数据
 */
public final class ShapeAttributes {

    // 用于配置控件形状
    public final View view;

    /**
     * Shape kind and pixel size; width and height are -1 when their attributes are absent, and
     * applyTo copies all three unchanged.
     */
    public final int shapeType;
    public final int width;
    public final int height;

    /**
     * Default fill colour; 0 is both the value used when the attribute is absent and the value
     * updateBackground treats as no fill, so a declared transparent colour counts as none.
     */
    public int solidColor;
    /**
     * Per-state fills stay null unless their attribute is present; a non-null one makes
     * updateBackground build a drawable for that state.
     */
    public Integer pressedSolidColor;
    public Integer checkedSolidColor;
    public Integer selectedSolidColor;
    public Integer focusedSolidColor;
    public Integer disabledSolidColor;

    /**
     * Corner radii in pixels; any corner that is not declared takes the shared corner radius.
     */
    public final float topLeftRadius;
    public final float topRightRadius;
    public final float bottomRightRadius;
    public final float bottomLeftRadius;

    /**
     * Either null, or start and end colours with an optional centre colour between them; set only
     * when both start and end are declared.
     */
    public int[] gradientColors;
    public int[] strokeGradientColors;
    public final boolean levelEnabled;
    /**
     * Whole degrees; applyTo only acts on multiples of 45 after reducing the angle modulo 360.
     */
    public final int gradientAngle;
    public final int gradientType;
    public final float gradientCenterX;
    public final float gradientCenterY;
    public final int gradientRadius;

    /**
     * Default stroke colour; its per-state overrides follow the same null-when-absent rule as the
     * fills.
     */
    public final int strokeColor;
    public Integer strokeColorPressed;
    public Integer strokeColorChecked;
    public Integer strokeColorSelected;
    public Integer strokeColorFocused;
    public Integer strokeColorDisabled;
    public final int strokeWidth;
    public final int dashWidth;
    public final int dashGap;

    /**
     * Ring geometry: innerRadius and thickness are -1 when absent, while their ratios default to 3
     * and 9.
     */
    public final int innerRadius;
    public final float innerRadiusRatio;

    public final int thickness;
    public final float thicknessRatio;

    public final int shapePadding;

    public final int shadowColor;
    public final int shadowOffsetX;
    public final int shadowOffsetY;

    /**
     * Reads every attribute eagerly at the indexes ShapeAttrIndexes gives, so nothing here touches
     * the TypedArray afterwards; the default passed to each getter applies when an attribute is
     * absent.
     */
    public ShapeAttributes(View view, TypedArray a, ShapeAttrIndexes i) {
        this.view = view;
        this.shapeType = a.getInt(i.getShapeType(), 0);
        this.width = a.getDimensionPixelSize(i.getWidth(), -1);
        this.height = a.getDimensionPixelSize(i.getHeight(), -1);

        this.solidColor = a.getColor(i.getSolidColor(), 0);
        if (a.hasValue(i.getPressedSolidColor())) {
            this.pressedSolidColor = a.getColor(i.getPressedSolidColor(), 0);
        }
        // Unlike the other states, the checked colour is read only when its index is above 0, so
        // an index of 0 or below leaves checkedSolidColor null even if that slot holds a value.
        if (i.getCheckedSolidColor() > 0 && a.hasValue(i.getCheckedSolidColor())) {
            this.checkedSolidColor = a.getColor(i.getCheckedSolidColor(), 0);
        }
        if (a.hasValue(i.getSelectedSolidColor())) {
            this.selectedSolidColor = a.getColor(i.getSelectedSolidColor(), 0);
        }
        if (a.hasValue(i.getFocusedSolidColor())) {
            this.focusedSolidColor = a.getColor(i.getFocusedSolidColor(), 0);
        }
        if (a.hasValue(i.getDisabledSolidColor())) {
            this.disabledSolidColor = a.getColor(i.getDisabledSolidColor(), 0);
        }

        // r is the fallback for all four corners: cornerRadius 8px with only topLeftRadius 2px
        // gives radii of 2, 8, 8 and 8.
        int r = a.getDimensionPixelSize(i.getCornerRadius(), 0);
        this.topLeftRadius = a.getDimensionPixelSize(i.getTopLeftRadius(), r);
        this.topRightRadius = a.getDimensionPixelSize(i.getTopRightRadius(), r);
        this.bottomRightRadius = a.getDimensionPixelSize(i.getBottomRightRadius(), r);
        this.bottomLeftRadius = a.getDimensionPixelSize(i.getBottomLeftRadius(), r);

        // A gradient needs both ends; with only one of them, gradientColors stays null and applyTo
        // falls back to solidColor for the fill.
        if (a.hasValue(i.getGradientStartColor()) && a.hasValue(i.getGradientEndColor())) {
            if (a.hasValue(i.getGradientCenterColor())) {
                this.gradientColors = new int[]{
                    a.getColor(i.getGradientStartColor(), 0),
                    a.getColor(i.getGradientCenterColor(), 0),
                    a.getColor(i.getGradientEndColor(), 0)};
            } else {
                this.gradientColors = new int[]{
                    a.getColor(i.getGradientStartColor(), 0),
                    a.getColor(i.getGradientEndColor(), 0)};
            }
        }
        if (a.hasValue(i.getStrokeGradientStartColor()) && a.hasValue(i.getStrokeGradientEndColor())) {
            if (a.hasValue(i.getStrokeGradientCenterColor())) {
                this.strokeGradientColors = new int[]{
                    a.getColor(i.getStrokeGradientStartColor(), 0),
                    a.getColor(i.getStrokeGradientCenterColor(), 0),
                    a.getColor(i.getStrokeGradientEndColor(), 0)};
            } else {
                this.strokeGradientColors = new int[]{
                    a.getColor(i.getStrokeGradientStartColor(), 0),
                    a.getColor(i.getStrokeGradientEndColor(), 0)};
            }
        }
        this.levelEnabled = a.getBoolean(i.getLevelEnabled(), false);
        // The cast truncates the float angle toward zero, so 45.9 becomes 45 and -44.5 becomes
        // -44.
        this.gradientAngle = (int) a.getFloat(i.getGradientAngle(), 0);
        this.gradientType = a.getInt(i.getGradientType(), 0);
        this.gradientCenterX = a.getFloat(i.getGradientCenterX(), 0.5f);
        this.gradientCenterY = a.getFloat(i.getGradientCenterY(), 0.5f);
        // The gradient radius also falls back to the shared corner radius rather than to a fixed
        // size.
        this.gradientRadius = a.getDimensionPixelSize(i.getGradientRadius(), r);

        this.strokeColor = a.getColor(i.getStrokeColor(), 0);
        if (a.hasValue(i.getStrokeColorPressed())) {
            this.strokeColorPressed = a.getColor(i.getStrokeColorPressed(), 0);
        }
        // Same positive-index guard as checkedSolidColor.
        if (i.getStrokeColorChecked() > 0 && a.hasValue(i.getStrokeColorChecked())) {
            this.strokeColorChecked = a.getColor(i.getStrokeColorChecked(), 0);
        }
        if (a.hasValue(i.getStrokeColorSelected())) {
            this.strokeColorSelected = a.getColor(i.getStrokeColorSelected(), 0);
        }
        if (a.hasValue(i.getStrokeColorFocused())) {
            this.strokeColorFocused = a.getColor(i.getStrokeColorFocused(), 0);
        }
        if (a.hasValue(i.getStrokeColorDisabled())) {
            this.strokeColorDisabled = a.getColor(i.getStrokeColorDisabled(), 0);
        }
        this.strokeWidth = a.getDimensionPixelSize(i.getStrokeWidth(), 0);
        this.dashWidth = a.getDimensionPixelSize(i.getDashWidth(), 0);
        this.dashGap = a.getDimensionPixelSize(i.getDashGap(), 0);

        // getDimensionPixelOffset truncates the pixel value instead of rounding it as
        // getDimensionPixelSize does, and -1 marks the attribute as absent.
        this.innerRadius = a.getDimensionPixelOffset(i.getInnerRadius(), -1);
        this.innerRadiusRatio = a.getFloat(i.getInnerRadiusRatio(), 3);

        this.thickness = a.getDimensionPixelOffset(i.getThickness(), -1);
        this.thicknessRatio = a.getFloat(i.getThicknessRatio(), 9);

        this.shapePadding = a.getDimensionPixelSize(i.getShapePadding(), 0);

        this.shadowColor = a.getColor(i.getShadowColor(), 0x10000000);
        this.shadowOffsetX = a.getDimensionPixelOffset(i.getShadowOffsetX(), 0);
        this.shadowOffsetY = a.getDimensionPixelOffset(i.getShadowOffsetY(), 0);
    }

    /**
     * 获取 Shape Drawable，不是则创建默认的
     */
    public static ShapeDrawable getShapeDrawable(Drawable drawable) {
        // An existing ShapeDrawable is returned as is, so applyTo then edits that same instance
        // and the view's current background changes in place.
        if (drawable instanceof ShapeDrawable) {
            return (ShapeDrawable) drawable;
        }
        // Any other drawable, including null, is discarded and replaced by a fresh state: default
        // shape and gradient type, top-to-bottom orientation, -1 for stroke width and size, and a
        // centred gradient with radius 0.5.
        ShapeDrawableState state = new ShapeDrawableState();
        state.shapeType = 0;
        state.gradientType = 0;
        state.gradientOrientation = ShapeGradientOrientation.TOP_BOTTOM;
        state.strokeWidth = -1;
        state.width = -1;
        state.height = -1;
        state.gradientCenterX = 0.5f;
        state.gradientCenterY = 0.5f;
        state.gradientRadius = 0.5f;
        return new ShapeDrawable(state);
    }

    /**
     * Pushes every captured value into the drawable's state. Geometry changes set pathDirty,
     * paint-related changes set gradientDirty, and each change is followed by an invalidate so the
     * next draw rebuilds them. When solid and strokeColor are non-null, they replace the fill and
     * stroke, which is how one set of attributes yields the per-state drawables.
     */
    public final void applyTo(ShapeDrawable drawable, Integer solid, Integer strokeColor) {
        drawable.shader = null;
        ShapeDrawableState state = drawable.state;
        state.shapeType = this.shapeType;
        state.refresh();
        drawable.pathDirty = true;
        drawable.invalidateSelf();
        state = drawable.state;
        state.width = this.width;
        state.height = this.height;
        drawable.pathDirty = true;
        drawable.invalidateSelf();

        float r1 = this.topLeftRadius;
        float r2 = this.topRightRadius;
        float r3 = this.bottomRightRadius;
        float r4 = this.bottomLeftRadius;
        // Equal radii use one cornerRadius, clamped at 0, and clear cornerRadii. Otherwise eight
        // unclamped values hold x and y for each corner, clockwise from top-left; for example, 2,
        // 8, 8, 8 becomes {2, 2, 8, 8, 8, 8, 8, 8}.
        if (r1 == r2 && r1 == r3 && r1 == r4) {
            state = drawable.state;
            state.cornerRadius = r1 < 0 ? 0 : r1;
            state.cornerRadii = null;
            drawable.pathDirty = true;
            drawable.invalidateSelf();
        } else {
            drawable.state.cornerRadii = new float[]{r1, r1, r2, r2, r3, r3, r4, r4};
            drawable.pathDirty = true;
            drawable.invalidateSelf();
        }
        drawable.state.useLevel = this.levelEnabled;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        int width = this.strokeWidth;
        state = drawable.state;
        state.strokeWidth = width;
        state.refresh();
        // The width goes into the stroke paint directly as well as into the state.
        drawable.strokePaint.setStrokeWidth(width);
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        drawable.setStrokeDash(this.dashWidth, this.dashGap);
        // Angles count counter-clockwise from left-to-right, so 90 is bottom-to-top. An angle of
        // 405 reduces to 45, while 30 or a negative angle such as -90 matches no case and leaves
        // the drawable's orientation as it was.
        switch (this.gradientAngle % 360) {
            case 0:
                drawable.setGradientOrientation(ShapeGradientOrientation.LEFT_RIGHT);
                break;
            case 45:
                drawable.setGradientOrientation(ShapeGradientOrientation.BL_TR);
                break;
            case 90:
                drawable.setGradientOrientation(ShapeGradientOrientation.BOTTOM_TOP);
                break;
            case 135:
                drawable.setGradientOrientation(ShapeGradientOrientation.BR_TL);
                break;
            case 180:
                drawable.setGradientOrientation(ShapeGradientOrientation.RIGHT_LEFT);
                break;
            case 225:
                drawable.setGradientOrientation(ShapeGradientOrientation.TR_BL);
                break;
            case 270:
                drawable.setGradientOrientation(ShapeGradientOrientation.TOP_BOTTOM);
                break;
            case 315:
                drawable.setGradientOrientation(ShapeGradientOrientation.TL_BR);
                break;
            default:
                break;
        }
        drawable.state.gradientType = this.gradientType;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        // Here gradientRadius is an int in pixels, while getShapeDrawable seeds the state with
        // 0.5.
        drawable.state.gradientRadius = this.gradientRadius;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        state = drawable.state;
        state.gradientCenterX = this.gradientCenterX;
        state.gradientCenterY = this.gradientCenterY;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        drawable.state.innerRadiusRatio = this.innerRadiusRatio;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        drawable.state.innerRadius = this.innerRadius;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        drawable.state.thicknessRatio = this.thicknessRatio;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        drawable.state.thickness = this.thickness;
        drawable.gradientDirty = true;
        drawable.invalidateSelf();
        drawable.state.shapePadding = this.shapePadding;
        drawable.pathDirty = true;
        drawable.invalidateSelf();
        drawable.state.shadowColor = this.shadowColor;
        drawable.pathDirty = true;
        drawable.invalidateSelf();
        drawable.state.shadowOffsetX = this.shadowOffsetX;
        drawable.pathDirty = true;
        drawable.invalidateSelf();
        drawable.state.shadowOffsetY = this.shadowOffsetY;
        drawable.pathDirty = true;
        drawable.invalidateSelf();

        // Fill priority is the explicit colour, then the gradient, then solidColor, so a state
        // colour replaces even a declared gradient in that state's drawable.
        if (solid != null) {
            drawable.setSolidColor(solid);
        } else if (this.gradientColors != null && this.gradientColors.length > 0) {
            drawable.setGradientColors(this.gradientColors);
        } else {
            drawable.setSolidColor(this.solidColor);
        }

        // Stroke follows the same order: explicit colour, then stroke gradient, then strokeColor.
        if (strokeColor != null) {
            drawable.setStrokeColor(strokeColor);
        } else if (this.strokeGradientColors != null && this.strokeGradientColors.length > 0) {
            drawable.setStrokeGradientColors(this.strokeGradientColors);
        } else {
            drawable.setStrokeColor(this.strokeColor);
        }
    }

    /**
     * 更新 View 的背景色
     */
    public final void updateBackground() {
        Drawable background = null;

        Integer sPressed = this.pressedSolidColor;
        Integer sChecked = this.checkedSolidColor;
        Integer sSelected = this.selectedSolidColor;
        Integer sFocused = this.focusedSolidColor;
        Integer sDisabled = this.disabledSolidColor;
        // A single declared state colour, fill or stroke, is enough to need a MultiStateDrawable.
        boolean hasSolidState = sPressed != null || sChecked != null || sSelected != null || sFocused != null || sDisabled != null;
        Integer stPressed = this.strokeColorPressed;
        Integer stChecked = this.strokeColorChecked;
        Integer stSelected = this.strokeColorSelected;
        Integer stFocused = this.strokeColorFocused;
        Integer stDisabled = this.strokeColorDisabled;
        boolean hasStrokeState = stPressed != null || stChecked != null || stSelected != null || stFocused != null || stDisabled != null;

        // With no gradient, no non-zero base colour and no state colour, background stays null and
        // the view's current background is left alone.
        if (this.gradientColors != null && this.gradientColors.length > 0
            || this.strokeGradientColors != null && this.strokeGradientColors.length > 0
            || this.solidColor != 0
            || hasSolidState
            || this.strokeColor != 0
            || hasStrokeState) {
            ShapeDrawable drawable;
            Drawable oldBackground = this.view.getBackground();
            // When an earlier call already installed a MultiStateDrawable, its default-state entry
            // is reused, so repeated calls update the same ShapeDrawable; a missing entry yields
            // null and a fresh drawable.
            if (oldBackground instanceof MultiStateDrawable) {
                oldBackground = (Drawable) ((MultiStateDrawable) oldBackground).stateMap.get(MultiStateDrawable.DEFAULT_STATE);
                drawable = getShapeDrawable(oldBackground);
            } else {
                drawable = getShapeDrawable(oldBackground);
            }
            applyTo(drawable, null, null);
            background = drawable;

            if (hasSolidState || hasStrokeState) {
                MultiStateDrawable multiDrawable = new MultiStateDrawable();
                // Lookups read the new wrapper's own map, never the old background's, so state
                // drawables from an earlier call are not reused.
                HashMap map = multiDrawable.stateMap;
                // 按下状态
                if (sPressed != null || stPressed != null) {
                    int[] state = MultiStateDrawable.PRESSED_STATE;
                    oldBackground = (Drawable) map.get(state);
                    drawable = getShapeDrawable(oldBackground);
                    applyTo(drawable, sPressed, stPressed);
                    multiDrawable.addState(state, drawable);
                }
                // 选中状态
                if (sChecked != null || stChecked != null) {
                    int[] state = MultiStateDrawable.CHECKED_STATE;
                    oldBackground = (Drawable) map.get(state);
                    drawable = getShapeDrawable(oldBackground);
                    applyTo(drawable, sChecked, stChecked);
                    multiDrawable.addState(state, drawable);
                }
                // 选择状态
                if (sSelected != null || stSelected != null) {
                    int[] state = MultiStateDrawable.SELECTED_STATE;
                    oldBackground = (Drawable) map.get(state);
                    drawable = getShapeDrawable(oldBackground);
                    applyTo(drawable, sSelected, stSelected);
                    multiDrawable.addState(state, drawable);
                }
                // 获得焦点状态
                if (sFocused != null || stFocused != null) {
                    int[] state = MultiStateDrawable.FOCUSED_STATE;
                    oldBackground = (Drawable) map.get(state);
                    drawable = getShapeDrawable(oldBackground);
                    applyTo(drawable, sFocused, stFocused);
                    multiDrawable.addState(state, drawable);
                }
                // 禁用状态
                if (sDisabled != null || stDisabled != null) {
                    int[] state = MultiStateDrawable.DISABLED_STATE;
                    oldBackground = (Drawable) map.get(state);
                    drawable = getShapeDrawable(oldBackground);
                    applyTo(drawable, sDisabled, stDisabled);
                    multiDrawable.addState(state, drawable);
                }
                // 默认状态，最后添加
                oldBackground = background;
                multiDrawable.addState(MultiStateDrawable.DEFAULT_STATE, oldBackground);
                // The default ShapeDrawable becomes the wrapper's fallback entry, and the wrapper
                // becomes the view's background.
                background = multiDrawable;
            }
        }
        if (background == null) return;
        // Only a dash gap or shape padding above 0 switches the view to a software layer; when
        // both are 0, the layer type is not reset here.
        if (this.dashGap > 0 || this.shapePadding > 0) {
            this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.view.setBackground(background);
    }
}
