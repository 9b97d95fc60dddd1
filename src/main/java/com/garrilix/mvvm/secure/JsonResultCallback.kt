/*
 * Receives the outcome of one HTTP call as a SubscriberResultListener and routes it through
 * NetHelp. Both onError and onSuccess first claim the shared completed flag, so only the first
 * callback of either kind is handled, and then ask NetHelp.shouldProceed whether to go on.
 * onSuccess reads a status from the body with a strict Gson JsonReader. It hands that status to
 * NetHelp.tryRecover, just as onError hands over its HTTP code. When tryRecover does not take
 * over, errors go to NetHelp.fail and successes deliver the raw body through
 * request.runAndDispose.
 */
package com.garrilix.mvvm.secure

import app.core.parseIntOrNull
import app.core.IntegerPatterns
import app.core.ParsedResult
import app.core.SdkReadyEvent
import app.core.Snapshot
import app.core.TaskDispatcher
import app.core.TaskScope
import app.core.TrackedEntry
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.StringReader
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 默认回调——JSON状态判定
 */
class JsonResultCallback(
    val request: TaskScope,
    val completed: AtomicBoolean,
    val retry: () -> Boolean,
    val config: TrackedEntry?,
    val options: Snapshot?,
    val cancellable: Boolean,
    val params: TreeMap<String, String>,
    val resultListener: SubscriberResultListener<String>,
    val url: String,
    val attempt: Int,
    val delayMillis: Long,
    val tag: String,
    val path: String,
    val onRecover: ((OutOfMemoryError) -> Boolean)?,
    val onRecoverFailed: ((SdkReadyEvent) -> Unit)?
) : SubscriberResultListener<String> {

    override fun onSubscribe(d: Disposable) {
        // Hands the subscription to the request scope through addDisposable.
        request.addDisposable(d)
    }

    override fun onError(error: HttpErrorException) {
        val e = error
        // compareAndSet flips the shared flag only once, so a later error or success on the same
        // flag returns here without reporting anything.
        if (!completed.compareAndSet(false, true)) {
            return
        }
        if (!NetHelp.shouldProceed(request, retry, config, options, cancellable, params, resultListener)) {
            return
        }
        // A true result means NetHelp.tryRecover has taken over this error, keyed on its HTTP
        // code, and nothing more is done here.
        if (NetHelp.tryRecover(
                config,
                options,
                url,
                attempt,
                request,
                delayMillis,
                retry,
                cancellable,
                params,
                resultListener,
                tag,
                path,
                onRecover,
                onRecoverFailed,
                e.code
            )
        ) {
            return
        }
        // A null exception message is passed on as an empty string.
        NetHelp.fail(
            request,
            retry,
            config,
            options,
            cancellable,
            params,
            resultListener,
            e.code,
            e.message ?: ""
        )
    }

    override fun onSuccess(data: String) {
        val json = data
        if (!completed.compareAndSet(false, true)) {
            return
        }
        if (!NetHelp.shouldProceed(request, retry, config, options, cancellable, params, resultListener)) {
            return
        }
        // 仅解析顶层严格JSON对象并提取 status/code 与 msg，解析失败时状态为 null
        val parsedResult = try {
            StringReader(json).use { reader ->
                parseTopLevelJsonResult(JsonReader(reader).apply { isLenient = false })
            }
        } catch (e: IOException) {
            // Malformed or trailing text surfaces as an IOException (Gson's MalformedJsonException
            // is one), and wrong token order as an IllegalStateException; both leave the status
            // null.
            null
        } catch (e: IllegalStateException) {
            null
        }

        // A null status, whether from unparseable JSON or from a missing status field, is still
        // passed to tryRecover; only a false result lets the body through.
        if (NetHelp.tryRecover(
                config,
                options,
                url,
                attempt,
                request,
                delayMillis,
                retry,
                cancellable,
                params,
                resultListener,
                tag,
                path,
                onRecover,
                onRecoverFailed,
                parsedResult?.status
            )
        ) {
            return
        }
        // 统一回传原始json字符串
        request.runAndDispose(TaskDispatcher(resultListener, json, 28))
    }

    // status 与 code 只允许出现一次，且须为完整匹配的整数
    private fun parseTopLevelJsonResult(reader: JsonReader): ParsedResult? {
        // Anything but a top-level object, such as an array or a bare string, yields no result.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            return null
        }
        reader.beginObject()
        var message: String? = null
        var status: Number? = null
        var statusFound = false
        while (reader.hasNext()) {
            // Keys other than msg, status and code are skipped along with their whole values,
            // nested ones included.
            when (reader.nextName()) {
                "msg" -> {
                    // A msg that is not a string is skipped, leaving the message null.
                    if (reader.peek() == JsonToken.STRING) {
                        message = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                }

                "status", "code" -> {
                    // A second status or code key, as in {"status":1,"code":2}, rejects the whole
                    // object.
                    if (statusFound) {
                        return null
                    }
                    val text = when (reader.peek()) {
                        // A number token is read as its literal text, so it faces the same pattern
                        // check as a quoted value; a string is trimmed first, so " 200 " is
                        // checked as "200".
                        JsonToken.NUMBER -> reader.nextString()
                        JsonToken.STRING -> reader.nextString().trim()
                        else -> return null
                    }
                    if (!IntegerPatterns.INTEGER_REGEX.matches(text)) {
                        return null
                    }
                    // Text that matches the pattern but that parseIntOrNull cannot turn into an
                    // Int also rejects the object.
                    status = text.parseIntOrNull() ?: return null
                    statusFound = true
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Content after the closing brace either fails this check or throws in strict mode; both
        // give no result.
        if (reader.peek() != JsonToken.END_DOCUMENT) {
            return null
        }
        // Without a status or code key the result is null even when msg was read, so {"msg":"ok"}
        // returns null.
        return status?.let { ParsedResult(it.toInt(), message) }
    }
}
