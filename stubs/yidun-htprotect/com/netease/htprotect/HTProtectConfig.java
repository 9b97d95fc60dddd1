// Stand-in for NetEase YiDun HTProtect's init options (com.netease.htprotect.HTProtectConfig).
package com.netease.htprotect;

public class HTProtectConfig {
    private String gameKey;
    private int serverType;
    private String channel;

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
