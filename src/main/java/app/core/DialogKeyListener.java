package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.azhon.appupdate.dialog.Update1DialogFragment;

// 多个对话框共用的返回键监听，kind 决定处理方式
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public final DialogFragment fragment;

    /**
     * kind selects the branch in onKey, and the fragment must be the type that branch casts to.
     * Kind 0 expects an Update1DialogFragment. The app creates kinds 1 to 3; kinds above 3 were
     * the update_app library's own back handling (its UpdateDialogFragment) and pass every key on.
     */
    public DialogKeyListener(DialogFragment dialogFragment, int i) {

        this.kind = i;
        this.fragment = dialogFragment;
    }

    /**
     * Key code 4 is KEYCODE_BACK. Returning true consumes the key, so for kinds 1 to 3 back is
     * swallowed and the dialog stays open, while other keys pass through.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

        int i2 = this.kind;
        DialogFragment dialogFragment = this.fragment;
        switch (i2) {
            case 0 :
                if (i != 4) {
 return false;
 }

                Update1DialogFragment update1DialogFragment = (Update1DialogFragment) dialogFragment;
                update1DialogFragment.getClass();

                // A failed dismissal is ignored, and back is still consumed.
                try {
 update1DialogFragment.dismissAllowingStateLoss();
 } catch (Exception unused) {
 }

                return true;
            case 1 :
                if (i != 4) {
 return false;
 }

                return true;
            case 2 :
                if (i != 4) {
 return false;
 }

                return true;
            case 3 :
                if (i != 4) {
 return false;
 }

                return true;
            default :
                return false;
        }

    }
}
