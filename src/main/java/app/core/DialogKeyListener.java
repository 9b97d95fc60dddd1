package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.azhon.appupdate.dialog.Update1DialogFragment;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateDialogFragment;

// 多个对话框共用的返回键监听，kind 决定处理方式
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public final DialogFragment fragment;

    /**
     * kind selects the branch in onKey, and the fragment must be the type that branch casts to.
     * Kind 0 expects an Update1DialogFragment, and any kind above 3 expects an
     * UpdateDialogFragment.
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

        boolean z = true;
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
                if (i == 4) {
                    UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) dialogFragment;
                    UpdateAppBean updateAppBean = updateDialogFragment.ߦ;
                    // Only a constraint update sends the user to the home screen and consumes
                    // back. Otherwise false lets back reach the dialog normally.
                    if (updateAppBean != null && updateAppBean.isConstraint()) {
 Intent intent3 = new Intent("android.intent.action.MAIN");
 intent3.addCategory("android.intent.category.HOME");
 updateDialogFragment.startActivity(intent3);
 } else {
 z = false;
 }

                    return z;
                }

                return false;
        }

    }
}
