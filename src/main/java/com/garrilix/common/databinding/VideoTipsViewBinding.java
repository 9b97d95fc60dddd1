/*
 * Abstract binding for video_tips_view that exposes the RelativeLayout tipsLayout. The inflate
 * overloads build a new view tree from that layout and bind wraps one that already exists, each
 * using the default binding component. The constructor stores the given layout view with 0
 * observed fields.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

public abstract class VideoTipsViewBinding extends ViewDataBinding {

    public final RelativeLayout tipsLayout;

    @NonNull
    public static VideoTipsViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<VideoTipsViewBinding>inflateInternal(inflater, R.layout.video_tips_view, root, attachToRoot, component);
    }

    /**
     * Same as the overload above with no parent and attachToRoot false, so the returned tree is
     * not attached anywhere.
     */
    @NonNull
    public static VideoTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<VideoTipsViewBinding>inflateInternal(inflater, R.layout.video_tips_view, null, false, component);
    }

    public VideoTipsViewBinding(Object _bindingComponent, View _root, RelativeLayout tipsLayout) {
        super(_bindingComponent, _root, 0);
        this.tipsLayout = tipsLayout;
    }

    public static VideoTipsViewBinding bind(@NonNull View view) {
        return (VideoTipsViewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.video_tips_view);
    }
}
