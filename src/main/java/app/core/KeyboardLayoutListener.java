/*
 * Global-layout listener that keeps a popup in step with the keyboard. On each layout pass it
 * computes a height from the window. Only when that differs from the value cached in heights[0]
 * does it notify the popup view held by the holder's PopupAdjustRunnable target and reposition it.
 * A zero height slides the content back and clears hasMoveUp. A nonzero height is stored in
 * AndroidUtils.lastOffset, an adjusting runnable is posted, and hasMoveUp is set. The caller owns
 * the heights array, so the cached value lasts across calls.
 */
package app.core;

import android.view.ViewTreeObserver;
import android.view.Window;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;
    /**
     * A one-element array used as a mutable cache of the last handled height; it must have length
     * at least 1.
     */
    public final int[] heights;
    public final AdCallbackFactory holder;

    public KeyboardLayoutListener(Window window, int[] heights, AdCallbackFactory adCallbackFactory) {
        this.window = window;
        this.heights = heights;
        this.holder = adCallbackFactory;
    }

    @Override
    public final void onGlobalLayout() {
        int height = com.lxj.xpopup.util.ud87.ඇ(window);
        int[] lastHeight = this.heights;
        // An unchanged value skips all work, so repeated layout passes with the same keyboard
        // state do nothing.
        if (lastHeight[0] != height) {
            AdCallbackFactory adCallbackFactory = this.holder;
            ((PopupAdjustRunnable) adCallbackFactory.target).popupView.onKeyboardHeightChange(height);
            PopupAdjustRunnable runnable = (PopupAdjustRunnable) adCallbackFactory.target;
            BasePopupView popupView = ((PopupAdjustRunnable) runnable).popupView;
            PopupInfo popupInfo = popupView.popupInfo;
            if (height == 0) {
                BasePopupView popupView2 = ((PopupAdjustRunnable) runnable).popupView;
                // Position, attach and bubble-attach popups are not slid back here, and a
                // full-screen popup is skipped while its content view has transient state.
                if (!(popupView2 instanceof PositionPopupView) && !(popupView2 instanceof AttachPopupView) && !(popupView2 instanceof BubbleAttachPopupView)
                        && (!(popupView2 instanceof FullScreenPopupView) || !popupView2.getPopupContentView().hasTransientState())) {
                    popupView2.getPopupContentView().animate().translationY(0.0f).setDuration(100L).start();
                }
                runnable = (PopupAdjustRunnable) adCallbackFactory.target;
                runnable.popupView.hasMoveUp = false;
            } else {
                BasePopupView popupView3 = ((PopupAdjustRunnable) runnable).popupView;
                // A part-shadow popup that is currently Showing is left in place, and hasMoveUp
                // stays unchanged.
                if (!(popupView3 instanceof PartShadowPopupView) || popupView3.popupStatus != PopupStatus.Showing) {
                    AndroidUtils.lastOffset = height;
                    popupView3.post(new PopupAdjustRunnable(3, popupView3));
                    ((PopupAdjustRunnable) adCallbackFactory.target).popupView.hasMoveUp = true;
                }
            }
            // Cached after handling, so the next pass compares against this value.
            lastHeight[0] = height;
        }
    }
}
