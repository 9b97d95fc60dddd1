/*
 * Keeps one PreventAddictionDialog reference in a final field, set once by the constructor.
 */
package app.core;

import com.gm.home.dialog.PreventAddictionDialog;

public final class AddictionDialogHolder
{
    public final PreventAddictionDialog dialog;
    
    public AddictionDialogHolder(final PreventAddictionDialog dialog) {
        this.dialog = dialog;
    }
}
