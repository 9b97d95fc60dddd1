// Part of the RWidget stand-in (com.ruffian.library.widget): RTextView's helper (RTextView.getHelper()),
// which repaints the view from code: corner radius, normal and selected background colour, drawable and
// stroke, normal and selected text colour. Its callers name some members twice (normalBgColor and
// defaultBgColor, applyState and applyBackground, ...): both names reach the same setting.
package com.ruffian.library.widget.helper

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView

class RTextViewHelper(private val view: TextView) {
    var cornerRadius: Float = 0f

    var defaultBgColor: Int = 0
    var defaultBgDrawable: Drawable? = null
    var defaultStrokeColor: Int? = null
    var selectedBgColor: Int = 0
    var selectedBgDrawable: Drawable? = null
    var selectedStrokeColor: Int? = null
    var selectedBgEnabled: Boolean = false
    var selectedStrokeEnabled: Boolean = false

    var defaultTextColor: Int = view.currentTextColor
    var selectedTextColor: Int = view.currentTextColor
    var selectedColorSet: Boolean = false

    var normalBgColor: Int
        get() = defaultBgColor
        set(value) { defaultBgColor = value }
    var normalBorder: Int?
        get() = defaultStrokeColor
        set(value) { defaultStrokeColor = value }
    var normalIcon: Drawable?
        get() = defaultBgDrawable
        set(value) { defaultBgDrawable = value }
    var selectedBorder: Int?
        get() = selectedStrokeColor
        set(value) { selectedStrokeColor = value }
    var selectedIcon: Drawable?
        get() = selectedBgDrawable
        set(value) { selectedBgDrawable = value }
    var useSelectedBackground: Boolean
        get() = selectedBgEnabled
        set(value) { selectedBgEnabled = value }
    var useSelectedBorder: Boolean
        get() = selectedStrokeEnabled
        set(value) { selectedStrokeEnabled = value }

    private var textColors: ColorStateList? = null

    /** Paints the background for the current settings: the selected look while the view is selected. */
    fun applyBackground() {
        val states = StateListDrawable()
        if (selectedBgEnabled || selectedBgDrawable != null) {
            val stroke = if (selectedStrokeEnabled) selectedStrokeColor else null
            states.addState(intArrayOf(android.R.attr.state_selected), selectedBgDrawable ?: shape(selectedBgColor, stroke))
        }
        states.addState(intArrayOf(), defaultBgDrawable ?: shape(defaultBgColor, defaultStrokeColor))
        view.background = states
    }

    fun applyState() = applyBackground()

    /** Repaints with a changed corner radius. */
    fun buildBackground() = applyBackground()

    fun refreshShape() = applyBackground()

    fun setSelectedState(selected: Boolean) {
        view.isSelected = selected
    }

    fun setSelected(selected: Boolean) = setSelectedState(selected)

    fun refresh() {
        view.invalidate()
    }

    /** Works out the text colours; with [reset] the selected colour falls back to the default one. */
    fun resolveColors(reset: Boolean) {
        if (reset) selectedColorSet = false
        val selected = if (selectedColorSet) selectedTextColor else defaultTextColor
        textColors = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selected, defaultTextColor))
    }

    fun updateTextColor() {
        if (textColors == null) resolveColors(false)
        view.setTextColor(textColors)
    }

    private fun shape(color: Int, strokeColor: Int?): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = this@RTextViewHelper.cornerRadius
        if (strokeColor != null) setStroke(Math.max(1, view.resources.displayMetrics.density.toInt()), strokeColor)
    }
}
