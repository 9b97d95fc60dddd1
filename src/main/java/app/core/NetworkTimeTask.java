/*
 * Fetches a server's clock on a background thread, then on the UI thread packs it with identifiers
 * from AppConfigHolder into JSON, encrypts that with AES/CBC and passes the text to the callback's
 * HttpClient. doInBackground uses only the first URL argument and reads the Date response header.
 * onPostExecute does any work only when callback was set beforehand. The callback field is the
 * only state shared with callers.
 */
package app.core;

import android.os.AsyncTask;

import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkTimeTask extends AsyncTask<String, Void, Long> {
    public TypedHolder callback;

    // Reads the server date header of the given URL, in seconds; 0 on failure
    @Override // android.os.AsyncTask
    public final Long doInBackground(String[] strArr) {
        try {
            // A missing argument throws and lands in the catch, so the task yields 0.
            URLConnection openConnection = new URL(strArr[0]).openConnection();
            // Both the connect and the read are bounded by the same timeout.
            openConnection.setConnectTimeout(3000);
            openConnection.setReadTimeout(3000);
            openConnection.connect();
            // getDate gives milliseconds since the epoch, or 0 when the header is absent; dividing
            // by 1000 gives seconds, so 1700000000123 becomes 1700000000.
            return Long.valueOf(openConnection.getDate() / 1000);
        } catch (Exception e) {
            AuthLog.logError(e);
            return 0L;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Long l) {
        String cipherUtil;
        Long l2 = l;
        TypedHolder typedHolder = this.callback;
        // Without a callback, no payload is built and nothing is delivered.
        if (typedHolder != null) {
            TextHolder textHolder = new TextHolder();
            long longValue = l2;
            AdConfig adConfig = AppConfigHolder.getConfig();
            JSONObject jSONObject = new JSONObject();
            // A JSONException is only logged, so the fields put before the failure are kept and
            // the rest are left out of the payload.
            try {
                jSONObject.put("type", "native");
                jSONObject.put("timestamp", Long.valueOf(longValue));
                String str = adConfig.title;
                String str2 = adConfig.sourceName;
                String str3 = adConfig.appKey;
                jSONObject.put("host_api_key", str);
                jSONObject.put("host_pkgname", str3);
                jSONObject.put("host_key_hash", str2);
                jSONObject.put("bduss_sign", Base64Util.encode(new DeviceIdProvider(15).getOaid(adConfig.getContext()).getBytes()));
                jSONObject.put("pkgname", str3);
                jSONObject.put("key_hash", str2);
                jSONObject.put("app_id", adConfig.title);
            } catch (JSONException e) {
                AuthLog.logError(e);
            }
            // Key is the first 16 chars of the salted digest, IV the last 16 reversed
            String encode = Base64Util.encode(("<salt-prefix>" + adConfig.title + "<salt-suffix>").getBytes());
            // The key and IV are both taken from the same Base64 string, so both depend only on
            // adConfig.title between the fixed salt parts.
            String substring = encode.substring(0, 16);
            String stringBuffer = new StringBuffer(encode.substring(encode.length() - 16, encode.length())).reverse().toString();
            try {
                String jSONObject2 = jSONObject.toString();
                AgreementConfig config = new AgreementConfig(0, 0);
                config.sdkUrl = "AES";
                config.userAgreementUrl = "AES/CBC/NoPadding";
                config.privacyUrl = "UTF-8";
                cipherUtil = CipherUtil.encryptToString(config.encrypt(jSONObject2, substring, stringBuffer));
            } catch (Exception e2) {
                AuthLog.logError(e2);
                // Any encryption failure gives an empty string, and the callback is still notified
                // with code 0.
                cipherUtil = "";
            }
            textHolder.value = cipherUtil;
            textHolder.code = 0;
            ((HttpClient) typedHolder.first).onSuccess(textHolder);
        }
    }
}
