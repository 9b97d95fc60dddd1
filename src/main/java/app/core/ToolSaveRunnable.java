/*
 * Runnable that reports a save outcome on a ToolSaveJsInterface, chosen by action. Actions 0 and 1
 * call the image-save failure and success handlers, and 2 calls the video-save failure handler.
 */
package app.core;

import com.garrilix.tool2.base.module.web.jsinterface.ToolSaveJsInterface;
import com.garrilix.tool2.base.module.web.jsinterface.ToolSaveJsInterface$saveImageImpl$1;
import com.garrilix.tool2.base.module.web.jsinterface.ToolSaveJsInterface$saveVideoImpl$1;

public final class ToolSaveRunnable implements Runnable {
    public final int action;
    public final ToolSaveJsInterface service;

    public ToolSaveRunnable(ToolSaveJsInterface toolSaveJsInterface, int i) {
        this.action = i;
        this.service = toolSaveJsInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ToolSaveJsInterface toolSaveJsInterface = this.service;
        switch (i) {
            case 0:
                ToolSaveJsInterface$saveImageImpl$1.runDownloadFail(toolSaveJsInterface);
                return;
            case 1:
                ToolSaveJsInterface$saveImageImpl$1.runDownloadSuccess(toolSaveJsInterface);
                return;
            case 2:
                ToolSaveJsInterface$saveVideoImpl$1.runDownloadFailed(toolSaveJsInterface);
                return;
            // Any action other than 0, 1 or 2, including negative values, ends here as a completed
            // video save.
            default:
                ToolSaveJsInterface$saveVideoImpl$1.runDownloadCompleted(toolSaveJsInterface);
                return;
        }
    }
}
