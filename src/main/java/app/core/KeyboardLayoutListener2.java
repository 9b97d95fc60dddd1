/*
 * Global-layout listener that detects a soft keyboard opening or closing by comparing a view's
 * visible window frame with its height, in one of two modes. Mode 0 treats the view as a View and
 * the target as a WebViewActivity, and posts a JavaScript onKeyboardStateChange call on the
 * activity's content view when visibility flips. Any other mode treats the target as a ViewState
 * and reports through its tracker's jsInterface.callJsKeyboardState. Each mode stores its last
 * observed state, so layout passes without a change send nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garrilix.common.webview.WebViewActivity;

public final class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final int mode;
    public final Object target;
    public final KeyEvent.Callback view;
    
    public KeyboardLayoutListener2(final Object target, final KeyEvent.Callback view, final int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }
    
    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            default: {
                final ViewState tracker = (ViewState)this.target;
                tracker.getClass();
                Object applicationContext = tracker;
                if (tracker.enabled) {
                    applicationContext = ((Activity)this.view).getApplicationContext();
                    final DisplayMetrics displayMetrics = ((Context)applicationContext).getResources().getDisplayMetrics();
                    tracker.anchorView.getHeight();
                    tracker.getClass();
                    tracker.enabled = false;
                    final int heightPixels = displayMetrics.heightPixels;
                }
                // The visible frame height, bottom minus top, is compared with the last height
                // stored in tracker.flags, so a report goes out only when that height changes.
                final Rect rect = new Rect();
                tracker.anchorView.getWindowVisibleDisplayFrame(rect);
                rect.toString();
                final int bottom = rect.bottom;
                final int top = rect.top;
                final int flags = bottom - top;
                if (flags != tracker.flags) {
                    final int height = tracker.anchorView.getRootView().getHeight();
                    // n is the part of the root view outside the visible frame; e.g. a root of
                    // 2000 with 1200 visible gives 800, which is above 500, so the keyboard is
                    // reported open with height 800.
                    final int n = height - flags;
                    // more than a quarter of the root view hidden counts as an open keyboard
                    if (n > height / 4) {
                        applicationContext = tracker.tracker;
                        // A null tracker skips the report, but flags is still updated below.
                        if (applicationContext != null) {
                            ((ToolJsInterfaceHolder)applicationContext).jsInterface.callJsKeyboardState(true, n);
                        }
                    }
                    else {
                        applicationContext = tracker.tracker;
                        if (applicationContext != null) {
                            ((ToolJsInterfaceHolder)applicationContext).jsInterface.callJsKeyboardState(false, 0);
                        }
                    }
                    tracker.flags = flags;
                    return;
                }
                break;
            }
            case 0: {
                final Rect rect2 = new Rect();
                final KeyEvent.Callback view = this.view;
                ((View)view).getWindowVisibleDisplayFrame(rect2);
                final int height2 = ((View)view).getHeight();
                // This mode measures from the view's own height down to the visible bottom and
                // uses a sixth, e.g. height 1800 and bottom 1000 give 800 > 300, so open.
                final int n2 = height2 - rect2.bottom;
                final boolean b = n2 > height2 / 6;
                final WebViewActivity webViewActivity = (WebViewActivity)this.target;
                // Only a flip between open and closed is reported, unlike the other mode, which
                // reports any change in visible height.
                if (b != webViewActivity.keyboardVisible) {
                    webViewActivity.keyboardVisible = b;
                    int n3;
                    if (b) {
                        n3 = n2;
                    }
                    else {
                        n3 = 0;
                    }
                    final View nestedScrollView = webViewActivity.contentView;
                    if (nestedScrollView != null) {
                        final String format = String.format("if(typeof window.onKeyboardStateChange==='function'){window.onKeyboardStateChange(%b, %d);}", b, n3);
                        // The script is posted to the content view; if that view is null,
                        // keyboardVisible has still changed and no script runs.
                        nestedScrollView.post((Runnable)new TaskDispatcher(nestedScrollView, format, 16));
                    }
                    break;
                }
                break;
            }
        }
    }
}
