package com.garrilix.toolweblib.databinding;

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

import com.garrilix.toolweblib.R;
import com.garrilix.toolweblib.widget.JlWebView;

import app.core.LogoutHandler;

/**
 * Declares the binding type for the logout fragment: a back image, a title and a logout TextView,
 * a JlWebView, and a LogoutHandler variable. A concrete subclass must implement setHandler, and
 * getHandler returns the stored mHandler. The static inflate methods inflate this layout, and bind
 * attaches to an existing view. Both use the default DataBindingComponent and return the result
 * cast to this type.
 */
public abstract class LibToolWebFragmentLogoutBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final TextView tvLogout;

  public final TextView tvTitle;

  public final JlWebView webView;

  /**
   * Holds whatever setHandler stored; it starts as null.
   */
  public LogoutHandler mHandler;

  /**
   * Parameter order is tvTitle, ivBack, tvLogout, webView, unlike the field order, so a subclass
   * must pass views in this order. The 0 passed to the superclass means no observable local
   * fields.
   */
  public LibToolWebFragmentLogoutBinding(Object _bindingComponent, View _root, TextView tvTitle,
      ImageView ivBack, TextView tvLogout, JlWebView webView) {
    super(_bindingComponent, _root, 0);
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
    this.tvLogout = tvLogout;
    this.webView = webView;
  }

  /**
   * Subclasses store the handler here and are expected to schedule a rebind.
   */
  public abstract void setHandler(@Nullable LogoutHandler handler);

  @NonNull
  public static LibToolWebFragmentLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (LibToolWebFragmentLogoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lib_tool_web_fragment_logout, null, false, component);
  }

  @NonNull
  public static LibToolWebFragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (LibToolWebFragmentLogoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lib_tool_web_fragment_logout, root, attachToRoot, component);
  }

  /**
   * Requires a view inflated from the logout layout with its binding tag; otherwise the mapper
   * throws or returns null.
   */
  public static LibToolWebFragmentLogoutBinding bind(@NonNull View view) {
    return (LibToolWebFragmentLogoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.lib_tool_web_fragment_logout);
  }

  @Nullable
  public LogoutHandler getHandler() {
    return mHandler;
  }
}
