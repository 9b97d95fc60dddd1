/*
 * Maps each layout tag string to its resource id, which is the inverse of the tag checks in
 * DataBinderMapperImpl. It is read only through getLayoutId.
 */
package com.example.library_mvvm;

import java.util.HashMap;

public abstract class LayoutIdLookup {
  /**
   * A raw map from String tag to Integer resource id. It is filled once, in the static block
   * below.
   */
  public static final HashMap layoutIds = new HashMap(6);

  static {
    layoutIds.put("layout/activity_replace_fragment_0", R.layout.activity_replace_fragment);
    layoutIds.put("layout/title_bar_0", R.layout.title_bar);
    layoutIds.put("layout/title_bar_transparent_black_0", R.layout.title_bar_transparent_black);
    layoutIds.put("layout/title_bar_transparent_white_0", R.layout.title_bar_transparent_white);
    layoutIds.put("layout/title_bar_white_0", R.layout.title_bar_white);
    layoutIds.put("layout/tool_title_bar_0", R.layout.tool_title_bar);
  }
}
