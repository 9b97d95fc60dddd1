/*
 * Sends a click to the WebViewWithdrawActivity it was created with, so one class can serve two
 * buttons.
 */
package app.core;

import android.view.View;

import com.daltalin.gm.web.WebViewWithdrawActivity;

/**
 * Click listener for two views in {@link WebViewWithdrawActivity}: kind 0 refreshes, others finish the activity.
 */
public final class WithdrawClickListener implements View.OnClickListener {
    public final int kind;
    public final WebViewWithdrawActivity activity;
    /**
     * The kind is fixed at construction, so each button needs its own instance with the right
     * kind.
     */
    public WithdrawClickListener(WebViewWithdrawActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Kind 0 keeps the activity open and refreshes it.
            case 0:
                int i = WebViewWithdrawActivity.REQUEST_CODE;
                activity.refresh();
                break;
            // Any kind other than 0 finishes the activity, including unexpected values.
            default:
                int i2 = WebViewWithdrawActivity.REQUEST_CODE;
                activity.finish();
                break;
        }
    }
}
