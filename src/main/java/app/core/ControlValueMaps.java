/*
 * Static lookup tables from camera options (facing, white balance, HDR) to the integer values
 * stored for each, with a reverse search from value back to option.
 */
package app.core;

import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import java.util.HashMap;
import java.util.Set;

public final class ControlValueMaps {
    public static final HashMap facingValues = new HashMap();
    public static final HashMap whiteBalanceValues = new HashMap();
    public static final HashMap hdrValues = new HashMap();

    public static ControlValueMaps instance;

    static {
        // Within each map the values are distinct, so the reverse lookup finds at most one match
        // per value.
        facingValues.put(Facing.BACK, 1);
        facingValues.put(Facing.FRONT, 0);
        whiteBalanceValues.put(WhiteBalance.AUTO, 1);
        whiteBalanceValues.put(WhiteBalance.CLOUDY, 6);
        whiteBalanceValues.put(WhiteBalance.DAYLIGHT, 5);
        whiteBalanceValues.put(WhiteBalance.FLUORESCENT, 3);
        whiteBalanceValues.put(WhiteBalance.INCANDESCENT, 2);
        hdrValues.put(Hdr.OFF, 0);
        hdrValues.put(Hdr.ON, 18);
    }

    /**
     * Linear scan over the keys that returns the first key whose value equals the given one, or
     * null when none match; for example hdrValues with 18 yields Hdr.ON. value must be non-null
     * because equals is called on it.
     */
    public static Control findKeyByValue(HashMap map, Integer value) {
        // 遍历所有条目，比较值
        for (Control key : (Set<Control>) map.keySet()) {
            if (value.equals(map.get(key))) {
                return key;
            }
        }
        return null;
    }
}
