// Stand-in for NetEase YiDun HTProtect's token result.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public int code;
    public String token;
}
