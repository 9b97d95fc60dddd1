// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), not served by any registry:
// base of the requests.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    public enum CRC64Config { NULL, YES, NO }

    private CRC64Config crc64 = CRC64Config.NULL;

    public void setCRC64(CRC64Config crc64) { this.crc64 = crc64; }

    public CRC64Config getCRC64() { return crc64; }
}
