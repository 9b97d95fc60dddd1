/*
 * Runnable that passes its stored f instance to one of two static methods on f, picked by action:
 * 0 selects one, and every other value selects the other.
 */
package app.core;

import com.sigmob.sdk.manager.f;

public final class AdTaskRunner implements Runnable
{
    public final f field;
    public final int action;
    
    public AdTaskRunner(final f field, final int action) {
        this.action = action;
        this.field = field;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            default: {
                f.ქ(this.field);
                return;
            }
            case 0: {
                f.ช(this.field);
                return;
            }
        }
    }
}
