/*
 * Runnable that performs one fixed action on a stored ToolAndroidJsInterface, chosen by caseIndex
 * when it is built. This packages eight different calls as a single class that can be submitted
 * wherever a Runnable is accepted. run passes the interface to a static helper on
 * ToolAndroidJsInterface, or on one of its downloadImage and saveImageByUrl inner classes.
 */
package app.core;

import com.garrilix.tool2.base.module.web.jsinterface.ToolAndroidJsInterface;
import com.garrilix.tool2.base.module.web.jsinterface.ToolAndroidJsInterface$downloadImage$2;
import com.garrilix.tool2.base.module.web.jsinterface.ToolAndroidJsInterface$saveImageByUrl$1;

public final class JsInterfaceTask implements Runnable {
    public final int caseIndex;
    public final ToolAndroidJsInterface jsInterface;

    public JsInterfaceTask(ToolAndroidJsInterface toolAndroidJsInterface, int i) {
        this.caseIndex = i;
        this.jsInterface = toolAndroidJsInterface;
    }

    @Override
    public final void run() {
        int i = this.caseIndex;
        ToolAndroidJsInterface jsInterface = this.jsInterface;
        // Indices 0 to 3 go to ToolAndroidJsInterface, 4 and 5 to the downloadImage helper, and 6
        // to the saveImageByUrl helper.
        switch (i) {
            case 0:
                ToolAndroidJsInterface.showBase64SavedToast(jsInterface);
                return;
            case 1:
                ToolAndroidJsInterface.showDownloadPermissionWindow(jsInterface);
                return;
            case 2:
                ToolAndroidJsInterface.showBase64PermissionWindow(jsInterface);
                return;
            case 3:
                ToolAndroidJsInterface.showBase64SaveToastOnUi(jsInterface);
                return;
            case 4:
                ToolAndroidJsInterface$downloadImage$2.showDownloadSuccessToast(jsInterface);
                return;
            case 5:
                ToolAndroidJsInterface$downloadImage$2.showDownloadFailToast(jsInterface);
                return;
            case 6:
                ToolAndroidJsInterface$saveImageByUrl$1.showSaveImageFailToast(jsInterface);
                return;
            // Every index outside 0 to 6, not only 7, ends here.
            default:
                ToolAndroidJsInterface$saveImageByUrl$1.showSaveImageSuccessToast(jsInterface);
                return;
        }
    }
}
