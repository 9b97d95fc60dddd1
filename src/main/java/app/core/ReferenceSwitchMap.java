/*
 * Maps each Reference constant's ordinal to a case number (VIEW 1, OUTPUT 2, SENSOR 3) for
 * switching on Reference values; constants not listed keep 0.
 */
package app.core;

import com.otaliastudios.cameraview.engine.offset.Reference;

public abstract class ReferenceSwitchMap {
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference = new int[Reference.values().length];

    static {
        // Each assignment has its own guard, so a constant missing from the loaded enum leaves
        // only its own slot at 0.
        try {
            $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference[Reference.VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference[Reference.OUTPUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference[Reference.SENSOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
