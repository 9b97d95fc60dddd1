/*
 * Runnable that defers a call carrying a code and a string to one of two static targets. The
 * constructor used fixes which target is called.
 */
package app.core;

import com.garrilix.tool2.base.module.web.jsinterface.ToolScanJsInterface;
import com.garrilix.tool2.base.module.web.jsinterface.ToolScanJsInterface$registerForActivityResult$1;

public final class ToolScanRunnable implements Runnable {
    // 0: call on ToolScanJsInterface, otherwise the activity-result callback
    public final int type;
    public final ToolScanJsInterface jsInterface;
    public final int code;
    public final String data;

    /**
     * The interface, code, string argument order selects type 0.
     */
    public ToolScanRunnable(ToolScanJsInterface toolScanJsInterface, int i, String str) {
        this.type = 0;
        this.jsInterface = toolScanJsInterface;
        this.code = i;
        this.data = str;
    }

    /**
     * The string-first argument order selects type 1, the activity-result delivery.
     */
    public ToolScanRunnable(String str, ToolScanJsInterface toolScanJsInterface, int i) {
        this.type = 1;
        this.data = str;
        this.jsInterface = toolScanJsInterface;
        this.code = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ToolScanJsInterface.invokeToolScanWithJson(this.jsInterface, this.code, this.data);
                return;
            // Any type other than 0 lands here; the constructors only ever set 0 or 1.
            default:
                ToolScanJsInterface$registerForActivityResult$1.deliverResult(this.jsInterface, this.code, this.data);
                return;
        }
    }
}
