/*
 * Forwards an activity result, together with a stored function, to one of two static helpers on
 * ActivityResultCallerKt. An integer mode fixed at construction chooses the helper.
 */
package app.core;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import kotlin.jvm.functions.Function1;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int mode;
    public final Function1 callback;

    public ActivityResultHandler(Function1 function1,int mode) {
        this.mode = mode;
        this.callback = function1;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Mode 0 picks the first helper. Every other value, negatives included, falls through to
        // the second.
        switch (mode) {
            case 0:
                ActivityResultCallerKt.ඇ(obj, callback);
            break;
            default:
                ActivityResultCallerKt.ᇈ(obj, callback);
            break;
        }
    }
}
