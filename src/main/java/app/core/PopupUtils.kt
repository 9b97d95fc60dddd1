package app.core

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

/** Default popup settings of the tool pages, and the screen size they are bounded by. */
object PopupUtils {
    class DefaultConfig(val popupInfo: PopupInfo) {
        fun asCustom(view: BasePopupView): BasePopupView {
            view.popupInfo = popupInfo
            return view
        }
    }

    @JvmStatic
    fun getXPopupDefaultConfig(context: Context): DefaultConfig = DefaultConfig(PopupConfigurator(context).config)

    @JvmStatic
    fun getPhoneHeightPixels(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getPhoneWidthPixels(context: Context): Int = context.resources.displayMetrics.widthPixels
}
