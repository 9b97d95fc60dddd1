/*
 * When the layout's අ field is set, casts it to AdCallbackFactory and reloads that factory's
 * target WithdrawalRecordFragment, passing false. Otherwise it posts a new RefreshTask on the
 * layout's ᇇ to run 2000 ms later.
 */
package app.core;

import com.daltalin.gm.fragment.WithdrawalRecordFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 提现列表刷新的任务
 */
public final class WithdrawalRefreshTask implements Runnable {

    public final SmartRefreshLayout layout;

    public WithdrawalRefreshTask(SmartRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        SmartRefreshLayout layout = this.layout;
        UpstreamCollector collector = layout.අ;
        if (collector != null) {
            // Throws ClassCastException if අ is not an AdCallbackFactory or its target is not a
            // WithdrawalRecordFragment.
            WithdrawalRecordFragment.reloadPage((WithdrawalRecordFragment) ((AdCallbackFactory) collector).target, false);
        }
        else {
            RefreshTask refreshTask = new RefreshTask(layout, 0, false);
            layout.ᇇ.postDelayed(refreshTask, 2000);
        }
    }

}
