/*
 * Abstract typed binding for the tool2_scan_view_normal layout. It exposes a container
 * FrameLayout, four ImgTextView buttons and a SeekBar as final fields, plus the ScanViewHolder
 * view model. The constructor stores each view a subclass passes in, and the subclass implements
 * setViewModel. The static inflate and bind helpers go through ViewDataBinding with the default
 * binding component, and getViewModel returns the stored model or null.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.garrilix.tool2.common.widget.ImgTextView;

import app.core.ScanViewHolder;

public abstract class Tool2ScanViewNormalBinding extends ViewDataBinding {

    public ScanViewHolder mViewModel;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImgTextView firstButton;
    @NonNull
    public final ImgTextView secondButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final ImgTextView thirdButton;
    @NonNull
    public final ImgTextView fourthButton;

    /**
     * The parameter order differs from the field order, with seekBar coming between the second and
     * third buttons, so a subclass must pass the views in exactly this order.
     */
    public Tool2ScanViewNormalBinding(Object _bindingComponent, View _root, FrameLayout container, ImgTextView firstButton, ImgTextView secondButton, SeekBar seekBar, ImgTextView thirdButton, ImgTextView fourthButton) {
        // 0: no observable fields are registered for this layout.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.seekBar = seekBar;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    public abstract void setViewModel(@Nullable ScanViewHolder viewModel);

    @NonNull
    public static Tool2ScanViewNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<Tool2ScanViewNormalBinding>inflateInternal(inflater, R.layout.tool2_scan_view_normal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2ScanViewNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached binding; the caller adds its root view to a parent.
        return ViewDataBinding.<Tool2ScanViewNormalBinding>inflateInternal(inflater, R.layout.tool2_scan_view_normal, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated tool2_scan_view_normal layout.
     */
    public static Tool2ScanViewNormalBinding bind(@NonNull View view) {
        return (Tool2ScanViewNormalBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_scan_view_normal);
    }

  @Nullable
  public ScanViewHolder getViewModel() {
    return mViewModel;
  }
}
