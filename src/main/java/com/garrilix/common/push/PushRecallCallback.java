/*
 * Holds a push id and event time in an ad request listener, so either outcome is queued to
 * PushRecallEventReporter as a task carrying the same context, id and time.
 */
package com.garrilix.common.push;

import android.content.Context;

import app.core.AdRequestListener;

/**
 * {@link AdRequestListener} 实现。
 *
 * 回调命中时只把对应任务交给 [PushRecallEventReporter] 处理。
 */
public final class PushRecallCallback implements AdRequestListener {

    public final Context appContext;
    public final String pushId;
    public final long eventTime;

    public PushRecallCallback(Context appContext, String pushId, long eventTime) {
        this.appContext = appContext;
        this.pushId = pushId;
        this.eventTime = eventTime;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // The response data, code and message are not forwarded; the success task carries only the
        // three captured fields.
        PushRecallEventReporter.enqueue(
                new OnDispatchSucceeded(appContext, pushId, eventTime));
    }

    @Override
    public void onFailed(boolean isCache, int code, String msg) {
        // Failure keeps the cache flag and the error code, but the message is dropped.
        PushRecallEventReporter.enqueue(
                new OnDispatchFailed(appContext, pushId, eventTime, isCache, code));
    }
}
