/*
 * Accepts game request results but ignores both the success and the failure callbacks.
 */
package app.core

import com.daltalin.gm.request.GameBBZRequest

class GameRequestCallback : GameBBZRequest.IRequestCallback<Any?> {

    override fun onSuccess(data: Any?, errCode: Int, msg: String) {
    }

    override fun onFailed(isServer: Boolean, errCode: Int, errMsg: String) {

    }

}
