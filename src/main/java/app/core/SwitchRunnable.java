/*
 * A Task2 that, when run, calls one of two methods on the held u11c8 object, with mType deciding
 * which.
 */
package app.core;

public final class SwitchRunnable implements Task2 {
    public final com.airbnb.lottie.u11c8 lottieAnimationView;
    public final int mType;

    public SwitchRunnable(com.airbnb.lottie.u11c8 lottieAnimationView, int type) {
        mType = type;
        this.lottieAnimationView = lottieAnimationView;
    }

    @Override
    public final void run() {
        // A type of 0 calls ϡ; any other value, including negatives, calls ر.
        switch (mType) {
            case 0:
                lottieAnimationView.ϡ();
                break;
            default:
                lottieAnimationView.ر();
                break;
        }
    }

}
