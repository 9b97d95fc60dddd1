/*
 * Runnable that performs one operation on a NativeAdHolder2's express view, chosen by the action
 * given at construction. The view is read when run executes rather than when the task is built, so
 * it sees the holder's current view.
 */
package app.core;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Action 0 renders, action 1 destroys, and any other value sends a win notice. Each skips a null
 * view.
 */
public final class NativeViewTask implements Runnable {
    public final int action;
    public final NativeAdHolder2 owner;

    public NativeViewTask(NativeAdHolder2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        NativeAdHolder2 holder = owner;
        switch (action) {
            case 0:
                NativeExpressADView view = holder.expressView;
                if (view != null) {
                    view.render();
                }
                break;
            case 1:
                view = holder.expressView;
                if (view != null) {
                    view.destroy();
                }
                break;
            default:
                view = holder.expressView;
                if (view != null) {
                    // The int cast drops the fraction, so a cpm of 12.9 is sent as 12.
                    view.sendWinNotification((int) holder.getCpm());
                }
                break;
        }
    }
}
