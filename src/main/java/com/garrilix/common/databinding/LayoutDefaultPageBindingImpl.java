package com.garrilix.common.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.Callback3;

/**
 * The retry button calls pageData.onDone() (the page reloads); no pageData, no click.
 */
public class LayoutDefaultPageBindingImpl extends LayoutDefaultPageBinding implements View.OnClickListener {
    /** 1 is errorMessage, 2 is pageData, 4 is full invalidation. */
    private long mDirtyFlags = -1L;

    public LayoutDefaultPageBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private LayoutDefaultPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        msgText.setTag(null);
        retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void onClick(View view) {
        Callback3 pageData = mPageData;
        if (pageData != null) {
            pageData.onDone();
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirty & 6L) != 0) {
            retryButton.setOnClickListener(mPageData == null ? null : this);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 5) {
            setErrorMessage((String) variable);
        } else if (variableId == 1) {
            setPageData((Callback3) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setErrorMessage(@Nullable String errorMessage) {
        mErrorMessage = errorMessage;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setPageData(@Nullable Callback3 pageData) {
        mPageData = pageData;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
