/*
 * Runs one of three deferred actions on a Lottie drawable with a stored progress value. Kind 0
 * acts immediately. Kinds 1 and 2 need the drawable's composition; when the composition is not yet
 * set, they add a new task of the same kind and progress to drawable.ქ instead of acting.
 */
package app.core;

import com.airbnb.lottie.u11c8;

public final class LottieTask implements Task2 {

    // Selects which action run() performs.
    public final int kind;

    public final u11c8 drawable;

    public final float progress;

    public LottieTask(u11c8 drawable, float f, int i) {
        this.kind = i;
        this.drawable = drawable;
        this.progress = f;
    }

    @Override
    public final void run() {
        int i = this.kind;
        float f = this.progress;
        u11c8 drawable = this.drawable;
        switch (i) {
            case 0:
                drawable.ε(f);
                return;
            case 1:
                AnimationComposition lottieComposition = drawable.ᇈ;
                if (lottieComposition == null) {
                    // The new task repeats this kind and progress.
                    drawable.ქ.add(new LottieTask(drawable, f, 1));
                    return;
                } else {
                    // The frame is KeyPathResolver.lerp of the composition's start frame, end
                    // frame and progress, truncated to int before it is passed to ᇙ.
                    drawable.ᇙ((int) KeyPathResolver.lerp(lottieComposition.startFrame, lottieComposition.endFrame, f));
                    return;
                }
            default:
                AnimationComposition lottieComposition2 = drawable.ᇈ;
                if (lottieComposition2 == null) {
                    drawable.ქ.add(new LottieTask(drawable, f, 2));
                    return;
                } else {
                    // The interpolated frame is left as a float here.
                    float frame = KeyPathResolver.lerp(lottieComposition2.startFrame, lottieComposition2.endFrame, f);
                    FrameAnimator animator = drawable.ရ;
                    // Only the upper bound changes; the animator's current minFrame is passed back
                    // unchanged.
                    animator.setMinAndMaxFrames(animator.minFrame, frame);
                    return;
                }
        }
    }
}
