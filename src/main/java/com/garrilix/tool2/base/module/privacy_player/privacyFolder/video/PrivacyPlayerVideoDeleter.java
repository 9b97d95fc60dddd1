/*
 * Runs the video delete flow for the privacy_player folder screens. An empty adapter selection
 * yields a fixed message via UtilHolder; anything else opens the package's FolderDeleteHintDialog
 * after PopupConfigurator has been applied.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video;

import com.garrilix.tool2.base.module.privacy_player.privacyFolder.dialog.FolderDeleteHintDialog;
import com.lxj.xpopup.core.BasePopupView;

import app.core.PopupConfigurator;
import app.core.UtilHolder;

public final class PrivacyPlayerVideoDeleter {

    public final VideoPrivacyFolderActivity activity;

    public PrivacyPlayerVideoDeleter(VideoPrivacyFolderActivity activity) {
        this.activity = activity;
    }

    public final void delete() {
        VideoPrivacyFolderActivity activity = this.activity;
        if (activity.getAdapter().selectedPaths.isEmpty()) {
            UtilHolder.Companion.show(activity, "\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u6587\u4ef6");
            return;
        }
        PopupConfigurator configurator = new PopupConfigurator(activity);
        // DeleteNoop is a shared singleton instance, while DeleteSelectedFiles is created per call
        // with the activity.
        BasePopupView dialog = new FolderDeleteHintDialog(activity, DeleteNoop.INSTANCE, new DeleteSelectedFiles(activity));
        configurator.applyTo(dialog);
        dialog.show();
    }
}
