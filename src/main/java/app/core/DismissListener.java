/*
 * A DialogInterface dismiss listener whose onDismiss ignores the dialog passed in.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    // Nothing happens on dismiss.
    @Override
    public final void onDismiss(DialogInterface dialog) { }
}
