/*
 * Collects device and app details once into the companion fields, merges them with per-call
 * parameters into a NameValueList and wraps the result in an AuthInfo. buildWithdrawRequest sends
 * its sorted withdrawal fields through that same path. formatResult writes a
 * resultStatus/memo/result string that parseTradeToken can read back to pull out a trade_token.
 * The calendar helpers create, look up and delete events through the system calendar content
 * provider, with getCalendarId supplying the first calendar row. The remaining functions stand
 * alone: version checks, a centred crop rectangle, a reflective system property read and a numeric
 * range check.
 */
package app.core

import com.garrilix.mvvm.secure.NetHelp

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.garrilix.common.app.JlApp
import com.garrilix.common.utils.GsonUtil
import com.otaliastudios.cameraview.frame.Frame
import com.prilarix.sdk.http.NameValueList
import java.util.Calendar
import java.util.TimeZone
import java.util.TreeMap
import kotlin.math.abs
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

abstract class PayUtils {
    companion object {
        @Volatile
        var cachedToken: String? = null

        @Volatile
        var androidQFlag: Boolean = false

        /**
         * Device and app details are filled lazily by buildRequest and reused across calls. A
         * field that is still null or empty is looked up again on the next call, so a lookup that
         * yielded "" is retried.
         */
        var uuid: String? = null
        var osVersion: String? = null
        var deviceModel: String? = null
        var androidId: String? = null
        var deviceId: String? = null
        var appVersion: String? = null
        var sdkVersion: String? = null
        var simCard: String? = null
        var deviceBrand: String? = null
        var ipAddress: String? = null
        var timestamp: String? = null
        var encryptedTime: String? = null

        /**
         * Returns an AuthInfo carrying the common fields plus each entry of params that has a
         * non-null key. The params are added after the common fields.
         */
        fun buildRequest(params: TreeMap<String?, String?>): AuthInfo? {
            if (TextUtils.isEmpty(appVersion)) {
                val context = JlApp.app
                var packageInfo: PackageInfo? = null
                try {
                    packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                } catch (ignored: Exception) {
                }
                // Falls back to "" when the package lookup throws, which leaves appVersion empty
                // so the lookup repeats on the next call.
                appVersion = if (packageInfo != null) packageInfo.versionName else ""
            }
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE
            }
            if (TextUtils.isEmpty(deviceBrand)) {
                deviceBrand = Build.BRAND
            }
            if (TextUtils.isEmpty(androidId)) {
                // androidId holds the value derived by DeviceInfo().getMD5Str, while deviceId
                // below holds the raw value. Both are sent, as android_id and android_id_y.
                androidId = DeviceInfo().getMD5Str(DeviceIdentity.getAndroidId() ?: "")
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdentity.getAndroidId()
            }
            if (TextUtils.isEmpty(simCard)) {
                // Stores the SIM check result in its string form; sim_card falls back to "0" below
                // only when this stays empty.
                simCard = JlApp.app.let {
                    "${SimStateChecker.isSimReady(it)}"
                }
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = DeviceIdentity.getDeviceUuid()
            }
            if (TextUtils.isEmpty(ipAddress)) {
                ipAddress = KvStore.getString("KEY_IP_ADDRESS", "")
            }
            if (TextUtils.isEmpty(sdkVersion)) {
                sdkVersion = "${DeviceInfo().getVersionCode(JlApp.app)}"
            }
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = Build.MODEL
            }


            val pairs = NameValueList()
            pairs.add("app_id", AppConfig.defaultPage)
            pairs.put("android_id", androidId)
            pairs.put("android_id_y", deviceId)
            pairs.add("app_version", appVersion)
            pairs.add("os_version", osVersion)
            pairs.add("channel", JlApp.app.channel)
            pairs.add("device_brand", deviceBrand)
            pairs.add("uuid", uuid)
            if (!TextUtils.isEmpty(simCard)) {
                pairs.add("sim_card", simCard)
            } else {
                pairs.add("sim_card", "0")
            }


            // randstr is added only when getRandom(20) yields a non-empty string, and sg only when
            // the app holds a non-empty one.
            val random = RandomText.getRandom(20)
            if (!TextUtils.isEmpty(random)) {
                pairs.add("randstr", random)
            }
            if (!TextUtils.isEmpty(JlApp.sg)) {
                pairs.put("sg", JlApp.sg)
            }

