/*
 * Keeps a reference to one FolderDeleteHintDialog, fixed at construction, and does nothing else
 * with it.
 */
package app.core;

import com.garrilix.tool2.base.module.privacyFolder2.dialog.FolderDeleteHintDialog;

public final class DeleteHintCallback {
    public final FolderDeleteHintDialog dialog;

    public DeleteHintCallback (final FolderDeleteHintDialog dialog) {
        this.dialog = dialog;
    }
}
