/*
 * Starts deletion of the pictures selected in a PicturePrivacyFolderActivity. delete() stops with
 * a fixed message when the adapter's selectedPaths is empty. Otherwise it builds a
 * FolderDeleteHintDialog, styles it through PopupConfigurator and shows it.
 */
package com.garrilix.tool2.base.module.privacyFolder2.picture;

import com.garrilix.tool2.base.module.privacyFolder2.dialog.FolderDeleteHintDialog;
import com.lxj.xpopup.core.BasePopupView;

import app.core.PopupConfigurator;
import app.core.UtilHolder;

public final class PrivacyFolder2PictureDeleter {

    public final PicturePrivacyFolderActivity activity;

    public PrivacyFolder2PictureDeleter(PicturePrivacyFolderActivity activity) {
        this.activity = activity;
    }

    public final void delete() {
        PicturePrivacyFolderActivity activity = this.activity;
        if (activity.getAdapter().selectedPaths.isEmpty()) {
            UtilHolder.Companion.show(activity, "\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u6587\u4ef6");
            return;
        }
        PopupConfigurator configurator = new PopupConfigurator(activity);
        // The first callback only returns Kotlin's Unit and does nothing else;
        // ControllerDeleteFiles is the one given the activity.
        BasePopupView dialog = new FolderDeleteHintDialog(activity, () -> kotlin.Unit.INSTANCE, new ControllerDeleteFiles(activity));
        configurator.applyTo(dialog);
        dialog.show();
    }
}
