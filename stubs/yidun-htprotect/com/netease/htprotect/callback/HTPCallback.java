// Stand-in for NetEase YiDun HTProtect's init callback.
package com.netease.htprotect.callback;

public interface HTPCallback {
    void onReceive(int code, String msg);
}
