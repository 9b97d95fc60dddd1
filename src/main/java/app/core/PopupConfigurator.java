/*
 * Builds one PopupInfo with fixed display settings and attaches it to popup views. The constructor
 * fills in the settings once. applyTo assigns that same instance to every view it is given, so all
 * views set up by one configurator share the object and see any later change to it.
 */
package app.core;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.core.PositionPopupView;

public final class PopupConfigurator {
    public final PopupInfo config;

    public PopupConfigurator(Context context) {
        PopupInfo info = new PopupInfo();

        info.hasShadowBg = Boolean.TRUE;
        info.dismissOnBackPressed = Boolean.TRUE;
        info.dismissOnTouchOutside = Boolean.TRUE;
        info.enableDrag = Boolean.TRUE;
        info.isDarkTheme = Boolean.FALSE;
        info.popupPosition = null;
        info.animationSource = null;
        info.isTouchThrough = Boolean.FALSE;
        info.autoFocusEditText = Boolean.TRUE;
        info.isRequestFocus = Boolean.FALSE;
        info.asyncShow = Boolean.TRUE;
        info.isDestroyOnDismiss = Boolean.TRUE;
        info.popupAnimation = null;
        info.isViewMode = Boolean.TRUE;
        info.isLightStatusBar = false;
        info.isLightNavigationBar = false;
        info.maxWidth = 0; // Not a Boolean

        this.config = info;
    }

    /**
     * Every branch makes the same call, and the assignment below runs for any BasePopupView,
     * including types not listed here.
     */
    public final void applyTo(BasePopupView basePopupView) {
        if (basePopupView instanceof CenterPopupView) {
            ensureConfig();
        } else if (basePopupView instanceof BottomPopupView) {
            ensureConfig();
        } else if (basePopupView instanceof AttachPopupView) {
            ensureConfig();
        } else if (basePopupView instanceof ImageViewerPopupView) {
            ensureConfig();
        } else if (basePopupView instanceof PositionPopupView) {
            ensureConfig();
        }
        basePopupView.popupInfo = this.config;
    }

    /**
     * Only dereferences config; no setting is changed.
     */
    public final void ensureConfig() {
        this.config.getClass();
    }
}
