package app.core;

import android.os.Message;

/** Every five minutes (message 0): saves the step count of the day and schedules the next save. */
public final class StepHandlerCallback implements android.os.Handler.Callback {
    public final StepCounter counter;
    public final int kind;

    public StepHandlerCallback(StepCounter counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) return false;
        counter.resetIfNewDay();
        if (counter.listener != null) {
            counter.listener.service.saveStep(counter.mCount);
        }
        counter.handler.sendEmptyMessageDelayed(0, 300000L);
        return true;
    }
}
