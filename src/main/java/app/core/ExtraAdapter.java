/*
 * Callback that holds a key, value and count and passes them, along with the extra object, to one
 * of two static helpers when onAddExtra fires.
 */
package app.core;

import com.sigmob.sdk.base.common.ad;
import com.sigmob.sdk.base.network.a_2;
import com.sigmob.sdk.manager.b;

public final class ExtraAdapter implements ad.a_2 {
    public final int kind;
    public final String key;
    public final String value;
    public final int count;

    public ExtraAdapter(String key, String value, int count, int kind) {
        this.kind = kind;
        this.key = key;
        this.value = value;
        this.count = count;
    }

    @Override
    public final void onAddExtra(Object extra) {
        int kind = this.kind;
        String key = this.key;
        int count = this.count;
        String value = this.value;
        // kind 0 calls into a_2. Any other value, for example 1 or -1, calls into b, so an
        // unexpected kind is never silently ignored.
        switch (kind) {
            case 0: {
                a_2.ඇ(extra, key, value, count);
                return;
            }
            default: {
                b.ရ(extra, key, value, count);
                return;
            }
        }
    }
}
