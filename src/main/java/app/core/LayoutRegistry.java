/*
 * Maps the two photo-selection layout tag strings to their layout resource ids in a static table
 * filled once when the class loads.
 */
package app.core;

import com.garrilix.tool2.R;

import java.util.HashMap;

public abstract class LayoutRegistry {
    public static final HashMap layoutIds;

    static {
        HashMap hashMap = new HashMap(2);
        layoutIds = hashMap;
        hashMap.put("layout/lib_activity_photo_select_0", R.layout.lib_activity_photo_select);
        hashMap.put("layout/lib_fragment_photo_select_0", R.layout.lib_fragment_photo_select);
    }
}
