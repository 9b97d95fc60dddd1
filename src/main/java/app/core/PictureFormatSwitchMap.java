/*
 * Maps a PictureFormat ordinal to a switch index: JPEG gives 1, DNG gives 2 and any other constant
 * 0. Each entry is guarded by NoSuchFieldError, so the class still loads when a constant is
 * absent.
 */
package app.core;

import com.otaliastudios.cameraview.controls.PictureFormat;

public abstract class PictureFormatSwitchMap {

    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$PictureFormat;

    static {
        int[] map = new int[PictureFormat.values().length];
        $SwitchMap$com$otaliastudios$cameraview$controls$PictureFormat = map;
        try {
            map[PictureFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$PictureFormat[PictureFormat.DNG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored2) {
        }
    }
}
