/*
 * Failure callback for identity reporting that ignores the code and message.
 */
package com.daltalin.gm.viewmodel.manager

object IdReportErrorHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        // 身份反馈失败时无需处理。
    }
}
