/*
 * Multiplexes four tasks on the type code and reuses seven Object slots whose meaning depends on
 * that code. Types 0, 1 and 2 call show on a NativeAdHolder, BannerAdHolder or AdBridgeWrapper,
 * passing an activity, a container, three lists and a value that PriceParser.parse derives from
 * the last slot. Any other type sends an HTTPS request over a given Network, hands the response
 * text to AlipayBridge, and then runs an optional completion Runnable. Slots are cast without
 * checks, so in the ad branches a mismatched argument throws ClassCastException out of run.
 */
package app.core;

import android.app.Activity;
import android.net.Network;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class NetworkRunnable implements Runnable {
    /**
     * 0, 1 and 2 pick the ad show calls; every other value, negative ones included, runs the HTTPS
     * request.
     */
    public final int type;

    /**
     * Per branch, target is the ad holder or the AlipayBridge; activityOrNetwork is an Activity or
     * a Network; containerOrUrl is a ViewGroup or a URL string; the three list slots are Lists or
     * the method, header Map and POST body; extraOrCallback is the value passed to PriceParser or
     * a completion Runnable.
     */
    public final Object target;

    public final Object activityOrNetwork;

    public final Object containerOrUrl;

    public final Object listOrMethod;

    public final Object listOrHeaders;

    public final Object listOrBody;

    public final Object extraOrCallback;

    public NetworkRunnable(Object target, Object activityOrNetwork, Object containerOrUrl, Object listOrMethod, Object listOrHeaders, Object listOrBody, Object extraOrCallback, int type) {
        this.type = type;
        this.target = target;
        this.activityOrNetwork = activityOrNetwork;
        this.containerOrUrl = containerOrUrl;
        this.listOrMethod = listOrMethod;
        this.listOrHeaders = listOrHeaders;
        this.listOrBody = listOrBody;
        this.extraOrCallback = extraOrCallback;
    }

    @Override
    public final void run() {
        // Fields are copied into locals once; they are final, so this only shortens the casts
        // below.
        int type = this.type;
        Object extraOrCallback = this.extraOrCallback;
        Object listOrBody = this.listOrBody;
        Object listOrHeaders = this.listOrHeaders;
        Object containerOrUrl = this.containerOrUrl;
        Object listOrMethod = this.listOrMethod;
        Object target = this.target;
        Object activityOrNetwork = this.activityOrNetwork;
        switch (type) {
            default: {
                StringBuilder stringBuilder = new StringBuilder();
                HttpsURLConnection httpsURLConnection = null;
                OutputStream outputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    // Network.openConnection sends the request over that particular network
                    // instead of the default one; a plain http URL does not yield an
                    // HttpsURLConnection, so the cast fails and the catch handles it.
                    httpsURLConnection = (HttpsURLConnection)((Network)activityOrNetwork).openConnection(new URL((String)containerOrUrl));
                    // The method is upper-cased, so "post" and "POST" behave alike here and in the
                    // body check below.
                    httpsURLConnection.setRequestMethod(((String)listOrMethod).toUpperCase());
                    // Connecting and reading each give up after 5 seconds, which ends in the catch
                    // branch.
                    httpsURLConnection.setConnectTimeout(5000);
                    httpsURLConnection.setReadTimeout(5000);
                    // Every entry of the header map becomes a request property; an empty map sends
                    // none.
                    for (String string : (Set<String>)((Map)listOrHeaders).keySet()) {
                        httpsURLConnection.setRequestProperty(string, (String)((Map)listOrHeaders).get(string));
                    }
                    // Only POST writes a body, encoded as UTF-8; for any other method listOrBody
                    // is ignored.
                    if (TextUtils.equals("POST", ((String)listOrMethod).toUpperCase())) {
                        outputStream = httpsURLConnection.getOutputStream();
                        outputStream.write(((String)listOrBody).getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();
                    }
                    // Reading the input stream waits for the response; an HTTP error status makes
                    // getInputStream throw, which lands in the catch.
                    bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                    String string;
                    while ((string = bufferedReader.readLine()) != null) {
                        // Lines are joined with "\n", so a non-empty result always ends in a
                        // newline and CRLF line endings come out as LF.
                        stringBuilder.append(string);
                        stringBuilder.append("\n");
                    }
                    // Only a fully read response reaches AlipayBridge; on failure an error event
                    // is recorded instead, but only if callbackRef still yields a callback.
                    AlipayBridge.onResponse((AlipayBridge)target, stringBuilder.toString());
                }
                catch (Throwable throwable) {
                    DeviceUtils.logStackTrace(throwable);
                    AdLoadCallback callback = (AdLoadCallback)((AlipayBridge)target).callbackRef.get();
                    if (callback != null) {
                        StateBase.recordInfo(callback, "biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError");
                    }
                }
                finally {
                    // Each resource is closed in its own try, so a failure closing one is logged
                    // without skipping the others.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        }
                        catch (IOException iOException) {
                            DeviceUtils.logStackTrace(iOException);
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        }
                        catch (IOException iOException) {
                            DeviceUtils.logStackTrace(iOException);
                        }
                    }
                    if (httpsURLConnection != null) {
                        httpsURLConnection.disconnect();
                    }
                }
                // Completion callback, run after both success and handled failure
                Runnable runnable = (Runnable)extraOrCallback;
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
            // The last slot goes through MediationValueUtil.covertToFunction and then
            // PriceParser.parse before show receives it; the same conversion is used in all three
            // ad branches.
            case 2: {
                ((AdBridgeWrapper)target).show((Activity)activityOrNetwork, (ViewGroup)containerOrUrl, (List)listOrMethod, (List)listOrHeaders, (List)listOrBody, PriceParser.parse(MediationValueUtil.covertToFunction(extraOrCallback)));
                break;
            }
            case 1: {
                ((BannerAdHolder)target).show((Activity)activityOrNetwork, (ViewGroup)containerOrUrl, (List)listOrMethod, (List)listOrHeaders, (List)listOrBody, PriceParser.parse(MediationValueUtil.covertToFunction(extraOrCallback)));
                break;
            }
            case 0: {
                ((NativeAdHolder)target).show((Activity)activityOrNetwork, (ViewGroup)containerOrUrl, (List)listOrMethod, (List)listOrHeaders, (List)listOrBody, PriceParser.parse(MediationValueUtil.covertToFunction(extraOrCallback)));
                break;
            }
        }
    }
}
