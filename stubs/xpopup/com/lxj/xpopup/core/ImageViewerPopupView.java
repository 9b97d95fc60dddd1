// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup.core.ImageViewerPopupView): used by the app only as a type.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends CenterPopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
