// Stand-in for XPopup's FullScreenPopupView (com.lxj.xpopup.impl.FullScreenPopupView): the layout of
// getImplLayoutId() filling the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    protected final FrameLayout fullPopupContainer;

    public FullScreenPopupView(Context context) {
        super(context);
        fullPopupContainer = new FrameLayout(context);
        addView(fullPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), fullPopupContainer, true);
        }
    }
}
