/*
 * Success callback for identity reporting that ignores the result string.
 */
package com.daltalin.gm.viewmodel.manager

object IdReportSuccessHandler : (String) -> Unit {
    override fun invoke(result: String) {
        // 身份反馈成功时无需处理。
    }
}
