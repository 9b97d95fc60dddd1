/*
 * Click listener that forwards a click, with its dialog and callback, to one of two
 * UpdateUIDialogManager handlers chosen by the mode fixed at construction.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.solvefen.sdk.ui.UpdateUIDialogManager;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final Dialog dialog;
    public final int mode;

    public DialogClickListener(Dialog dialog, Function0 callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the update handler; every other value, negatives included, goes to the
        // later handler.
        switch (this.mode) {
            case 0:
                UpdateUIDialogManager.normalUpdateClick(this.dialog, this.callback, view);
                break;
            default:
                UpdateUIDialogManager.normalLaterClick(this.dialog, this.callback, view);
                break;
        }
    }
}
