/*
 * Reads text color settings from styled attributes and applies them to a TextView. They are
 * applied either as a state-based color list or as gradient and stroke spans over the text. The
 * constructor fills the fields once from a TypedArray, using attribute ids supplied by a
 * ConfigSource; optional colors stay null when absent. applyTextColor then chooses the path.
 * Gradient or stroke replace the text with spanned text and ignore the state colors; otherwise the
 * state colors become a ColorStateList.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class TextColorAttrs {
    public int[] gradientColors;
    public Integer checkedColor;
    public Integer disabledColor;
    public int strokeColor;
    public int strokeWidth;
    public final int shadowColor;
    public int defaultColor;
    public Integer selectedColor;
    public Integer pressedColor;
    public final TextView textView;
    public Integer focusedColor;

    public TextColorAttrs(TextView textView, TypedArray typedArray, ConfigSource config) {
        this.textView = textView;
        // Falls back to the view's current default text color, so an unset attribute keeps the
        // existing look.
        this.defaultColor = typedArray.getColor(config.getTextColorAttr(), textView.getTextColors().getDefaultColor());
        if (typedArray.hasValue(config.getPressedColorAttr())) {
            this.pressedColor = Integer.valueOf(typedArray.getColor(config.getPressedColorAttr(), this.defaultColor));
        }
        // Only the checked attribute is guarded by an id check; an id of 0 or less counts as
        // absent.
        if (config.getCheckedColorAttr() > 0 && typedArray.hasValue(config.getCheckedColorAttr())) {
            this.checkedColor = Integer.valueOf(typedArray.getColor(config.getCheckedColorAttr(), this.defaultColor));
        }
        if (typedArray.hasValue(config.getDisabledColorAttr())) {
            this.disabledColor = Integer.valueOf(typedArray.getColor(config.getDisabledColorAttr(), this.defaultColor));
        }
        if (typedArray.hasValue(config.getFocusedColorAttr())) {
            this.focusedColor = Integer.valueOf(typedArray.getColor(config.getFocusedColorAttr(), this.defaultColor));
        }
        if (typedArray.hasValue(config.getSelectedColorAttr())) {
            this.selectedColor = Integer.valueOf(typedArray.getColor(config.getSelectedColorAttr(), this.defaultColor));
        }
        // A gradient needs both ends. The middle color is optional, giving three colors with it or
        // two without.
        if (typedArray.hasValue(config.getGradientStartAttr()) && typedArray.hasValue(config.getGradientEndAttr())) {
            if (typedArray.hasValue(config.getGradientMiddleAttr())) {
                this.gradientColors = new int[]{typedArray.getColor(config.getGradientStartAttr(), this.defaultColor), typedArray.getColor(config.getGradientMiddleAttr(), this.defaultColor), typedArray.getColor(config.getGradientEndAttr(), this.defaultColor)};
            } else {
                this.gradientColors = new int[]{typedArray.getColor(config.getGradientStartAttr(), this.defaultColor), typedArray.getColor(config.getGradientEndAttr(), this.defaultColor)};
            }
        }
        // The shadow color defaults to 0 and is only passed to the gradient span.
        this.shadowColor = typedArray.getColor(config.getShadowColorAttr(), 0);
        // Stroke color and width stay 0 unless set, and hasStroke reads 0 as no stroke.
        if (typedArray.hasValue(config.getStrokeColorAttr())) {
            this.strokeColor = typedArray.getColor(config.getStrokeColorAttr(), 0);
        }
        if (typedArray.hasValue(config.getStrokeWidthAttr())) {
            this.strokeWidth = typedArray.getDimensionPixelSize(config.getStrokeWidthAttr(), 0);
        }
    }

    public final boolean hasStroke() {
        // Both parts are needed: a width of 4 with no color, or a color with a width of 0, draws
        // no stroke.
        return this.strokeColor != 0 && this.strokeWidth > 0;
    }

    public final SpannableStringBuilder applyEffects(CharSequence charSequence) {
        final StrokedTextRenderer strokedTextRenderer;
        final GradientTextSpan gradientTextSpan;
        // A new builder is made from the input, so the caller's text object isn't changed.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        if (hasGradient()) {
            gradientTextSpan = new GradientTextSpan();
            gradientTextSpan.colors = this.gradientColors;
            gradientTextSpan.shadowColor = this.shadowColor;
            gradientTextSpan.positions = null;
        } else {
            gradientTextSpan = null;
        }
        if (hasStroke()) {
            strokedTextRenderer = new StrokedTextRenderer();
            strokedTextRenderer.strokeColor = this.strokeColor;
            strokedTextRenderer.strokeWidth = this.strokeWidth;
        } else {
            strokedTextRenderer = null;
        }
        // When both effects apply, they go into one CombinedSpan rather than two overlapping
        // spans. Each span covers the whole text with exclusive edges, so text inserted later at
        // either end isn't styled.
        if (gradientTextSpan != null && strokedTextRenderer != null) {
            spannableStringBuilder.setSpan(new CombinedSpan(strokedTextRenderer, gradientTextSpan), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (gradientTextSpan != null) {
            spannableStringBuilder.setSpan(gradientTextSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (strokedTextRenderer != null) {
            spannableStringBuilder.setSpan(strokedTextRenderer, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public final boolean hasGradient() {
        return this.gradientColors != null && this.gradientColors.length > 0;
    }

    public final void applyTextColor() {
        if (!hasGradient() && !hasStroke()) {
            // With no state colors at all, a single-color list is set.
            if (this.pressedColor == null && this.checkedColor == null && this.disabledColor == null && this.focusedColor == null && this.selectedColor == null) {
                this.textView.setTextColor(ColorStateList.valueOf(this.defaultColor));
                return;
            }
            // Six slots fit the five optional colors plus the default.
            int[][] states = new int[6][];
            int[] colors = new int[6];
            int i = 0;
            // ColorStateList uses the first matching entry, so this order sets the priority:
            // pressed, checked, disabled, focused, then selected.
            if (this.pressedColor != null) {
                states[0] = new int[]{16842919};
                colors[0] = this.pressedColor.intValue();
                i = 1;
            }
            if (this.checkedColor != null) {
                states[i] = new int[]{16842912};
                colors[i] = this.checkedColor.intValue();
                i++;
            }
            if (this.disabledColor != null) {
                // A negative state means this entry matches when that state is not set.
                states[i] = new int[]{-16842910};
                colors[i] = this.disabledColor.intValue();
                i++;
            }
            if (this.focusedColor != null) {
                states[i] = new int[]{16842908};
                colors[i] = this.focusedColor.intValue();
                i++;
            }
            if (this.selectedColor != null) {
                states[i] = new int[]{16842913};
                colors[i] = this.selectedColor.intValue();
                i++;
            }
            // The empty state set matches anything, so the default must come last.
            states[i] = new int[0];
            colors[i] = this.defaultColor;
            int size = i + 1;
            // Example: with pressed and disabled set, i ends at 2 and size is 3, so both arrays
            // are trimmed to three entries. With all five set, size is 6 and no copy is made.
            if (size != 6) {
                int[][] trimmedStates = new int[size][];
                int[] trimmedColors = new int[size];
                System.arraycopy(states, 0, trimmedStates, 0, size);
                System.arraycopy(colors, 0, trimmedColors, 0, size);
                states = trimmedStates;
                colors = trimmedColors;
            }
            this.textView.setTextColor(new ColorStateList(states, colors));
        } else {
            TextView textView = this.textView;
            // The view's current text is passed through applyEffects, and the result is set back
            // on the view.
            textView.setText(applyEffects(textView.getText()));
        }
    }
}
