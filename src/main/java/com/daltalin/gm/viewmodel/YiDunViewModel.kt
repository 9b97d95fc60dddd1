/*
 * Gets a token from the HTProtect SDK for a business type and sends it to the server, either as a
 * risk-check upload or, for the OAID type, as an OAID lookup. requestYiDunToken chooses the
 * business ID and a stable code from the type, reports a start event, and then calls
 * getTokenAsync. The SDK callback passes the token to fetchOaid or uploadVerifyToken, and their
 * result goes through reportTokenResult. That method uses an AtomicBoolean so that, on the paths
 * that reach it, the end event and the caller's callback fire at most once. The companion also
 * exposes view tracking and role-info setup for the SDK.
 */
package com.daltalin.gm.viewmodel

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import app.core.Analytics
import app.core.AppConfigLoader
import app.core.JsonUtils2
import app.core.UserManager
import com.garrilix.common.app.JlApp
import com.daltalin.gm.bean.YiDunVerifyBean
import com.daltalin.gm.request.GameRequestManagerFailKT
import com.daltalin.gm.request.gameRequest
import com.netease.htprotect.HTProtect
import com.netease.htprotect.YiDunCode
import com.netease.htprotect.callback.NTCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 易盾风控：通过易盾 SDK 获取 token，再将该 token 上报服务端。
 */
class YiDunViewModel : BaseViewModel() {

    /**
     * Used only by fetchOaid, which clears and refills it on every call before serializing it.
     */
    private val requestParams = HashMap<String, String>()

    /**
     * 用易盾 token 向服务端请求 OAID，成功则写入 [JlApp]。
     */
    fun fetchOaid(token: String, sceneType: String, onResult: (Boolean) -> Unit) {
        // If an OAID is already stored, the network request is skipped and success is reported.
        if (!TextUtils.isEmpty(JlApp.instance.oaid)) {
            onResult(true)
            return
        }
        requestParams.clear()
        requestParams["token"] = token
        requestParams["sceneType"] = sceneType
        requestParams["clientType"] = "andorid"
        gameRequest().getOaidYiDun(
            JsonUtils2.toJson2(requestParams),
            GameRequestManagerFailKT<YiDunVerifyBean>({ model ->
                if (!TextUtils.isEmpty(model?.oaid)) {
                    JlApp.instance.setOaid(TextUtils.isEmpty(model?.oaid), model?.oaid)
                }
                // A successful request reports true even when the returned oaid is empty; only the
                // failure lambda gives false.
                onResult(true)
            }, {
                onResult(false)
            })
        )
    }

    /**
     * 上报易盾 token
     */
    fun uploadVerifyToken(token: String, sceneType: String, onResult: (Boolean) -> Unit) {
        val params = hashMapOf(
            "token" to token,
            "sceneType" to sceneType,
            "clientType" to "andorid",
        )
        gameRequest().uploadYiDunVerifyToken(JsonUtils2.toJson2(params), GameRequestManagerFailKT<YiDunVerifyBean>({ model ->
            if (model != null && model.yidun_check_risk_count > AppConfigLoader.appConfig.yidun_check_risk_count) {
                AppConfigLoader.appConfig.yidun_check_risk_count = model.yidun_check_risk_count
            }
            onResult(true)
        }, {
            onResult(false)
        }, false))
    }

