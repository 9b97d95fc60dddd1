/*
 * Builds a lookup from each ShapeGradientOrientation ordinal to a fixed case number from 1 to 7. A
 * switch on an orientation can then use these stable numbers whatever the order of the enum. The
 * array is sized by values().length, and any slot not set stays 0.
 */
package app.core;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public abstract class ShapeOrientationSwitchMap {
   public static final int[] $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation = new int[ShapeGradientOrientation.values().length];

   static {
      try {
         // Each assignment has its own try, so a constant missing from the enum at run time leaves
         // only its own slot 0 and the class still loads. For example, TR_BL always maps to 2,
         // whatever its ordinal.
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.TOP_BOTTOM.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.TR_BL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.RIGHT_LEFT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.BR_TL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.BOTTOM_TOP.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.BL_TR.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$hjq$shape$drawable$ShapeGradientOrientation[ShapeGradientOrientation.LEFT_RIGHT.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
   }
}
