// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core.BottomPopupView): used by the app only as a type.
package com.lxj.xpopup.core;

import android.content.Context;

public class BottomPopupView extends CenterPopupView {
    public BottomPopupView(Context context) {
        super(context);
    }
}
