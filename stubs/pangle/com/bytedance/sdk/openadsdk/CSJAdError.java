// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
