/*
 * Concrete binding for fragment_test: slot 0 is the ConstraintLayout root, slot 1 the button, and
 * slot 2 the view with id flow. The button's click listener is a ClickDispatcher2 that calls back
 * into onCallbackClick, which reads the current view model at click time and replaces the screen
 * with a new TestADFragment. Dirty bit 0x2 marks a full invalidation and 0x1 a new view model;
 * only 0x2 attaches the listener.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.test.TestADFragment;
import com.garrilix.common.ui.BaseReplaceFragmentActivity;

import app.core.ClickCallback;
import app.core.ClickDispatcher2;
import app.core.TestFragmentHolder;

public class FragmentTestBindingImpl extends FragmentTestBinding implements ClickCallback  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flow, 2);
    }

    public long mDirtyFlags = -1L;

    /**
     * Created once in the constructor with this binding as callback, so every click on the button
     * ends in onCallbackClick.
     */
    public final ClickDispatcher2 mCallback;

    public FragmentTestBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[1]
            );
        // the flow helper is type-checked although no field holds it
        Flow flow = (Flow) bindings[2];
        this.button.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback = new ClickDispatcher2(1, 1, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x2, and a setViewModel before the first
        // rebind makes them 0x3. Since 0x3 & 0x2 is nonzero, the listener is attached and the
        // flags reset to 0. A later setViewModel sets only 0x1, this test fails and the listener
        // stays as is, which still works because the click reads mViewModel afresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setViewModel passes to notifyPropertyChanged; any other id stores
        // nothing and returns false.
        if (4 == variableId) {
            setViewModel((TestFragmentHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onCallbackClick(int sourceId) {
        TestFragmentHolder viewModel = mViewModel;
        // A click before any model is set does nothing. requireActivity throws
        // IllegalStateException if the model's fragment is not attached to an activity.
        if (viewModel != null) {
            BaseReplaceFragmentActivity.Companion.replaceFragment(new TestADFragment(), viewModel.fragment.requireActivity());
        }
    }

    @Override
    public final void setViewModel(TestFragmentHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
