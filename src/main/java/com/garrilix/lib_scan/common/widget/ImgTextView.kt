/*
 * Builds a compound view of one ImageView and one TextView inside this ConstraintLayout,
 * configured entirely from XML attributes. The init block reads every attribute once, recycles the
 * TypedArray, creates both children with freshly generated ids and then wires constraints so each
 * child points at the other and at the parent. Which side the image sits on comes from the
 * position attribute. The properties only hold the values read at construction; assigning text,
 * textColor, textSize or drawablePosition afterwards does not touch the already configured
 * children.
 */
package com.garrilix.lib_scan.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garrilix.lib_scan.R

import app.core.ViewAndLogHelpers

/**
 * 描述 自定义里面包含ImageView和TextView的view
 */
class ImgTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs) {

    val drawableResourceId: Int
    val drawableWidth: Int
    val drawableHeight: Int
    var text: String
    var textColor: Int
    var textSize: Int
    var drawablePosition: Int
    val drawablePadding: Int

    val imgId: Int
    val textId: Int

    val imageView: ImageView
    val textView: TextView

    init {
        // All attributes must be read before recycle() below, because the TypedArray may be reused
        // once it is returned to the pool.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ImgTextView)
        drawableResourceId =
            array.getResourceId(R.styleable.ImgTextView_imgtxt_drawable, 0)
        // Width and height fall back to 50 px when the attribute is absent.
        drawableWidth = array.getDimensionPixelSize(R.styleable.ImgTextView_imgtxt_width, 50)
        drawableHeight = array.getDimensionPixelSize(R.styleable.ImgTextView_imgtxt_height, 50)
        text = array.getString(R.styleable.ImgTextView_imgtxt_text) ?: ""
        // An absent color gives 0, which as an ARGB int is fully transparent.
        textColor = array.getColor(R.styleable.ImgTextView_imgtxt_text_color, 0)
        textSize =
            array.getDimensionPixelSize(R.styleable.ImgTextView_imgtxt_text_size, 0)
        drawablePosition =
            array.getInt(R.styleable.ImgTextView_imgtxt_drawable_position, 0)
        drawablePadding =
            array.getDimensionPixelSize(R.styleable.ImgTextView_imgtxt_drawable_padding, 0)
        array.recycle()
        // Generated ids let the constraints below refer to each child, and they do not clash when
        // several ImgTextViews share one parent.
        imgId = View.generateViewId()
        textId = View.generateViewId()
        //图片
        imageView= ViewAndLogHelpers.newImageView(context,imgId)
        textView=ViewAndLogHelpers.newTextView(context,textId)
        textView.setTextColor(textColor)
        // A size of 0 means the attribute was absent, so the TextView keeps its default. The value
        // is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a second time.
        if (textSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView.text = text
        imageView.setImageResource(drawableResourceId)
        //默认居上
        val imgParams = LayoutParams(drawableWidth, drawableHeight)
        val txtParams= LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // 0 puts the image above the text, 1 to the right of it, 2 below it, and any other value
        // to the left. The padding becomes a margin on the side of the text that faces the image.
        when (drawablePosition) {
            0 -> {
                imgParams.topToTop = LayoutParams.PARENT_ID
                imgParams.leftToLeft = LayoutParams.PARENT_ID
                imgParams.rightToRight = LayoutParams.PARENT_ID
                // The image's bottomToTop and the text's topToBottom form a vertical chain between
                // the parent's top and bottom, so the pair is centred as a group.
                imgParams.bottomToTop = textId

                txtParams.topMargin = drawablePadding
                txtParams.leftToLeft = LayoutParams.PARENT_ID
                txtParams.rightToRight = LayoutParams.PARENT_ID
                txtParams.bottomToBottom =  LayoutParams.PARENT_ID
                txtParams.topToBottom=imgId
            }
            1 -> {
                imgParams.rightToRight = LayoutParams.PARENT_ID
                imgParams.topToTop = LayoutParams.PARENT_ID
                imgParams.bottomToBottom =  LayoutParams.PARENT_ID
                // Mutual leftToRight and rightToLeft links form a horizontal chain, with the text
                // first and the image after it.
                imgParams.leftToRight= textId

                txtParams.rightMargin  = drawablePadding
                txtParams.topToTop =  LayoutParams.PARENT_ID
                txtParams.leftToLeft=  LayoutParams.PARENT_ID
                txtParams.rightToLeft = imgId
                txtParams.bottomToBottom= LayoutParams.PARENT_ID
            }
            2 -> {
                imgParams.leftToLeft =  LayoutParams.PARENT_ID
                imgParams.rightToRight=  LayoutParams.PARENT_ID
                imgParams.bottomToBottom=  LayoutParams.PARENT_ID
                imgParams.topToBottom= textId

                txtParams.bottomMargin=drawablePadding
                txtParams.topToTop=  LayoutParams.PARENT_ID
                txtParams.leftToLeft=  LayoutParams.PARENT_ID
                txtParams.rightToRight=  LayoutParams.PARENT_ID
                txtParams.bottomToTop=imgId
            }
            else -> {
                imgParams.leftToLeft =  LayoutParams.PARENT_ID
                imgParams.topToTop= LayoutParams.PARENT_ID
                imgParams.bottomToBottom= LayoutParams.PARENT_ID
                imgParams.rightToLeft= textId

                txtParams.leftMargin=drawablePadding
                txtParams.topToTop= LayoutParams.PARENT_ID
                txtParams.rightToRight= LayoutParams.PARENT_ID
                txtParams.leftToRight=imgId
                txtParams.bottomToBottom= LayoutParams.PARENT_ID
            }
        }
        // Both children must be added, because a constraint that names an id only resolves against
        // a child of this layout.
        addView(imageView,imgParams)
        addView(textView,txtParams)
    }


}
