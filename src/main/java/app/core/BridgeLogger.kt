/*
 * Builds structured diagnostic event objects for bridge calls, but only while enabled is true.
 * logInDispatched and logDropped pass a stage and JSON params to logEvent. logEvent stamps each
 * event with a global sequence number, a monotonic timestamp and a thread class. It swaps the
 * requestId in params for a short reference from getRequestRef and records only the type of each
 * param field through flattenFields.
 */
package app.core

import android.os.Looper
import android.os.SystemClock
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

object BridgeLogger {
    private const val MAX_FIELDS_DEPTH = 2
    /**
     * When the map reaches this size it is cleared outright, and the counter keeps rising, so a
     * request id seen before the clear gets a new reference such as R513 instead of its old one.
     */
    private const val MAX_REQUEST_REFS = 512

    @Volatile
    var enabled: Boolean = false
    private val sequence = AtomicLong(0L)
    private val requestCounter = AtomicLong(0L)
    private val requestRefs = ConcurrentHashMap<String, String>()

    /**
     * An empty id maps to an empty reference. If two threads race on a new id, putIfAbsent keeps
     * the first stored reference and returns it to both, so that counter value is skipped.
     */
    fun getRequestRef(requestId: String): String {
        if (requestId.isEmpty()) return ""
        return requestRefs[requestId] ?: run {
            if (requestRefs.size >= MAX_REQUEST_REFS) {
                requestRefs.clear()
            }
            val ref = "R" + requestCounter.incrementAndGet()
            requestRefs.putIfAbsent(requestId, ref) ?: ref
        }
    }

    fun logInDispatched(ownerGen: Long, method: String, requestId: String) {
        // The request id is wrapped as JSON so that logEvent can read it back from params and turn
        // it into a reference.
        val params = JSONObject().put("requestId", requestId).put("params", JSONObject()).toString()
        logEvent(ownerGen, "IN_DISPATCHED", method, params, null)
    }

    fun logDropped(method: String, payload: String, ownerGen: Long, reason: String) {
        logEvent(ownerGen, "OUT_DROPPED", method, payload, reason)
    }

    fun logEvent(
        ownerGen: Long,
        stage: String,
        method: String,
        params: String,
        reason: String?
    ) {
        if (!enabled) return
        try {
            // Blank params become an empty object, and unparsable params become a marker object,
            // so the request reference is then empty.
            val safeParams: JSONObject = try {
                if (params.isBlank()) JSONObject() else JSONObject(params)
            } catch (_: Exception) {
                JSONObject().put("payloadInvalid", true)
            }
            val event = JSONObject()
            event.put("schema", 1)
            event.put("seq", sequence.incrementAndGet())
            event.put("monoNs", SystemClock.elapsedRealtimeNanos())
            event.put("stage", stage)
            event.put("method", method)
            event.put("requestRef", getRequestRef(safeParams.optString("requestId", "")))
            event.put("ownerGen", ownerGen)
            // The main looper's thread is MAIN, any thread whose name starts with "gl" in any case
            // is GL, and every other thread is WORKER.
            val threadName =
                if (Looper.getMainLooper().thread == Thread.currentThread()) "MAIN" else if (Thread.currentThread().name.startsWith(
                        "gl",
                        ignoreCase = true
                    )
                ) "GL" else "WORKER"
            event.put("thread", threadName)
            val fields = JSONObject()
            // Fields hold only the type name of each value, never the value itself.
            flattenFields(safeParams, "", fields, 0)
            event.put("fields", fields)
            if (!reason.isNullOrEmpty()) event.put("reason", reason)
            event.toString()
        } catch (_: Exception) {
            // 诊断日志不得影响业务链路
        }
    }

    /**
     * Keys are visited in sorted order and joined with dots. Nested objects are entered only while
     * depth is below 2, so {"a":{"b":{"c":{"d":1}}}} yields a, a.b and a.b.c, all "object", and no
     * a.b.c.d.
     */
    fun flattenFields(
        source: JSONObject,
        prefix: String,
        target: JSONObject,
        depth: Int
    ) {
        val keys = ArrayList<String>()
        val iterator = source.keys()
        while (iterator.hasNext()) keys += iterator.next()
        for (key in keys.sorted()) {
            val value = source.opt(key)
            val fullKey = if (prefix.isEmpty()) key else prefix + "." + key
            target.put(
                fullKey, when {
                    // Any value that matches none of the listed types falls through to "string".
                    value == null || value == JSONObject.NULL -> "null"
                    value is JSONObject -> "object"
                    value is JSONArray -> "array"
                    value is Boolean -> "boolean"
                    value is Number -> "number"
                    else -> "string"
                }
            )
            if (value is JSONObject && depth < MAX_FIELDS_DEPTH) {
                flattenFields(value, fullKey, target, depth + 1)
            }
        }
    }
}
