/*
 * Runnable bound to one Sigmob instance that runs a static Sigmob method on it. Action 0 calls
 * Sigmob.ข and any other value calls Sigmob.ᇈ.
 */
package app.core;

import com.sigmob.sdk.Sigmob;

public final class SigmobStarter implements Runnable {
    public final int action;
    public final Sigmob sigmob;

    public SigmobStarter(Sigmob sigmob, int i) {
        this.action = i;
        this.sigmob = sigmob;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Sigmob sigmob = this.sigmob;
        switch (i) {
            case 0:
                Sigmob.ข(sigmob);
                return;
            default:
                Sigmob.ᇈ(sigmob);
                return;
        }
    }
}
