package app.core;

import com.garrilix.tool2.base.module.privacyFolder2.dialog.ResourceImportSuccessDialog;

/**
 * The import-success dialog's item variable: its delete button hands the dialog to its delete block.
 */
public final class ResourceImportCallback {
    public final ResourceImportSuccessDialog dialog;

    public ResourceImportCallback(ResourceImportSuccessDialog dialog) {
        this.dialog = dialog;
    }

    public void delete() {
        dialog.getDeleteBlock().invoke(dialog);
    }
}
