/*
 * Routes a request's success and failure results to one of three handlers, picked by the
 * constructor used: that constructor sets kind and fills primary and secondary. In mode 0, code
 * and message go to a status callback. In mode 1, a ZfbAuthBean starts AliAuthHelper
 * authentication with its auth_str; any other payload, or a failure, posts a WithdrawBindTask on
 * the main thread. In mode 2, the two supplied lambdas are called.
 */
package app.core

import android.app.Activity
import android.content.Context
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.ZfbAuthBean
import com.garrilix.common.utils.ali.AliAuthHelper

// 认证结果回调，封装成功/失败处理，支持三种构造方式
class AuthResultCallback : AdRequestListener {
    val kind: Int // 分发类型：0=StatusCallback, 1=AuthContext, 2=(成功/失败)lambda
    @JvmField
    var primary: Any? // 成功回调lambda(或主参数)
    var secondary: Any? // 失败回调lambda(或辅助参数)


    // 状态回调构造
    constructor(callback: WechatLoginCallback3?) {
        this.kind = 0
        this.primary = AdRequestManager(1)
        this.secondary = callback
    }


    // 带认证上下文的构造
    constructor(authContext: AuthContext?) {
        this.kind = 1
        this.primary = AdRequestManager(1)
        this.secondary = authContext
    }


    // 双lambda构造
    constructor(onSuccessCallback: (Any?) -> Unit, onFailedCallback: (RequestFailModel) -> Unit) {
        this.kind = 2
        this.primary = onSuccessCallback
        this.secondary = onFailedCallback
    }



    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        when (kind) {
            0 -> {
                val callback = secondary as StatusCallback?
                callback?.onProgress(code, msg)
            }

            // Only a ZfbAuthBean payload starts authentication. Any other payload posts a
            // WithdrawBindTask with 2, while onFailed in this mode posts one with 1.
            1 -> if (data is ZfbAuthBean) {
                val authContext = secondary as AuthContext?
                if (authContext != null) {
                    val result = data
                    val context = authContext.activity as Context?
                    if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                        AliAuthHelper.authenticate(
                            context,
                            result.auth_str,
                            RequestInvoker(authContext, 1),
                            WithdrawCallback2(authContext)
                        )
                    }
                }
            } else {
                val authContext2 = secondary as AuthContext?
                val vm = authContext2?.viewModel
                if (vm != null) MainThreadPoster.post(
                    WithdrawBindTask(
                        vm as WithdrawBaseViewModel,
                        2
                    )
                )
            }

            2 -> (primary as (Any?) -> Unit)(data)
        }
    }


    /**
     * The kind values match onSuccess: 0 goes to the status callback, 1 to the view model, and
     * every other value to the failure lambda.
     */
    override fun onFailed(flag: Boolean, code: Int, msg: String?) {
        when (this.kind) {
            0 -> {
                val callback = this.secondary as StatusCallback?
                callback?.onFail(code, msg)
            }

            1 -> {
                val authContext = this.secondary as AuthContext?
                val vm = authContext?.viewModel
                if (vm != null) {
                    MainThreadPoster.post(
                        WithdrawBindTask(vm as WithdrawBaseViewModel, 1)
                    )
                }
            }

            else -> {
                // The toast is skipped only when msg equals this literal, and a null msg is shown
                // as empty text. The failure lambda is called either way; msg.toString() turns a
                // null msg into the text "null".
                if ("等待处理" != msg) ToastUtils2.showToast(msg ?: "", true, false)
                (this.secondary as (RequestFailModel) -> Unit)(
                    RequestFailModel(
                        flag,
                        code, msg.toString()
                    )
                )
            }
        }
    }
}
