package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.gyf.immersionbar.BarHide;

/**
 * Immersion Layout Listener
 *
 * Adjusts the bottom padding of the content view when the soft keyboard height changes.
 */
public final class ImmersionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public final com.gyf.immersionbar.u101b barParams;
    public final View decorView;
    public final Window window;

    public int originalPaddingBottom = 0;
    public int originalPaddingLeft = 0;

    public int originalPaddingRight = 0;

    public int lastVisibleHeight;
    public int originalPaddingTop = 0;

    public boolean paddingChanged;
    public View targetView;

    /**
     * Initializes the listener with a snapshot of the immersion-bar parameters.
     *
     * The original padding of the target view is also recorded so it can be
     * restored later if necessary.
     */
    public ImmersionLayoutListener(com.gyf.immersionbar.u101b barParams) {
        this.originalPaddingBottom = 0;
        this.originalPaddingRight = 0;
        this.originalPaddingTop = 0;
        this.originalPaddingLeft = 0;
        this.barParams = barParams;
        this.window = barParams.ժ;
        this.decorView = window.getDecorView();
        // The content container is assumed to be a FrameLayout, and any other type throws
        // ClassCastException.
        FrameLayout content = (FrameLayout) decorView.findViewById(android.R.id.content);

        // In this branch targetView comes from ရ, else ߦ, and may remain null.
        if (barParams.ය) {
            if (barParams.ရ != null) {
                targetView = barParams.ရ.getView();
            } else if (barParams.ߦ != null) {
                targetView = barParams.ߦ.getView();
            }
        } else {
            targetView = content.getChildAt(0);

            // Padding goes to the drawer's first child, the main content, rather than the
            // DrawerLayout.
            if (targetView != null && targetView instanceof DrawerLayout) {
                targetView = ((DrawerLayout) targetView).getChildAt(0);
            }
        }

        // Without a target, the recorded padding stays 0 and the barParams padding values are used
        // instead.
        if (targetView != null) {
            originalPaddingLeft = targetView.getPaddingLeft();
            originalPaddingTop = targetView.getPaddingTop();
            originalPaddingRight = targetView.getPaddingRight();
            originalPaddingBottom = targetView.getPaddingBottom();
        }

        // Never null, because it falls back to the content frame itself.
        contentView = targetView != null ? targetView : content;
    }

    /**
     * Callback invoked when the global layout changes.
     *
     * Recomputes the hidden bottom area and, when it changed, updates the bottom
     * padding of the content view and re-applies the bars when the keyboard is hidden.
     */
    @Override
    public final void onGlobalLayout() {
        // Only act when keyboard fitting is enabled.
        if (barParams == null || barParams.ࠕ == null || !barParams.ࠕ.keyboardEnable) {
            return;
        }

        // Lazily create the helper if it does not exist yet.
        if (barParams.ϡ == null) {
            barParams.ϡ = new com.gyf.immersionbar.ud87(barParams.ᇈ);
        }
        com.gyf.immersionbar.ud87 helperIU = barParams.ϡ;
        int navigationBarHeight = helperIU.ရ() ? helperIU.ရ : helperIU.ߦ;

        Rect visibleDisplayFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame);

        // Calculate the portion of the screen that is hidden (keyboard or navigation bar).
        int newVisibleHeight = contentView.getHeight() - visibleDisplayFrame.bottom;
        // Unchanged hidden height is skipped, so the setPadding calls below cannot re-trigger work
        // on the layout pass they cause. For example, height 2340 with visible bottom 1500 gives
        // 840.
        if (newVisibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = newVisibleHeight;

        boolean rendered = com.gyf.immersionbar.u101b.ඇ(window.getDecorView().findViewById(android.R.id.content));
        boolean isPopup = false;

        if (!rendered) {
            if (targetView != null) {
                if (barParams.ࠕ.fits) {
                    newVisibleHeight += helperIU.ඇ;
                }

                int bottomPadding = 0;
                // Only a hidden area taller than the navigation bar counts as a keyboard.
                // Otherwise bottom padding becomes 0, not the recorded original.
                if (newVisibleHeight > navigationBarHeight) {
                    isPopup = true;
                    bottomPadding = newVisibleHeight + originalPaddingBottom;
                }
                contentView.setPadding(originalPaddingLeft, originalPaddingTop,
                        originalPaddingRight, bottomPadding);
            } else {
                // No target view
                int bottomPadding = barParams.ԩ;
                // For example, hidden 1000 with navigation bar 130 gives 870, which exceeds 130,
                // so padding becomes 870 + 130 = 1000.
                int keyboardHeight = newVisibleHeight - navigationBarHeight;
                if (keyboardHeight > navigationBarHeight) {
                    isPopup = true;
                    bottomPadding = keyboardHeight + navigationBarHeight;
                }
                contentView.setPadding(barParams.ε, barParams.ད,
                        barParams.ҏ, bottomPadding);
            }
        } else if (newVisibleHeight - navigationBarHeight > navigationBarHeight) {
            // Here padding is left alone and only the keyboard state is recorded.
            isPopup = true;
        }

        // Bars are re-applied only with the keyboard down and when barHide is not FLAG_SHOW_BAR.
        if (!isPopup && barParams.ࠕ.barHide != BarHide.FLAG_SHOW_BAR) {
            barParams.ࠕ();
        }
    }

    /**
     * Restores the original padding of the content view.
     *
     * This is typically done when padding was altered (e.g., showing a keyboard) and
     * the layout needs to be returned to its initial state.
     */
    public final void restorePadding() {
        // Mirrors the two padding branches of onGlobalLayout, restoring either the recorded values
        // or the barParams values.
        if (paddingChanged) {
            if (targetView != null) {
                int paddingRight = originalPaddingRight;
                contentView.setPadding(originalPaddingLeft, originalPaddingTop, paddingRight,
                        originalPaddingBottom);
            } else {
                contentView.setPadding(barParams.ε, barParams.ད,
                        barParams.ҏ, barParams.ԩ);
            }
        }
    }
}
