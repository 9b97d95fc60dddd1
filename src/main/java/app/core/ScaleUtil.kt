package app.core

import android.view.View
import android.view.ViewGroup
import com.garrilix.common.app.JlApp
import com.gyf.immersionbar.ImmersionBar
import java.util.Locale

object ScaleUtil {

    /**
     * 设置控件尺寸：像素。根据屏幕宽度缩放
     *
     * @param width  控件默认宽度
     * @param height 控件默认高度
     * @param view   控件view
     */
    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        val mLayoutParams: ViewGroup.LayoutParams = view.layoutParams

        // 缩放比例,保留两位小数
        val scaleWidth = java.lang.Float.valueOf(String.format(Locale.US, "%.2f", DeviceIdentity.getScreenWidth(JlApp.instance) * 1.0f / 360))

        // The top activity's status bar height is subtracted from the screen height when computing
        // scaleHeight.
        val statusBarHeight = AppSessionManager.currentActivity()?.let { ImmersionBar.getStatusBarHeight(it) } ?: 0
        // Locale.US keeps '.' as the decimal separator, so Float.valueOf can parse the formatted
        // text.
        val scaleHeight = java.lang.Float.valueOf(String.format(Locale.US, "%.2f", (DeviceIdentity.getScreenHeight(JlApp.instance) - statusBarHeight) * 1.0f / 800))

        if (width > 0)  // 宽度根据屏幕宽度缩放
            // On a 1080 px wide screen, the scale is 1080 / 360 = 3.00, so a width of 100 becomes
            // 300 px.
            mLayoutParams.width = (width * scaleWidth).toInt()

        // Zero or negative sizes, such as MATCH_PARENT or WRAP_CONTENT, are left unchanged.
        if (height > 0) // 高度同样按屏幕宽度缩放
            mLayoutParams.height = (height * scaleWidth).toInt()

        // Assigning the params back makes the view request a new layout.
        view.layoutParams = mLayoutParams
    }

}
