/*
 * Wraps the login flag and the attempt number fixed at creation in a RiskCheckTask posted to the
 * main handler.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.RiskCheckTask

/**
 * InitialYiDunRiskReporter.check 的结果回调，连同 currentAttempt 一起投递到 mainHandler。
 */
class RiskCheckCallback(
    private val currentAttempt: Int
) : (Boolean) -> Unit {
    override fun invoke(login: Boolean) {
        InitialYiDunRiskReporter.mainHandler.post(RiskCheckTask(login, currentAttempt))
    }
}
