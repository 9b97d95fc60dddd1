package com.prilarix.sdk.response

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.core.DnsHijackDetector
import com.prilarix.sdk.core.PrilaRixBridge
import com.prilarix.sdk.crypto.EncryptionUtil
import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.HttpSubscriber
import com.prilarix.sdk.http.RetrofitApiManager
import com.prilarix.sdk.http.RxUtil
import com.prilarix.sdk.http.SubscriberResultListener
import com.prilarix.sdk.response.api.JlApiService
import com.prilarix.sdk.response.request.RequestFailedException
import com.prilarix.sdk.security.DnsHijackResult
import java.util.TreeMap

/**
 * The SDK's front: starts the licence check, runs work once it has passed (or reports its failure),
 * and sends the app's generic and config requests, encrypted, through the SDK's Retrofit.
 */
class JlNet private constructor() {

    @Volatile
    var context: Context? = null

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_RUNNING = 1
        private const val STATE_VALID = 2
        private const val STATE_FAILED = 3

        private val instance = JlNet()
        private val mainHandler = Handler(Looper.getMainLooper())
        private val lock = Any()
        private val waiting = ArrayList<DeferredReadyOperation>()

        @Volatile
        private var licenseState = STATE_IDLE

        @Volatile
        private var licenseMessage: String? = null

        /** Work waiting for the licence result. */
        class DeferredReadyOperation(val onReady: () -> Unit, val onError: (Throwable) -> Unit)

        /** The config request: its service and its encrypted form fields (empty if encryption failed). */
        class AppConfigRequest(val apiService: JlApiService, val encryptedParams: Map<String, String>)

        @JvmStatic
        fun getInstance(): JlNet = instance

        @JvmStatic
        fun init(context: Context) {
            val appContext = context.applicationContext ?: context
            instance.context = appContext
            HttpModule.init(appContext)
            startBridgeInitializationAttempt(appContext)
        }

        private fun startBridgeInitializationAttempt(context: Context) {
            synchronized(lock) {
                if (licenseState == STATE_RUNNING || licenseState == STATE_VALID) return
                licenseState = STATE_RUNNING
            }
            PrilaRixBridge.startInitDefault(context, object : PrilaRixBridge.LicenseCallback {
                override fun onLicenseResult(valid: Boolean, message: String?) {
                    handleLicenseResult(this, valid, message)
                }
            })
        }

        /** Records the licence result and releases the work that waited for it. */
        @JvmStatic
        fun handleLicenseResult(cb: PrilaRixBridge.LicenseCallback, valid: Boolean, message: String?) {
            val released: List<DeferredReadyOperation>
            synchronized(lock) {
                licenseState = if (valid) STATE_VALID else STATE_FAILED
                licenseMessage = message
                released = ArrayList(waiting)
                waiting.clear()
            }
            for (operation in released) {
                mainHandler.post(DeferredReadyRunnable(operation, if (valid) 0 else 1))
            }
        }

        /** Runs onReady once the licence has passed; onError gets the licence failure. */
        @JvmStatic
        fun executeWhenReady(onReady: () -> Unit, onError: (Throwable) -> Unit) {
            val operation = DeferredReadyOperation(onReady, onError)
            synchronized(lock) {
                if (licenseState == STATE_IDLE || licenseState == STATE_RUNNING) {
                    waiting.add(operation)
                    return
                }
            }
            if (licenseState == STATE_VALID) runOnReady(operation) else runOnDeferred(operation)
        }

        @JvmStatic
        fun runOnReady(operation: DeferredReadyOperation) {
            operation.onReady()
        }

        @JvmStatic
        fun runOnDeferred(operation: DeferredReadyOperation) {
            val message = licenseMessage
            operation.onError(RequestFailedException(-999, if (message.isNullOrEmpty()) "SDK未授权，无法提供服务" else message))
        }

        @JvmStatic
        fun prepareAppConfigRequest(extra: String): AppConfigRequest {
            val params = TreeMap<String, String>()
            if (extra.isNotEmpty()) params["extra"] = extra
            return AppConfigRequest(
                RetrofitApiManager.getInstance().getApiService(JlApiService::class.java),
                encrypt(params)
            )
        }

        private fun encrypt(params: TreeMap<String, String>): TreeMap<String, String> {
            val context = instance.context
            val appVersion = context?.let {
                it.packageManager.getPackageInfo(it.packageName, 0).versionName
            } ?: ""
            return EncryptionUtil.encryptClient(params, appVersion, context?.packageName ?: "")
        }

        /**
         * Sends path with the params: encrypted unless encrypt is "0", as a POST unless methodType is
         * "GET"; the raw body goes to the listener on the main thread.
         */
        @JvmStatic
        fun requestGeneric(
            path: String,
            methodType: String,
            params: TreeMap<String, Any?>,
            encrypt: String,
            listener: SubscriberResultListener<String>
        ) {
            val fields = TreeMap<String, String>()
            for ((key, value) in params) {
                if (value != null) fields[key] = value.toString()
            }
            val sent = if (encrypt == "0") fields else encrypt(fields)
            if (sent.isEmpty() && fields.isNotEmpty()) {
                listener.onError(HttpErrorException(HttpSubscriber.STATUS_SYSTEM_EXCEPTION, "加密请求参数失败"))
                return
            }
            sendRequest(path, !methodType.equals("GET", ignoreCase = true), sent, listener)
        }

        @JvmStatic
        fun sendRequest(path: String, post: Boolean, params: TreeMap<*, *>, listener: SubscriberResultListener<*>) {
            @Suppress("UNCHECKED_CAST")
            val fields = params as Map<String, String>
            @Suppress("UNCHECKED_CAST")
            val resultListener = listener as SubscriberResultListener<String>
            val service = RetrofitApiManager.getInstance().getApiService(JlApiService::class.java)
            val call = if (post) service.requestDynamicPost(path, fields) else service.requestDynamicGet(path, fields)
            call.map { it.string() }
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(HttpSubscriber(resultListener))
        }

        /** Runs each request through the runner, in order. */
        @JvmStatic
        fun batchRequest(requests: List<() -> Unit>, runner: (() -> Unit) -> Unit) {
            for (request in requests) runner(request)
        }

        @JvmStatic
        fun checkDnsHijackBatch(domains: List<String>): List<DnsHijackResult> = DnsHijackDetector.detectAll(domains)
    }
}
