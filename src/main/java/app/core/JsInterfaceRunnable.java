/*
 * Runnable that defers one call on a JavaScript interface object, passing its stored string to one
 * of two static handlers chosen by the action code.
 */
package app.core;

import com.garrilix.toolweblib.jsinterfaces.CommonJsInterface;

public final class JsInterfaceRunnable implements Runnable {

    public final int action;

    public final CommonJsInterface jsInterface;

    public final String parameter;

    public JsInterfaceRunnable(CommonJsInterface commonJsInterface, String parameter, int i) {
        this.action = i;
        this.jsInterface = commonJsInterface;
        this.parameter = parameter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        String str = this.parameter;
        CommonJsInterface commonJsInterface = this.jsInterface;
        switch (i) {
            case 0:
                CommonJsInterface.applyJsParam(commonJsInterface, str);
                return;
            // Any action other than 0 runs handleJsParam, so unknown codes fall through to it
            // rather than being ignored.
            default:
                CommonJsInterface.handleJsParam(commonJsInterface, str);
                return;
        }
    }
}
