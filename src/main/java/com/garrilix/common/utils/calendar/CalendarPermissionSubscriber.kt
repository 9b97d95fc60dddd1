/*
 * Emits one Boolean for each subscription and never completes. The value is true when
 * PayUtils.canAccessCalendar reports no access and false otherwise. The kind-1 path checks
 * WRITE_CALENDAR. If it is missing, it requests write and read through the fragment or the
 * activity; if it is held, it subscribes a kind-0 instance with a CalendarConfig set to add mode.
 * The kind-0 path starts a CalendarScheduleSubscriber on an io thread and handles its result on
 * the main thread. The shown callers subscribe on io, so subscribe itself runs off the main
 * thread.
 */
package com.garrilix.common.utils.calendar

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment


import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.CalendarConfig
import app.core.CalendarScheduleSubscriber
import app.core.CalendarStrings
import app.core.EventHub
import app.core.FunctionConsumer
import app.core.HeytapOpenIdProvider
import app.core.PayUtils
import core.showPermissionDenied

/**
 * kind 0 adds or closes the reminders once the permission is granted, kind 1 checks and requests
 * the calendar permission.
 */
class CalendarPermissionSubscriber(private val owner: Any?, private val activity: Any?, private val kind: Int)
    : ObservableOnSubscribe<Boolean> {

    /**
     * Kind-1 entry point; the fragment becomes owner, so permissions are requested through it when
     * it is present.
     */
    constructor(activity: Activity?, fragment: Fragment?) : this(fragment, activity, 1){}

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        if (kind == 0) {
            // Kind 0 needs owner to be a CalendarConfig and activity a non-null Activity, or these
            // casts throw.
            val config = owner as CalendarConfig
            val act = activity as Activity
            if (config.addMode) {
                if (!PayUtils.canAccessCalendar(act)) {
                    // Add mode runs schedule mode 2 and, on success, posts an event built with
                    // true; a false result shows the denied notice.
                    Observable.create(CalendarScheduleSubscriber(act, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FunctionConsumer({
                        if (it) {
                            EventHub.getDefault().post(HeytapOpenIdProvider(true, 2))
                        } else {
                            showPermissionDenied(mActivity = act)
                        }
                    }, 2))
                    emitter.onNext(true)
                } else {
                    emitter.onNext(false)
                }
            } else {
                if (!PayUtils.canAccessCalendar(act)) {
                    if (act != null) {
                        // Non-add mode runs schedule mode 1 and, on success, posts the same event
                        // type built with false.
                        Observable.create(CalendarScheduleSubscriber(act, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FunctionConsumer({
                            if (it) {
                                EventHub.getDefault().post(HeytapOpenIdProvider(false, 2))
                            } else {
                                showPermissionDenied(mActivity = act)
                            }
                        }, 1))
                    }
                    emitter.onNext(true)
                } else {
                    emitter.onNext(false)
                }
            }
        } else {
            val act = activity as Activity?
            val fragment = owner as Fragment?
            if (!PayUtils.canAccessCalendar(act!!)) {
                val config = CalendarConfig()
                val calendarPremiss = CalendarStrings.calendarPremiss
                act!!
                config.addMode = true
                // Stays null when the check throws, so neither branch below runs, yet true is
                // still emitted.
                var granted: Int? = null
                try {
                    granted = ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_CALENDAR)
                } catch (e: RuntimeException) {
                    // the permission request is skipped when the check fails
                }
                if (granted != null) {
                    if (granted != PackageManager.PERMISSION_GRANTED) {
                        if (fragment != null) {
                            // Both permissions are requested under
                            // CalendarStrings.calendarPremiss;
                            // SignRemindCalendarUtil.dealPermissionResult takes such grant results
                            // and subscribes a kind-1 instance again.
                            fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), calendarPremiss)
                        } else {
                            ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), calendarPremiss)
                        }
                    } else {
                        // Permission already held, so this chains straight into a kind-0 run in
                        // add mode; if that run emits false because access was already available,
                        // the denied notice is shown.
                        Observable.create(CalendarPermissionSubscriber(config, act, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FunctionConsumer({
                            if (!it) {
                                showPermissionDenied(mActivity = act)
                            }
                        }, 0))
                    }
                }
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
        }
    }
}
