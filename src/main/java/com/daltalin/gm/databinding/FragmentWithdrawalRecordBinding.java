/*
 * Abstract binding for the fragment_withdrawal_record layout. It exposes the recycler, the refresh
 * layout, the top text view and the two withdrawal_no views as final fields, plus the bound
 * fragment. Instances come from the static bind and inflate helpers using the default
 * DataBindingComponent. setFragment and refreshData are left to the Impl, and setViewModle routes
 * through setVariable with id 11.
 */
package com.daltalin.gm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltalin.gm.R;
import com.daltalin.gm.fragment.WithdrawalRecordFragment;
import com.daltalin.gm.viewmodel.WithdrawRecordViewModel;
import com.daltalin.gm.widget.WithdrawalRecycerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentWithdrawalRecordBinding extends ViewDataBinding {
    /**
     * Not final and null until the Impl's setFragment stores a fragment.
     */
    public WithdrawalRecordFragment mFragment;
    @NonNull
    public final WithdrawalRecycerView recycler;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView usersettingTop;
    @NonNull
    public final ImageView withdrawalNo;
    @NonNull
    public final TextView withdrawalNoStr;

    /**
     * The cast assumes the view is the root of an inflated fragment_withdrawal_record layout.
     */
    public static FragmentWithdrawalRecordBinding bind(@NonNull View view) {
        return (FragmentWithdrawalRecordBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_withdrawal_record);
    }

    /**
     * The boolean is the usual attach-to-parent flag; with true the inflated root is added to
     * viewGroup.
     */
    @NonNull
    public static FragmentWithdrawalRecordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (FragmentWithdrawalRecordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_withdrawal_record, viewGroup, z, defaultComponent);
    }

    /**
     * Inflates with no parent and no attach, so the root gets no parent layout params.
     */
    @NonNull
    public static FragmentWithdrawalRecordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (FragmentWithdrawalRecordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_withdrawal_record, null, false, defaultComponent);
    }

    public abstract void setFragment(@Nullable WithdrawalRecordFragment withdrawalRecordFragment);

    public abstract void refreshData();

    /** The layout's viewModle variable (id 11); the implementation takes it and binds nothing from it. */
    public void setViewModle(@Nullable WithdrawRecordViewModel viewModle) {
        setVariable(11, viewModle);
    }

    /**
     * The argument order must match the Impl's slots 6, 5, 2, 3 and 4. The two TextViews share a
     * type, so swapping them would compile but bind the wrong views.
     */
    public FragmentWithdrawalRecordBinding(Object obj, View view, WithdrawalRecycerView recyclerView, SmartRefreshLayout smartRefreshLayout, TextView textView, ImageView imageView, TextView textView2) {
        // 0 observed local fields, so onFieldChange has nothing to react to.
        super(obj, view, 0);
        this.recycler = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.usersettingTop = textView;
        this.withdrawalNo = imageView;
        this.withdrawalNoStr = textView2;
    }
}
