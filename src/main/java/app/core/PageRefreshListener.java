package app.core;

import androidx.annotation.NonNull;

import com.daltalin.gm.fragment.WithdrawalRecordFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/** The withdrawal records' pull to refresh (page 1 again) and load more (next page). */
public final class PageRefreshListener implements OnRefreshLoadMoreListener {
    public final Object mContext;

    public PageRefreshListener(Object context) {
        this.mContext = context;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        WithdrawalRecordFragment.reloadPage((WithdrawalRecordFragment) mContext, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        WithdrawalRecordFragment.reloadPage((WithdrawalRecordFragment) mContext, false);
    }
}
