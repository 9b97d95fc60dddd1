/*
 * Maps the ordinal of each Flash enum constant to a fixed case number from 1 to 4, for use in
 * switch statements.
 */
package app.core;

import com.otaliastudios.cameraview.controls.Flash;

public abstract class FlashSwitchMap {
   public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Flash = new int[Flash.values().length];

   static {
      // Each assignment is guarded separately, so a constant missing at run time leaves its slot
      // at 0 instead of failing class initialisation.
      try {
         $SwitchMap$com$otaliastudios$cameraview$controls$Flash[Flash.ON.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$otaliastudios$cameraview$controls$Flash[Flash.AUTO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$otaliastudios$cameraview$controls$Flash[Flash.OFF.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$otaliastudios$cameraview$controls$Flash[Flash.TORCH.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
