/*
 * Turns the outcome of an ad report request into a success or failure action and hands it to
 * AdReportOutbox's queue instead of handling it on the callback thread. Both actions carry the
 * context, outbox record and timestamp captured at construction, and the success action also
 * carries the report id read from the shared reference.
 */
package com.garrilix.common.ad.report.net;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import app.core.NetCallback;
import app.core.PendingFinishReport;

/** 上报请求的结果回调，结果交由 {@link AdReportOutbox} 处理。 */
public final class AdReportOutboxCallback implements NetCallback {

    /**
     * Shared holder for the report id, read only when a success arrives, so a value stored after
     * this callback was built is still picked up.
     */
    public final AtomicReference reportIdRef;
    public final PendingFinishReport outbox;
    public final long timestamp;
    public final Context context;

    public AdReportOutboxCallback(AtomicReference reportIdRef, Context context, PendingFinishReport outbox, long timestamp) {
        this.reportIdRef = reportIdRef;
        this.context = context;
        this.outbox = outbox;
        this.timestamp = timestamp;
    }

    @Override
    public final void onSuccess(Object data, int status) {
        // The cast assumes the reference holds a String or null; any other value throws
        // ClassCastException here.
        String reportId = (String) reportIdRef.get();
        AdReportOutbox.enqueue(new SuccessAction(
                context,
                outbox,
                timestamp,
                status,
                reportId
        ));
    }

    @Override
    public final void onFailed(boolean needRetry, int status) {
        // needRetry is passed through unchanged, so the failure action decides whether this report
        // is tried again.
        AdReportOutbox.enqueue(new FailedAction(
                context,
                outbox,
                timestamp,
                needRetry,
                status
        ));
    }
}
