// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), not served by any registry:
// STS credentials fetched from the app's auth server URL
// ({"AccessKeyId","AccessKeySecret","SecurityToken"}, also under "Credentials").
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

public class OSSAuthCredentialsProvider {
    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    /** The security token of the current credentials ("" when the server gives none). */
    public String getSecurityToken() throws ClientException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(authServerUrl).openConnection();
            JSONObject json = new JSONObject(IOUtils.readStreamAsString(connection.getInputStream(), "utf-8"));
            JSONObject credentials = json.optJSONObject("Credentials");
            if (credentials == null) credentials = json;
            return credentials.optString("SecurityToken", "");
        } catch (Exception e) {
            throw new ClientException("get credentials from " + authServerUrl + " failed", e);
        }
    }
}
