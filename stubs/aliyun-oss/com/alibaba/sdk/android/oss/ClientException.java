// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), not served by any registry:
// a failure on this side (network, credentials).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
