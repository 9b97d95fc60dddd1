/*
 * Checks calendar permissions and starts writing or deleting reminder events for a list of items,
 * reporting back through the integer callBack. fetchPermission first refreshes the shared reminder
 * texts from AppConfigLoader through KeywordReplacer. With both calendar permissions granted it
 * runs CalendarEventSubscriber on the io scheduler; without them it calls callBack with 0. The
 * texts live in the companion, so checkHasData can look up the first one without an instance.
 */
package com.daltalin.gm.util.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import app.core.AppConfigLoader
import app.core.CalendarHelper
import app.core.DelegatingRunnable
import app.core.KeywordReplacer
import app.core.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class CalendarRemindUtil {
    companion object {
        /**
         * Shared reminder titles; fetchPermission refreshes only the first three, and each stays
         * "-" until it runs.
         */
        var remindTextOne: String = "-"
        var remindTextTwo: String = "-"
        var remindTextThree: String = "-"
        var remindTextFour: String = "-"
        var remindTextFive: String = "-"
        var remindTextSix: String = "-"

        /** Epoch ms of the given local date and time (month zero-based, as Calendar gives it). */
        @JvmStatic
        fun getMsFromDayTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
            Calendar.getInstance().apply {
                // Clearing first zeroes milliseconds and any fields left from the current time.
                // For example, month 0 with day 5 gives the fifth of January at hour:minute:00.000
                // in the default time zone.
                clear()
                set(year, month, day, hour, minute, 0)
            }.timeInMillis

        /** Whether the reminders are in the calendar (the first reminder's title is found). */
        @JvmStatic
        @JvmOverloads
        fun checkHasData(context: Context, days: List<Int>? = null): Boolean =
            CalendarHelper.hasEventWithTitle(context, remindTextOne)
    }

    /**
     * Codes sent in this code: 0 when calendar permissions are missing, 1 after adding succeeded
     * and 2 after deleting succeeded. The default ignores them, so callers set this before
     * fetchPermission.
     */
    var callBack: (result: Int) -> Unit = { result -> }

    @SuppressLint("CheckResult")
    fun fetchPermission(mContext: Activity, flag: Boolean, eventList: List<Any>) {
        eventList.toString()
        remindTextOne = KeywordReplacer.replaceKeywords(AppConfigLoader.appConfig.rewardupgrade_rili_text_one)
        remindTextTwo = KeywordReplacer.replaceKeywords(AppConfigLoader.appConfig.rewardupgrade_rili_text_two)
        remindTextThree = KeywordReplacer.replaceKeywords(AppConfigLoader.appConfig.rewardupgrade_rili_text_three)
        val checkCalendarWritePermission: Int
        val checkCalendarReadPermission: Int

        try {
            checkCalendarWritePermission = ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_CALENDAR")
            checkCalendarReadPermission = ContextCompat.checkSelfPermission(mContext, "android.permission.READ_CALENDAR")
        } catch (re: RuntimeException) {
            // A RuntimeException from the permission check ends the call with no callback and no
            // message.
            return
        }
        // 0 is PackageManager.PERMISSION_GRANTED, so both read and write must be granted.
        if (checkCalendarWritePermission == 0 && checkCalendarReadPermission == 0) {
            // 15 is the offset used when adding and -1 the one used when deleting; flag chooses
            // which one CalendarEventSubscriber uses.
            val flagBm: Observable<Boolean> = Observable.create(CalendarEventSubscriber(flag, mContext, this, 15, eventList, -1))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // false means CalendarEventSubscriber started no task, so the failure text is posted
            // here; true leaves reporting to the inner task through callBack.
            flagBm.subscribe({ r ->
                if (!(r as Boolean)) {
                    ToastUtil.mainHandler.post(DelegatingRunnable(1, "添加日历提醒失败", arrayOfNulls<Any>(0)))
                }
            })
        } else {
            callBack.invoke(0)
        }
    }
}
