package com.like.xx

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import app.core.AppConfigLoader
import com.cocos.lib.JsbBridge
import com.garrilix.common.bean.AppConfigBean
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The game asks for the sign-in reminders; they go into the phone's calendar and the game hears addCalendarSuccess; deleting them, deleteCalendarSuccess. */
@RunWith(RobolectricTestRunner::class)
class CalendarReminderTest {

    /** The phone's calendar (the system calendar provider's calendars / events / reminders tables), in memory. */
    class DeviceCalendar : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT, account_type TEXT, calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)")
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT, deleted INTEGER DEFAULT 0)")
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)")
            return true
        }

        private fun table(uri: Uri) = uri.pathSegments[0]

        private fun where(uri: Uri, selection: String?) =
            if (uri.pathSegments.size > 1) "_id = ${ContentUris.parseId(uri)}" else selection

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder)

        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values))

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = db.delete(table(uri), where(uri, selection), args)

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) =
            db.update(table(uri), values, where(uri, selection), args)

        override fun getType(uri: Uri): String? = null
    }

    private val toGame = ArrayList<Pair<String, String>>()

    @After
    fun tearDown() {
        JsbBridge.scriptCallback = null
        AppConfigLoader.appConfig = AppConfigBean()
    }

    @Test
    fun addCalendarPutsTheRemindersIntoTheCalendar() {
        val calendar = Robolectric.buildContentProvider(DeviceCalendar::class.java).create("com.android.calendar").get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        AppConfigLoader.appConfig = Gson().fromJson(
            """{"rewardupgrade_rili_text_one":"早上签到","rewardupgrade_rili_text_two":"中午签到","rewardupgrade_rili_text_three":"晚上签到"}""",
            AppConfigBean::class.java
        )
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toGame.add(method to params) }
        Robolectric.buildActivity(AppActivity::class.java).setup()

        JsbBridge.callByScript("addCalendar", """{"requestId":"c1","params":{"days":""}}""")
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val events = calendar.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null)
        // Fifteen days from today, three reminders a day (07:00, 12:00, 20:00).
        assertEquals(45, events.count)
        events.moveToFirst()
        assertEquals("早上签到", events.getString(events.getColumnIndexOrThrow("title")))
        val answer = toGame.single { it.first == "addCalendarSuccess" }
        assertEquals("c1", JSONObject(answer.second).getString("requestId"))
        assertTrue(toGame.none { it.first == "deleteCalendarSuccess" })

        // Deleting the same reminders empties the calendar and the game hears deleteCalendarSuccess.
        JsbBridge.callByScript("deleteCalendar", """{"requestId":"c2","params":{"days":""}}""")
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(0, calendar.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null).count)
        assertEquals("c2", JSONObject(toGame.single { it.first == "deleteCalendarSuccess" }.second).getString("requestId"))
    }

    /** A delete that has to ask for the calendar permission first deletes once it is granted: nothing is added. */
    @Test
    fun deleteCalendarAskedBeforeThePermissionAddsNothing() {
        val calendar = Robolectric.buildContentProvider(DeviceCalendar::class.java).create("com.android.calendar").get()
        AppConfigLoader.appConfig = Gson().fromJson(
            """{"rewardupgrade_rili_text_one":"早上签到","rewardupgrade_rili_text_two":"中午签到","rewardupgrade_rili_text_three":"晚上签到"}""",
            AppConfigBean::class.java
        )
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toGame.add(method to params) }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

        JsbBridge.callByScript("deleteCalendar", """{"requestId":"c3","params":{"days":""}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals(0, calendar.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null).count)
        assertEquals("c3", JSONObject(toGame.single { it.first == "deleteCalendarSuccess" }.second).getString("requestId"))
    }
}
