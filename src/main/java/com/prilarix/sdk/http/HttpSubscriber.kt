/*
 * An RxJava Observer that passes each emitted value to an optional listener and turns every error
 * into an HttpErrorException carrying a status code and a user-facing message. The Disposable
 * received in onSubscribe is stored in a volatile field, so other threads can fetch it through
 * getDisposable and cancel the request. Error mapping first searches the throwable and its cause
 * chain for certificate-validity problems, so these take precedence over the SSL and network
 * branches. With a null listener every callback does nothing.
 */
package com.prilarix.sdk.http

import com.google.gson.JsonSyntaxException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

class HttpSubscriber<T : Any>(private val mSubscriberResultListener: SubscriberResultListener<T>?) : Observer<T> {
    private val TAG = "PK-HttpSubscriber"
    /**
     * Written in onSubscribe and read by getDisposable from any thread, which is why it is
     * volatile; it is null until onSubscribe runs.
     */
    @Volatile
    private var disposable: Disposable? = null

    fun getDisposable(): Disposable? {
        return disposable
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        mSubscriberResultListener?.onSubscribe(d)
    }

    /**
     * No completion callback reaches the listener, so callers learn of success only through
     * onSuccess.
     */
    override fun onComplete() {
        // 完成时不需要特殊处理
    }

    override fun onNext(t: T) {
        mSubscriberResultListener?.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        try {
            e.message
            // This check runs before the type switch because an expired or not-yet-valid
            // certificate can surface wrapped in an SSLHandshakeException, which would otherwise
            // map to STATUS_SSL_EXCEPTION.
            if (isDeviceTimeException(e)) {
                mSubscriberResultListener?.onError(HttpErrorException(STATUS_TIME_EXCEPTION, "请检查设备时间是否正确，当前时间可能与实际时间不符"))
                return
            }
            when (e) {
                is SSLHandshakeException -> {
                    e.message
                    mSubscriberResultListener?.onError(HttpErrorException(STATUS_SSL_EXCEPTION, "安全连接失败，请检查网络环境"))
                }
                is SocketTimeoutException,
                is TimeoutException,
                is ConnectException -> {
                    e.message
                    mSubscriberResultListener?.onError(HttpErrorException(STATUS_NETWORK_EXCEPTION, "服务器连接超时，请检查您的网络"))
                }
                is HttpErrorException -> {
                    e.code
                    e.message
                    mSubscriberResultListener?.onError(HttpErrorException(e.code, e.message ?: ""))
                }
                is JsonSyntaxException -> {
                    e.message
                    mSubscriberResultListener?.onError(HttpErrorException(STATUS_JSON_EXCEPTION, e.message ?: ""))
                }
                else -> {
                    val errorInfo = "${e.javaClass.simpleName}: ${e.message}"
                    mSubscriberResultListener?.onError(HttpErrorException(STATUS_SYSTEM_EXCEPTION, "系统错误，请稍后重试"))
                }
            }
        } catch (ex: Exception) {
            ex.message
        }
    }

    /**
     * Returns true when the throwable itself, or one of up to 10 causes below it, is a
     * certificate-validity exception or has a lowercased message containing one of the listed
     * phrases. The top-level message is tested only for the first two phrases. Example: an
     * SSLHandshakeException wrapping a CertificateExpiredException returns true at depth 0.
     */
    private fun isDeviceTimeException(throwable: Throwable): Boolean {
        try {
            if (throwable is CertificateNotYetValidException || throwable is CertificateExpiredException) {
                return true
            }

            var current = throwable.cause
            var depth = 0

            // The depth cap ends the walk even if a cause chain loops back on itself.
            while (current != null && depth < 10) {
                if (current is CertificateNotYetValidException || current is CertificateExpiredException) {
                    return true
                }

                // Lowercasing first lets mixed-case text such as NotBefore match the lowercase
                // phrases.
                val msg = current.message?.lowercase() ?: ""
                if (msg.contains("not yet valid", ignoreCase = false) ||
                    msg.contains("certificate expired", ignoreCase = false) ||
                    msg.contains("cert expired", ignoreCase = false) ||
                    msg.contains("validity check failed", ignoreCase = false) ||
                    msg.contains("notbefore", ignoreCase = false) ||
                    msg.contains("notafter", ignoreCase = false)) {
                    return true
                }

                current = current.cause
                depth++
            }

            val safeMsg = throwable.message?.lowercase() ?: ""
            return safeMsg.contains("not yet valid", ignoreCase = false) ||
                    safeMsg.contains("certificate expired", ignoreCase = false)
        } catch (e: Exception) {
            e.message
            return false
        }
    }

    /**
     * Local status codes for failures detected on the client; codes from an incoming
     * HttpErrorException are passed through unchanged.
     */
    companion object {
        const val STATUS_NETWORK_EXCEPTION = 1
        const val STATUS_SYSTEM_EXCEPTION = 2
        const val STATUS_JSON_EXCEPTION = 3
        const val STATUS_SSL_EXCEPTION = 4
        const val STATUS_TIME_EXCEPTION = 5
    }
}
