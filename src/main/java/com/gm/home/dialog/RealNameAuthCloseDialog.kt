/*
 * Centered popup for confirming that real-name authentication should be closed. It dims the window
 * behind, stretches its content past the screen height and underlines the confirm-close text.
 * Three controls are routed through RealNameCloseClickListener with codes 0, 1 and 2, and the Int
 * callback is not called in this class.
 */
package com.gm.home.dialog

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.core.DeviceIdentity
import app.core.RealNameCloseClickListener
import com.gm.home.activity.HomeSplashActivity
import com.home.activity.R
import com.home.activity.databinding.DialogRealNameAuthCloseBinding
import com.garrilix.common.app.JlApp
import com.lxj.xpopup.core.CenterPopupView

//实名认证关闭弹框
@SuppressLint("ViewConstructor")
class RealNameAuthCloseDialog(activity: HomeSplashActivity,
                              val callback: (Int) -> Unit) : CenterPopupView(activity) {
    companion object {
        const val REQUEST_FLAG = 0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth_close
    }

    override fun getMaxWidth(): Int {
        return DeviceIdentity.getScreenWidth(JlApp.instance)//maxWidth 自适应
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        val extraHeight = 100
        // Height is the screen height plus 100 px, so a 2240 px screen gives 2340 px, taller than
        // the visible area.
        layoutParams.height = DeviceIdentity.getScreenHeight(JlApp.instance) + extraHeight
        popupContentView.layoutParams = layoutParams
    }

    override fun onCreate() {
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            // attributes is non-null asserted here, and the 0.7 dim only takes effect together
            // with the FLAG_DIM_BEHIND added below.
            attributes!!.dimAmount = 0.7f
            dialog?.window?.setAttributes(attributes)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val binding = DataBindingUtil.bind<DialogRealNameAuthCloseBinding>(contentView)
        binding?.apply {
            ensureCloseText.paint?.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            // The close button gets code 0, the ensure button code 1 and the underlined text code
            // 2, and the listener tells them apart by this code.
            closeButton.setOnClickListener(RealNameCloseClickListener(this@RealNameAuthCloseDialog, 0))
            ensureButton.setOnClickListener(RealNameCloseClickListener(this@RealNameAuthCloseDialog, 1))
            ensureCloseText.setOnClickListener(RealNameCloseClickListener(this@RealNameAuthCloseDialog, 2))
        }
    }

}
