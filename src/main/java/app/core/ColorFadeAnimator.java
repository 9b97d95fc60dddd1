/*
 * Animates the target view's background between transparent and the configured color through an
 * ArgbEvaluator and a fast-out-slow-in ValueAnimator, filling in three hooks of u1198.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

import app.core.u1198;

public final class ColorFadeAnimator extends u1198 {
   public ArgbEvaluator evaluator;
   public int color;

   public ColorFadeAnimator(View targetView, int duration, PopupAnimation animation) {
      super(targetView, duration, animation);
   }

   // Animates the background from color to transparent
   @Override
   public final void ඇ() {
      // When the inherited ඇ flag is set the fade-out is skipped entirely, so no listeners are
      // attached.
      if (!this.ඇ) {
         ValueAnimator animator = ValueAnimator.ofObject(this.evaluator, this.color, 0);
         animator.addUpdateListener(new AnimatorValueListener(this, 1));
         // Only the fade-out attaches a state listener, so only the end of this direction can be
         // observed.
         animator.addListener(new AnimatorStateListener(this, 0));
         animator.setInterpolator(new FastOutSlowInInterpolator());
         // Both directions take their length from the inherited ရ duration.
         animator.setDuration(this.ရ).start();
      }
   }

   @Override
   public final void ရ() {
      // Sets the background straight to 0, which is fully transparent, with no animation.
      this.ᇈ.setBackgroundColor(0);
   }

   // Animates the background from transparent to color
   @Override
   public final void ᇈ() {
      ValueAnimator animator = ValueAnimator.ofObject(this.evaluator, 0, this.color);
      animator.addUpdateListener(new AnimatorValueListener(this, 0));
      animator.setInterpolator(new FastOutSlowInInterpolator());
      animator.setDuration(this.ရ).start();
   }
}
