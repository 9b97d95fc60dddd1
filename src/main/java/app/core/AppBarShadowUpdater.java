/*
 * Animation listener that forwards each frame of a ValueAnimator to one of two static AppBarLayout
 * methods, passing the bound layout, shape drawable and animator. The mode fixed at construction
 * picks the method: 0 selects the first, and any other value selects the second. One class can
 * therefore serve two different app-bar animations.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AppBarShadowUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final AppBarLayout layout;
   public final MaterialShapeDrawable drawable;

   public AppBarShadowUpdater(AppBarLayout layout, MaterialShapeDrawable drawable, int mode) {
      this.mode = mode;
      this.layout = layout;
      this.drawable = drawable;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int currentMode = this.mode;
      MaterialShapeDrawable shapeDrawable = this.drawable;
      AppBarLayout appBarLayout = this.layout;
      // Mode is fixed per instance, so every frame of one animator goes to the same method.
      switch(currentMode) {
      case 0:
         AppBarLayout.ඇ(appBarLayout, shapeDrawable, animator);
         break;
      default:
         AppBarLayout.ᇈ(appBarLayout, shapeDrawable, animator);
      }

   }
}
