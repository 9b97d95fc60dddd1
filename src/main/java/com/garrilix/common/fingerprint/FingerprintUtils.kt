/*
 * Wraps a native fingerprint SDK in one singleton that callers use for init, lookups and teardown.
 * The init overloads build a config and initialise the SDK. If the coroutine scope was cancelled
 * by destroy, init rebuilds it and clears the upload state. The callback getters fetch the SDK
 * instance and forward to it, and each suspend variant turns one callback pair into a single
 * resume or exception. Token upload runs on the main-thread scope: uploadToken records a pending
 * token, flushPendingUpload sends it only once a UID is present and nothing is in flight, and
 * finishUpload clears the token or sends again. Every stage records a diagnostic through
 * Analytics.recorder.
 */
package com.garrilix.common.fingerprint

import android.content.Context
import android.os.SystemClock
import androidx.annotation.MainThread
import app.core.Analytics
import com.garrilix.mvvm.secure.NetHelp
import app.core.DebugDumpCallbackAdapter
import app.core.FingerprintResultCallback
import app.core.FingerprintResultCallback2
import app.core.MultiCallbackAdapter
import app.core.OAIDCallbackAdapter
import app.core.UploadSnapshot
import app.core.UserManager
import com.garrilix.fingerprint.FingerprintSDK
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 指纹采集工具类。
 *
 * 设计原则：
 * 1) 初始化做"兼容后端更新"，不锁定服务 URL。
 * 2) 上传：`uploadToken(token)` 登记待上传 token，UID 可用后（`onUidAvailable(uid)`）由内部自动补发。
 * 3) 上层生命周期管理：init / destroy / getFingerprint。
 */
object FingerprintUtils {
    /**
     * Keeps the numeric code and the raw text apart from the formatted message; for example, code
     * -5 with text "x" gives the message "[Fingerprint error -5] x".
     */
    class FingerprintException(
        val code: Int,
        /**
         * The message as received, kept verbatim for structured logs.
         * [Throwable.message] prefixes it with the error code.
         */
        val originalMessage: String,
        cause: Throwable? = null
    ) : Exception("[Fingerprint error $code] $originalMessage", cause) {
        /**
         * Resolved once at construction; codes outside -1..-5 get the "unrecognised code" text
         * with the number embedded.
         */
        val errorDescription: String = errorCodeToMessage(code)
    }

    // 当前默认服务端地址，仅用于本组件自动初始化 SDK。
    // 若服务端路径后续调整，请改这里，不要让上层或 App 自动化链路跟随。
    private const val DEFAULT_SERVER_URL = "https://fingerprint.example/api/v1/report"

    /**
     * Set to true only after SDK init returns without throwing, and reset by destroy, so destroy
     * does nothing until a successful init.
     */
    private val initialized = java.util.concurrent.atomic.AtomicBoolean(false)


    /**
     * 使用默认服务端地址初始化 SDK。
     *
     * 注意：上层不要直接调用底层 sdk 的 init；统一经门面调用，避免接入口径分叉。
     */
    @JvmStatic
    fun init(context: Context) {
        // Delegates to the URL overload with the built-in address, so both paths end in the same
        // config-based init.
        init(context, DEFAULT_SERVER_URL)
    }

    /**
     * 使用自定义服务端地址初始化 SDK。
     *
     * @param serverUrl 服务端上报地址。
     */
    @JvmStatic
    fun init(context: Context, serverUrl: String) {
        // Only serverUrl is set on the builder here; the resulting config goes through the same
        // init path that advanced callers use.
        val cfg = FingerprintSDK.Config.Builder().serverUrl(serverUrl).build()
        init(context, cfg)
    }

