// Stand-in for NetEase YiDun HTProtect's result codes of a token request.
package com.netease.htprotect;

public final class YiDunCode {
    public static final int SUCCESSED = 200;
    public static final int ERROR_PARAMS = 201;
    public static final int ERROR_MALLOC = 202;

    private YiDunCode() {
    }
}
