/*
 * Builds a compound view of one image and one text label inside a ConstraintLayout, configured
 * entirely from ImgTextView XML attributes. The constructor reads every attribute, recycles the
 * TypedArray, and then creates both children with freshly generated ids so that each can be
 * constrained against the other. The image sits on one side of the text, and the pair is held
 * together as a packed chain, with drawablePadding applied as a margin on the text. The properties
 * are read only during init, so reassigning text, textColor, textSize or textStyle later does not
 * change the displayed views.
 */
package com.garrilix.tool2.common.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ViewAndLogHelpers
import com.garrilix.tool2.R

class ImgTextView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val drawableResourceId: Int
    val drawableWidth: Int
    val drawableHeight: Int
    var text: String
    var textColor: Int
    var textSize: Int
    var drawablePosition: Int
    val drawablePadding: Int
    var textStyle = 0
    val imgId:Int
    val textId:Int
    val imageView:ImageView
    val textView:TextView

    init {
        // Attributes missing from the XML fall back to the defaults passed below: 50 px for the
        // image size, 0 for everything else, and therefore normal for the style.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgTextView)
        drawableResourceId =
            typedArray.getResourceId(R.styleable.ImgTextView_imgtxt_drawable, 0)
        // The default of 50 is raw pixels, not dp, so a view without imgtxt_width gets a 50 px
        // image at every screen density.
        drawableWidth =
            typedArray.getDimensionPixelSize(R.styleable.ImgTextView_imgtxt_width, 50)
        drawableHeight = typedArray.getDimensionPixelSize(
            R.styleable.ImgTextView_imgtxt_height,
            50
        )
        text = typedArray.getString(R.styleable.ImgTextView_imgtxt_text) ?: ""
        textColor = typedArray.getColor(R.styleable.ImgTextView_imgtxt_text_color, 0)
        textSize =
            typedArray.getDimensionPixelSize(R.styleable.ImgTextView_imgtxt_text_size, 0)
        drawablePosition =
            typedArray.getInt(R.styleable.ImgTextView_imgtxt_drawable_position, 0)
        drawablePadding = typedArray.getDimensionPixelSize(
            R.styleable.ImgTextView_imgtxt_drawable_padding,
            0
        )

        textStyle = typedArray.getInt(R.styleable.ImgTextView_imgtxt_text_style, textStyle)

        // Every attribute must be read before this call, because a recycled array is returned to a
        // shared pool and must not be used afterwards.
        typedArray.recycle()


        // Runtime ids let the two children's constraints refer to each other without ids declared
        // in resources.
        imgId = View.generateViewId()
        textId = View.generateViewId()
        imageView = ViewAndLogHelpers.newImageView(context, imgId)
        textView = ViewAndLogHelpers.newTextView(context, textId)
        textView.setTextColor(textColor)
        textView.text = text
        // getDimensionPixelSize has already converted the size to pixels, so COMPLEX_UNIT_PX keeps
        // it from being scaled a second time; for example, 14sp with a scale factor of 3 arrives
        // as 42 and stays 42 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // Style code 0 gives normal, 1 gives bold, and any other value, such as 2, gives italic.
        textView.setTypeface(null,  if (textStyle == 0) {
            Typeface.NORMAL
        } else if (textStyle == 1) {
            Typeface.BOLD
        } else {
            Typeface.ITALIC
        })
        imageView.setImageResource(drawableResourceId)
        val imgParams =
            LayoutParams(drawableWidth, drawableHeight)
        val txtParams =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        // 0: image above the text, 1: right of it, 2: below it, any other value: left of it
        when (drawablePosition) {
            // The image is the topmost member, so it heads the vertical chain, and its packed
            // style keeps the image and text centred together, separated by the text's top margin.
            0 -> {
                imgParams.topToTop = LayoutParams.PARENT_ID
                imgParams.leftToLeft = LayoutParams.PARENT_ID
                imgParams.rightToRight = LayoutParams.PARENT_ID
                imgParams.bottomToTop = textId
                imgParams.verticalChainStyle =
                    LayoutParams.CHAIN_PACKED
                txtParams.topMargin = drawablePadding
                txtParams.leftToLeft = LayoutParams.PARENT_ID
                txtParams.rightToRight = LayoutParams.PARENT_ID
                txtParams.bottomToBottom = LayoutParams.PARENT_ID
                txtParams.topToBottom = imgId
            }

            // The text is the leftmost member of this horizontal chain, so the packed style set on
            // txtParams is the one that applies.
            1 -> {
                imgParams.rightToRight = LayoutParams.PARENT_ID
                imgParams.topToTop = LayoutParams.PARENT_ID
                imgParams.bottomToBottom = LayoutParams.PARENT_ID
                imgParams.leftToRight = textId
                imgParams.horizontalChainStyle =
                    LayoutParams.CHAIN_PACKED
                txtParams.rightMargin = drawablePadding
                txtParams.topToTop = LayoutParams.PARENT_ID
                txtParams.leftToLeft = LayoutParams.PARENT_ID
                txtParams.rightToLeft = imgId
                txtParams.bottomToBottom = LayoutParams.PARENT_ID
                txtParams.horizontalChainStyle =
                    LayoutParams.CHAIN_PACKED
            }

            2 -> {
                imgParams.leftToLeft = LayoutParams.PARENT_ID
                imgParams.rightToRight = LayoutParams.PARENT_ID
                imgParams.bottomToBottom = LayoutParams.PARENT_ID
                imgParams.topToBottom = textId
                imgParams.horizontalChainStyle =
                    LayoutParams.CHAIN_PACKED
                txtParams.bottomMargin = drawablePadding
                txtParams.topToTop = LayoutParams.PARENT_ID
                txtParams.leftToLeft = LayoutParams.PARENT_ID
                txtParams.rightToRight = LayoutParams.PARENT_ID
                txtParams.bottomToTop = imgId
                txtParams.verticalChainStyle = LayoutParams.CHAIN_PACKED
            }

            else -> {
                // This branch covers position 3 and any unknown code: the image at the left heads
                // the horizontal chain, and the text follows after drawablePadding.
                imgParams.leftToLeft = LayoutParams.PARENT_ID
                imgParams.topToTop = LayoutParams.PARENT_ID
                imgParams.bottomToBottom = LayoutParams.PARENT_ID
                imgParams.rightToLeft = textId
                imgParams.horizontalChainStyle =
                    LayoutParams.CHAIN_PACKED
                txtParams.leftMargin = drawablePadding
                txtParams.topToTop = LayoutParams.PARENT_ID
                txtParams.rightToRight = LayoutParams.PARENT_ID
                txtParams.leftToRight = imgId
                txtParams.bottomToBottom = LayoutParams.PARENT_ID
            }
        }
        addView(imageView,imgParams)
        addView(textView,txtParams)
    }
}
