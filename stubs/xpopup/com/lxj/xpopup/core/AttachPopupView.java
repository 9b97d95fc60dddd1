// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core.AttachPopupView): used by the app only as a type.
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends CenterPopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
