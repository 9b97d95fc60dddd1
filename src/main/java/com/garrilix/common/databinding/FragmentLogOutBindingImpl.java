package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.garrilix.common.R;
import com.garrilix.common.destroy.LogOutViewModel;
import com.garrilix.common.destroy.ProxyClick;
import com.garrilix.common.webview.JLWebView;
import com.hjq.bar.TitleBar;

public class FragmentLogOutBindingImpl extends FragmentLogOutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_status_bar, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }

    private final View applyButton;
    private long mDirtyFlags = -1L;

    public FragmentLogOutBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentLogOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[2], (TitleBar) bindings[3], (JLWebView) bindings[4]);
        applyButton = (View) bindings[1];
        applyButton.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof LogOutViewModel) {
            setViewModel((LogOutViewModel) variable);
            return true;
        }
        if (variable instanceof ProxyClick) {
            setClickProxy((ProxyClick) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LogOutViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setClickProxy(ProxyClick clickProxy) {
        mClickProxy = clickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            final ProxyClick clickProxy = mClickProxy;
            applyButton.setOnClickListener(clickProxy == null ? null : v -> clickProxy.destroyAccount());
        }
    }
}
