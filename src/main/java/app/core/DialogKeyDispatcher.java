/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component by handing each key event straight to
 * the dialog's superDispatchKeyEvent; the integer tag is only stored.
 */
package app.core;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

/**
 * Dialog key event dispatcher
 */
public final class DialogKeyDispatcher implements KeyEventDispatcher.Component {

    public final int tag;

    public DialogKeyDispatcher(AppCompatDialog dialog, int tag) {
        this.tag = tag;
        this.dialog = dialog;
    }

    public final AppCompatDialog dialog;

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return dialog.superDispatchKeyEvent(event);
    }

}
