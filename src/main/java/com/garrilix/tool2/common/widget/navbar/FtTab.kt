package com.garrilix.tool2.common.widget.navbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garrilix.tool2.base.bean.ToolTabBean

/**
 * One tab of [FtTabLayout]: the tab's name over its icon (the selected icon while selected).
 */
@SuppressLint("ViewConstructor")
class FtTab(context: Context, val item: ToolTabBean) : AppCompatTextView(context) {
    init {
        text = item.name
        gravity = Gravity.CENTER
        visibility = if (item.visible) View.VISIBLE else View.GONE
        loadIcon()
    }

    override fun setSelected(selected: Boolean) {
        val changed = selected != isSelected
        super.setSelected(selected)
        if (changed) loadIcon()
    }

    private fun loadIcon() {
        val path = (if (isSelected) item.icon_select else item.icon) ?: item.icon
        if (path.isNullOrEmpty()) return
        Glide.with(context).load(path).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
