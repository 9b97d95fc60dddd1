// Stand-in for the Cocos engine's repackaged OkHttp response type (org.cocos2dx.okhttp3, not served):
// the project only passes it on to the websocket's open event.
package org.cocos2dx.okhttp3

class Response(val code: Int, val message: String)
