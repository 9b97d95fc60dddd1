/*
 * Runs the add or delete step for calendar reminders inside the Observable that
 * CalendarRemindUtil.fetchPermission creates. On subscribe it calls
 * CalendarHelper.canReadCalendarEvents. Only when that returns false does it start a second
 * Observable over CalendarReminderTask, run on the io scheduler and observed on the main thread.
 * The inner result goes back to the owning CalendarRemindUtil through callBack, with 1 after
 * adding and 2 after deleting, or else posts a failure text. The outer emitter only reports
 * whether that inner work was started.
 */
package com.daltalin.gm.util.calendar

import android.app.Activity
import app.core.CalendarHelper
import app.core.CalendarReminderTask
import app.core.DelegatingRunnable
import app.core.ToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * isAdding picks reminderOffset with mode 0 or deleteOffset with mode 1 for CalendarReminderTask;
 * both offsets are passed through unchanged.
 */
class CalendarEventSubscriber(
    private val isAdding: Boolean,
    private val activity: Activity,
    private val calendarRemindUtil: CalendarRemindUtil,
    private val reminderOffset: Int,
    private val eventList: List<Any>,
    private val deleteOffset: Int
) : ObservableOnSubscribe<Boolean> {

    /**
     * Emits exactly one value and never completes or errors: true when a CalendarReminderTask was
     * started, false when canReadCalendarEvents returned true and nothing was done.
     */
    override fun subscribe(e: ObservableEmitter<Boolean>) {
        if (isAdding) {
            if (!CalendarHelper.canReadCalendarEvents(activity)) {
                Observable.create(CalendarReminderTask(eventList, reminderOffset, 0, activity))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { flag ->
                        if ((flag as Boolean?)!!) {
                            calendarRemindUtil.callBack.invoke(1)
                        } else {
                            ToastUtil.mainHandler.post(DelegatingRunnable(1, "添加日历提醒失败", arrayOfNulls<Any>(0)))
                        }
                    }
                // Emitted right after the inner subscribe, before the task has finished, so true
                // does not mean the reminders were written.
                e.onNext(true)
            } else {
                e.onNext(false)
            }
        } else if (!CalendarHelper.canReadCalendarEvents(activity)) {
            Observable.create(CalendarReminderTask(eventList, deleteOffset, 1, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { flag ->
                    if ((flag as Boolean?)!!) {
                        calendarRemindUtil.callBack.invoke(2)
                    } else {
                        ToastUtil.mainHandler.post(DelegatingRunnable(1, "添加日历提醒失败", arrayOfNulls<Any>(0)))
                    }
                }
            e.onNext(true)
        } else {
            e.onNext(false)
        }
    }

}
