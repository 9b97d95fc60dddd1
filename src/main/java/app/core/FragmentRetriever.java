/*
 * Finds or creates a SupportRequestManagerFragment attached to a given support FragmentManager. A
 * pending map makes repeated requests reuse the same new fragment while its add transaction is
 * outstanding. After the add, a message is posted to the main looper, and handleMessage then
 * removes the pending entry. Two maps exist, for platform and support managers, but only the
 * support path adds entries here.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.SupportRequestManagerFragment;

import java.util.HashMap;

public final class FragmentRetriever implements Handler.Callback {
    public final HashMap supportFragments;
    public final String tag;
    public final HashMap platformFragments;
    public final Handler handler;

    public FragmentRetriever() {
        tag = com.gyf.immersionbar.u101b.class.getName();

        platformFragments = new HashMap();
        supportFragments = new HashMap();
        // The handler is bound to the main looper, so cleanup messages are handled there whatever
        // thread called getRequestFragment.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        boolean z = false;
        int i = message.what;
        // what 1 clears a platform-manager entry and what 2 clears a support-manager entry. Any
        // other code returns false, so the message is not reported as handled.
        if (i == 1) {
            android.app.FragmentManager fragmentManager = (android.app.FragmentManager) message.obj;
            platformFragments.remove(fragmentManager);
            z = true;
        } else if (i == 2) {
            FragmentManager supportFragmentManager = (FragmentManager) message.obj;
            supportFragments.remove(supportFragmentManager);
            z = true;
        }
        return z;
    }

    public final SupportRequestManagerFragment getRequestFragment(FragmentManager fragmentManager, String str) {
        // Lookup order is the fragment already registered under the tag, then one pending in the
        // map, and only then a new fragment.
        SupportRequestManagerFragment supportRequestManagerFragment = (SupportRequestManagerFragment) fragmentManager.findFragmentByTag(str);
        if (supportRequestManagerFragment == null) {
            supportRequestManagerFragment = (SupportRequestManagerFragment) supportFragments.get(fragmentManager);
            if (supportRequestManagerFragment == null) {
                supportRequestManagerFragment = new SupportRequestManagerFragment();
                supportFragments.put(fragmentManager, supportRequestManagerFragment);
                fragmentManager.beginTransaction().add(supportRequestManagerFragment, str).commitAllowingStateLoss();
                // Drop the pending entry once the transaction has been committed
                handler.obtainMessage(2, fragmentManager).sendToTarget();
            }
        }
        return supportRequestManagerFragment;
    }
}
