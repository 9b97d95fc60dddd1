/*
 * Lookup tables that map Flash and Facing ordinals to case numbers. TORCH maps to 1, BACK to 1 and
 * FRONT to 2. Every other constant keeps the array default of 0, which matches no listed case.
 */
package app.core;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

public abstract class FlashFacingMap {
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Flash;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Facing;

    static {
        int[] flashMap = new int[Flash.values().length];
        flashMap[Flash.TORCH.ordinal()] = 1;
        $SwitchMap$com$otaliastudios$cameraview$controls$Flash = flashMap;
        int[] facingMap = new int[Facing.values().length];
        facingMap[Facing.BACK.ordinal()] = 1;
        facingMap[Facing.FRONT.ordinal()] = 2;
        $SwitchMap$com$otaliastudios$cameraview$controls$Facing = facingMap;
    }
}
