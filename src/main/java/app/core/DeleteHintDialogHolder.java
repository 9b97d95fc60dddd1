/*
 * Wraps one FolderDeleteHintDialog reference in an immutable holder, so the dialog can be passed
 * around or captured as a single final value.
 */
package app.core;

import com.garrilix.tool2.base.module.privacy_player.privacyFolder.dialog.FolderDeleteHintDialog;

public final class DeleteHintDialogHolder {
    public final FolderDeleteHintDialog dialog;

    public DeleteHintDialogHolder(FolderDeleteHintDialog dialog) {
        this.dialog = dialog;
    }
}
