package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.garrilix.common.R;
import com.hjq.shape.view.ShapeTextView;

/** View binding of layout_toast_center: the centred toast's text. */
public final class LayoutToastCenterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ShapeTextView toastText;

    private LayoutToastCenterBinding(FrameLayout rootView, ShapeTextView toastText) {
        this.rootView = rootView;
        this.toastText = toastText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutToastCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutToastCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutToastCenterBinding bind(View rootView) {
        return new LayoutToastCenterBinding((FrameLayout) rootView, rootView.findViewById(R.id.toastText));
    }
}
