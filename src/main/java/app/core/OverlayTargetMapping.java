/*
 * Builds a lookup from Overlay.Target ordinal to a small case number: PREVIEW gives 1,
 * VIDEO_SNAPSHOT gives 2, PICTURE_SNAPSHOT gives 3, and any other constant stays 0.
 */
package app.core;

import com.otaliastudios.cameraview.overlay.Overlay;

/**
 * Overlay.Target 的 switch 映射表
 */
public abstract class OverlayTargetMapping {

    public static final int[] $SwitchMap$com$otaliastudios$cameraview$overlay$Overlay$Target = new int[Overlay.Target.values().length];

    static {
        // Each entry is guarded separately, so a constant missing at runtime leaves only its own
        // entry at 0 while the others still fill in.
        try {
            $SwitchMap$com$otaliastudios$cameraview$overlay$Overlay$Target[Overlay.Target.PREVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$overlay$Overlay$Target[Overlay.Target.VIDEO_SNAPSHOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$otaliastudios$cameraview$overlay$Overlay$Target[Overlay.Target.PICTURE_SNAPSHOT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
