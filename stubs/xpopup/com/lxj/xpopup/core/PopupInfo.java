// Stand-in for XPopup's popup options (com.lxj.xpopup.core.PopupInfo): the settings the app's
// configurators write and BasePopupView reads. A null Boolean means the default.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean hasShadowBg;
    public int shadowBgColor;
    public Boolean dismissOnBackPressed;
    public Boolean dismissOnTouchOutside;
    public Boolean enableDrag;
    public Boolean isDarkTheme;
    public Object popupPosition;
    public Object animationSource;
    public Boolean isTouchThrough;
    public Boolean autoFocusEditText;
    public Boolean isRequestFocus;
    public Boolean asyncShow;
    public Boolean isDestroyOnDismiss;
    public PopupAnimation popupAnimation;
    public Boolean isViewMode;
    public boolean isLightStatusBar;
    public boolean isLightNavigationBar;
    public boolean isHapticFeedback;
    public boolean moveUpToKeyboard = true;
    public int alignment;
    public int maxWidth;
    public int maxHeight;
    public int width;
    public int height;
    /** Dismiss the popup after a list item was picked. */
    public boolean ရ = true;

    public boolean isEnableDrag() {
        return Boolean.TRUE.equals(enableDrag);
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public boolean isDismissOnTouchOutside() {
        return !Boolean.FALSE.equals(dismissOnTouchOutside);
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }
}
