package app.core;

// Steps an animated scale change from fromValue to toValue around the pivot point
public final class AnimationStepper implements Runnable {
   public final InterpolationTarget owner;
   public final float fromValue;
   public final float toValue;
   public final float pivotX;
   public final float pivotY;
   public final long startTime;

   public AnimationStepper(InterpolationTarget owner, float fromValue, float toValue, float pivotX, float pivotY) {
      this.owner = owner;
      this.pivotX = pivotX;
      this.pivotY = pivotY;
      this.startTime = System.currentTimeMillis();
      this.fromValue = fromValue;
      this.toValue = toValue;
   }

   @Override
   public final void run() {
      float elapsed = (System.currentTimeMillis() - this.startTime) * 1.0F;
      // Clamped at 1 so a late frame lands on the end value instead of overshooting.
      float progress = Math.min(1.0F, elapsed / this.owner.zoomDuration);
      float interpolation = this.owner.interpolator.getInterpolation(progress);
      // Divides by the current scale to get a relative factor: an interpolated scale of 3 at
      // current scale 2 gives 1.5.
      float scaleFactor = StringUtilsKt.interpolate(this.toValue, this.fromValue, interpolation, this.fromValue) / this.owner.getScale();
      this.owner.transformer.applyScale(scaleFactor, this.pivotX, this.pivotY, 0.0F, 0.0F);
      // Keeps reposting each frame until the interpolator returns 1.
      if (interpolation < 1.0F) {
         this.owner.view.postOnAnimation(this);
      }
   }
}
