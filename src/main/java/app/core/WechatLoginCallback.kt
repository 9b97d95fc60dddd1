/*
 * Forwards the outcome of a WeChat login to the JS host, tagging each message with callbackId. On
 * success it sets is_login in KvStore and copies nickname and avatar into the user data when there
 * is one. It then sends the serialized bean as loginWxSuccess. Failures go out as loginWxFail.
 * When jsHost is null, nothing is sent.
 */
package app.core

import com.garrilix.common.bean.WechatBean
import com.like.xx.AppActivity
import com.daltalin.gm.viewmodel.AppViewModel

import org.json.JSONObject

class WechatLoginCallback(
    val viewModel: AppViewModel,
    val callbackId: String
) : AuthListener {

    override fun onLoginSuccess(bean: WechatBean?) {
        KvStore.putBoolean("is_login", true)
        val appConfig = AppConfigLoader.appConfig
        val user = appConfig.getUserData()
        user?.setUname(bean?.nickname)
        user?.setPic(bean?.headimgurl)
        user?.setBind_wx(true)

        // A null bean is serialized as an empty WechatBean so the page still receives an object.
        val json = JsonUtils2.toJson2(bean ?: WechatBean())
        val jsHost = viewModel.jsHost
        if (jsHost != null) {
            val data = HostContext.buildMessage(callbackId, HostContext.parseJsonOrEmpty(json))
            (jsHost as AppActivity).sendToJs("loginWxSuccess", data)
        }
    }

    override fun onLoginError(errMsg: String?) {
        // A null errMsg is sent as an empty string so the field is always present.
        val data = HostContext.buildMessage(callbackId, JSONObject().put("errMsg", errMsg ?: ""))
        val jsHost = viewModel.jsHost
        if (jsHost != null) {
            (jsHost as AppActivity).sendToJs("loginWxFail", data)
        }
    }
}
