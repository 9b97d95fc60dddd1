/*
 * Shows a RecallAuthDialog through the default XPopup config, after capping the popup's max height
 * and width at the phone's height and width in pixels.
 */
package app.core

import android.content.Context
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog
import com.lxj.xpopup.core.BasePopupView

open class RecallAuthPopup {

    /**
     * 展示窗口
     */
    fun show(mContext: Context) {
        val xPopupDefaultConfig = PopupUtils.getXPopupDefaultConfig(mContext)
        xPopupDefaultConfig.popupInfo.maxHeight = PopupUtils.getPhoneHeightPixels(mContext)
        xPopupDefaultConfig.popupInfo.maxWidth = PopupUtils.getPhoneWidthPixels(mContext)
        val view: BasePopupView = RecallAuthDialog(mContext)
        xPopupDefaultConfig.asCustom(view)
        view.show()
    }
}
