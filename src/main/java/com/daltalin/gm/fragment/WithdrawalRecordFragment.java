/*
 * Fragment showing a withdrawal record list with pull-to-refresh and load-more. initView reads the
 * record type from the host activity's intent, wires the view model and fragment into the data
 * binding, styles the system bars, asks for the first records and installs the listeners. initData
 * observes the view model's record LiveData. reloadPage adjusts the view model's page number and
 * requests again with the same record type, so it depends on initView having set recordType.
 */
package com.daltalin.gm.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.base.BaseDbFragment;
import com.daltalin.gm.R;
import com.daltalin.gm.databinding.FragmentWithdrawalRecordBinding;
import com.daltalin.gm.viewmodel.WithdrawRecordViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.PageRefreshListener;
import app.core.Tag3;
import app.core.WithdrawObserver;

public class WithdrawalRecordFragment extends BaseDbFragment<WithdrawRecordViewModel, FragmentWithdrawalRecordBinding> implements Tag3 {

    /**
     * Host activity cached in initView and used for the intent and the bar styling.
     */
    public FragmentActivity activity;

    /**
     * Record type parsed from the intent's "type" extra; 1 selects one title text, any other value
     * the other.
     */
    public int recordType;

    @Override
    public final void initView(Bundle savedInstanceState) {
        activity = getActivity();
        // A missing extra makes parseInt throw on null, and any non-numeric text throws too; both
        // fall back to 1, so "2" gives 2 and no extra gives 1.
        try {
            recordType = Integer.parseInt(activity.getIntent().getStringExtra("type"));
        } catch (Exception e) {
            recordType = 1;
        }
        getMDatabind().setViewModle(mViewModel);
        getMDatabind().setFragment(this);

        // Bar settings accumulate on the builder and take effect only when init() runs.
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.statusBarColorInt(0);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#000000");
        immersionBar.navigationBarColor("#000000");
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        mViewModel.requestWithdrawRecord(recordType);

        // The title depends only on recordType: 1 gets the first text, every other value the
        // second.
        getMDatabind().usersettingTop.setText(recordType == 1 ? "cm;tx;记录" : "tx;记录");
        SmartRefreshLayout refreshLayout = getMDatabind().refreshLayout;
        // the same listener object is the refresh and the load-more listener
        refreshLayout.setOnRefreshLoadMoreListener(new PageRefreshListener(this));
        getMDatabind().recycler.setOnClickItemListener(this);
    }

    @Override
    public final int layoutId() {
        return R.layout.fragment_withdrawal_record;
    }

    @Override
    public final void createObserver() {

    }

    @Override
    public final void initData() {
        // Observing with the view lifecycle owner detaches the observer when the fragment's view
        // is destroyed.
        mViewModel.getWithdrawRecords().observe(getViewLifecycleOwner(), new WithdrawObserver(this, 6));
    }

    /**
     * Refresh resets to page 1, while load-more advances by one, so page 3 becomes 1 on refresh
     * and 4 on load-more.
     */
    public static void reloadPage(WithdrawalRecordFragment fragment, boolean isRefresh) {
        if (isRefresh){
            fragment.mViewModel.setPageNumber(1);
        }else {
            fragment.mViewModel.setPageNumber(fragment.mViewModel.getPageNumber() + 1);
        }
        // The same recordType parsed in initView is reused, so paging never switches record type.
        fragment.mViewModel.requestWithdrawRecord(fragment.recordType);
    }
}
