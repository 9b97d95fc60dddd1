// Stand-in for XPopup's PositionPopupView (com.lxj.xpopup.core.PositionPopupView): used by the app only as a type.
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends CenterPopupView {
    public PositionPopupView(Context context) {
        super(context);
    }
}
