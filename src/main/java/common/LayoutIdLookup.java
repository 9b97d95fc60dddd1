package common;

import com.garrilix.tool2.R;

import java.util.HashMap;

/**
 * The lib_photo_select module's layout ids by their root tag ("layout/<name>_0").
 */
public abstract class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(2);

    static {
        keys.put("layout/lib_activity_photo_select_0", R.layout.lib_activity_photo_select);
        keys.put("layout/lib_fragment_photo_select_0", R.layout.lib_fragment_photo_select);
    }
}
