/*
 * Builds four lookup tables from camera-view enums (Facing, GestureAction, Gesture, Preview) to
 * small case numbers, each indexed by a constant's ordinal. All four are filled once during class
 * initialization and are not written again in this code. The fields are public and final, but the
 * contents of the arrays can still be changed. Each listed constant gets a 1-based number in the
 * order shown, and any constant that is not listed, or is missing at runtime, reads as 0.
 */
package app.core;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

public abstract class CameraSwitchMaps {
    /**
     * This array is allocated in its declaration, which runs before the static block below, so the
     * Facing writes there find it ready. The other three arrays are allocated inside the block,
     * just before their writes.
     */
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Facing = new int[Facing.values().length];
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Preview;

    static {
        // Each write sits in its own NoSuchFieldError catch. If a named constant is absent from
        // the enum at runtime, only that slot stays 0 and class initialization still succeeds.
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Facing[Facing.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Facing[Facing.FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Seven gesture actions map to 1..7, so ZOOM reads 4 and FILTER_CONTROL_2 reads 7. The
        // array length follows values(), so any action added to the enum reads 0.
        $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction = new int[GestureAction.values().length];
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.TAKE_PICTURE_SNAPSHOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.TAKE_PICTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.AUTO_FOCUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.ZOOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.EXPOSURE_CORRECTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.FILTER_CONTROL_1.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.FILTER_CONTROL_2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Five gestures map to 1..5, with PINCH at 1 and SCROLL_VERTICAL at 5.
        $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture = new int[Gesture.values().length];
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.PINCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.TAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.LONG_TAP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.SCROLL_HORIZONTAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.SCROLL_VERTICAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Three preview kinds map to 1..3; this is the last table filled before initialization
        // completes.
        $SwitchMap$com$otaliastudios$cameraview$controls$Preview = new int[Preview.values().length];
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Preview[Preview.SURFACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Preview[Preview.TEXTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Preview[Preview.GL_SURFACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
