/*
 * Task that passes a stored frame value to one of three methods on a Lottie-library object. The
 * mode fixed at construction picks the method: 0, 1, or any other value.
 */
package app.core;

import com.airbnb.lottie.u11c8;

public final class LottieRunnable implements Task2 {
   public final int mode;
   public final u11c8 drawable;
   public final int frame;

   public LottieRunnable(u11c8 drawable, int frame, int mode) {
      this.mode = mode;
      this.drawable = drawable;
      this.frame = frame;
   }

   @Override
   public final void run() {
      int currentMode = this.mode;
      int value = this.frame;
      u11c8 target = this.drawable;
      // Mode is fixed per instance, so repeated runs always make the same call with the same
      // value.
      switch(currentMode) {
      case 0:
         target.ᇙ(value);
         break;
      case 1:
         target.؋(value);
         break;
      default:
         target.Җ(value);
      }

   }
}
