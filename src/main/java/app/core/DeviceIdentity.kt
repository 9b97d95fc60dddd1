/*
 * Collects device identifiers and screen sizes through static helpers, and keeps click-id data in
 * a private preferences file. Each identifier getter checks its in-memory companion field first,
 * then KvStore, and only then the system. It writes any non-empty system result back to both, so
 * later calls skip the system query. getDeviceUuid builds on getImei and falls back to a random
 * UUID that is persisted once. loadMacAddress returns nothing and must run before macAddress or
 * macAddressRaw hold a value; readClickIdInfo and saveClickIdInfo share the same four preference
 * keys.
 */
package app.core

import android.Manifest
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.bytedance.ads.convert.flat.i.f
import com.garrilix.common.app.JlApp
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

abstract class DeviceIdentity : AidlBase {
    companion object {
        @JvmStatic
        fun getDeviceUuid(): String? {
            // On API levels above 28, or without the phone-state grant, getImei yields an empty
            // string, so the UUID path is taken.
            val imei = getImei()
            if (TextUtils.isEmpty(imei)) {
                // The stored UUID keeps the fallback stable across calls and launches; a new one
                // is generated only while this key is empty.
                val storedUuid = KvStore.getString("device_uuid_fallback", "")
                if (!TextUtils.isEmpty(storedUuid)) {
                    return storedUuid
                }
                val uuid = UUID.randomUUID().toString()
                KvStore.putString("device_uuid_fallback", uuid)
                return uuid
            }
            return imei
        }

        @JvmStatic
        fun dpToPx(context: Context, dpValue: Float): Int {
            return try {
                // Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density
                // 2.75 gives 27.5 + 0.5 = 28.0, so 28. If reading the resources throws, the dp
                // value comes back truncated, as if density were 1.
                val scale = context.resources.displayMetrics.density
                (dpValue * scale + 0.5f).toInt()
            } catch (exception: Exception) {
                dpValue.toInt()
            }
        }

        @JvmStatic
        fun getImei(): String? {
            // Every path returns either a non-empty IMEI or an empty string, never null. The empty
            // string covers API levels above 28, a missing READ_PHONE_STATE grant (0 is
            // PERMISSION_GRANTED) and any failure of the system call.
            return if (Build.VERSION.SDK_INT <= 28) {
                if (ContextCompat.checkSelfPermission(JlApp.instance.applicationContext, Manifest.permission.READ_PHONE_STATE) == 0) {
                    if (!TextUtils.isEmpty(imei)) {
                        imei
                    } else {
                        // The companion field is overwritten with the stored value here, so an
                        // empty store leaves it empty and the system is queried next.
                        imei = KvStore.getString("KEY_IMEI", "")
                        if (!TextUtils.isEmpty(imei)) {
                            imei
                        } else {
                            try {
                                val telephonyManager = JlApp.instance.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                // Any exception from the service lookup or getDeviceId is
                                // swallowed and turns into an empty result, with nothing
                                // persisted.
                                imei = telephonyManager.getDeviceId()
                                if (!TextUtils.isEmpty(imei)) {
                                    // Only non-empty values are persisted, so an empty answer is
                                    // asked for again on the next call.
                                    KvStore.putString("KEY_IMEI", imei!!)
                                    imei
                                } else {
                                    ""
                                }
                            } catch (exception: Exception) {
                                ""
                            }
                        }
                    }
                } else {
                    ""
                }
            } else {
                ""
            }
        }

        @JvmStatic
        fun loadMacAddress() {
            var macAddressY: String? = null
            try {
                // Exceptions during enumeration are swallowed, leaving macAddressY null so none of
                // the fields or keys below are written.
                val interfaces = NetworkInterface.getNetworkInterfaces()
                val interfaceList = Collections.list(interfaces)
                interfaceList.size
                for (networkInterface in interfaceList) {
                    // Only the interface named wlan0, in any case, is used; if its hardwareAddress
                    // is null the loop stops instead of checking the other interfaces.
                    if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                        val macBytes = networkInterface.hardwareAddress ?: break
                        networkInterface.name
                        val stringBuilder = StringBuilder()
                        for (byteValue in macBytes) {
                            // %02X prints each byte as two upper-case hex digits, showing a
                            // negative byte as its unsigned value, so -86 becomes AA. The trailing
                            // colon is removed below, so six bytes give 17 characters such as
                            // 02:00:00:00:00:00.
                            stringBuilder.append(String.format("%02X:", byteValue))
                        }
                        if (stringBuilder.length > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length - 1)
                        }
                        macAddressY = stringBuilder.toString()
                        break
                    }
                }
            } catch (exception: Exception) {
            }
            if (macAddressY != null) {
                // The colon form goes to macAddressRaw and KEY_MAC_ADDRESS_Y unconditionally.
                // macAddress and KEY_MAC_ADDRESS get the colon-free form only when it differs from
                // 020000000000, and otherwise keep their earlier values.
                macAddressRaw = macAddressY
                KvStore.putString("KEY_MAC_ADDRESS_Y", macAddressY)
                val macWithoutColons = macAddressY.replace(":", "")
                if (macWithoutColons.equals("020000000000", ignoreCase = true)) {
                    // Placeholder address, not stored
                } else {
                    DeviceIdentity.macAddress = macWithoutColons
                    KvStore.putString("KEY_MAC_ADDRESS", macWithoutColons)
                }
            }
        }

        @JvmField
        val cumulativeSizes: IntArray = intArrayOf(
            0, 0, 0, 0, 0, 4096, 9216, 21504, 35840, 44032,
            53248, 63488, 74752, 87040, 93696, 100864, 104704, 106752, 108928, 113536,
            115968, 118528, 119872, 121280, 122016
        )
        /**
         * In-memory caches for the getters; an empty string means not yet known and makes the next
         * call read KvStore.
         */
        @JvmField
        var imei: String? = ""
        @JvmField
        var imei0: String? = ""
        @JvmField
        var imei1: String? = ""
        /**
         * These two are set only by loadMacAddress and stay empty strings until it finds a wlan0
         * address.
         */
        @JvmField
        var macAddress: String? = ""
        @JvmField
        var macAddressRaw: String? = ""
        @JvmField
        var androidId: String? = ""
        @JvmField
        val sizeSteps: IntArray = intArrayOf(
            0, 0, 0, 0, 10, 10, 11, 11, 10, 10,
            10, 10, 10, 9, 9, 8, 7, 7, 8, 7,
            7, 6, 6, 5, 5
        )

        @JvmStatic
        fun getImeiForSlot(simSlot: Int): String? {
            // Slot 0 uses imei0 and KEY_IMEI_0. Every other slot number, including 2 or -1, shares
            // imei1 and KEY_IMEI_1 while still passing its own number to getImei.
            return if (Build.VERSION.SDK_INT <= 28) {
                if (ContextCompat.checkSelfPermission(JlApp.instance.applicationContext, Manifest.permission.READ_PHONE_STATE) == 0) {
                    if (simSlot == 0) {
                        if (!TextUtils.isEmpty(imei0)) {
                            imei0
                        } else {
                            imei0 = KvStore.getString("KEY_IMEI_0", "")
                            if (!TextUtils.isEmpty(imei0)) {
                                imei0
                            } else {
                                try {
                                    val telephonyManager = JlApp.instance.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                    // getImei(int) is looked up by reflection; if it is missing,
                                    // inaccessible or throws, the catch returns an empty string
                                    // and nothing is written to KvStore.
                                    imei0 = telephonyManager.javaClass.getMethod("getImei", Int::class.java).invoke(telephonyManager, simSlot) as String?
                                    if (!TextUtils.isEmpty(imei0)) {
                                        KvStore.putString("KEY_IMEI_0", imei0!!)
                                        imei0
                                    } else {
                                        ""
                                    }
                                } catch (exception: Exception) {
                                    exception.message
                                    ""
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(imei1)) {
                            imei1
                        } else {
                            imei1 = KvStore.getString("KEY_IMEI_1", "")
                            if (!TextUtils.isEmpty(imei1)) {
                                imei1
                            } else {
                                try {
                                    val telephonyManager2 = JlApp.instance.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                    imei1 = telephonyManager2.javaClass.getMethod("getImei", Int::class.java).invoke(telephonyManager2, simSlot) as String?
                                    if (!TextUtils.isEmpty(imei1)) {
                                        KvStore.putString("KEY_IMEI_1", imei1!!)
                                        imei1
                                    } else {
                                        ""
                                    }
                                } catch (exception2: Exception) {
                                    exception2.message
                                    ""
                                }
                            }
                        }
                    }
                } else {
                    ""
                }
            } else {
                ""
            }
        }

        @JvmStatic
        fun getAndroidId(): String? {
            // The lookup order matches the IMEI getters: memory, then KvStore, then the system
            // setting; there is no API-level or permission check here.
            if (!TextUtils.isEmpty(androidId)) {
                return androidId
            }
            // Reads and writes use this exact key string, so changing it would stop earlier saved
            // values from being found.
            androidId = KvStore.getString("KEY_ANDEOID_ID", "")
            if (!TextUtils.isEmpty(androidId)) {
                return androidId
            }
            try {
                val contentResolver = JlApp.instance.applicationContext.contentResolver
                // If the setting returns null, the !! below throws inside the try, so nothing is
                // stored and the elvis on return yields an empty string.
                androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                KvStore.putString("KEY_ANDEOID_ID", androidId!!)
            } catch (exception: Exception) {
            }
            return androidId ?: ""
        }

        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            // Without a WindowManager the DisplayMetrics keep their default of 0, so 0 is
            // returned.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val displayMetrics = DisplayMetrics()
            windowManager?.let { it.defaultDisplay.getMetrics(displayMetrics) }
            return displayMetrics.heightPixels
        }

        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            // Same fallback as getScreenHeight: 0 when no WindowManager is available.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val displayMetrics = DisplayMetrics()
            windowManager?.let { it.defaultDisplay.getMetrics(displayMetrics) }
            return displayMetrics.widthPixels
        }

        @JvmStatic
        fun readClickIdInfo(context: Context): ConvertEventData? {
            // Mode 0 is Context.MODE_PRIVATE; this file name and its four keys must match the ones
            // saveClickIdInfo writes.
            val sharedPreferences = context.getSharedPreferences("sp_name_bd_convert_click_id", 0)
            val clickId = sharedPreferences.getString("click_id", null)
            val clickIdSource = sharedPreferences.getString("click_id_source", null)
            val clickIdNature = sharedPreferences.getString("click_id_nature", null)
            val humeChannelId = sharedPreferences.getString("hume_channel_id", null)
            var installType: f? = null
            // An absent source name, or one that f.valueOf rejects with IllegalArgumentException,
            // leaves installType null instead of failing the read.
            if (clickIdSource != null) {
                try {
                    installType = f.valueOf(clickIdSource)
                } catch (exception: IllegalArgumentException) {
                }
            }
            // This always returns an object and never null, but any of its four values is null
            // when the key was never written.
            return ConvertEventData(clickId, clickIdNature, humeChannelId, installType)
        }

        /** Stores the click id unless the stored source ranks at or before the new one. */
        @JvmStatic
        fun saveClickIdInfo(context: Context, convertEventData: ConvertEventData) {
            val sharedPreferences = context.getSharedPreferences("sp_name_bd_convert_click_id", 0)
            val clickIdSource = sharedPreferences.getString("click_id_source", null)
            var installType: f? = null
            if (clickIdSource != null) {
                try {
                    installType = f.valueOf(clickIdSource)
                } catch (exception: IllegalArgumentException) {
                }
            }
            // A lower ordinal takes precedence. With a stored ordinal of 1, a new ordinal of 1 or
            // 2 is ignored, while 0 overwrites. With nothing stored, or an unparseable name, the
            // write always happens. eventInfo must be non-null here.
            val shouldIgnore = installType != null && installType.ordinal <= convertEventData.eventInfo!!.ordinal
            val sourceLog = "saveByPriority: ignore:$shouldIgnore old:$clickIdSource new:${convertEventData.eventInfo}"
            if (!shouldIgnore) {
                // apply() writes asynchronously; eventName, eventInfo's name, eventId and
                // eventValue go to the keys that readClickIdInfo reads back.
                sharedPreferences.edit().putString("click_id", convertEventData.eventName)
                    .putString("click_id_source", convertEventData.eventInfo?.name)
                    .putString("click_id_nature", convertEventData.eventId)
                    .putString("hume_channel_id", convertEventData.eventValue).apply()
            }
        }
    }
}
