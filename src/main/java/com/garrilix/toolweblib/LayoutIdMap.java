package com.garrilix.toolweblib;

import java.util.HashMap;

/**
 * Maps each binding tag string to its layout resource id and is read by
 * DataBinderMapperImpl.getLayoutId. The keys are the same strings getDataBinder compares tags
 * against.
 */
public abstract class LayoutIdMap {

  public static final HashMap<String, Integer> nameToLayoutId;

  static {
    nameToLayoutId = new HashMap<>(3);
    nameToLayoutId.put("layout/lib_tool_web_activity_replace_fragment_0", com.garrilix.toolweblib.R.layout.lib_tool_web_activity_replace_fragment);
    nameToLayoutId.put("layout/lib_tool_web_dialog_recall_auth_0", com.garrilix.toolweblib.R.layout.lib_tool_web_dialog_recall_auth);
    nameToLayoutId.put("layout/lib_tool_web_fragment_logout_0", com.garrilix.toolweblib.R.layout.lib_tool_web_fragment_logout);
  }
}
