/*
 * Dialog with a transparent background and an optional content view, which can be set to ignore
 * key presses.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.garrilix.common.R;

public class WrappedDialog extends Dialog {
    private View view;

    boolean isCanClose;

    public WrappedDialog(Context context) {
        // The dialog is bound to the outermost parent activity, so the context passed in must be
        // an Activity.
        super(findRootActivity(context));
        isCanClose = true;
        view = null;
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    public static Activity findRootActivity(Context context) {
        Activity activity = (Activity) context;
        return activity.isChild() ? findRootActivity(activity.getParent()) : activity;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
            // Any exception from either call is swallowed.
            requestWindowFeature(1);
            View view = this.view;
            if (view != null) {
                setContentView(view);
            }
        } catch (Exception unused) {
        }
    }

    @Override // android.app.Dialog
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // When isCanClose is false, every key, including Back, skips the default handling, so Back
        // does not close the dialog.
        return this.isCanClose ? super.onKeyDown(i, keyEvent) : false;
    }

    /**
     * Call this before the dialog is first created, since the view is only applied in onCreate.
     */
    public final void setView(View view) {
        this.view = view;
    }
}
