/*
 * Sends string requests through a license gate with cancellation and session checks.
 * requestCancellable copies the params, hands a fresh TaskScope to callback.onSubscribe, and then
 * either submits at once through submitWithGate or registers a waiter with the auth provider that
 * resumes the request later. submitWithGate waits on LicenseGate and then runs a
 * GenericRequestTask, or reports the gate as unavailable. shouldProceed is checked again at each
 * asynchronous step, so a disposed scope, an invalid owner or a stale snapshot stops delivery.
 * authRecoveryProvider is shared mutable state that each request reads when it starts.
 */
package com.garrilix.mvvm.secure

import android.app.Application
import app.core.CancellableRequestCallback
import app.core.DispatchRunnable2
import app.core.ErrorDelivery
import app.core.GenericRequestTask
import app.core.NotifyUnavailable
import app.core.PathFilter
import app.core.RequestCancellable
import app.core.SdkReadyEvent
import app.core.Snapshot
import app.core.TaskScope
import app.core.TrackedEntry
import com.prilarix.sdk.crypto.NativeCrypto
import com.prilarix.sdk.http.SubscriberResultListener
import io.reactivex.disposables.Disposables
import java.util.TreeMap

class NetHelp {

    companion object {
        /**
         * Shared by every request; requestCancellable reads it once into a local, so a later
         * reassignment does not change the provider an in-flight request uses.
         */
        var authRecoveryProvider: TrackedEntry? = null

        fun init(context: Application) {
            // No setup is needed here.
        }

        /**
         * Returns an empty string when the native call returns null or throws a RuntimeException
         * or LinkageError (for example when the native library cannot be linked), so an empty
         * result cannot be told apart from a failure.
         */
        fun decrypt(data: String): String {
            var decrypt: String
            try {
                decrypt = NativeCrypto.decrypt(data) ?: ""
            } catch (th: RuntimeException) {
                decrypt = ""
            } catch (th: LinkageError) {
                decrypt = ""
            }
            return decrypt
        }

        /**
         * Uses the same fallback as decrypt: a null result, a runtime error or a link error all
         * give an empty string.
         */
        fun encrypt(data: String): String {
            var encrypt: String
            try {
                encrypt = NativeCrypto.encrypt(data) ?: ""
            } catch (th: RuntimeException) {
                encrypt = ""
            } catch (th: LinkageError) {
                encrypt = ""
            }
            return encrypt
        }

        /**
         * Drops the returned TaskScope, so the caller can cancel only through the scope passed to
         * callback.onSubscribe.
         */
        fun request(
            path: String = "",
            methodType: String = "POST",
            encrypt: String = "3",
            params: TreeMap<String, String>,
            callback: SubscriberResultListener<String>,
            onGateUnavailable: ((SdkReadyEvent) -> Unit)? = null
        ) {
            requestCancellable(path, methodType, encrypt, params, callback, onGateUnavailable)
        }

        /**
         * The caller cancels by disposing the returned scope; the default snapshot is captured
         * from the provider at call time.
         */
        fun requestCancellable(
            path: String = "",
            methodType: String = "POST",
            encrypt: String = "3",
            params: TreeMap<String, String>,
            callback: SubscriberResultListener<String>,
            onGateUnavailable: ((SdkReadyEvent) -> Unit)? = null,
            ownerValid: () -> Boolean = { true },
            snapshot: Snapshot? = authRecoveryProvider?.captureSnapshot(),
            recoverableSubmitError: ((OutOfMemoryError) -> Boolean)? = null
        ): TaskScope {
            val disposableBag = TaskScope()
            val authProvider = authRecoveryProvider
            // Copies the params so that later edits to the caller's map change neither what is
            // sent nor the uid check.
            val frozen = TreeMap(params)
            // Whitelisted paths skip the uid comparison in shouldProceed, and requestCancellable
            // submits them without waiting on the provider.
            val bootstrap = PathFilter.isWhitelistedPath(path)
            // Called before any check so the callback always gets the scope, even when the request
            // stops at once.
            callback.onSubscribe(disposableBag)
            if (!shouldProceed(
                    disposableBag,
                    ownerValid,
                    authProvider,
                    snapshot,
                    bootstrap,
                    frozen,
                    callback
                )
            ) {
                return disposableBag
            }

            // Without a provider or snapshot there is nothing to wait on, so the request is
            // submitted directly with retry count 0.
            if (bootstrap || authProvider == null || snapshot == null) {
                submitWithGate(
                    disposableBag,
                    authProvider,
                    path,
                    methodType,
                    frozen,
                    encrypt,
                    recoverableSubmitError,
                    ownerValid,
                    snapshot,
                    bootstrap,
                    callback,
                    0,
                    onGateUnavailable
                )
            } else {
                // RequestCancellable carries every argument needed to resume; adding the waiter's
                // disposable to the scope means disposing the scope also unregisters the waiter.
                disposableBag.addDisposable(
                    authProvider.registerWaiter(
                        snapshot,
                        RequestCancellable(
                            disposableBag,
                            ownerValid,
                            authProvider,
                            snapshot,
                            bootstrap,
                            frozen,
                            callback,
                            path,
                            methodType,
                            encrypt,
                            recoverableSubmitError,
                            onGateUnavailable
                        ),
                        false
                    )
                )
            }
            return disposableBag
        }

        /**
         * Repeats shouldProceed because it may run later from a waiter, after the owner or the
         * session has changed.
         */
        internal fun submitWithGate(
            disposableBag: TaskScope,
            authProvider: TrackedEntry?,
            path: String,
            methodType: String,
            params: TreeMap<String, String>,
            encrypt: String,
            recoverableSubmitError: ((OutOfMemoryError) -> Boolean)?,
            ownerValid: () -> Boolean,
            snapshot: Snapshot?,
            bootstrap: Boolean,
            callback: SubscriberResultListener<String>,
            retryCount: Int,
            onGateUnavailable: ((SdkReadyEvent) -> Unit)?,
        ) {
            if (!shouldProceed(
                    disposableBag,
                    ownerValid,
                    authProvider,
                    snapshot,
                    bootstrap,
                    params,
                    callback
                )
            ) {
                return
            }

            // The first lambda runs when the gate is ready, and the second runs when it reports an
            // SdkReadyEvent for the unavailable case.
            val gateDisposable = LicenseGate.awaitReady(
                {
                    val listener = GenericRequestTask(
                        disposableBag,
                        authProvider,
                        path,
                        methodType,
                        params,
                        encrypt,
                        recoverableSubmitError,
                        ownerValid,
                        snapshot,
                        bootstrap,
                        callback,
                        retryCount,
                        onGateUnavailable
                    )
                    // The gate can signal after the scope was cancelled; this checks only
                    // disposal, not the owner or the snapshot.
                    if (!disposableBag.isDisposed) {
                        listener.run()
                    }
                },
                { unavailable ->
                    if (shouldProceed(
                            disposableBag,
                            ownerValid,
                            authProvider,
                            snapshot,
                            bootstrap,
                            params,
                            callback
                        )
                    ) {
                        // runAndDispose delivers the unavailable notice and ends the scope, so no
                        // later step for this request proceeds.
                        disposableBag.runAndDispose(
                            NotifyUnavailable(
                                onGateUnavailable,
                                unavailable,
                                callback
                            )
                        )
                    }
                }
            )
            // Disposing the scope cancels the pending gate wait.
            disposableBag.addDisposable(
                Disposables.fromAction { gateDisposable.cancel() }
            )

        }

        /**
         * Delivers ErrorDelivery with the given code and message only while the request is still
         * wanted, then disposes the scope.
         */
        internal fun fail(
            disposableBag: TaskScope,
            ownerValid: () -> Boolean,
            authProvider: TrackedEntry?,
            snapshot: Snapshot?,
            bootstrap: Boolean,
            params: TreeMap<String, String>,
            callback: SubscriberResultListener<String>,
            code: Int,
            message: String,
        ) {
            if (shouldProceed(
                    disposableBag,
                    ownerValid,
                    authProvider,
                    snapshot,
                    bootstrap,
                    params,
                    callback
                )
            ) {
                disposableBag.runAndDispose(ErrorDelivery(callback, code, 2, message))
            }
        }

        // On result code 11008 for a first attempt outside the whitelist, waits for the
        // session to recover and submits again; returns whether a retry was scheduled.
        internal fun tryRecover(
            authProvider: TrackedEntry?,
            snapshot: Snapshot?,
            path: String,
            retryCount: Int,
            disposableBag: TaskScope,
            timestamp: Long,
            ownerValid: () -> Boolean,
            bootstrap: Boolean,
            params: TreeMap<String, String>,
            callback: SubscriberResultListener<String>,
            methodType: String,
            encrypt: String,
            recoverableSubmitError: ((OutOfMemoryError) -> Boolean)?,
            onGateUnavailable: ((SdkReadyEvent) -> Unit)?,
            code: Int?,
        ): Boolean {
            // With a null code, provider or snapshot, no recovery is attempted and the result is
            // false.
            if (code != null && authProvider != null && snapshot != null) {
                // For example, code 11008 with retryCount 0 on a non-whitelisted path schedules a
                // retry, while the same code with retryCount 1 returns false.
                if (code == 11008 && retryCount == 0 && !PathFilter.isWhitelistedPath(path)) {
                    // The copy keeps the session generation and uid but carries the new timestamp;
                    // the listener itself still receives the original snapshot.
                    val refreshed = snapshot.copy(snapshot.sessionGeneration, snapshot.uid, timestamp)
                    val listener = CancellableRequestCallback(
                        disposableBag,
                        authProvider,
                        path,
                        methodType,
                        params,
                        encrypt,
                        recoverableSubmitError,
                        ownerValid,
                        snapshot,
                        bootstrap,
                        callback,
                        retryCount,
                        onGateUnavailable
                    )
                    // Registered with true, where requestCancellable passes false; the disposable
                    // joins the scope so that cancelling stops the wait.
                    disposableBag.addDisposable(authProvider.registerWaiter(refreshed, listener, true))
                    return true
                }
            }
            return false
        }

        // Whether the request is still wanted: not cancelled, owner still valid and,
        // when a session snapshot is given, that snapshot still current for the request's uid.
        internal fun shouldProceed(
            disposableBag: TaskScope,
            ownerValid: () -> Boolean,
            authProvider: TrackedEntry?,
            snapshot: Snapshot?,
            bootstrap: Boolean,
            params: TreeMap<String, String>,
            callback: SubscriberResultListener<String>,
        ): Boolean {
            // A disposed scope stops the request silently, with no callback.
            if (disposableBag.isDisposed) {
                return false
            }
            if (!ownerValid()) {
                // Disposes the scope so that later steps stop at the first check without calling
                // ownerValid again; the callback receives nothing.
                disposableBag.dispose()
                return false
            }
            // The session check applies only when both a provider and a snapshot exist.
            if (authProvider != null && snapshot != null) {
                if (authProvider.isSnapshotCurrent(snapshot)) {
                    if (bootstrap) {
                        return true
                    }
                    // A missing uid passes. For example, params uid "42" against snapshot uid "7"
                    // falls through and delivers code 18.
                    if (params["uid"] == null || params["uid"] == snapshot.uid) {
                        return true
                    }
                }
                // A stale snapshot or a uid mismatch delivers DispatchRunnable2 with 18 and ends
                // the scope.
                disposableBag.runAndDispose(
                    DispatchRunnable2(
                        callback,
                        18
                    )
                )
                return false
            }
            // Without a provider or snapshot, only the cancellation and owner checks apply.
            return true
        }
    }
}
