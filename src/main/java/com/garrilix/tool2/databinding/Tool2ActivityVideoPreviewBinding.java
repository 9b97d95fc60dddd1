/*
 * Abstract data-binding class for the tool2_activity_video_preview layout; it exposes the layout's
 * one VideoView and static factories that either inflate that layout or bind a view already
 * inflated from it, with the generated subclass handling the dirty state.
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

import com.garrilix.tool2.R;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class Tool2ActivityVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final VideoView videoPlayer;

  /**
   * Passes 0 observable fields because this layout binds no data; the player view is handed in by
   * the subclass after it maps the view tree.
   */
  public Tool2ActivityVideoPreviewBinding(Object _bindingComponent, View _root,
      VideoView videoPlayer) {
    super(_bindingComponent, _root, 0);
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static Tool2ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // The parent is optional, and attachToRoot controls whether the new root is added to it.
    return ViewDataBinding.<Tool2ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.tool2_activity_video_preview, root, attachToRoot, component);
  }

  @NonNull
  public static Tool2ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // No parent and no attach, so the caller is responsible for placing the returned root.
    return ViewDataBinding.<Tool2ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.tool2_activity_video_preview, null, false, component);
  }

  public static Tool2ActivityVideoPreviewBinding bind(@NonNull View view) {
    // Works only for a view inflated from this layout; otherwise the cast does not hold.
    return (Tool2ActivityVideoPreviewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_activity_video_preview);
  }
}
