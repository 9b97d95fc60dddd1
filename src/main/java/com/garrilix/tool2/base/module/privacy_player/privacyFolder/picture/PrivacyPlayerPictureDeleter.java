/*
 * Runs the same picture delete flow for the privacy_player folder screens, using that package's
 * FolderDeleteHintDialog. With no selected paths it shows a fixed message and returns; otherwise
 * it configures and shows the dialog.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture;

import com.garrilix.tool2.base.module.privacy_player.privacyFolder.dialog.FolderDeleteHintDialog;
import com.lxj.xpopup.core.BasePopupView;

import app.core.PopupConfigurator;
import app.core.UtilHolder;

public final class PrivacyPlayerPictureDeleter {

    public final PicturePrivacyFolderActivity activity;

    public PrivacyPlayerPictureDeleter(PicturePrivacyFolderActivity activity) {
        this.activity = activity;
    }

    public final void delete() {
        PicturePrivacyFolderActivity activity = this.activity;
        if (activity.getAdapter().selectedPaths.isEmpty()) {
            UtilHolder.Companion.show(activity, "\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u6587\u4ef6");
            return;
        }
        PopupConfigurator configurator = new PopupConfigurator(activity);
        // ControllerDeleteNoOp takes no arguments, while ControllerDeleteSelected receives the
        // activity whose adapter holds the selection.
        BasePopupView dialog = new FolderDeleteHintDialog(activity, new ControllerDeleteNoOp(), new ControllerDeleteSelected(activity));
        configurator.applyTo(dialog);
        dialog.show();
    }
}
