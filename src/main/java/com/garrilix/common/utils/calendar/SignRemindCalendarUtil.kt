/*
 * Helpers around a day and a night calendar event. Their titles and descriptions come from
 * CalendarTimeUtils, a presence check looks for both titles, a converter builds local-time
 * timestamps, and the permission result handler feeds grants back into
 * CalendarPermissionSubscriber.
 */
package com.garrilix.common.utils.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.fragment.app.Fragment

import app.core.CalendarStrings
import app.core.CalendarTimeUtils
import app.core.FunctionConsumer
import app.core.KvStore
import app.core.PayUtils
import core.showPermissionDenied

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

object SignRemindCalendarUtil {
    /**
     * Each getter reads CalendarTimeUtils on every access instead of caching the value.
     */
    val DAY_TITLE: String
        get() = CalendarTimeUtils.DAY_TITLE

    val NIGHT_TITLE: String
        get() = CalendarTimeUtils.NIGHT_TITLE

    val DAY_DESCRIPTION: String
        get() = CalendarTimeUtils.DAY_DESCRIPTION
    val NIGHT_DESCRIPTION: String
        get() = CalendarTimeUtils.NIGHT_DESCRIPTION

    /**
     * Returns true only when neither the day nor the night title is found, so a single existing
     * event is enough to give false.
     */
    fun checkHasData(mContext: Context): Boolean {
        return (!PayUtils.hasCalendarEventTitle(mContext.applicationContext, DAY_TITLE)
                && !PayUtils.hasCalendarEventTitle(mContext.applicationContext, NIGHT_TITLE))
    }

    /**
     * month is zero-based as in java.util.Calendar, so 0 means January and 11 December; fields are
     * set in the default time zone, and seconds and milliseconds are zeroed.
     */
    fun getMsFromDayTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }


    @SuppressLint("CheckResult")
    fun dealPermissionResult(activity: Activity?, fragment: Fragment? = null, grantResults: IntArray) {
        // Only the first grant result counts; an empty array is treated as a denial, which stores
        // false under CalendarStrings.calendarAdd and shows the denied notice.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Observable.create(CalendarPermissionSubscriber(activity, fragment)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FunctionConsumer({
                if (!it) {
                    showPermissionDenied(activity)
                }
            }, 3))
        } else {
            KvStore.putBoolean(CalendarStrings.calendarAdd, false)
            showPermissionDenied(activity)
        }
    }
}
