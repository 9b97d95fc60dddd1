/*
 * Abstract binding for home_splash_activity that exposes nine of its views, including the splash
 * container, texts, images, a progress bar and the bottom layout, as final fields. Callers obtain
 * an instance from the static factories. These factories let ViewDataBinding choose the
 * implementation for R.layout.home_splash_activity using the default binding component, and then
 * the fields are used to reach the views directly.
 */
package com.home.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.home.activity.R;
import com.garrilix.common.widget.bar.StripeProgressBar;

public abstract class HomeSplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final StripeProgressBar loadingBar;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Each argument is stored in the field of the same role. The argument order must match the order
   * in which the subclass passes its mapped views.
   */
  public HomeSplashActivityBinding(Object _bindingComponent, View _root,
      FrameLayout splashContainer, AppCompatTextView titleText, ImageView logoImage,
      AppCompatImageView arrowImage, StripeProgressBar loadingBar, RelativeLayout bottomLayout,
      TextView versionLabel, AppCompatTextView subtitleText, TextView footerText) {
    // 0 means no observable fields are tracked by this binding.
    super(_bindingComponent, _root, 0);
    this.splashContainer = splashContainer;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.arrowImage = arrowImage;
    this.loadingBar = loadingBar;
    this.bottomLayout = bottomLayout;
    this.versionLabel = versionLabel;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public static HomeSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Inflates into root's layout params and attaches the tree only when attachToRoot is true.
    return ViewDataBinding.<HomeSplashActivityBinding>inflateInternal(inflater, R.layout.home_splash_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HomeSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // A null root with no attachment returns a detached tree that the caller places itself.
    return ViewDataBinding.<HomeSplashActivityBinding>inflateInternal(inflater, R.layout.home_splash_activity, null, false, component);
  }

  public static HomeSplashActivityBinding bind(@NonNull View view) {
    // The cast is needed because ViewDataBinding.bind returns the generic binding type for an
    // already inflated view.
    return (HomeSplashActivityBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_splash_activity);
  }
}
