/*
 * Runs one of three background jobs chosen by taskKind, with arguments passed as untyped values
 * and cast at run time. The icon job loads every shortcut bitmap in one pass and posts a result
 * code to the main thread through ListenerNotifier. The type-bitmap job handles one TypeInfo per
 * run, using RedGroupNotifier.lastNotificationId as a shared cursor and pendingNotifications as
 * the result map, and queues a fresh task through MainThreadPoster.executeOnBackground until the
 * cursor reaches the list size. Because the cursor is static, two such chains running at once
 * would advance the same index. Other kinds parse a JSON bridge call and hand it to AppViewModel.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.garrilix.common.shortcut.ShortcutBean
import com.daltalin.gm.viewmodel.AppViewModel
import java.util.Objects
import org.json.JSONObject

/**
 * The three arguments change meaning by kind: for 0 a ShortcutBean list, a Context and an
 * ActionListener; for 1 a TypeInfo list, a Context and a listener cast to PreloadListener when
 * re-queued and to DataListCallback at the end; otherwise an AppViewModel, a method name and a
 * JSON payload string.
 */
class BackgroundTask3(
    val taskKind: Int,
    val primaryArg: Any?,
    val secondaryArg: Any?,
    val callbackOrListener: Any?
) : NamedRunnable() {

    // Kind 0 loads shortcut icons, kind 1 loads one type bitmap per run and re-schedules itself,
    // any other kind dispatches a bridge method call to the view model.
    override fun run() {
        val task = taskKind
        val callback = callbackOrListener
        val arg2 = secondaryArg
        val arg1 = primaryArg
        when (task) {
            0 -> {
                try {
                    for (bean in arg1 as List<ShortcutBean>) {
                        bean.icon
                        if (TextUtils.isEmpty(bean.icon)) {
                            bean.bitmap = null
                        } else {
                            try {
                                // Glide's submit().get() blocks the running thread until the
                                // bitmap arrives, so this work must stay off the main thread.
                                val bitmap = Glide.with(arg2 as Context).asBitmap().load(bean.icon ?: "").submit().get()
                                Objects.toString(bitmap)
                                bean.bitmap = bitmap
                            } catch (e: OutOfMemoryError) {
                                e.toString()
                                bean.bitmap = null
                                // Out of memory: skip the remaining icons but still report success
                                break
                            } catch (e: Exception) {
                                e.toString()
                                bean.bitmap = null
                            }
                        }
                    }
                    // Beans that come after an out-of-memory break keep whatever bitmap they
                    // already held.
                    MainThreadPoster.post(ListenerNotifier(callback as ActionListener?, arg1 as List<Any>, 0))
                } catch (e: Exception) {
                    e.toString()
                    // Code 1 is reached only when the casts or the iteration throw, because errors
                    // for single icons are caught inside the loop.
                    MainThreadPoster.post(ListenerNotifier(callback as ActionListener?, arg1 as List<Any>, 1))
                    return
                }
            }
            1 -> {
                try {
                    // An empty list, or a cursor at or past the end, throws here; the catch block
                    // then sees the cursor is not below the size, resets it to 0 and calls
                    // onDataList.
                    val item = (arg1 as List<TypeInfo>).get(RedGroupNotifier.lastNotificationId)
                    if (TextUtils.isEmpty(item.value)) {
                        // The next task is queued without checking the size. For a list of 2 whose
                        // last value is empty, the cursor becomes 2, the next run's get(2) throws,
                        // and the catch block resets the cursor and reports the list.
                        RedGroupNotifier.lastNotificationId++
                        RedGroupNotifier.pendingNotifications.put(item.getType(), null)
                        MainThreadPoster.executeOnBackground(BackgroundTask3(1, arg1 as List<TypeInfo>, arg2 as Context, callback as PreloadListener?))
                    } else {
                        val bitmap2 = Glide.with(arg2 as Context).asBitmap().load(item.value ?: "").submit().get()
                        Objects.toString(bitmap2)
                        RedGroupNotifier.lastNotificationId++
                        RedGroupNotifier.pendingNotifications.put(item.getType(), bitmap2)
                        // Example with a list of 3: after the third load the cursor goes from 2 to
                        // 3, 3 < 3 is false, so the cursor returns to 0 and the callback fires.
                        if (RedGroupNotifier.lastNotificationId < (arg1 as List<Any>).size) {
                            MainThreadPoster.executeOnBackground(BackgroundTask3(1, arg1 as List<TypeInfo>, arg2 as Context, callback as PreloadListener?))
                        } else {
                            RedGroupNotifier.lastNotificationId = 0
                            (callback as DataListCallback?)?.onDataList(arg1 as List<TypeInfo>)
                        }
                    }
                } catch (e: Exception) {
                    e.message
                    // A failed load stores null for the current type and advances the cursor, so
                    // one bad URL does not stop the chain.
                    if (RedGroupNotifier.lastNotificationId < (arg1 as List<TypeInfo>).size) {
                        val item = (arg1 as List<TypeInfo>).get(RedGroupNotifier.lastNotificationId)
                        RedGroupNotifier.pendingNotifications.put(item.getType(), null)
                        RedGroupNotifier.lastNotificationId++
                        if (RedGroupNotifier.lastNotificationId < (arg1 as List<Any>).size) {
                            MainThreadPoster.executeOnBackground(BackgroundTask3(1, arg1 as List<TypeInfo>, arg2 as Context, callback as PreloadListener?))
                        } else {
                            RedGroupNotifier.lastNotificationId = 0
                            (callback as DataListCallback?)?.onDataList(arg1 as List<TypeInfo>)
                        }
                    } else {
                        RedGroupNotifier.lastNotificationId = 0
                        (callback as DataListCallback?)?.onDataList(arg1 as List<TypeInfo>)
                    }
                }
            }
            else -> {
                val viewModel = arg1 as AppViewModel
                // When the view model has no activity, the call is dropped without logging.
                if (viewModel.activity != null) {
                    val kind = arg2 as String
                    val payload = callback as String
                    try {
                        // closeSplash skips JSON parsing and logs with request id "-1".
                        if ("closeSplash" == kind) {
                            BridgeLogger.logInDispatched(viewModel.traceId, kind, "-1")
                            EventCenter.getDefault().post(CloseSplashEvent())
                        } else {
                            val json = JSONObject(payload)
                            val requestId = json.optString("requestId", "-1")
                            val params = json.optString("params", "")
                            if ("diagnosticEvent" == kind) {
                                val paramsValue = json.opt("params")
                                // params may arrive as a nested object or as a JSON string.
                                // Anything else yields an empty object whose eventCode defaults to
                                // Int.MIN_VALUE, so validation fails.
                                val diagJson = if (paramsValue is JSONObject) paramsValue else if (paramsValue is String) JSONObject(paramsValue) else JSONObject()
                                viewModel.licenseManager
                                val eventCode = diagJson.optInt("eventCode", Int.MIN_VALUE)
                                val resultCode = diagJson.optInt("resultCode", 0)
                                val durationMs = diagJson.optLong("durationMs", 0L)
                                val value = diagJson.optLong("value", 0L)
                                val auxCode = diagJson.optInt("auxCode", 0)
                                // Only codes 1601 and 1602 with zero resultCode and auxCode pass.
                                // 1601 needs durationMs 0 and value 0..100, so value 50 passes and
                                // 101 fails. 1602 needs durationMs 0..3600000 and value 0. Invalid
                                // events are not recorded but are still logged below.
                                val isValid = (eventCode == 1601 || eventCode == 1602) && resultCode == 0 && auxCode == 0 &&
                                        (if (eventCode == 1601) (durationMs == 0L && value in 0L..100L) else (durationMs in 0L..3600000L && value == 0L))
                                if (isValid) {
                                    Analytics.recordDiagnostic(eventCode, resultCode, durationMs, value, auxCode)
                                    // Only 1602 updates DiagnosticStats.
                                    if (eventCode == 1602) {
                                        DiagnosticStats.markResult(1, 0)
                                        DiagnosticStats.markCount(1)
                                    }
                                }
                                BridgeLogger.logInDispatched(viewModel.traceId, kind, requestId)
                            } else {
                                val paramList = AppViewModel.parseMethodParams(viewModel, params)
                                // Missing positions are filled with "", so dispatchMethod always
                                // receives seven arguments; entries past the seventh are dropped.
                                val param1 = if (0 <= paramList.lastIndex) paramList.get(0) else ""
                                val param2 = if (1 <= paramList.lastIndex) paramList.get(1) else ""
                                val param3 = if (2 <= paramList.lastIndex) paramList.get(2) else ""
                                val param4 = if (3 <= paramList.lastIndex) paramList.get(3) else ""
                                val param5 = if (4 <= paramList.lastIndex) paramList.get(4) else ""
                                val param6 = if (5 <= paramList.lastIndex) paramList.get(5) else ""
                                val param7 = if (6 <= paramList.lastIndex) paramList.get(6) else ""
                                BridgeLogger.logInDispatched(viewModel.traceId, kind, requestId)
                                AppViewModel.dispatchMethod(viewModel, kind, requestId, param1, param2, param3, param4, param5, param6, param7)
                            }
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        }
    }
}
