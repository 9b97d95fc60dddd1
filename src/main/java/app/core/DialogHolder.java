/*
 * Holds one ConfirmDialog reference, set once in the constructor and then read through the final
 * field.
 */
package app.core;

import com.garrilix.common.dialog.ConfirmDialog;

public final class DialogHolder {
    public final ConfirmDialog dialog;
    public DialogHolder(ConfirmDialog d) { dialog = d; }
}
