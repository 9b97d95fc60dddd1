package app.core

import com.garrilix.common.network.AuthenticatedRetrofitExecutor

/**
 * The fields of one withdrawal request (uid, withdraw_id, money, prepay, type, pay_type,
 * sdk_report_id); none are built once the requester behind [active] has been released.
 */
class PayParamsSupplier(
    @JvmField val active: ConditionSupplier,
    @JvmField val orderId: String?,
    @JvmField val money: String,
    @JvmField val prepay: String,
    @JvmField val type: String,
    @JvmField val payType: String,
    @JvmField val reportId: String,
    @JvmField val kind: Int
) : ReportParamsProvider {
    override fun createRequest(snapshot: Snapshot): AuthInfo? {
        if (!active.asBoolean) {
            throw AuthenticatedRetrofitExecutor.PayloadException(-2, "request released")
        }
        return PayUtils.buildWithdrawRequest(orderId, money, prepay, type, payType, reportId)
    }
}
