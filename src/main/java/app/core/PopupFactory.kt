/*
 * Builds a PopupConfigurator with a fixed setup: scale and fade from the centre, no shadow, no
 * dragging, no dismiss on outside touch, no haptics, and kept after dismiss.
 */
package app.core

import android.content.Context
import com.lxj.xpopup.enums.PopupAnimation

object PopupFactory {
    fun createPopup(context: Context): PopupConfigurator = PopupConfigurator(context).apply {
        with(config) {
            popupAnimation = PopupAnimation.ScaleAlphaFromCenter
            isDestroyOnDismiss = false
            isEnableDrag = false
            alignment = 1
            hasShadowBg = false
            isHapticFeedback = false
            isDismissOnTouchOutside = false
        }
    }
}
