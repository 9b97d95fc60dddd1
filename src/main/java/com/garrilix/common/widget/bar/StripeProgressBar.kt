package com.garrilix.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Striped loading bar of the start pages: fills [progress] out of [max] and draws an optional label.
 */
class StripeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33000000") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF7A45") }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    var max: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, max)
            invalidate()
        }

    var label: String? = null
        private set

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, h, trackPaint)
        if (max > 0f) canvas.drawRect(0f, 0f, w * progress / max, h, fillPaint)
        label?.let {
            labelPaint.textSize = h * 0.6f
            canvas.drawText(it, w / 2f, h * 0.75f, labelPaint)
        }
    }

    companion object {
        @JvmStatic
        fun setLabel(bar: StripeProgressBar, text: String) {
            bar.label = text
            bar.invalidate()
        }
    }
}
