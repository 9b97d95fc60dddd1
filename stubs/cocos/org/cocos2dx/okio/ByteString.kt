// Stand-in for the Cocos engine's repackaged Okio ByteString (org.cocos2dx.okio, not served): the
// project only passes it on to the websocket's binary-message event.
package org.cocos2dx.okio

class ByteString(val bytes: ByteArray)
