/*
 * Full-screen popup that collects a name and an ID number for real-name authentication. It sizes
 * its content to the display's real pixel height, dims the window and pans it for the keyboard.
 * Both field labels get a required asterisk in a separate color. The close button goes through
 * ClickRouter with code 1 and the ensure button through ClickListener with code 2. One second
 * after creation, DispatchRunnable2 is posted with code 7 on the view handler.
 */
package com.gm.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.core.ClickListener
import app.core.ClickRouter
import app.core.DeviceIdentity
import app.core.DispatchRunnable2
import com.gm.home.activity.HomeSplashActivity
import com.home.activity.R
import com.home.activity.databinding.DialogRealNameAuthBinding
import com.garrilix.common.app.JlApp
import com.lxj.xpopup.impl.FullScreenPopupView

//实名认证弹框
@SuppressLint("ViewConstructor")
class RealNameAuthDialog(activity: HomeSplashActivity,
                         val callback: (Int, String, String) -> Unit) : FullScreenPopupView(activity) {
    companion object {
        const val REQUEST_FLAG = 0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth
    }

    override fun getMaxWidth(): Int {
        return DeviceIdentity.getScreenWidth(JlApp.instance)//maxWidth 自适应
    }

    override fun getPopupWidth(): Int {
        return DeviceIdentity.getScreenWidth(context)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // 通过反射读取屏幕真实高度，失败时为 0
        val windowManager = JlApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val metrics = DisplayMetrics()
        var realHeight = 0
        try {
            Class.forName("android.view.Display")
                .getMethod("getRealMetrics", DisplayMetrics::class.java)
                .invoke(windowManager?.defaultDisplay, metrics)
            // getRealMetrics reports the full display height, including areas covered by system
            // bars.
            realHeight = metrics.heightPixels
        } catch (e: Exception) {
        }
        layoutParams.height = realHeight
        popupContentView.layoutParams = layoutParams
    }

    override fun onCreate() {
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            // ADJUST_PAN shifts the window when the keyboard opens instead of resizing it, so the
            // full-height layout is kept.
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            dialog?.window?.setAttributes(attributes)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val binding = DataBindingUtil.bind<DialogRealNameAuthBinding>(contentView)
        binding?.apply {
            nameLabel.text =
                Html.fromHtml("<font color='#F76C6C'>*</font><font color='#8C4E28'>姓名：</font>")
            idCardLabel.text =
                Html.fromHtml("<font color='#F76C6C'>*</font><font color='#8C4E28'>证件号：</font>")
            closeButton.setOnClickListener(ClickRouter(this@RealNameAuthDialog, 1))
            // Inside apply, this refers to the binding, so ClickListener receives both the binding
            // and the dialog.
            ensureButton.setOnClickListener(ClickListener(this, this@RealNameAuthDialog, 2))
        }
        handler.postDelayed(DispatchRunnable2(this@RealNameAuthDialog, 7), 1000)
    }

}
