/*
 * Styles a TextView by its enabled and selected states on top of a text-helper base. refreshState
 * picks one of three drawable sets (disabled, selected, normal), builds a six-row text color state
 * list, sizes and places the drawables, and applies an optional asset font. Either a single
 * drawable goes into the slot named by drawablePosition, mirrored for right-to-left layouts, or
 * four side drawables are set as compound drawables. onGlobalLayout caches the view's paddings
 * after the base class runs. The public state fields must be filled before refreshState, including
 * stateSets, which must already hold at least six rows.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextDrawableStyler extends TextHelperBase
{
    public int selectedTextColor;
    /**
     * True when checkedTextColor was non-zero at the last resolveColors(true); otherwise that
     * color is overwritten with the default.
     */
    public boolean checkedColorSet;
    public Drawable disabledLeftDrawable;
    /**
     * Slot for the single drawable: 1 left, 2 top, 3 right, 4 bottom in left-to-right layouts; any
     * other value shows no drawable.
     */
    public int drawablePosition;
    public int rightDrawableHeight;
    public Drawable bottomDrawable;
    /**
     * Stays 0 until filled from the drawable's intrinsic size; a non-zero size set beforehand is
     * kept.
     */
    public int currentDrawableWidth;
    public Drawable leftDrawable;
    public Drawable normalLeftDrawable;
    public int checkedTextColor;
    public Drawable normalTopDrawable;
    public Drawable normalDrawable;
    /**
     * Rows 0 to 5 are refilled by refreshState and paired by index with the colors in
     * updateTextColor; the array itself is not created in this class.
     */
    public int[][] stateSets;
    /**
     * Fallback for every state color left at 0, and the color of the last state row.
     */
    public int defaultTextColor;
    public int focusedTextColor;
    public int paddingLeft;
    public int rightDrawableWidth;
    public Drawable rightDrawable;
    public Drawable topDrawable;
    public boolean extraFlag;
    public Drawable selectedDrawable;
    public boolean focusedColorSet;
    public int paddingTop;
    public Drawable disabledBottomDrawable;
    public Drawable disabledTopDrawable;
    public int disabledTextColor;
    public int leftDrawableHeight;
    public String textValue;
    public int topDrawableWidth;
    public Drawable fallbackDrawable;
    public int bottomDrawableHeight;
    /**
     * Font path inside the app's assets; a null or empty value leaves the typeface untouched.
     */
    public String fontAssetPath;
    public Drawable mainDrawable;
    public Drawable selectedBottomDrawable;
    public Drawable normalRightDrawable;
    public int paddingRight;
    public int bottomDrawableWidth;
    public Drawable selectedTopDrawable;
    public Drawable auxDrawable;
    public String secondaryText;
    public Drawable selectedLeftDrawable;
    public Drawable disabledDrawable;
    public Drawable spareDrawable;
    public Drawable selectedRightDrawable;
    public Drawable reserveDrawable;
    public boolean disabledColorSet;
    public int topDrawableHeight;
    public int leftDrawableWidth;
    public boolean selectedColorSet;
    public Drawable disabledRightDrawable;
    public int paddingBottom;
    public int currentDrawableHeight;
    public Drawable normalBottomDrawable;
    public Drawable backupDrawable;
    /**
     * Set by refreshState to the disabled, selected or normal single drawable.
     */
    public Drawable currentDrawable;
    
    public TextDrawableStyler(final Context context, final View view, final AttributeSet set) {
        super(context, view, set);
    }
    
    @Override
    public final void onGlobalLayout() {
        // Base handling runs first, then the four paddings are cached.
        super.onGlobalLayout();
        final View targetView = this.targetView;
        this.paddingLeft = ((TextView)targetView).getPaddingLeft();
        this.paddingRight = ((TextView)targetView).getPaddingRight();
        this.paddingTop = ((TextView)targetView).getPaddingTop();
        this.paddingBottom = ((TextView)targetView).getPaddingBottom();
    }
    
    public final void refreshState() {
        final View targetView = this.targetView;
        // Disabled takes priority over selected, so a view that is both gets the disabled set.
        if (!((TextView)targetView).isEnabled()) {
            this.currentDrawable = this.disabledDrawable;
            this.leftDrawable = this.disabledLeftDrawable;
            this.topDrawable = this.disabledTopDrawable;
            this.rightDrawable = this.disabledRightDrawable;
            this.bottomDrawable = this.disabledBottomDrawable;
        }
        else if (((TextView)targetView).isSelected()) {
            this.currentDrawable = this.selectedDrawable;
            this.leftDrawable = this.selectedLeftDrawable;
            this.topDrawable = this.selectedTopDrawable;
            this.rightDrawable = this.selectedRightDrawable;
            this.bottomDrawable = this.selectedBottomDrawable;
        }
        else {
            this.currentDrawable = this.normalDrawable;
            this.leftDrawable = this.normalLeftDrawable;
            this.topDrawable = this.normalTopDrawable;
            this.rightDrawable = this.normalRightDrawable;
            this.bottomDrawable = this.normalBottomDrawable;
        }
        // ColorStateList uses the first row whose states match the view, so this row order decides
        // which color wins when several apply; a negative entry means that state must be absent.
        this.stateSets[0] = new int[] { -16842910 };
        this.stateSets[1] = new int[] { 16842908 };
        this.stateSets[2] = new int[] { 16842919 };
        this.stateSets[3] = new int[] { 16842912 };
        this.stateSets[4] = new int[] { 16842913 };
        this.stateSets[5] = new int[] { 16842910 };
        // Colors are resolved before the list is built, and the drawables are sized only after the
        // state set has been chosen above.
        this.resolveColors(true);
        this.updateTextColor();
        this.updateDrawableBounds();
        if (!TextUtils.isEmpty((CharSequence)this.fontAssetPath)) {
            final Typeface fromAsset = Typeface.createFromAsset(this.context.getAssets(), this.fontAssetPath);
            ((TextView)targetView).setTypeface(fromAsset);
        }
    }
    
    /**
     * With b true, the set flags are recomputed from the raw colors, and any 0 color becomes
     * defaultTextColor. For example, focused 0 with a default of black gives black and
     * focusedColorSet false. A later call with true sees that copied value as non-zero and marks
     * it set, so changes to the default stop reaching it.
     */
    public final void resolveColors(final boolean b) {
        if (b) {
            this.focusedColorSet = (this.focusedTextColor != 0);
            this.disabledColorSet = (this.disabledTextColor != 0);
            this.selectedColorSet = (this.selectedTextColor != 0);
            this.checkedColorSet = (this.checkedTextColor != 0);
        }
        // unset state colors fall back to the default text color
        if (!this.focusedColorSet) {
            this.focusedTextColor = this.defaultTextColor;
        }
        if (!this.disabledColorSet) {
            this.disabledTextColor = this.defaultTextColor;
        }
        if (!this.selectedColorSet) {
            this.selectedTextColor = this.defaultTextColor;
        }
        if (!this.checkedColorSet) {
            this.checkedTextColor = this.defaultTextColor;
        }
    }
    
    /**
     * Each drawable takes its intrinsic size only when both stored dimensions are 0; a single
     * non-zero dimension is kept, e.g. width 0 and height 24 gives bounds of 0 by 24.
     */
    public final void updateDrawableBounds() {
        // Sizes persist in fields, so after refreshState swaps in another state's drawable, the
        // size measured for the first one is reused.
        if (this.leftDrawableHeight == 0 && this.leftDrawableWidth == 0 && this.leftDrawable != null) {
            this.leftDrawableWidth = this.leftDrawable.getIntrinsicWidth();
            this.leftDrawableHeight = this.leftDrawable.getIntrinsicHeight();
        }
        if (this.topDrawableHeight == 0 && this.topDrawableWidth == 0 && this.topDrawable != null) {
            this.topDrawableWidth = this.topDrawable.getIntrinsicWidth();
            this.topDrawableHeight = this.topDrawable.getIntrinsicHeight();
        }
        if (this.rightDrawableHeight == 0 && this.rightDrawableWidth == 0 && this.rightDrawable != null) {
            this.rightDrawableWidth = this.rightDrawable.getIntrinsicWidth();
            this.rightDrawableHeight = this.rightDrawable.getIntrinsicHeight();
        }
        if (this.bottomDrawableHeight == 0 && this.bottomDrawableWidth == 0 && this.bottomDrawable != null) {
            this.bottomDrawableWidth = this.bottomDrawable.getIntrinsicWidth();
            this.bottomDrawableHeight = this.bottomDrawable.getIntrinsicHeight();
        }
        if (this.currentDrawableHeight == 0 && this.currentDrawableWidth == 0 && this.currentDrawable != null) {
            this.currentDrawableWidth = this.currentDrawable.getIntrinsicWidth();
            this.currentDrawableHeight = this.currentDrawable.getIntrinsicHeight();
        }
        // Any of these five being set selects single-drawable mode, even when the chosen
        // currentDrawable is null, which then clears all four slots.
        final boolean hasSingleDrawable = this.normalDrawable != null || this.mainDrawable != null || this.disabledDrawable != null || this.selectedDrawable != null || this.fallbackDrawable != null;
        final View targetView = this.targetView;
        if (hasSingleDrawable) {
            final Drawable currentDrawable = this.currentDrawable;
            final int currentDrawableWidth = this.currentDrawableWidth;
            final int currentDrawableHeight = this.currentDrawableHeight;
            final int drawablePosition = this.drawablePosition;
            if (currentDrawable != null) {
                currentDrawable.setBounds(0, 0, currentDrawableWidth, currentDrawableHeight);
            }
            // In right-to-left layouts, positions 1 and 3 trade slots, so 1 means the start side.
            if (isRtl()) {
                ((TextView)targetView).setCompoundDrawables((drawablePosition == 3) ? currentDrawable : null, (drawablePosition == 2) ? currentDrawable : null, (drawablePosition == 1) ? currentDrawable : null, (drawablePosition == 4) ? currentDrawable : null);
                return;
            }
            ((TextView)targetView).setCompoundDrawables((drawablePosition == 1) ? currentDrawable : null, (drawablePosition == 2) ? currentDrawable : null, (drawablePosition == 3) ? currentDrawable : null, (drawablePosition == 4) ? currentDrawable : null);
        }
        else {
            final Drawable leftDrawable = this.leftDrawable;
            final Drawable topDrawable = this.topDrawable;
            final Drawable rightDrawable = this.rightDrawable;
            final Drawable bottomDrawable = this.bottomDrawable;
            if (leftDrawable != null) {
                leftDrawable.setBounds(0, 0, this.leftDrawableWidth, this.leftDrawableHeight);
            }
            if (topDrawable != null) {
                topDrawable.setBounds(0, 0, this.topDrawableWidth, this.topDrawableHeight);
            }
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, this.rightDrawableWidth, this.rightDrawableHeight);
            }
            if (bottomDrawable != null) {
                bottomDrawable.setBounds(0, 0, this.bottomDrawableWidth, this.bottomDrawableHeight);
            }
            // Four-drawable mode swaps left and right for right-to-left layouts, while top and
            // bottom stay put.
            final boolean rtl = isRtl();
            ((TextView)targetView).setCompoundDrawables(rtl ? rightDrawable : leftDrawable, topDrawable, rtl ? leftDrawable : rightDrawable, bottomDrawable);
        }
    }
    
    public final void updateTextColor() {
        // Rows 1 and 2 both take focusedTextColor, since no separate color field exists for row 2.
        final ColorStateList colorStateList = new ColorStateList(this.stateSets, new int[] { this.disabledTextColor, this.focusedTextColor, this.focusedTextColor, this.checkedTextColor, this.selectedTextColor, this.defaultTextColor });
        ((TextView)this.targetView).setTextColor(colorStateList);
    }
}
