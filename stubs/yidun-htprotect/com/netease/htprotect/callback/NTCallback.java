// Stand-in for NetEase YiDun HTProtect's code/response token callback.
package com.netease.htprotect.callback;

public final class NTCallback {
    private NTCallback() {
    }

    public abstract static class Token {
        public abstract void onResult(int code, String response);
    }
}
