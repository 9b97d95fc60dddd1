/*
 * A Runnable that carries one resize request for an MRAID container and, when run, passes it to a
 * static routine of that container's class. The kind picks the class, and the stored layout is
 * cast to it. So the layout must really be an l when kind is 0 and an r otherwise, or run throws
 * ClassCastException.
 */
package app.core;

import android.widget.FrameLayout;

import com.sigmob.sdk.mraid2.c;
import com.sigmob.sdk.mraid2.l;
import com.sigmob.sdk.mraid2.r;

public final class MraidResizeTask implements Runnable {

    // 0 runs the action on an l container, anything else on an r container.
    public final int kind;

    public final FrameLayout layout;

    public final boolean flag;

    public final int width;

    public final int height;

    public final c target;

    public MraidResizeTask(FrameLayout frameLayout, boolean z, int i, int i2, c cVar, int i3) {
        this.kind = i3;
        this.layout = frameLayout;
        this.flag = z;
        this.width = i;
        this.height = i2;
        this.target = cVar;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.width;
        boolean z = this.flag;
        c cVar = this.target;
        int i3 = this.height;
        FrameLayout frameLayout = this.layout;
        switch (i) {
            case 0:
                // The flag, the two ints and the c target are passed on in the order they were
                // given to the constructor.
                l.ඇ((l) frameLayout, z, i2, i3, cVar);
                return;
            default:
                r.ඇ((r) frameLayout, z, i2, i3, cVar);
                return;
        }
    }
}
