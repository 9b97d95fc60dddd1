/*
 * Holds lookup tables that turn camera Flash and Facing constants into small switch case numbers.
 * The tables are built once when the class loads, and any constant that is not listed maps to 0.
 */
package app.core;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

public abstract class CameraControlsSwitchMap {
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Flash;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Facing;

    static {
        int[] is = new int[Flash.values().length];
        is[Flash.TORCH.ordinal()] = 1;
        $SwitchMap$com$otaliastudios$cameraview$controls$Flash = is;
        int[] is1 = new int[Facing.values().length];
        // BACK maps to 1 and FRONT to 2; every other Facing ordinal stays 0.
        is1[Facing.BACK.ordinal()] = 1;
        is1[Facing.FRONT.ordinal()] = 2;
        $SwitchMap$com$otaliastudios$cameraview$controls$Facing = is1;
    }
}