    /**
     * 暴露完整 SDK 配置，高级调用方可按同样口径初始化底层 SDK。
     *
     * 优先把服务端路径收敛在上层门面，避免 App/调用方各自创建不同地址的 Config。
     */
    @JvmStatic
    fun init(context: Context, config: FingerprintSDK.Config) {
        // Start mark for the elapsed time sent with every init diagnostic, whichever branch
        // finishes.
        val startedAtMs = SystemClock.elapsedRealtime()
        try {
            // The application context is passed instead of the caller's context, so the SDK never
            // receives a short-lived component.
            FingerprintSDK.init(context.applicationContext, config)
            // After destroy the scope is cancelled, and uploadToken, onUidAvailable and
            // onUidCleared return early. Rebuilding it here, together with the cleared upload
            // state, makes them work again. This runs only after SDK init succeeded, so a failed
            // init leaves the old scope as it was.
            if (!scope.isActive) {
                pendingUploadToken = null
                pendingUploadStartedAtMs = 0L
                pendingUploadWaitReported = false
                inFlightUpload = null
                scope = CoroutineScope(
                    SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                        e.message
                    }
                )
            }
            // Marked initialised before the native probe, so a failing probe cannot undo a
            // successful init.
            initialized.set(true)
            val elapsedMs = elapsedSince(startedAtMs)
            // A throwing probe counts as "not loaded" instead of turning a successful init into a
            // failure.
            val nativeReady = try {
                FingerprintSDK.isNativeLoaded()
            } catch (_: RuntimeException) {
                false
            } catch (_: LinkageError) {
                false
            }
            // Success is result 0, and remainMs carries native readiness as 1 or 0 instead of a
            // duration.
            reportDiagnostic(
                req = 1361,
                result = 0,
                elapsedMs = elapsedMs,
                remainMs = if (nativeReady) 1L else 0L,
                flags = 0
            )
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException is recorded as result 1 and swallowed; the initialized
            // flag keeps its previous value.
            reportDiagnostic(
                req = 1361,
                result = 1,
                elapsedMs = elapsedSince(startedAtMs),
                remainMs = 0L,
                flags = 0
            )
            e.message
        } catch (_: Exception) {
            // Any other Exception is recorded as result 2 and swallowed without reaching the
            // caller.
            reportDiagnostic(
                req = 1361,
                result = 2,
                elapsedMs = elapsedSince(startedAtMs),
                remainMs = 0L,
                flags = 0
            )
        } catch (e: LinkageError) {
            // A LinkageError is not an Exception, so it reaches this branch; it is recorded as
            // result 3.
            reportDiagnostic(
                req = 1361,
                result = 3,
                elapsedMs = elapsedSince(startedAtMs),
                remainMs = 0L,
                flags = 0
            )
            // Rethrown after recording, so only linkage failures propagate out of init.
            throw e
        }
    }

    /**
     * 获取指纹（回调版本）。
     */
    @MainThread
    @JvmStatic
    fun getFingerprint(
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        val startedAtMs = SystemClock.elapsedRealtime()
        // Start event; flags carries the mode (1 for the string getter, 2 for the full result),
        // which diagnosticAcquireResult reuses.
        reportDiagnostic(
            req = 1362,
            result = 0,
            elapsedMs = 0L,
            remainMs = 0L,
            flags = 1
        )
        // A missing instance maps to code -5 when getInstance throws IllegalStateException, and to
        // -1 for any other Exception. Either case is recorded with hasValue false before onError
        // runs, and the SDK is never called.
        val sdk = try {
            FingerprintSDK.getInstance()
        } catch (e: IllegalStateException) {
            val code = -5
            val message = "FingerprintSDK not initialized. Call init() first."
            diagnosticAcquireResult(
                resultCode = code,
                mode = 1,
                startedAtMs = startedAtMs,
                hasValue = false
            )
            onError(code, message)
            return
        } catch (e: Exception) {
            val code = -1
            val message = "Cannot get FingerprintSDK instance: ${e.message}"
            diagnosticAcquireResult(
                resultCode = code,
                mode = 1,
                startedAtMs = startedAtMs,
                hasValue = false
            )
            onError(code, message)
            return
        }

        // startedAtMs goes to the callback together with the handlers, so the timing covers the
        // whole acquisition and not just this call.
        sdk.getFingerprint(
            FingerprintResultCallback2(
                startTime = startedAtMs,
                onSuccessCallback = onSuccess,
                onErrorCallback = onError
            )
        )
    }

    /**
     * 获取指纹结果（完整结构，回调版本）。
     *
     * 与 [getFingerprint] 保持相同的主线程调用约束。
     */
    @MainThread
    @JvmStatic
    fun getFingerprintResult(
        onSuccess: (FingerprintSDK.ReportResult) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        val startedAtMs = SystemClock.elapsedRealtime()
        // Same start event as getFingerprint but with mode 2, so the two entry points stay
        // separate in the diagnostics.
        reportDiagnostic(
            req = 1362,
            result = 0,
            elapsedMs = 0L,
            remainMs = 0L,
            flags = 2
        )
        // Same failure mapping as getFingerprint (-5 or -1), recorded under mode 2.
        val sdk = try {
            FingerprintSDK.getInstance()
        } catch (e: IllegalStateException) {
            val code = -5
            val message = "FingerprintSDK not initialized. Call init() first."
            diagnosticAcquireResult(
                resultCode = code,
                mode = 2,
                startedAtMs = startedAtMs,
                hasValue = false
            )
            onError(code, message)
            return
        } catch (e: Exception) {
            val code = -1
            val message = "Cannot get FingerprintSDK instance: ${e.message}"
            diagnosticAcquireResult(
                resultCode = code,
                mode = 2,
                startedAtMs = startedAtMs,
                hasValue = false
            )
            onError(code, message)
            return
        }

        // Differs from getFingerprint only in the callback type, which delivers the whole
        // ReportResult.
        sdk.getFingerprint(
            FingerprintResultCallback(
                startedAtMs = startedAtMs,
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * 获取指纹（协程版本，suspendCancellableCoroutine）。
     *
     * 重要：协程版本没有超时。
     * 若调用方需要超时，请自行使用 `withTimeout` / `withTimeoutOrNull`。
     */
    @JvmStatic
    suspend fun getFingerprintSuspend(): String = suspendCancellableCoroutine { cont ->
        val terminal = java.util.concurrent.atomic.AtomicBoolean(false)
        // A cancelled awaiter cannot stop the in-flight native work; marking the
        // call terminal keeps the later callback from resuming the continuation
        // a second time.
        cont.invokeOnCancellation { terminal.compareAndSet(false, true) }
        // If getFingerprint throws synchronously, the caller receives the raw exception rather
        // than a FingerprintException.
        try {
            getFingerprint(
                onSuccess = { v ->
                    if (terminal.compareAndSet(false, true)) cont.resume(v)
                },
                onError = { code, message ->
                    if (terminal.compareAndSet(false, true)) {
                        // Callback failures are wrapped so awaiting code gets both the code and
                        // errorDescription; for example, an uninitialised SDK gives code -5.
                        cont.resumeWithException(FingerprintException(code, message))
                    }
                }
            )
        } catch (e: RuntimeException) {
            if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
        } catch (e: LinkageError) {
            if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
        }
    }

    /**
     * 获取指纹结果（完整结构，协程版本）。
     */
    @JvmStatic
    suspend fun getFingerprintResultSuspend(): FingerprintSDK.ReportResult =
        suspendCancellableCoroutine { cont ->
            val terminal = java.util.concurrent.atomic.AtomicBoolean(false)
            // Same one-shot guard as getFingerprintSuspend: whichever of cancellation, callback or
            // thrown error comes first wins, and later ones are dropped.
            cont.invokeOnCancellation { terminal.compareAndSet(false, true) }
            try {
                getFingerprintResult(
                    onSuccess = { v ->
                        if (terminal.compareAndSet(false, true)) cont.resume(v)
                    },
                    onError = { code, message ->
                        if (terminal.compareAndSet(false, true)) {
                            cont.resumeWithException(FingerprintException(code, message))
                        }
                    }
                )
            } catch (e: RuntimeException) {
                if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
            } catch (e: LinkageError) {
                if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
            }
        }

    /**
     * 诊断：获取 OAID。
     *
     * 注意：该能力仅用于诊断，不参与后端指纹 token 的上传。
     */
    @MainThread
    @JvmStatic
    fun getOAID(
        onSuccess: (oaid: String) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Unlike the fingerprint getters, this records no diagnostics, and errors carry only a
        // message.
        val sdk = try {
            FingerprintSDK.getInstance()
        } catch (e: IllegalStateException) {
            onError("FingerprintSDK not initialized. Call init() first.")
            return
        } catch (e: Exception) {
            onError("Cannot get FingerprintSDK instance: ${e.message}")
            return
        }

        sdk.getOAID(
            OAIDCallbackAdapter(
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * 获取 OAID 的协程接口（诊断用途）。
     *
     * 成功收到回调则返回，回调遗漏时上层自行用 withTimeout 收敛。
     */
    @JvmStatic
    suspend fun getOAIDSuspend(): String = suspendCancellableCoroutine { cont ->
        val terminal = java.util.concurrent.atomic.AtomicBoolean(false)
        cont.invokeOnCancellation { terminal.compareAndSet(false, true) }
        try {
            getOAID(
                onSuccess = { oaid ->
                    if (terminal.compareAndSet(false, true)) cont.resume(oaid)
                },
                onError = { message ->
                    if (terminal.compareAndSet(false, true)) {
                        // OAID errors have no code, so -1 is used, and errorDescription resolves
                        // to the unknown-error text.
                        cont.resumeWithException(FingerprintException(-1, message))
                    }
                }
            )
        } catch (e: RuntimeException) {
            if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
        } catch (e: LinkageError) {
            if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
        }
    }

    /**
     * Same shape as getOAID: instance failures go to onError, and no diagnostics are recorded.
     */
    @MainThread
    @JvmStatic
    fun debugDump(
        onData: (dump: String) -> Unit,
        onError: (message: String) -> Unit
    ) {
        val sdk = try {
            FingerprintSDK.getInstance()
        } catch (e: IllegalStateException) {
            onError("FingerprintSDK not initialized. Call init() first.")
            return
        } catch (e: Exception) {
            onError("Cannot get FingerprintSDK instance: ${e.message}")
            return
        }

        sdk.debugDump(
            DebugDumpCallbackAdapter(onData, onError)
        )
    }

    /**
     * Resumes once with the dump string; errors become FingerprintException with code -1, like the
     * OAID variant.
     */
    @JvmStatic
    suspend fun debugDumpSuspend(): String = suspendCancellableCoroutine { cont ->
        val terminal = java.util.concurrent.atomic.AtomicBoolean(false)
        cont.invokeOnCancellation { terminal.compareAndSet(false, true) }
        try {
            debugDump(
                onData = { v ->
                    if (terminal.compareAndSet(false, true)) cont.resume(v)
                },
                onError = { message ->
                    if (terminal.compareAndSet(false, true)) {
                        cont.resumeWithException(FingerprintException(-1, message))
                    }
                }
            )
        } catch (e: RuntimeException) {
            if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
        } catch (e: LinkageError) {
            if (terminal.compareAndSet(false, true)) cont.resumeWithException(e)
        }
    }

    /**
     * 销毁 SDK，取消后台任务。
     *
     * 调用后上层必须重新 [init] 才能继续使用 SDK。
     */
    @JvmStatic
    fun destroy() {
        // Returns at once if not initialised, so repeated destroy calls are no-ops.
        if (!initialized.get()) return
        try {
            // If this throws, the empty catch below swallows it: the scope stays active and
            // initialized stays true, so a later destroy tries again.
            FingerprintSDK.destroy()
            // 关键：取消当前门面的协程 scope，丢弃 destroy 后的旧回调。
            scope.cancel()

            // 即使旧 scope 被取消，也重置状态确保下一次 init 正常工作
            pendingUploadToken = null
            // The wait baseline and the once-per-round flag are reset as well, so the first token
            // after re-init starts a fresh round.
            pendingUploadStartedAtMs = 0L
            pendingUploadWaitReported = false
            // Clearing the snapshot keeps a request started before destroy from blocking uploads
            // after re-init. Any late finishUpload for it also fails the identity check.
            inFlightUpload = null

            // Cleared last, only after teardown and the state reset have succeeded.
            initialized.set(false)
        } catch (_: Exception) {
        }
    }

    /**
     * 主动上传入口：登记待上传 token，条件满足时由内部发起上传。
     */
    @MainThread
    fun uploadToken(token: String = "") {
        // Blank tokens are ignored, and the default "" means a call without arguments does
        // nothing.
        if (token.isBlank()) return
        // After destroy the scope is inactive, and the call is dropped until init rebuilds it.
        if (!scope.isActive) return

        scope.launch {
            // 同一 token 重复触发：补发但不重置等待耗时基准。
            // 不同 token：视为新一轮，重置等待耗时基准。
            val oldToken = pendingUploadToken
            // Example: calling with T twice keeps the first baseline, so the wait time keeps
            // growing. Calling with U afterwards resets the baseline and allows another wait
            // report.
            if (oldToken != token) {
                pendingUploadStartedAtMs = SystemClock.elapsedRealtime()
                pendingUploadWaitReported = false
            }
            pendingUploadToken = token
            // Runs inside the launched main-thread coroutine, so the shared upload state is only
            // touched there.
            flushPendingUpload()
        }
    }

    /** 返回 SDK 是否已初始化。*/
    @JvmStatic
    fun isInitialized(): Boolean = initialized.get()

    /** 返回底层 native 库是否已加载。 */
    @JvmStatic
    fun isNativeLoaded(): Boolean {
        // Only Exception is caught, so a LinkageError from the probe propagates here, unlike in
        // init.
        return try {
            FingerprintSDK.isNativeLoaded()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 将 [ReportResult] 转换为调试字符串（默认脱敏）。
     */
    @JvmStatic
    fun reportResultToDebugString(result: FingerprintSDK.ReportResult): String {
        // Token and device id appear only as presence and length, while null isNew or confidence
        // is shown as hidden text.
        return buildString {
            appendLine("ReportResult {")
            appendLine("  reportToken = ${mask(result.reportToken ?: "null")}")
            appendLine("  deviceId    = ${mask(result.deviceId ?: "null")}")
            appendLine("  isNew       = ${result.isNew ?: "(production mode - hidden)"}")
            appendLine("  confidence  = ${result.confidence ?: "(production mode - hidden)"}")
            append("}")
        }
    }

    /**
     * 将错误码转为可读描述。
     */
    @JvmStatic
    fun errorCodeToMessage(code: Int): String = when (code) {
        -1 -> "未知错误（流水线执行过程中发生未预期异常）"
        -2 -> "Native 库未加载（libjlbridge.so 不存在或 ABI 不匹配）"
        -3 -> "加密失败（NativeBridge.encryptV2() 返回 null 或空数组）"
        -4 -> "上报失败（ReportClient.sendReport() 3 次重试全部失败）"
        -5 -> "SDK 未初始化（请在 Application.onCreate 中先调用 FingerprintUtils.init()）"
        else -> "未识别的错误码: $code"
    }

    // ── 私有状态与实现 ─────────────────────────────────────────
    //
    // 作用域：
    // - 必须使用主线程 dispatcher（门面 API 声明 @MainThread）
    //
    // 状态约束：
    // - 所有 pendingUploadToken / pendingUploadStartedAtMs / pendingUploadWaitReported
    //   的读写必须发生在 scope（主线程）协程内
    private var pendingUploadToken: String? = null
    // 首次进入“等待上传条件”的时刻（用于统计 UID 等待耗时；
    // 当 token 不同才重置）。
    private var pendingUploadStartedAtMs: Long = 0L
    /**
     * Ensures the stage-1 "waiting for UID" diagnostic is recorded at most once per token round.
     */
    private var pendingUploadWaitReported = false
    /**
     * Snapshot of the request currently being sent. While it is non-null, no new request starts,
     * and finishUpload matches callbacks against it by identity.
     */
    private var inFlightUpload: UploadSnapshot? = null

    /**
     * The Main dispatcher runs all launched blocks on one thread, which gives the shared upload
     * fields a single order of reads and writes. init replaces this scope once it has been
     * cancelled.
     */
    private var scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main +
            // 兜底：任何未捕获异常都不应导致进程崩溃
            CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * UID 可用后由上游通知自动上报。
     */
    @JvmStatic
    fun onUidAvailable(uid: String) {
        // The uid argument only serves as a trigger; flushPendingUpload reads the UID again from
        // UserManager.
        if (uid.isBlank()) return
        if (!scope.isActive) return
        scope.launch { flushPendingUpload()
        }
    }

    /**
     * UID 返回空/收到登出等场景，清空待补发。
     */
    @JvmStatic
    fun onUidCleared() {
        // Leaves inFlightUpload untouched. A request already sent still finishes, but finishUpload
        // then sees no pending token and sends nothing more.
        if (!scope.isActive) return
        // Clear pending state on the SDK scope so uid/callback writers share one ordering domain.
        scope.launch {
            pendingUploadToken = null
            pendingUploadStartedAtMs = 0L
            pendingUploadWaitReported = false
        }
    }

    /**
     * Must run inside the scope. It returns without a token; with a blank UID it records the wait
     * once; while a request is in flight it does nothing; otherwise it snapshots the values and
     * sends the request.
     */
    private fun flushPendingUpload() {
        val token = pendingUploadToken ?: return
        // The UID is read at send time, so a switch of user before the flush is picked up here.
        val uid = UserManager.getInstance().uid!!

        // 只有在真正等待（uid 为空）时，才把累计等待耗时回传给诊断口径，且每轮只报一次。
        if (uid.isBlank()) {
            // Elapsed time runs from pendingUploadStartedAtMs, the moment this token round began.
            if (!pendingUploadWaitReported) {
                pendingUploadWaitReported = true
                diagnosticUploadState(
                    resultCode = 0,
                    startedAtMs = pendingUploadStartedAtMs,
                    stage = 1
                )
            }
            return
        }

        // Allows one request at a time; finishUpload sends again if the token or UID changed
        // during the request.
        if (inFlightUpload != null) return

        // A baseline of 0 means none was recorded, so the time of this send is used and elapsed
        // starts from 0.
        val startedAtMs = pendingUploadStartedAtMs.takeIf { it > 0L }
            ?: SystemClock.elapsedRealtime()
        // Captured before the request, so the outcome is compared against the exact UID and token
        // that were sent.
        val inFlight = UploadSnapshot(uid = uid, token = token, startedAtMs = startedAtMs)
        inFlightUpload = inFlight
        // Sorted by key, so the map always iterates "token" first, then "uid".
        val params = TreeMap(sortedMapOf(
            "uid" to uid,
            "token" to token
        ))
        try {
            diagnosticUploadState(
                resultCode = 0,
                startedAtMs = startedAtMs,
                stage = 2
            )
            NetHelp.request(
                "Users/sdkFingerprint",
                "POST",
                "3",
                params,
                MultiCallbackAdapter(inFlight, 0)
            )
        } catch (_: RuntimeException) {
            // A synchronous throw counts as undelivered: -1 for RuntimeException, -2 for
            // LinkageError. inFlightUpload is cleared later, in the coroutine that finishUpload
            // launches.
            finishUpload(inFlight, delivered = false, resultCode = -1)
        } catch (_: LinkageError) {
            finishUpload(inFlight, delivered = false, resultCode = -2)
        }
    }

    /**
     * A start of 0 means no baseline and yields 0, and negative differences are clamped. For
     * example, start 1000 and now 1250 give 250.
     */
    private fun elapsedSince(startedAtMs: Long): Long {
        return if (startedAtMs > 0L) {
            (SystemClock.elapsedRealtime() - startedAtMs).coerceAtLeast(0L)
        } else {
            0L
        }
    }

    /**
     * The stage travels in remainMs: 1 means waiting for a UID, 2 means sent, 3 delivered and 4
     * not delivered.
     */
    private fun diagnosticUploadState(resultCode: Int, startedAtMs: Long, stage: Long) {
        reportDiagnostic(
            req = 1364,
            result = resultCode.boundedCode(),
            elapsedMs = elapsedSince(startedAtMs),
            remainMs = stage,
            flags = 0
        )
    }

    /**
     * Internal, so code elsewhere in the module can report how a request ended. The work is always
     * moved onto the main scope, and it is dropped if the scope has been cancelled.
     */
    internal fun finishUpload(inFlight: UploadSnapshot, delivered: Boolean, resultCode: Int) {
        if (!scope.isActive) return
        // Terminal upload callbacks still enter the SDK scope so pendingUploadToken, uid and the
        // in-flight token cannot become three separate truths.
        scope.launch {
            // Stale outcomes are ignored, for example one arriving after destroy cleared the
            // snapshot or after a newer request replaced it.
            if (inFlightUpload !== inFlight) return@launch
            inFlightUpload = null
            diagnosticUploadState(
                resultCode = resultCode,
                startedAtMs = inFlight.startedAtMs,
                stage = if (delivered) 3L else 4L
            )
            // The pending token is cleared only when this exact token was delivered and the
            // current UID still equals the one sent.
            if (delivered && pendingUploadToken == inFlight.token &&
                UserManager.getInstance().uid == inFlight.uid) {
                pendingUploadToken = null
                pendingUploadStartedAtMs = 0L
                pendingUploadWaitReported = false
            }
            // Example: T is sent for user A, and the user becomes B before delivery. The token
            // stays pending and is sent again for B. A failed send with the same token and UID is
            // not retried here; it waits for the next uploadToken or onUidAvailable.
            if (pendingUploadToken != null &&
                (pendingUploadToken != inFlight.token || UserManager.getInstance().uid != inFlight.uid)) {
                flushPendingUpload()
            }
        }
    }

    /**
     * Only presence and length are exposed; for example, "abcd" becomes "present(len=4)", and the
     * literal "null" becomes "absent".
     */
    internal fun mask(s: String): String {
        // Never surface raw token/id even at debug.
        if (s == "null") return "absent"
        return "present(len=${s.length})"
    }

    /**
     * Records the acquisition outcome under request 1363. flags repeats the caller's mode, and
     * remainMs is 1 when a value was obtained.
     */
    internal fun diagnosticAcquireResult(
        resultCode: Int,
        mode: Int,
        startedAtMs: Long,
        hasValue: Boolean
    ) {
        reportDiagnostic(
            req = 1363,
            result = resultCode.boundedCode(),
            elapsedMs = elapsedSince(startedAtMs),
            remainMs = if (hasValue) 1L else 0L,
            flags = mode
        )
    }

    private fun reportDiagnostic(
        req: Int,
        result: Int,
        elapsedMs: Long,
        remainMs: Long,
        flags: Int
    ) {
        // Every diagnostic in this object goes through this single recorder call.
        Analytics.recorder.record(req, result, elapsedMs, remainMs, flags)
    }

    private fun Int.boundedCode(): Int {
        // Keeps codes within ±1,000,000; for example, 5,000,000 is recorded as 1,000,000 and -3
        // stays -3.
        return this.coerceIn(-1_000_000, 1_000_000)
    }
}
