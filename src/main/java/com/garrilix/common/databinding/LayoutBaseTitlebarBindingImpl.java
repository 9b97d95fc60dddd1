package com.garrilix.common.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

/**
 * Dark mode: the bar turns transparent with white text; otherwise white with dark text.
 */
public class LayoutBaseTitlebarBindingImpl extends LayoutBaseTitlebarBinding {
    /** 1 is darkMode, 2 is full invalidation. */
    private long mDirtyFlags = -1L;

    public LayoutBaseTitlebarBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LayoutBaseTitlebarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirty & 3L) != 0) {
            boolean dark = ViewDataBinding.safeUnbox(mDarkMode);
            getRoot().setBackgroundColor(dark ? Color.TRANSPARENT
                    : ViewDataBinding.getColorFromResource(getRoot(), R.color.white));
            titleText.setTextColor(dark ? Color.WHITE
                    : ViewDataBinding.getColorFromResource(titleText, R.color.gm_title_text));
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 7) {
            setDarkMode((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDarkMode(@Nullable Boolean darkMode) {
        mDarkMode = darkMode;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
