/*
 * Parses a token-refresh response and reports its outcome through one callback call. onSuccess and
 * onError both check the owner's disposed flag and then claim the shared done flag with
 * compareAndSet, so the first signal to arrive wins and later ones are dropped. onSuccess accepts
 * only a single JSON object holding exactly one of "code" or "status". A malformed body becomes a
 * -1 error, and a non-success value becomes an error carrying that value and the "msg" text.
 */
package app.core

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.StringReader
import java.util.concurrent.atomic.AtomicBoolean

class TokenRefreshListener(
    val owner: DisposableHolder,
    val done: AtomicBoolean,
    val callback: (HttpErrorException?) -> Unit
) : SubscriberResultListener<String> {
    override fun onSubscribe(d: Disposable) {
        owner.setDisposable(d)
    }

    override fun onSuccess(json: String) {
        // Short-circuit means a disposed owner leaves done untouched, while a lost compareAndSet
        // means another signal already completed.
        if (owner.disposed.get() || !done.compareAndSet(false, true)) {
            return
        }

        val result: TokenRefreshResult? = try {
            StringReader(json).use { reader ->
                val jsonReader = JsonReader(reader)
                // In strict mode, non-standard JSON such as unquoted names throws a
                // MalformedJsonException, which the IOException catch below turns into a null
                // result.
                jsonReader.isLenient = false
                if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                    return@use null
                }
                jsonReader.beginObject()
                var hasCode = false
                var hasStatus = false
                var status: Int? = null
                var code: Int? = null
                var message: String? = null
                while (jsonReader.hasNext()) {
                    val name = jsonReader.nextName()
                    when (name) {
                        "msg" -> {
                            if (jsonReader.peek() == JsonToken.STRING) {
                                message = jsonReader.nextString()
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        "code", "status" -> {
                            val isCode = name == "code"
                            // 重复出现的 code 或 status 字段视为无效响应
                            if (isCode && hasCode || !isCode && hasStatus) {
                                return@use null
                            }
                            if (isCode) hasCode = true else hasStatus = true
                            // Numbers are read as raw text and strings are trimmed, so 200 and "
                            // 200 " both parse. Null, boolean, array or object values invalidate
                            // the response.
                            val raw = when (jsonReader.peek()) {
                                JsonToken.NUMBER -> jsonReader.nextString()
                                JsonToken.STRING -> jsonReader.nextString().trim()
                                else -> return@use null
                            }
                            if (!IntegerPatterns.INTEGER_REGEX.matches(raw)) {
                                return@use null
                            }
                            // toIntOrNull returns null when the digits overflow Int, which also
                            // rejects the body.
                            val parsed = raw.toIntOrNull() ?: return@use null
                            if (isCode) code = parsed else status = parsed
                        }
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                // 必须恰好包含 code 与 status 之一，且之后没有多余内容
                if (jsonReader.peek() != JsonToken.END_DOCUMENT || hasCode == hasStatus) {
                    return@use null
                }
                if (hasCode) {
                    // Example: {"code":200} succeeds and {"code":0} fails with 0, while
                    // {"status":0} and {"status":200} both succeed.
                    TokenRefreshResult(code!!, message, code == 200)
                } else {
                    TokenRefreshResult(status!!, message, status == 0 || status == 200)
                }
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalStateException) {
            null
        }

        if (result == null) {
            callback(HttpErrorException(-1, "invalid token refresh response"))
        } else if (result.success) {
            callback(null)
        } else {
            // Example: {"code":401} with no "msg" yields HttpErrorException(401, "token refresh
            // rejected").
            val rejectionMessage = result.message ?: "token refresh rejected"
            callback(HttpErrorException(result.code, rejectionMessage))
        }
    }

    override fun onError(e: HttpErrorException) {
        // This uses the same gate as onSuccess, so an error arriving after success or disposal
        // never reaches the callback.
        if (!owner.disposed.get() && done.compareAndSet(false, true)) {
            callback(e)
        }
    }

    // 注意：失败、成功和 dispose 的原子完成状态保证回调只发生一次。
}
