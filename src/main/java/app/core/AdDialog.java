/*
 * Android dialog built from a context and theme resource id, exposing a static companion object.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;

public final class AdDialog extends Dialog {

    public static final DialogCompanion Companion = new DialogCompanion(null);

    public AdDialog(Context context, int i) {
        super(context, i);
    }
}
