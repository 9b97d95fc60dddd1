/*
 * Reverse table for DataBinderMapperImpl.getLayoutId: each root-view tag string, such as
 * layout/libscan_activity_scan_0, maps to its layout resource id.
 */
package com.garrilix.lib_scan;

import java.util.HashMap;

public abstract class LayoutIdLookup {

  public static final HashMap<String,Integer> layoutIds = new HashMap<String,Integer>(4);

  static {
    layoutIds.put("layout/libmeasure_activity_measure_0", R.layout.libmeasure_activity_measure);
    layoutIds.put("layout/libmeasure_dialog_modify_height_0", R.layout.libmeasure_dialog_modify_height);
    layoutIds.put("layout/libscan_activity_scan_0", R.layout.libscan_activity_scan);
    layoutIds.put("layout/libscan_view_default_scan_view_0", R.layout.libscan_view_default_scan_view);
  }
}
