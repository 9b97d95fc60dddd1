/*
 * Receives the result of a Lottie load for a view that is held only through a weak reference, so
 * this listener does not keep the view reachable. Kind 0 treats the result as a Throwable: it
 * shows the view's fallback image when one is set, then forwards the error to the view's own
 * failure callback, or to a shared default when that is null. Any other kind casts the result to a
 * composition and applies it. If the view has already been collected, the result is dropped.
 */
package app.core;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class LottieResultListener implements ResultCallback {
    // 0 handles a load failure, any other value applies a loaded composition
    public final int kind;
    public final WeakReference viewRef;

    public LottieResultListener(LottieAnimationView view, int kind) {
        this.kind = kind;
        // Both branches build the same weak reference, so kind does not change what is stored.
        if (kind != 1) {
            this.viewRef = new WeakReference<>(view);
            return;
        }
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void onResult(Object result) {
        Reference reference = this.viewRef;
        switch (kind) {
            case 0: {
                Throwable throwable = (Throwable) result;
                LottieAnimationView view = (LottieAnimationView) reference.get();
                if (view == null) {
                    return;
                }
                // Zero means no fallback resource, so the current image is left unchanged.
                int fallbackResId = view.ժ;
                if (fallbackResId != 0) {
                    view.setImageResource(fallbackResId);
                }
                ResultCallback callback = view.ߦ;
                if (callback == null) {
                    callback = LottieAnimationView.؋;
                }
                callback.onResult(throwable);
                return;
            }
            default: {
                AnimationComposition composition = (AnimationComposition) result;
                LottieAnimationView view = (LottieAnimationView) reference.get();
                if (view != null) {
                    view.setComposition(composition);
                }
                return;
            }
        }
    }
}
