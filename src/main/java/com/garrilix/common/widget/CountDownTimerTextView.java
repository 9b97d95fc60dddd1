/*
 * Shows a countdown as hh:mm:ss with an optional suffix and calls a listener when it ends. setTime
 * starts it, and each tick stores the remaining seconds in the view tag. Detaching cancels the
 * timer; reattaching restarts it from the tag, so the countdown resumes near where it stopped.
 */
package com.garrilix.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hjq.shape.view.ShapeTextView;

import app.core.MiscUtils;

public class CountDownTimerTextView
extends ShapeTextView {
    private CountDownTimer countDownTimer;
    /**
     * When true, every tick's text gets a fixed suffix.
     */
    private boolean isLimitTime;
    private boolean isTimerRunning;
    private OnTickFinishListener listener;

    public CountDownTimerTextView(Context context) {
        super(context, null, 0);
    }

    public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag holds the remaining seconds as a Long; the running flag prevents a second start
        // when the view is attached again while still ticking.
        if (getTag() != null && !this.isTimerRunning) {
            setTime((Long) getTag(), this.isLimitTime);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.isTimerRunning = false;
        }
    }

    public void setOnTickFinishListener(OnTickFinishListener listener) {
        this.listener = listener;
    }

    public final void setTime(long time, boolean limit) {
        this.isLimitTime = limit;
        // Boxed as a Long, which onAttachedToWindow casts back, so the tag must stay a Long.
        setTag(time);
        // The old timer is cancelled so that only one timer ever writes to this view.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
            this.isTimerRunning = false;
        }
        if (this.countDownTimer == null) {
            // time is in seconds; the timer counts milliseconds and ticks once per second.
            this.countDownTimer = new CountDownTimer(time * 1000L, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Division truncates: 3,725,999 ms gives t = 3725, so hour 1, minute 2, second
                    // 5, shown as "01:02:05".
                    int t = (int) (millisUntilFinished / 1000L);
                    // Cast to long so the tag stays a Long for onAttachedToWindow.
                    CountDownTimerTextView.this.setTag((long) t);
                    int hour = t / 3600;
                    int minute = t % 3600 / 60;
                    int second = t % 60;
                    // Values under 10 get a leading "0"; hours of 100 or more show all their
                    // digits.
                    String tv_time = MiscUtils.newBuilder((hour >= 10 ? String.valueOf(hour) : MiscUtils.concatInt("0", hour)) + ":" + (minute >= 10 ? String.valueOf(minute) : MiscUtils.concatInt("0", minute)) + ":" + (second >= 10 ? String.valueOf(second) : MiscUtils.concatInt("0", second))).append(isLimitTime ? "\u5931\u6548" : "").toString();
                    CountDownTimerTextView.this.setText(tv_time);
                }

                @Override
                public void onFinish() {
                    // The text is not updated here, so it keeps the last tick's value.
                    CountDownTimerTextView.this.isTimerRunning = false;
                    if (CountDownTimerTextView.this.listener != null) {
                        CountDownTimerTextView.this.listener.onTickFinish();
                    }
                    if (CountDownTimerTextView.this.countDownTimer != null) {
                        CountDownTimerTextView.this.countDownTimer.cancel();
                    }
                }
            };
            this.countDownTimer.start();
            this.isTimerRunning = true;
        } else if (!this.isTimerRunning) {
            this.countDownTimer.start();
            this.isTimerRunning = true;
        }
    }

    public static interface OnTickFinishListener {
        public void onTickFinish();
    }
}
