/*
 * Starts deletion of the videos selected in a VideoPrivacyFolderActivity. An empty selectedPaths
 * set ends in a fixed message shown through ToastUtil2. Otherwise a FolderDeleteHintDialog is
 * built, configured by PopupConfigurator and shown.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video;

import com.garrilix.tool2.base.module.privacyFolder2.dialog.FolderDeleteHintDialog;
import com.lxj.xpopup.core.BasePopupView;

import app.core.PopupConfigurator;
import app.core.ToastUtil2;

public final class PrivacyFolder2VideoDeleter {

    public final VideoPrivacyFolderActivity activity;

    public PrivacyFolder2VideoDeleter(VideoPrivacyFolderActivity activity) {
        this.activity = activity;
    }

    public final void delete() {
        VideoPrivacyFolderActivity activity = this.activity;
        // Returning here means no popup object is created for an empty selection.
        if (activity.getAdapter().selectedPaths.isEmpty()) {
            ToastUtil2.INSTANCE.showToast(activity, "\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u6587\u4ef6");
            return;
        }
        PopupConfigurator configurator = new PopupConfigurator(activity);
        // Only the second callback, VideoPrivacyFolderActivityControllerDelete2, is given the
        // activity.
        BasePopupView popup = new FolderDeleteHintDialog(activity, new VideoPrivacyFolderActivityControllerDelete1(), new VideoPrivacyFolderActivityControllerDelete2(activity));
        configurator.applyTo(popup);
        popup.show();
    }
}
