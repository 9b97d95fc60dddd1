// Stand-in for the Umeng SDK's OAID lookup (the app calls it as app.core.UmengOaidProvider): with no
// device OAID service here, the lookup answers on a background thread with no id.
package app.core;

import android.content.Context;

public final class UmengOaidProvider {
    public interface Listener {
        void onGetOaid(String oaid);
    }

    private UmengOaidProvider() {
    }

    public static void getOaId(Context context, Listener listener) {
        new Thread(() -> listener.onGetOaid(null), "umeng-oaid").start();
    }
}
