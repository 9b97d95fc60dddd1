/*
 * Observes live-data values for either a withdrawal web page activity or a withdrawal record
 * fragment, with the kind set at construction choosing both the owner's type and the reaction.
 * Kinds 0, 2 and 5 expect a string, 3 and 4 a boolean, 1 an integer, and any other kind a record
 * bean. Most reactions run a JavaScript function in the owner's web view, and some also post a
 * WithdrawEvent on the default EventBus; the record path updates the fragment's refresh layout and
 * list instead.
 */
package app.core;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.daltalin.gm.bean.WithdrawRecordBean;
import com.daltalin.gm.databinding.FragmentWithdrawalRecordBinding;
import com.daltalin.gm.fragment.WithdrawalRecordFragment;
import com.daltalin.gm.web.WebViewWithdrawActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class WithdrawObserver implements Observer {

    // Selects which observed value this instance reacts to
    public final int kind;
    /**
     * Cast to WebViewWithdrawActivity for kinds 0 to 5 and to WithdrawalRecordFragment otherwise;
     * a mismatched owner throws ClassCastException.
     */
    public final Object owner;

    public WithdrawObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: onMessageReceived((String) value);
                return;
            // The integer is not read; any value calls bindSuccess in the page.
            case 1: Integer result = (Integer) value;
                ((WebViewWithdrawActivity) owner).webView.loadUrl("javascript:bindSuccess()");
                return;
            case 2: onMessageReceived((String) value);
                return;
            // Kinds 3 and 4 share one handler, which switches on kind again.
            case 3: onPermissionResult((Boolean) value);
                return;
            case 4: onPermissionResult((Boolean) value);
                return;
            case 5: onMessageReceived((String) value);
                return;
            // Any kind outside 0 to 5, including negative ones, lands here.
            default: WithdrawRecordBean bean = (WithdrawRecordBean) value;
                WithdrawalRecordFragment fragment = (WithdrawalRecordFragment) owner;
                ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).refreshLayout.finishRefresh(0, true, null);
                SmartRefreshLayout refreshLayout = ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).refreshLayout;
                // Load-more ends at once as successful, and the false argument leaves the list
                // open to loading more.
                refreshLayout.finishLoadMore(0, true, false);
                // A null bean, null list or empty list leaves the list and empty-state labels as
                // they were; only a non-empty list is shown and the two labels hidden.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).recycler.setDateLists((ArrayList) bean.getList());
                    ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).refreshLayout.setVisibility(0);
                    ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).withdrawalNo.setVisibility(4);
                    ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).withdrawalNoStr.setVisibility(4);
                }
                ((FragmentWithdrawalRecordBinding) fragment.getMDatabind()).refreshLayout.finishRefresh(1500, true, null);
        }
    }

    /**
     * The Boolean is auto-unboxed, so a null value throws NullPointerException; false does nothing
     * and true runs the page script and posts a failed WithdrawEvent.
     */
    public final void onPermissionResult(Boolean triggered) {
        switch (kind) {
            // Kind 3 runs withdrawInterrupt; every other kind reaching this method runs
            // permissionDeny.
            case 3: if (triggered) {
                    ((WebViewWithdrawActivity) owner).webView.loadUrl("javascript:withdrawInterrupt()");
                    EventBus.getDefault().post(new WithdrawEvent(false));
                }
                return;
            default: if (triggered) {
                    ((WebViewWithdrawActivity) owner).webView.loadUrl("javascript:permissionDeny()");
                    EventBus.getDefault().post(new WithdrawEvent(false));
                }
        }
    }

    public final void onMessageReceived(String message) {
        // Kind 0 ignores the message, and kind 2 reloads the page's url only when it is non-empty.
        switch (kind) {
            case 0: ((WebViewWithdrawActivity) owner).webView.loadUrl("javascript:ckkkList()");
                return;
            case 2: WebViewWithdrawActivity activity = (WebViewWithdrawActivity) owner;
                if (!TextUtils.isEmpty(activity.url)) {
                    WebViewWithdrawActivity.openUrl(activity, activity.url);
                }
                return;
            default: // Escape the message so it stays inside the JavaScript string literal
                // Backslashes are escaped first so the backslashes added by later replacements are
                // not doubled; a null message ends up as the text null inside the quotes.
                String escaped = message == null ? null
                        : message.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                ((WebViewWithdrawActivity) owner).webView.loadUrl("javascript:withdrawSuccess('" + escaped + "')");
                // Posts true here, while both permission paths post false.
                EventBus.getDefault().post(new WithdrawEvent(true));
        }
    }
}
