/*
 * Posted work on an XPopup BasePopupView, selected by kind. Kind 0 registers a keyboard layout
 * listener on the host window and then initialises the popup. Kind 1 schedules dismissal 50 ms
 * after the popup's animation duration, and kind 2 dismisses at once. Any other kind shifts the
 * popup content up so a focused field stays above the keyboard, using AndroidUtils.lastOffset as
 * the keyboard height. The kind-0 listener is stored in a static SparseArray keyed by the popup's
 * id.
 */
package app.core;

import android.util.SparseArray;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PopupAdjustRunnable implements Runnable {

    public final int kind;
    public final com.lxj.xpopup.core.BasePopupView popupView;

    public PopupAdjustRunnable(int i, com.lxj.xpopup.core.BasePopupView basePopupView) {

        this.kind = i;
        this.popupView = basePopupView;
    }

    @Override
    public final void run() {

        int i = this.kind;
        com.lxj.xpopup.core.BasePopupView basePopupView = this.popupView;
        switch (i) {
            case 0 :
                BasePopupView._access$000(basePopupView);
                Window window = basePopupView.getHostWindow();
                DispatchCallback callback = new DispatchCallback(this, 28);
                SparseArray sparseArray = com.lxj.xpopup.util.ud87.ඇ;
                int i2 = window.getAttributes().flags;
                // Bit 512 of the window flags is cleared only when it is set, before the listener
                // is created.
                if ((i2 & 512) != 0) {
 window.clearFlags(512);
 }

                // The listener is attached to the content frame's view tree observer, so it runs
                // on each global layout of the window. It is recorded under the popup's id before
                // init is called.
                KeyboardLayoutListener keyboardListener = new KeyboardLayoutListener(
                        window, new int[]{com.lxj.xpopup.util.ud87.ඇ(window)},
                        callback);
                ((FrameLayout) window.findViewById(android.R.id.content)).getViewTreeObserver().addOnGlobalLayoutListener(
                        keyboardListener);
                com.lxj.xpopup.util.ud87.ඇ.append(basePopupView.getId(), keyboardListener);
                basePopupView.init();
                return;
            case 1 :
                basePopupView.delayDismiss(basePopupView.getAnimationDuration() + 50);
                return;
            case 2 :
                basePopupView.dismiss();
                return;
            default :
                int i3 = 0;
                int i4 = AndroidUtils.lastOffset;
                PopupInfo popupInfo = basePopupView.popupInfo;
                // Popups that did not ask to move with the keyboard are left in place, and so are
                // position, attach and bubble-attach popups.
                if (popupInfo == null || !popupInfo.moveUpToKeyboard || (basePopupView instanceof PositionPopupView) || (basePopupView instanceof AttachPopupView)
                        || (basePopupView instanceof BubbleAttachPopupView)) {
 return;
 }

                // Collects the EditTexts inside the popup and keeps the first one with focus; if
                // none has focus, editText stays null.
                ArrayList arrayList = new ArrayList();
                AndroidUtils.collectEditTexts(arrayList, basePopupView);
                EditText editText = null;
                Iterator it = arrayList.iterator();
                while (true) {
 if (it.hasNext()) {
 EditText editText2 = (EditText) it.next();
 if (editText2.isFocused() == true) {
 editText = editText2;
 break;
 }
 } else {break;}
 }

                // Content size is capped by the implementation view's measured size when one
                // exists; for example, content 800 high with an implementation view 600 high gives
                // 600.
                int measuredHeight = basePopupView.getPopupContentView().getHeight();
                int measuredWidth = basePopupView.getPopupContentView().getWidth();
                if (basePopupView.getPopupImplView() != null) {
 measuredHeight = Math.min(measuredHeight, basePopupView.getPopupImplView().getMeasuredHeight());
 measuredWidth = Math.min(measuredWidth, basePopupView.getPopupImplView().getMeasuredWidth());
 }

                int measuredHeight2 = basePopupView.getMeasuredHeight();
                if (editText != null) {
                    int[] iArr = new int[2];
                    editText.getLocationInWindow(iArr);
                    // i3 is the focused field's bottom edge in window coordinates; it stays 0 when
                    // no field has focus.
                    i3 = editText.getMeasuredHeight() + iArr[1];
                }

                // 计算内容视图需要上移的距离
                int offsetY;
                // The shift is how far the field's bottom plus the keyboard height exceeds the
                // popup height, minus any existing translation. For example, bottom 1500, keyboard
                // 800, popup 2000 and translation 0 give 300. With no focused field, or a result
                // of 0 or less, there is no shift.
                if (basePopupView instanceof FullScreenPopupView || basePopupView instanceof DrawerPopupView) {
                    offsetY = (int) ((i3 + i4 - measuredHeight2) - basePopupView.getPopupContentView().getTranslationY());
                    if (editText == null || offsetY <= 0) {
                        offsetY = 0;
                    }
                } else if (basePopupView instanceof CenterPopupView) {
                    // A centred content's bottom edge sits at (content + popup) / 2, and the shift
                    // is how far that plus the keyboard height exceeds the popup height. Negative
                    // results are raised to 0. For example, content 600, popup 2000 and keyboard
                    // 800 give 1300 + 800 − 2000 = 100.
                    offsetY = Math.max(0, (measuredHeight + measuredHeight2) / 2 + i4 - measuredHeight2);
                } else if (basePopupView instanceof BottomPopupView) {
                    // Bottom popups rise by the full keyboard height.
                    offsetY = i4;
                } else if (basePopupView instanceof PartShadowPopupView) {
                    offsetY = (int) ((i3 + i4 - measuredHeight2) - basePopupView.getPopupContentView().getTranslationY());
                    if (editText == null || offsetY <= 0) {
                        offsetY = 0;
                    }
                } else {
                    // Other popup types get 0, and animating to 0 also undoes an earlier shift.
                    offsetY = 0;
                }
                // A negative translation moves the content up over 100 ms; an
                // OvershootInterpolator with tension 0 does not overshoot.
                basePopupView.getPopupContentView().animate().translationY(
                        (float) (-offsetY)).setDuration(
                                100).setInterpolator(new OvershootInterpolator(0.0f)).start();
                return;
        }

    }
}
