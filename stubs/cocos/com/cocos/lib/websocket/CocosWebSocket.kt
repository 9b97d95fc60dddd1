// Stand-in for the Cocos engine's websocket (com.cocos.lib.websocket.CocosWebSocket, not served).
// The engine posts each socket event to the game thread through these statics (the engine build's
// scrambled names); with no native script side here, each event is kept in the socket's event list.
package com.cocos.lib.websocket

import org.cocos2dx.okhttp3.Response
import org.cocos2dx.okio.ByteString

class CocosWebSocket {
    /** Events handed to the script side, in order: kind and payload. */
    val events = ArrayList<Pair<String, Any?>>()

    private fun deliver(kind: String, payload: Any?) {
        synchronized(events) { events.add(kind to payload) }
    }

    companion object {
        @JvmStatic fun ᇈ(socket: CocosWebSocket, response: Response) = socket.deliver("open", response)
        @JvmStatic fun ඇ(socket: CocosWebSocket, bytes: ByteString) = socket.deliver("binary", bytes)
        @JvmStatic fun ရ(socket: CocosWebSocket, message: String) = socket.deliver("text", message)
        @JvmStatic fun ช(socket: CocosWebSocket, message: String) = socket.deliver("closing", message)
        @JvmStatic fun ߦ(socket: CocosWebSocket, message: String) = socket.deliver("closed", message)
        @JvmStatic fun ข(socket: CocosWebSocket, message: String) = socket.deliver("error", message)
        @JvmStatic fun ժ(socket: CocosWebSocket) = socket.deliver("close", null)
    }
}
