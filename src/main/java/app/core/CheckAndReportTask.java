/*
 * Runnable that checks whether the WithdrawCallback's host is finishing. If it is not, the task
 * posts an empty string to the main thread for that host and shows an empty toast. Both index
 * branches run identical steps, so index does not change the behavior.
 */
package app.core;

public final class CheckAndReportTask extends NamedRunnable {
    public final int index;
    public final WithdrawCallback target;

    public CheckAndReportTask(WithdrawCallback withdrawCallback, int i) {
        this.index = i;
        this.target = withdrawCallback;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                WithdrawCallback withdrawCallback = this.target;
                // When isHostFinishing reports true, the task returns without posting or toasting.
                if (!WeChatUserInfoLoader.isHostFinishing(withdrawCallback.host)) {
                    WeChatUserInfoLoader.postToMainThread(withdrawCallback.host, "");
                    ToastUtil.showToast(0, "");
                    return;
                }
                return;
            default:
                WithdrawCallback withdrawCallback2 = this.target;
                if (!WeChatUserInfoLoader.isHostFinishing(withdrawCallback2.host)) {
                    WeChatUserInfoLoader.postToMainThread(withdrawCallback2.host, "");
                    ToastUtil.showToast(0, "");
                    return;
                }
                return;
        }
    }
}
