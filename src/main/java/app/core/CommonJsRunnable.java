/*
 * Defers one of four CommonJsInterface actions to a later run(), for example on another thread,
 * choosing the action by an integer code fixed at construction.
 */
package app.core;

import com.garrilix.toolweblib.jsinterfaces.CommonJsInterface;

public final class CommonJsRunnable implements Runnable {

    public final CommonJsInterface jsInterface;

    public final int operation;

    public CommonJsRunnable(CommonJsInterface jsInterface, int operation) {
        this.operation = operation;
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        int code = this.operation;
        CommonJsInterface cji = this.jsInterface;
        // Codes 0, 1 and 2 select close, close-app and go-back; every other value, including
        // negatives, falls through to recall-auth.
        switch (code) {
            case 0:
                CommonJsInterface.Companion.invokeClose(cji);
                return;
            case 1:
                CommonJsInterface.Companion.invokeCloseApp(cji);
                return;
            case 2:
                CommonJsInterface.Companion.invokeGoBack(cji);
                return;
            default:
                CommonJsInterface.Companion.invokeRecallAuth(cji);
        }
    }
}
