/*
 * Maps PictureFormat constants to switch case numbers, JPEG to 1 and DNG to 2, leaving other
 * ordinals at 0. Each assignment is guarded, so a missing constant just leaves its slot 0.
 */
package app.core;

import com.otaliastudios.cameraview.controls.PictureFormat;

public abstract class PictureFormatMapping {
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$PictureFormat = new int[PictureFormat.values().length];

    static {
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$PictureFormat[PictureFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$PictureFormat[PictureFormat.DNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