    /**
     * 向易盾获取 token 后上报服务端（OAID 类型改为请求 OAID），[scene] 作为 sceneType 上报。
     */
    fun requestYiDunToken(
        businessType: YiDunBusinessType,
        scene: String,
        businessCode: Int,
        onResult: ((Boolean) -> Unit)?,
    ) {
        // REGISTER and OAID share the register ID, and REWARD_VIDEO and GAME share the plugin ID;
        // a null config or field gives "".
        val businessId = when (businessType) {
            YiDunBusinessType.REGISTER -> AppConfigLoader.appConfig?.yidun_business_id_register ?: ""
            YiDunBusinessType.WITHDRAW -> AppConfigLoader.appConfig?.yidun_business_id_withdraw ?: ""
            YiDunBusinessType.REWARD_VIDEO -> AppConfigLoader.appConfig?.yidun_business_id_plugin ?: ""
            YiDunBusinessType.GAME -> AppConfigLoader.appConfig?.yidun_business_id_plugin ?: ""
            YiDunBusinessType.OAID -> AppConfigLoader.appConfig?.yidun_business_id_register ?: ""
            else -> ""
        }
        val startedAtMs = SystemClock.elapsedRealtime()
        // Fixed per-type code sent with the analytics events, separate from the caller's
        // businessCode; for example, WITHDRAW gives 2 and reads yidun_business_id_withdraw.
        val stableBusinessCode = when (businessType) {
            YiDunBusinessType.REGISTER -> 1
            YiDunBusinessType.WITHDRAW -> 2
            YiDunBusinessType.REWARD_VIDEO -> 3
            YiDunBusinessType.GAME -> 4
            YiDunBusinessType.OAID -> 5
        }
        // The start event is sent before the SDK is called, carrying both the caller's code and
        // the stable code.
        Analytics.report(
            1352,
            0,
            0L,
            businessCode.toLong(),
            stableBusinessCode
        )
        val callbackInvoked = AtomicBoolean(false)
        // Passed to reportTokenResult as its once-only guard, so it becomes true once a result has
        // been reported; a later SDK callback then returns early at the check below.
        val timeoutFired = AtomicBoolean(false)
        try {
            HTProtect.getTokenAsync(
                3000,
                businessId,
                object : NTCallback.Token() {
                    override fun onResult(code: Int, response: String?) {
                        callbackInvoked.set(true)
                        if (timeoutFired.get()) return
                        when (code) {
                            YiDunCode.SUCCESSED -> {
                                // A blank token fails straight away, with no end event.
                                if (response.isNullOrBlank()){
                                    onResult?.invoke(false)
                                } else when (businessType) {
                                    // OAID tokens are exchanged for an OAID, and all other types
                                    // are uploaded for verification; both paths report failure as
                                    // code -5 with attemptIndex 2.
                                    YiDunBusinessType.OAID -> fetchOaid(response, scene) { success ->
                                        reportTokenResult(timeoutFired, startedAtMs, stableBusinessCode, onResult,
                                            success, if (success) 0 else -5, 2L)
                                    }
                                    else -> uploadVerifyToken(response, scene) { success ->
                                        reportTokenResult(timeoutFired, startedAtMs, stableBusinessCode, onResult,
                                            success, if (success) 0 else -5, 2L)
                                    }
                                }
                            }
                            // SDK error codes call onResult(false) directly, which skips the end
                            // event and leaves the guard unset.
                            YiDunCode.ERROR_PARAMS -> {
                                onResult?.invoke(false)
                            }
                            YiDunCode.ERROR_MALLOC -> {
                                onResult?.invoke(false)
                            }
                            else -> {
                                onResult?.invoke(false)
                            }
                        }
                    }
                });
        } catch (e: RuntimeException) {
            // A synchronous throw from getTokenAsync is reported with attemptIndex 1, as -3 for
            // RuntimeException or -4 for LinkageError.
            reportTokenResult(timeoutFired, startedAtMs, stableBusinessCode, onResult, false, -3, 1L)
        } catch (e: LinkageError) {
            reportTokenResult(timeoutFired, startedAtMs, stableBusinessCode, onResult, false, -4, 1L)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        fun trackView(view: View, desc: String) {
            HTProtect.track(view, desc)
        }

        fun startYiDunVerification(
            yiDunViewModel: YiDunViewModel,
            businessType: YiDunBusinessType,
            businessCode: Int,
            onResult: ((Boolean) -> Unit)?,
        ) {
            // Sends an empty scene as sceneType.
            yiDunViewModel.requestYiDunToken(businessType, "", businessCode, onResult)
        }

        fun reportRoleInfo(businessType: YiDunBusinessType) {
            val newJsonObject = JSONObject()
            // The same game_zip_ver value fills both version keys of the extension JSON, and the
            // business ID uses the same type mapping as requestYiDunToken.
            val version = AppConfigLoader.appConfig.game_zip_ver
            newJsonObject.put("GameVersion", version)
            newJsonObject.put("AssetVersion", version)
           val businessId =  when (businessType) {
                YiDunBusinessType.REGISTER -> AppConfigLoader.appConfig?.yidun_business_id_register ?: ""
                YiDunBusinessType.WITHDRAW -> AppConfigLoader.appConfig?.yidun_business_id_withdraw ?: ""
                YiDunBusinessType.REWARD_VIDEO -> AppConfigLoader.appConfig?.yidun_business_id_plugin ?: ""
                YiDunBusinessType.GAME -> AppConfigLoader.appConfig?.yidun_business_id_plugin ?: ""
                YiDunBusinessType.OAID -> AppConfigLoader.appConfig?.yidun_business_id_register ?: ""
                else -> ""
            }
            val roleId = UserManager.getInstance().getUserId()
            HTProtect.setRoleInfo(
                // 业务 ID
                businessId,
                // 玩家角色编号
                roleId,
                // 玩家角色名
                AppConfigLoader.appConfig?.userData?.uname ?: "",
                // 玩家角色编号
                roleId,
                // 区服编码
                "",
                // 玩家等级码
                -1,
                // 扩展键值对信息
                newJsonObject.toString()
            )
        }

        /**
         * 只在首次进入终态时上报耗时与结果并回调。
         */
        fun reportTokenResult(
            callbackInvoked: AtomicBoolean,
            startedAtMs: Long,
            businessCode: Int,
            onResult: ((Boolean) -> Unit)?,
            success: Boolean,
            code: Int,
            attemptIndex: Long,
        ) {
            // Only the first caller to flip the flag reports and invokes onResult. The code is
            // clamped to ±1000000 and the elapsed time to at least 0: a start at 10000 ms and a
            // finish at 10450 ms reports 450.
            if (callbackInvoked.compareAndSet(false, true)) {
                Analytics.report(
                    1353,
                    code.coerceIn(-1000000, 1000000),
                    (SystemClock.elapsedRealtime() - startedAtMs).coerceAtLeast(0L),
                    attemptIndex,
                    businessCode
                )
                onResult?.invoke(success)
            }
        }

    }
}
