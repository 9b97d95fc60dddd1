/*
 * Runnable that performs one of three UI steps on an i owner, chosen by opcode: finishing the host
 * activity, or swapping which views are shown.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.baidu.oauth.sdkbqt.auth.i;

public final class ViewSwitchRunnable implements Runnable {
    public final int opcode;
    public final i target;

    public ViewSwitchRunnable(i owner, int opcode) {
        this.opcode = opcode;
        this.target = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        i owner = this.target;
        switch (opcode) {
            case 0:
                if (owner.Җ != null) {
                    // The owner's context must be an Activity or the cast throws
                    // ClassCastException; the activity is finished before the call through Җ.ඇ.
                    ActivityUtils.finishActivity((Activity) owner.getContext());
                    owner.Җ.ඇ.ရ();
                }
                return;
            case 1:
                View view = owner.ය;
                if (view != null) {
                    // 8 is View.GONE and the 0 below is View.VISIBLE, so ය is hidden before ข is
                    // shown.
                    view.setVisibility(8);
                }
                String str = owner.ϡ.ရ;
                owner.ߦ.ᇈ = str;
                View view2 = owner.ข;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                return;
            // Any opcode other than 0 or 1 hides ය and shows ժ instead.
            default:
                View view3 = owner.ය;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                View view4 = owner.ժ;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
                return;
        }
    }
}
