// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core.CenterPopupView): the layout of
// getImplLayoutId() in a box centred on the screen, sized by getPopupWidth/Height within
// getMaxWidth/Height (0: no size set, or no limit).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    protected final FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new MaxSizeFrameLayout(context, this);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
        }
    }

    @Override
    protected void initPopupContent() {
        ViewGroup.LayoutParams params = centerPopupContainer.getLayoutParams();
        if (getPopupWidth() > 0) {
            params.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            params.height = getPopupHeight();
        }
        centerPopupContainer.setLayoutParams(params);
    }

    /** A box whose measured size stays within the popup's getMaxWidth() and getMaxHeight(). */
    static class MaxSizeFrameLayout extends FrameLayout {
        private final BasePopupView popup;

        MaxSizeFrameLayout(Context context, BasePopupView popup) {
            super(context);
            this.popup = popup;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, popup.getMaxWidth()), limit(heightMeasureSpec, popup.getMaxHeight()));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int size = MeasureSpec.getSize(spec);
            int mode = MeasureSpec.getMode(spec);
            if (mode == MeasureSpec.UNSPECIFIED || size > max) {
                return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            return spec;
        }
    }
}
