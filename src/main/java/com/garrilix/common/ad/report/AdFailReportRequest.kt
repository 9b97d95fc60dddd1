/*
 * Supplies a new AdReportSender built with argument 2, used as the fail reporter's lazy
 * initializer.
 */
package com.garrilix.common.ad.report

import app.core.AdReportSender

internal object AdFailReportRequest : () -> AdReportSender {
    override fun invoke(): AdReportSender = AdReportSender(2)
}
