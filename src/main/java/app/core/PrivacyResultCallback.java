/*
 * Forwards an activity result to ToolDsPrivacyJsInterface, choosing its video or picture handler
 * by the type fixed at construction.
 */
package app.core;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garrilix.tool2.base.module.web.jsinterface.ToolDsPrivacyJsInterface;

public final class PrivacyResultCallback implements ActivityResultCallback {
    public final int callbackType;
    public final ToolDsPrivacyJsInterface jsInterface;

    public PrivacyResultCallback(ToolDsPrivacyJsInterface toolDsPrivacyJsInterface, int i) {
        this.callbackType = i;
        this.jsInterface = toolDsPrivacyJsInterface;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // 0 routes to the video handler, anything else to the picture handler
        switch (this.callbackType) {
            case 0:
                // Both branches cast the result to ActivityResult, so this callback must be
                // registered for a contract that yields one.
                ToolDsPrivacyJsInterface.invokeVideoCallback(this.jsInterface, (ActivityResult) obj);
                break;
            default:
                ToolDsPrivacyJsInterface.invokePictureCallback(this.jsInterface, (ActivityResult) obj);
                break;
        }
    }
}
