package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Time ticks and date changes: the step counter starts a new day when the date moved on. */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final StepCounter counter;
    public final int kind;

    public TimeTickReceiver(StepCounter counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        counter.resetIfNewDay();
    }
}