            // timestamp is recomputed on every call in whole seconds, e.g. 1234567890123 ms gives
            // "1234567890". The same value is sent as time and, encrypted, as tm.
            timestamp = "${System.currentTimeMillis() / 1000}"
            pairs.put("time", timestamp)
            // An encryption failure is swallowed: the request goes out without tm, and
            // encryptedTime keeps whatever value it held before.
            try {
                encryptedTime = NetHelp.encrypt(timestamp!!)
                if (!TextUtils.isEmpty(encryptedTime)) {
                    pairs.put("tm", encryptedTime)
                }
            } catch (e: Exception) {
            }

            pairs.add("deviceType", "1")
            pairs.put("jmbb", "2")
            if (!TextUtils.isEmpty(sdkVersion)) {
                pairs.add("version", sdkVersion)
            }
            if (!TextUtils.isEmpty(deviceModel)) {
                pairs.add("pmodel", deviceModel)
            }

            // Caller parameters come last. An entry with a null key is skipped by continue, while
            // a null value is still passed to put.
            for (entry in params.entries) {
                pairs.put(entry.key ?: continue, entry.value)
            }
            return AuthInfo(sdkVersion, AppConfig.defaultPage, pairs.toMap())
        }


        /**
         * Builds e.g. resultStatus={9000};memo={ok};result={trade_token=abc}, the layout that
         * parseTradeToken splits on ";" and reads back.
         */
        fun formatResult(resultStatus: Int, memo: String?, result: String): String {
            return StringBuilder()
                .append("resultStatus={")
                .append(resultStatus)
                .append("};memo={")
                .append(memo)
                .append("};result={")
                .append(result)
                .append("}")
                .toString()
        }

        // Values in order: withdraw_id, money, prepay, type, pay_type, sdk_report_id
        fun buildWithdrawRequest(vararg fields: String?): AuthInfo? {
            // The TreeMap keeps keys sorted. fields must hold at least six entries or the indexing
            // throws; null or empty entries are left out, while uid is always set.
            val pairs = TreeMap<String?, String?>()
            pairs["uid"] = UserManager.getInstance().uid
            if (!TextUtils.isEmpty(fields[0])) {
                pairs["withdraw_id"] = fields[0]
            }
            if (!TextUtils.isEmpty(fields[1])) {
                pairs["money"] = fields[1]
            }
            if (!TextUtils.isEmpty(fields[2])) {
                pairs["prepay"] = fields[2]
            }
            if (!TextUtils.isEmpty(fields[3])) {
                pairs["type"] = fields[3]
            }
            if (!TextUtils.isEmpty(fields[4])) {
                pairs["pay_type"] = fields[4]
            }
            if (!TextUtils.isEmpty(fields[5])) {
                pairs["sdk_report_id"] = fields[5]
            }
            GsonUtil.serializedToJson(pairs)
            return buildRequest(pairs)
        }

        /**
         * Returns null for a null or empty input, or when no trade_token part is found in any
         * result segment.
         */
        fun parseTradeToken(tradeTokenString: String?): String? {
            if (TextUtils.isEmpty(tradeTokenString)) {
                return null
            }
            var tradeToken: String? = null
            // Every result={...} segment is scanned, so a match in a later segment replaces one
            // found in an earlier segment.
            val segments = tradeTokenString!!.split(";")
            for (index in segments.indices) {
                if (segments[index].startsWith("result={")) {
                    var segment = segments[index]
                    if (segment.endsWith("}")) {
                        // Cuts the 8-character "result={" prefix and the closing brace, e.g.
                        // result={a=1&trade_token=abc} becomes a=1&trade_token=abc, which is then
                        // split on "&".
                        segment = segment.substring(8, segment.length - 1)
                        val parts = segment.split("&")
                        for (j in parts.indices) {
                            // The quoted form is tested first and handed to CommonUtils2.dropEnds,
                            // so a quoted value never reaches the plain branch below.
                            if (parts[j].startsWith("trade_token=\"") && parts[j].endsWith("\"")) {
                                tradeToken =
                                    CommonUtils2.dropEnds(parts[j], 1, 13)
                                break
                            }
                            if (parts[j].startsWith("trade_token=")) {
                                // Drops the 12-character key prefix, e.g. trade_token=abc gives
                                // abc.
                                tradeToken = parts[j].substring(12)
                                break
                            }
                        }
                    }
                }
            }
            return tradeToken
        }

        /**
         * Does nothing for a null context. Reuses the first existing calendar or creates one, then
         * inserts an event and a reminder for it. The call stops without an event when no calendar
         * id can be had or when the event insert fails.
         */
        fun addCalendarReminder(
            context: Context?,
            title: String?,
            description: String?,
            time: Long
        ) {
            if (context == null) {
                return
            }
            var calendarId = getCalendarId(context)
            if (calendarId < 0) {
                val timezoneId = TimeZone.getDefault().id
                val values = ContentValues()
                values.put("name", "REMINDER")
                values.put("account_name", "reminder@calendar.example")
                values.put("account_type", "com.android.reminder")
                values.put("calendar_displayName", "动物拯救计划")
                values.put("visible", 1)
                values.put("calendar_color", -16776961)
                values.put("calendar_access_level", 700)
                values.put("sync_events", 1)
                values.put("calendar_timezone", timezoneId)
                values.put("ownerAccount", "reminder@calendar.example")
                values.put("canOrganizerRespond", 0)
                val uri = Uri.parse("content://com.android.calendar/calendars")
                // New calendars go through a sync-adapter URI whose account name and type match
                // the inserted values, as the calendar provider requires for inserting calendars.
                val updateUri = uri.buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .appendQueryParameter("account_name", "reminder@calendar.example")
                    .appendQueryParameter("account_type", "com.android.reminder")
                    .build()
                val result = context.contentResolver.insert(updateUri, values)
                val id = if (result == null) -1L else ContentUris.parseId(result)
                // After a successful insert, the id is read again through getCalendarId, which
                // returns the first calendar row rather than the parsed new id.
                calendarId = if (id < 0L) -1 else getCalendarId(context)
            }
            if (calendarId < 0) {
                return
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // Start and end are both set to time, so the event has zero length; time is taken as
            // epoch milliseconds.
            val startTime = calendar.time.time
            calendar.timeInMillis = startTime
            val endTime = calendar.time.time
            val values = ContentValues()
            values.put("title", title)
            values.put("description", description)
            values.put("calendar_id", calendarId)
            values.put("dtstart", startTime)
            values.put("dtend", endTime)
            values.put("hasAlarm", 1)
            values.put("eventTimezone", TimeZone.getDefault().id)
            var eventUri: Uri? = null
            try {
                eventUri = context.contentResolver.insert(
                    Uri.parse("content://com.android.calendar/events"),
                    values
                )
            } catch (ignored: Exception) {
            }
            if (eventUri == null) {
                return
            }
            val reminderValues = ContentValues()
            reminderValues.put("event_id", ContentUris.parseId(eventUri))
            // A reminder of 0 minutes alerts at the event start. The event id comes from the URI
            // returned by the event insert.
            reminderValues.put("minutes", 0)
            reminderValues.put("method", 1)
            context.contentResolver.insert(
                Uri.parse("content://com.android.calendar/reminders"),
                reminderValues
            )
        }

        /**
         * Deletes each non-deleted event whose title equals title. A null or empty title deletes
         * nothing. A delete returning -1 stops the scan, and finally still closes the cursor.
         */
        fun deleteCalendarEvents(context: Context?, title: String?) {
            if (context == null) {
                return
            }
            val cursor = context.contentResolver.query(
                Uri.parse("content://com.android.calendar/events"),
                null,
                " (deleted != 1)",
                null,
                null
            )
            if (cursor == null) {
                cursor?.close()
                return
            }
            try {
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val cursorTitle = cursor.getString(cursor.getColumnIndex("title"))
                        if (!TextUtils.isEmpty(title) && title == cursorTitle) {
                            val id = cursor.getInt(cursor.getColumnIndex("_id"))
                            val deleteUri = ContentUris.withAppendedId(
                                Uri.parse("content://com.android.calendar/events"),
                                id.toLong()
                            )
                            if (context.contentResolver.delete(deleteUri, null, null) == -1) {
                                return
                            }
                        }
                        cursor.moveToNext()
                    }
                }
            } finally {
                cursor.close()
            }
        }

        /**
         * Returns the _id of the first calendar row, or -1 when the query yields no cursor or no
         * rows. cursor.use closes the cursor on both paths, including the early return inside it.
         */
        fun getCalendarId(context: Context): Int {
            val cursor = context.contentResolver.query(
                Uri.parse("content://com.android.calendar/calendars"),
                null,
                null,
                null,
                null
            )
            if (cursor == null) {
                cursor?.close()
                return -1
            }
            cursor.use {
                if (it.count > 0) {
                    it.moveToFirst()
                    return it.getInt(it.getColumnIndex("_id"))
                }
            }
            return -1
        }

        /**
         * Returns true only when the events query yields no cursor or throws SecurityException. A
         * query that succeeds returns false after closing its cursor.
         */
        fun canAccessCalendar(context: Context): Boolean {
            try {
                val cursor = context.contentResolver.query(
                    Uri.parse("content://com.android.calendar/events"),
                    null,
                    " (deleted != 1)",
                    null,
                    null
                )
                if (cursor == null) {
                    return true
                }
                cursor.close()
            } catch (ignored: SecurityException) {
                return true
            }
            return false
        }

        /**
         * Scans non-deleted events and returns false as soon as one matches both title and
         * description. It returns true when none match, when the query yields no cursor, or on
         * SecurityException. A null or empty title or description never matches.
         */
        fun hasCalendarEvent(context: Context, title: String?, description: String?): Boolean {
            var cursor: Cursor? = null
            return try {
                cursor = context.contentResolver.query(
                    Uri.parse("content://com.android.calendar/events"),
                    null,
                    " (deleted != 1)",
                    null,
                    null
                )
                if (cursor == null) {
                    return true
                }
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val titleValue = cursor.getString(cursor.getColumnIndex("title"))
                        val descValue = cursor.getString(cursor.getColumnIndex("description"))
                        if (!TextUtils.isEmpty(title) && title == titleValue
                            && !TextUtils.isEmpty(description) && description == descValue
                        ) {
                            return false
                        }
                        cursor.moveToNext()
                    }
                }
                cursor.close()
                true
            } catch (ignored: SecurityException) {
                cursor?.close()
                true
            } finally {
                cursor?.close()
            }
        }

        /**
         * Runs the same scan as hasCalendarEvent but matches on title alone, with the same true
         * and false outcomes.
         */
        fun hasCalendarEventTitle(context: Context, title: String?): Boolean {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    Uri.parse("content://com.android.calendar/events"),
                    null,
                    " (deleted != 1)",
                    null,
                    null
                )
                if (cursor == null) {
                    return true
                }
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val titleValue = cursor.getString(cursor.getColumnIndex("title"))
                        if (!TextUtils.isEmpty(title) && title == titleValue) {
                            return false
                        }
                        cursor.moveToNext()
                    }
                }
                cursor.close()
                return true
            } catch (ignored: SecurityException) {
                cursor?.close()
                return true
            } finally {
                cursor?.close()
            }
        }

        /**
         * SDK levels 29, 30 and 33 are Android 10, 11 and 13.
         */
        fun isAndroid10OrLater(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return true
            }
            return false
        }

        fun isAndroid11OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= 30
        }

        fun isAndroid13OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= 33
        }

        fun requireFrame(frame: Frame) {
            // Intentionally empty.
        }

        /**
         * Returns the largest centred rectangle inside inputSize that has targetRatio, taking
         * ratio as width over height, as the arithmetic below does. Ratios within 0.0005 of each
         * other return the whole frame.
         */
        fun computeCropRect(inputSize: GridSize, targetRatio: AspectRatio): Rect {
            val inputWidth = inputSize.width
            val inputHeight = inputSize.height
            if (abs(targetRatio.ratio - AspectRatio.create(inputWidth, inputHeight).ratio) <= 0.0005f) {
                return Rect(0, 0, inputWidth, inputHeight)
            }
            val outputWidth: Int
            val outputHeight: Int
            // An input wider than the target keeps full height and trims width: 1920x1080 to ratio
            // 1.0 gives width round(1.0*1080)=1080 and left round(840/2)=420, so Rect(420, 0,
            // 1500, 1080). Otherwise full width is kept and height is trimmed, centred the same
            // way.
            if (AspectRatio.create(inputWidth, inputHeight).ratio > targetRatio.ratio) {
                outputHeight = inputHeight
                outputWidth = (targetRatio.ratio * inputHeight).roundToInt()
            } else {
                outputWidth = inputWidth
                outputHeight = (inputWidth / targetRatio.ratio).roundToInt()
            }
            val left = ((inputWidth - outputWidth).toFloat() / 2.0f).roundToInt()
            val top = ((inputHeight - outputHeight).toFloat() / 2.0f).roundToInt()
            return Rect(left, top, left + outputWidth, top + outputHeight)
        }
        /**
         * Reads a property through reflection on the static SystemProperties.get(String, String)
         * with default "". Any reflection or invoke failure also yields "". The receiver passed to
         * invoke is ignored because the method is static.
         */
        fun getSystemProperty(name: String?): String? {
            var value: String? = ""
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getter = systemProperties.getMethod(
                    "get",
                    String::class.java,
                    String::class.java
                )
                value = getter.invoke(systemProperties, name, "") as String?
            } catch (ignored: Exception) {
            }
            return value
        }

        /**
         * All bounds are inclusive: greather and lower in -1000000..1000000, start in 0..3600000,
         * end in -1000000000000..1000000000000. Any value outside its range gives false.
         */
        fun isValidRange(greather: Int, lower: Int, start: Long, end: Long): Boolean {
            return greather in -1000000..1000000 && lower >= -1000000 && lower <= 1000000 && start >= 0 && start <= 3600000 && end >= -1000000000000L && end <= 1000000000000L
        }
    }
}
