/*
 * Runnable that passes its socket and message to one of four static CocosWebSocket methods, chosen
 * by action. Values 0, 1 and 2 each select their own method, and any other value selects the
 * fourth.
 */
package app.core;

import com.cocos.lib.websocket.CocosWebSocket;

public final class WebSocketDispatchTask implements Runnable {
    public final int action;
    public final CocosWebSocket socket;
    public final String message;

    public WebSocketDispatchTask(int action, CocosWebSocket socket, String message) {
        this.action = action;
        this.socket = socket;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CocosWebSocket.ရ(socket, message);
                return;
            case 1:
                CocosWebSocket.ช(socket, message);
                return;
            case 2:
                CocosWebSocket.ߦ(socket, message);
                return;
            default:
                CocosWebSocket.ข(socket, message);
                return;
        }
    }
}
