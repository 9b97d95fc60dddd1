/*
 * Supplies a new AdReportSender built with argument 2, used as a lazy initializer.
 */
package com.garrilix.common.ad.report

import app.core.AdReportSender

internal object AdCallbackReportRequest : () -> AdReportSender {
    override fun invoke(): AdReportSender = AdReportSender(2)
}
