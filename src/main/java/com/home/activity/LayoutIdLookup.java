/*
 * Static table that maps each binding tag string, such as "layout/activity_test_0", to its
 * R.layout id. It is the reverse of the tag checks in DataBinderMapperImpl.getDataBinder, and
 * getLayoutId reads it, casting the raw values to Integer.
 */
package com.home.activity;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    public static final HashMap tagToLayoutId;

    static {
        HashMap hashMap = new HashMap(5);
        tagToLayoutId = hashMap;
        hashMap.put("layout/activity_test_0", R.layout.activity_test);
        tagToLayoutId.put("layout/dialog_prevent_addiction_0", R.layout.dialog_prevent_addiction);
        tagToLayoutId.put("layout/dialog_real_name_auth_0", R.layout.dialog_real_name_auth);
        tagToLayoutId.put("layout/dialog_real_name_auth_close_0", R.layout.dialog_real_name_auth_close);
        tagToLayoutId.put("layout/home_splash_activity_0", R.layout.home_splash_activity);
    }
}
