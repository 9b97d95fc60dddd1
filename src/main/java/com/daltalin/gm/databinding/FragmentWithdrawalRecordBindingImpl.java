/*
 * Concrete binding for the withdrawal record layout, whose one view update is attaching a click
 * listener to the back button on a full refresh. The constructor maps seven slots, keeps the back
 * button from slot 1 and builds one ClickDispatcher2 with this binding as its Marker.
 * invalidateAll sets bit 4 and requests a rebind, and executeBindings attaches the listener when
 * that bit is present. setFragment stores the fragment and sets bit 2, but executeBindings acts
 * only on bit 4.
 */
package com.daltalin.gm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daltalin.gm.R;
import com.daltalin.gm.fragment.WithdrawalRecordFragment;
import com.daltalin.gm.viewmodel.WithdrawRecordViewModel;
import com.daltalin.gm.widget.WithdrawalRecycerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ClickDispatcher2;
import app.core.Marker;

public class FragmentWithdrawalRecordBindingImpl extends FragmentWithdrawalRecordBinding implements Marker {

    /**
     * Built once in the constructor and reused, so every pass attaches the same listener object.
     */
    public final ClickDispatcher2 backClickListener;
    @NonNull
    public final ImageView backButton;
    /**
     * Starts at -1 (all bits set) and becomes 4 in the constructor via invalidateAll; setFragment
     * adds bit 2.
     */
    public long dirtyFlags = -1;

    /**
     * Slots 2 to 6 hold the id'd views; slot 0 is the root and slot 1 is the back button, found by
     * tag rather than by id.
     */
    public static final SparseIntArray viewIdIndexes;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexes = sparseIntArray;
        sparseIntArray.put(R.id.usersetting_top, 2);
        sparseIntArray.put(R.id.withdrawal_no, 3);
        sparseIntArray.put(R.id.withdrawal_no_str, 4);
        sparseIntArray.put(R.id.refreshLayout, 5);
        sparseIntArray.put(R.id.recycler, 6);
    }

    public FragmentWithdrawalRecordBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // 7 is the array size: the root plus slots 1 to 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, (IncludedLayouts) null, viewIdIndexes));
    }

    private FragmentWithdrawalRecordBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (WithdrawalRecycerView) mapBindings[6], (SmartRefreshLayout) mapBindings[5], (TextView) mapBindings[2], (ImageView) mapBindings[3], (TextView) mapBindings[4]);
        ((RelativeLayout) mapBindings[0]).setTag((Object) null);
        ImageView imageView = (ImageView) mapBindings[1];
        this.backButton = imageView;
        imageView.setTag((Object) null);
        setRootTag(view);
        // Built before invalidateAll, so the listener exists before any pass reads it.
        this.backClickListener = new ClickDispatcher2(1, 5, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full refresh attaches the listener; a pass with only bit 2 from setFragment
        // leaves it alone.
        if ((j & 4) != 0) {
            this.backButton.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // For id 11 the value is cast and then dropped; a value of another type throws before
        // returning true. Id 2 goes to setFragment, and any other id returns false.
        if (11 == i) {
            WithdrawRecordViewModel viewModel = (WithdrawRecordViewModel) obj;
        } else if (2 != i) {
            return false;
        } else {
            setFragment((WithdrawalRecordFragment) obj);
        }
        return true;
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void setFragment(@Nullable WithdrawalRecordFragment withdrawalRecordFragment) {
        // The fragment is stored before the bit is set and the change is notified as property 2.
        this.mFragment = withdrawalRecordFragment;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
