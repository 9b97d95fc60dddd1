/*
 * Sends a payment request through AdRequestManager unless the requester has been deactivated.
 * isPreCreate picks one of two setups that differ only in the numbers given to ConditionSupplier,
 * CancellableAction and ApiCallWrapper, and both wrap the caller's callback together with this
 * requester.
 */
package app.core

import com.prilarix.sdk.http.RetrofitApiManager
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicBoolean

class PaymentRequester {
    val request = AdRequestManager(0)
    @JvmField
    val isActive = AtomicBoolean(true)

    fun requestPayment(
        isPreCreate: Boolean,
        orderId: String?,
        money: String,
        prepay: String,
        type: String,
        payType: String,
        reportId: String,
        callback: CallbackAdapter2
    ) {
        // Once the flag is false the method returns before using the callback, so the caller gets
        // no reply.
        if (!isActive.get()) {
            Disposables.disposed()
            return
        }

        val wrappedCallback = CallbackAdapter2(this, callback)

        if (isPreCreate) {
            val call = ConditionSupplier(this, 0)
            val service = RetrofitApiManager.getInstance().getApiService(
                ApiService::class.java
            )
            request.requestWithCallback(
                CancellableAction(call, orderId, money, prepay, type, payType, reportId, 0),
                ApiCallWrapper(service, 2),
                wrappedCallback
            )
        } else {
            val call = ConditionSupplier(this, 1)
            val service = RetrofitApiManager.getInstance().getApiService(
                ApiService::class.java
            )
            request.requestWithCallback(
                CancellableAction(call, orderId, money, prepay, type, payType, reportId, 1),
                ApiCallWrapper(service, 4),
                wrappedCallback
            )
        }
    }
}
