/*
 * Declares the data-binding holder for the tool2_activity_main layout, exposing its
 * BottomNavigationView and ViewPager2. It defines no binding variables. Static inflate and bind
 * factories create instances through ViewDataBinding with DataBindingUtil's default component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrilix.tool2.R;

/**
 * DataBinding layout for the main navigation activity.
 */
public abstract class Tool2ActivityMainBinding extends ViewDataBinding {
  public final BottomNavigationView navigationView;

  public final ViewPager2 viewPager;

  /**
   * Takes the navigation view before the pager, and a subclass must pass them in that order.
   */
  public Tool2ActivityMainBinding(Object _bindingComponent, View _root,
      BottomNavigationView navigationView, ViewPager2 viewPager) {
    // No observable local fields are tracked, hence the 0.
    super(_bindingComponent, _root, 0);
    this.navigationView = navigationView;
    this.viewPager = viewPager;
  }

  /**
   * Inflates tool2_activity_main and attaches it to root only when attachToRoot is true.
   */
  @NonNull
  public static Tool2ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<Tool2ActivityMainBinding>inflateInternal(inflater, R.layout.tool2_activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to attach the returned root.
   */
  @NonNull
  public static Tool2ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<Tool2ActivityMainBinding>inflateInternal(inflater, R.layout.tool2_activity_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from tool2_activity_main; a view from another layout will not
   * give this binding type.
   */
  public static Tool2ActivityMainBinding bind(@NonNull View view) {
    return (Tool2ActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_activity_main);
  }
}
