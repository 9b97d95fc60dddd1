/*
 * Waits for a network to become available and sends a request through AlipayBridge on it, but only
 * if it offers cellular transport. The tag, url, headers and bizType captured at construction are
 * passed unchanged into a NetworkRunnable, which is handed to BackgroundExecutor together with
 * that network. Any other network is only logged.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashMap;
import java.util.Map;

public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
    public final String bizType;
    public final AlipayBridge bridge;
    public final ConnectivityManager connectivityManager;
    public final Map headers;
    public final String tag;
    public final String url;

    public NetworkAvailableCallback(AlipayBridge alipayBridge, ConnectivityManager connectivityManager, String str, String str2, HashMap hashMap, String str3) {
        super();
        bridge = alipayBridge;
        this.connectivityManager = connectivityManager;
        tag = str;
        url = str2;
        headers = hashMap;
        bizType = str3;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        DeviceUtils.formatLogTag("mspl", "AlipayChinaMobileBridge checkNetworkAndRequest onAvailable");
        try {
            // Transport 0 is NetworkCapabilities.TRANSPORT_CELLULAR, so a network without it takes
            // the log path below.
            if (this.connectivityManager.getNetworkCapabilities(network).hasTransport(0)) {
                ActionRunnable6 actionRunnable6 = new ActionRunnable6(this, this, 8);
                AlipayBridge alipayBridge = this.bridge;
                String str = this.tag;
                String str2 = this.url;
                Map map = this.headers;
                String str3 = this.bizType;
                // Throws if the bridge is null, before any work is scheduled.
                alipayBridge.getClass();
                DeviceUtils.formatLogTag("mspl", "AlipayChinaMobileBridge sendNetworkAsync");
                BackgroundExecutor.execute(new NetworkRunnable(alipayBridge, network, str, str2, map, str3, actionRunnable6, 3));
                return;
            }
            DeviceUtils.formatLogTag("mspl", "AlipayChinaMobileBridge sendNetworkByWifiBridge net error ");
        } catch (Throwable th) {
            DeviceUtils.logStackTrace(th);
        }
    }
}
