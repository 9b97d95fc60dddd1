/*
 * A centered XPopup dialog that reports a selection limit, with maxCount placed in its title text.
 * The close icon and the confirm text both only dismiss it, and its width cap is the full display
 * width.
 */
package com.garrilix.tool2.base.module.privacy_player.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2DialogSelectOverLimitBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class SelectOverLimitDialog(context: Context,val maxCount:Int) : CenterPopupView(context) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getImplLayoutId(): Int = R.layout.tool2_dialog_select_over_limit

    /**
     * Fills a new DisplayMetrics from the default display, so the popup may span the screen's full
     * pixel width; when defaultDisplay is null, the metrics keep their initial values.
     */
    override fun getMaxWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay?.getMetrics(outMetrics)

        return outMetrics.widthPixels
    }

    override fun onCreate() {
        // Binding uses popupImplView, which holds the layout inflated from getImplLayoutId, so it
        // must run in onCreate after inflation.
        val binding = Tool2DialogSelectOverLimitBinding.bind(popupImplView)
        binding.titleTv.text = "最多只能选择${maxCount}张图片"
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        binding.ensureTv.setOnClickListener {
            dismiss()
        }
    }
}
