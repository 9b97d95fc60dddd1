/*
 * Listener that records the identifier from a service result. Only result code 0 with a non-null
 * bundle updates oaid; other results leave the previous value. The field is volatile, so other
 * threads see the latest write.
 */
package app.core;

import android.os.Bundle;

public final class OaidServiceCallback extends IdentifierListenerStub {
    public volatile String oaid;

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onResult(int i, Bundle bundle) {
        if (i != 0 || bundle == null) {
            return;
        }
        // If the key is absent, Bundle.getString returns null and oaid becomes null.
        this.oaid = bundle.getString("oa_id_flag");
    }
}
