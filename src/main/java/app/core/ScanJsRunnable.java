/*
 * Runs one of two static ToolScanJsInterface actions with a stored argument: mode 0 runs
 * invokeToolScan and any other mode runs invokeMeasure. All inputs are fixed at construction, so
 * the runnable can be posted and run later.
 */
package app.core;

import com.garrilix.tool2.base.module.web.jsinterface.ToolScanJsInterface;

public final class ScanJsRunnable implements Runnable {
    public final int mode;
    public final ToolScanJsInterface jsInterface;
    
    public final int arg;

    /**
     * The parameter order is jsInterface, arg, mode, which differs from the field order.
     */
    public ScanJsRunnable(final ToolScanJsInterface jsInterface, final int arg, final int mode) {
        this.mode = mode;
        this.jsInterface = jsInterface;
        this.arg = arg;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final int arg = this.arg;
        final ToolScanJsInterface jsInterface = this.jsInterface;
        switch (mode) {
            case 0:
                ToolScanJsInterface.invokeToolScan(jsInterface, arg);
                break;
            default:
                ToolScanJsInterface.invokeMeasure(jsInterface, arg);
                break;
        }
    }
}
