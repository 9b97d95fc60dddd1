/*
 * Maps each of the 25 layout tag strings of this module to its R.layout resource id.
 * DataBinderMapperImpl.getLayoutId uses it as the reverse of its own id lookup.
 */
package com.garrilix.tool2;

import java.util.HashMap;

/**
 * Holds only static state and is declared abstract, so no instance is made. The map is filled
 * once, when the class is first loaded.
 */
public abstract class LayoutIdMap {
  /**
   * Keys are the exact tag strings that getDataBinder compares against, in the form
   * "layout/<layout name>_0". A tag spelled differently here returns 0 from getLayoutId.
   */
  public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(25);

  static {
    // Each tag must match the string tested in the matching getDataBinder case. The resource ids
    // must be the same ones registered in INTERNAL_LAYOUT_ID_LOOKUP, so that tag to id to local
    // number leads back to the same layout.
    LayoutIdMap.layoutIdsByTag.put("layout/custom_fragment_tool_camera_page_0", R.layout.custom_fragment_tool_camera_page);
    LayoutIdMap.layoutIdsByTag.put("layout/custom_fragment_tool_image_crop_0", R.layout.custom_fragment_tool_image_crop);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_main_0", R.layout.tool2_activity_main);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_picture_privacy_folder_0", R.layout.tool2_activity_picture_privacy_folder);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_picture_privacy_folder2_0", R.layout.tool2_activity_picture_privacy_folder2);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_picture_selected2_0", R.layout.tool2_activity_picture_selected2);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_replace_fragment_0", R.layout.tool2_activity_replace_fragment);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_video_preview_0", R.layout.tool2_activity_video_preview);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_video_preview2_0", R.layout.tool2_activity_video_preview2);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_video_privacy_folder_0", R.layout.tool2_activity_video_privacy_folder);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_activity_video_privacy_folder2_0", R.layout.tool2_activity_video_privacy_folder2);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_dialog_folder_delete_hint_0", R.layout.tool2_dialog_folder_delete_hint);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_dialog_folder_delete_hint2_0", R.layout.tool2_dialog_folder_delete_hint2);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_dialog_permission_hint_0", R.layout.tool2_dialog_permission_hint);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_dialog_permission_tip_0", R.layout.tool2_dialog_permission_tip);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_dialog_resource_import_success2_0", R.layout.tool2_dialog_resource_import_success2);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_dialog_select_over_limit_0", R.layout.tool2_dialog_select_over_limit);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_fragment_image_preview_0", R.layout.tool2_fragment_image_preview);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_fragment_image_select_bottom_0", R.layout.tool2_fragment_image_select_bottom);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_fragment_image_select_top_0", R.layout.tool2_fragment_image_select_top);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_image_preview_top_0", R.layout.tool2_image_preview_top);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_item_image_preview_0", R.layout.tool2_item_image_preview);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_scan_activity_photo_0", R.layout.tool2_scan_activity_photo);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_scan_activity_scan_0", R.layout.tool2_scan_activity_scan);
    LayoutIdMap.layoutIdsByTag.put("layout/tool2_scan_view_normal_0", R.layout.tool2_scan_view_normal);
  }
}
