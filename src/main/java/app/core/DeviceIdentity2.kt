/*
 * Reads device identifiers and the current network type. The IMEI, Android ID and per-slot device
 * ID each use the same three-level lookup: a @Volatile field in this object, then KeyValueStore
 * under a decrypted key, then a system service. A non-empty system result is written back to both
 * layers, so later calls stop at an earlier level. The identifier lookups take their Context from
 * JlNet.getInstance() and return an empty string when that Context is null, a permission check
 * fails or the lookup throws. getConnectionType and getMobileNetworkType instead take a Context
 * and turn every outcome, failures included, into a decrypted label string.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.response.JlNet

object DeviceIdentity2 {
    @Volatile
    @JvmField
    var cachedConnectionType: String = ""

    @Volatile
    @JvmField
    var cachedAndroidId = ""

    /**
     * Filled by the imei getter from KeyValueStore or TelephonyManager. An empty value means not
     * yet known, so the next read repeats the lookup.
     */
    @Volatile
    @JvmField
    var cachedImei = ""

    @Volatile
    @JvmField
    var cachedValue = ""

    /**
     * Cache for every slot other than 0 in getDeviceIdForSlot, so slot 1 and slot 2, for example,
     * share this field and its store key.
     */
    @Volatile
    @JvmField
    var cachedImeiSlot1 = ""

    /**
     * Cache used only when getDeviceIdForSlot is called with slot 0.
     */
    @Volatile
    @JvmField
    var cachedImeiSlot0 = ""

    @JvmStatic
    val imei: String
        get() {
            // Stays empty unless the TelephonyManager lookup below yields a non-empty ID. A value
            // found in a cache returns early instead.
            var value = ""
            // Device identifiers are not readable above API 28
            if (Build.VERSION.SDK_INT > 28) {
                return ""
            }

            val context = JlNet.getInstance().context ?: return ""
            // The permission check runs before any cache read, so once permission is missing, even
            // an IMEI already held in memory or storage is reported as empty.
            val canRead1 = ContextCompat.checkSelfPermission(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (canRead1 != PackageManager.PERMISSION_GRANTED) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                return ""
            }

            if (!TextUtils.isEmpty(cachedImei)) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                return cachedImei
            }

            // Overwrites the field with the stored value. An empty result falls through to the
            // system query.
            cachedImei = KeyValueStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (!TextUtils.isEmpty(cachedImei)) {
                return cachedImei
            }

            try {
                // The cast throws if the service is missing or of another type. The catch below
                // then leaves value empty.
                val tm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as TelephonyManager
                // A null device ID becomes empty. It is then neither stored nor returned.
                cachedImei = tm.getDeviceId() ?: ""
                if (!TextUtils.isEmpty(cachedImei)) {
                    KeyValueStore.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cachedImei)
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    value = cachedImei
                }
            } catch (_: Exception) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }

            return value
        }

    @JvmStatic
    val androidId: String
        get() {
            // Unlike imei, this getter has no permission or API-level check. Only the cache levels
            // and the Settings lookup decide the result.
            if (!TextUtils.isEmpty(cachedAndroidId)) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                return cachedAndroidId
            } else {
                cachedAndroidId = KeyValueStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (!TextUtils.isEmpty(cachedAndroidId)) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    return cachedAndroidId
                } else {
                    return try {
                        // This return leaves the getter directly, so a null Context skips the
                        // cache writes and leaves both layers unchanged.
                        val context = JlNet.getInstance().context ?: return ""
                        val value = Settings.Secure.getString(
                            context.getContentResolver(),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )

                        // The value is stored even when empty. An empty store entry reads as a
                        // miss on the next call, which then queries Settings again.
                        DeviceIdentity2.cachedAndroidId = value ?: ""
                        KeyValueStore.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), DeviceIdentity2.cachedAndroidId)
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        DeviceIdentity2.cachedAndroidId
                    } catch (_: Exception) {
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        ""
                    }
                }
            }
        }

    /**
     * The order of the when branches decides the label. A network that reports both Wi-Fi and
     * cellular transports gets the Wi-Fi label. Only cellular is passed on to getMobileNetworkType
     * for a finer label.
     */
    @JvmStatic
    fun getConnectionType(context: Context): String {
        try {
            // The safe cast turns a missing or mismatched service into the fallback label instead
            // of an exception.
            val cm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? ConnectivityManager ?: return StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )

            // No active network, or no capabilities for it, returns a label rather than empty, so
            // callers always receive a string.
            val nw = cm.activeNetwork ?: return StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val caps = cm.getNetworkCapabilities(nw) ?: return StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )

            val type = when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getMobileNetworkType(context)
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }

            return type
        } catch (_: Exception) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Maps the data network type of the telephony service to one of several decrypted labels. A
     * missing service, a failed permission check, a SecurityException and any other exception each
     * return a label of their own.
     */
    @JvmStatic
    fun getMobileNetworkType(context: Context): String {
        try {
            val tm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? TelephonyManager ?: return StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )

            // getDataNetworkType needs this permission. The inner catch still handles a
            // SecurityException if the permission is revoked between the check and the call.
            if (ContextCompat.checkSelfPermission(context, StringFog.decrypt(byteArrayOf(), byteArrayOf())) != PackageManager.PERMISSION_GRANTED) {
                return StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }

            val networkType = try {
                tm.getDataNetworkType()
            } catch (_: SecurityException) {
                return StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }

            // Each group of constants shares one return. For example, EDGE and 1xRTT return the
            // same label, HSPA and EVDO_B share another, LTE and NR each have their own, and any
            // type not listed falls to else.
            when (networkType) {
                TelephonyManager.NETWORK_TYPE_NR -> return StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> return StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> return StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )

                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP -> return StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )

                TelephonyManager.NETWORK_TYPE_LTE -> return StringFog.decrypt(byteArrayOf(), byteArrayOf())
                else -> return StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        } catch (_: Exception) {
            return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Slot 0 and all other slots run parallel branches over separate caches. A call with slot 1
     * reads and fills cachedImeiSlot1 and the matching store entry. A call with slot 0 never
     * touches them.
     */
    @JvmStatic
    fun getDeviceIdForSlot(slot: Int): String {
        var value: String? = null
        // Device identifiers are not readable above API 28
        if (Build.VERSION.SDK_INT > 28) {
            return ""
        }

        val context = JlNet.getInstance().context ?: return ""
        // As in imei, the permission check comes before the cache reads, so a stored per-slot ID
        // is not returned without permission.
        val canRead2 = ContextCompat.checkSelfPermission(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        if (canRead2 != PackageManager.PERMISSION_GRANTED) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return ""
        }

        // Any value other than 0, negative numbers included, takes the else branches below.
        if (slot == 0) {
            if (!TextUtils.isEmpty(cachedImeiSlot0)) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                value = cachedImeiSlot0
            } else {
                cachedImeiSlot0 = KeyValueStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (!TextUtils.isEmpty(cachedImeiSlot0)) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    value = cachedImeiSlot0
                } else {
                    try {
                        val tm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as TelephonyManager
                        // Per-slot lookup is called through reflection
                        val method = tm.javaClass.getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()), java.lang.Integer.TYPE)
                        // The method is looked up with a primitive int parameter, and slot is
                        // passed boxed. A missing method or a throwing call lands in the catch
                        // with value still null.
                        val result = method.invoke(tm, slot)
                        // A result that is not a String leaves value null. The cache then becomes
                        // empty and nothing is written to KeyValueStore.
                        value = if (result is String) result as? String else null

                        DeviceIdentity2.cachedImeiSlot0 = value ?: ""
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        if (!TextUtils.isEmpty(cachedImeiSlot0)) {
                            KeyValueStore.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cachedImeiSlot0)
                            value = cachedImeiSlot0
                        }
                    } catch (_: Exception) {
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    }
                }
            }
        } else if (!TextUtils.isEmpty(cachedImeiSlot1)) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            value = cachedImeiSlot1
        } else {
            // Same order as the slot 0 branch: the memory field first, then the store, then the
            // reflective call with the caller's slot number.
            cachedImeiSlot1 = KeyValueStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (!TextUtils.isEmpty(cachedImeiSlot1)) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                value = cachedImeiSlot1
            } else {
                try {
                    val tm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as TelephonyManager
                    val method = tm.javaClass.getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()), java.lang.Integer.TYPE)
                    val result = method.invoke(tm, slot)
                    value = if (result is String) result as? String else null
                    // Only a non-empty result is persisted below. An empty one leaves the store
                    // unchanged, so the next call repeats the reflective lookup.
                    DeviceIdentity2.cachedImeiSlot1 = value ?: ""
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    if (!TextUtils.isEmpty(cachedImeiSlot1)) {
                        KeyValueStore.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cachedImeiSlot1)
                        value = cachedImeiSlot1
                    }
                } catch (_: Exception) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }
            }
        }

        // Collapses a null from a failed or non-String lookup into an empty string, so the method
        // never returns null.
        return if (value != null) value else ""
    }
}
