/*
 * Maps each Grid constant's ordinal to a fixed case number from 1 to 4, for switches on Grid. Each
 * assignment has its own try, so a constant absent from the Grid enum at run time leaves only its
 * slot at 0 and does not stop class initialization.
 */
package app.core;

import com.otaliastudios.cameraview.controls.Grid;

public abstract class GridSwitchMap {
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Grid = new int[Grid.values().length];

    static {
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Grid[Grid.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Grid[Grid.DRAW_3X3.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Grid[Grid.DRAW_PHI.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Grid[Grid.DRAW_4X4.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
