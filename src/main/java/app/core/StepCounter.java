/*
 * Counts steps from accelerometer samples and keeps a daily total that is saved through
 * StatusBarHelper and pushed to AdCallbackFactory. onSensorChanged reduces each sample to its
 * vector magnitude, tracks rises and falls to find peaks and valleys, and accepts a peak as a step
 * when it comes 250 ms after the time kept in mLastTime and rises over the last valley by at least
 * the adaptive sensitivity. Steps reach the total only after a run of ten, each within 3 seconds
 * of the one before. resetIfNewDay, called at construction and after each saved count, zeroes
 * everything when the stored date is not today; the constructor also listens for time ticks and
 * date changes and schedules a handler message five minutes ahead.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.fenriza.step.lib.TodayStepService;

import java.util.HashMap;

/**
 * 步数监测器：加速度到步数转换进度监听
 * Step counter with accelerometer-based step detection
 */
public final class StepCounter implements SensorEventListener {

    /**
     * 当前记录的日期
     */
    public String todayDate;


    /**
     * 步数回调
     */
    public final AdCallbackFactory listener;

    /**
     * Time of the peak before the current one, copied from mLastTime when a peak is found; the 250
     * ms spacing is measured from it.
     */
    public long mPreviousPeakTime;
    public long mPreviousStepTime;
    /**
     * The latest peak and valley magnitudes; their difference is the swing compared against
     * mStepSensitivity.
     */
    public float peakValue;
    public float valleyValue;
    public final float[] accelValues;
    /**
     * Window of the last four swings of 1.3 or more; diffCount tracks how many are filled, and
     * once all four are, their mean picks the next sensitivity.
     */
    public final float[] peakValleyDiffs;
    public int diffCount;
    /**
     * Credited step total for today, restored from storage on construction and zeroed by
     * resetIfNewDay.
     */
    public int mCount;
    /**
     * True while the magnitude is rising.
     */
    public boolean mFlag;
    public long mLastStepTime;
    public long mLastTime;
    public float mLastValues;
    /**
     * Length of the rise that ended at the latest fall; a peak needs at least 2 rising samples
     * unless its value is 20 or more.
     */
    public int mRestDegreeOne;
    public int mRestDegreeTwo;
    /**
     * Smallest peak-to-valley swing that counts as a step; starts at 2.0 and is retuned from the
     * swing window.
     */
    public float mStepSensitivity;
    /**
     * Steps in the current run of closely spaced steps; the run is credited to mCount only once it
     * reaches ten.
     */
    public int mStepTimeCount;
    public long mTimeStamp;
    /**
     * Every accepted peak, including those not yet credited to mCount; resetIfNewDay zeroes it.
     */
    public int mDetectedSteps;
    public final Context context;
    public final Handler handler;

    public StepCounter(Context context, AdCallbackFactory listener) {


        this.accelValues = new float[3];
        this.peakValleyDiffs = new float[4];
        this.diffCount = 0;
        this.mFlag = false;
        this.mRestDegreeOne = 0;
        this.mRestDegreeTwo = 0;
        this.peakValue = 0.0f;
        this.valleyValue = 0.0f;
        this.mLastTime = 0;
        this.mPreviousPeakTime = 0;
        this.mTimeStamp = 0;
        this.mLastValues = 0.0f;
        this.mStepSensitivity = 2.0f;
        this.mStepTimeCount = 0;
        this.mCount = 0;
        this.mPreviousStepTime = 0;
        this.mLastStepTime = 0;
        this.mDetectedSteps = 0;

        this.handler = new Handler(new StepHandlerCallback(this, 1));


        this.context = context;
        this.listener = listener;

        ErrorReporter.acquireWakeLock(context);

        // The saved total is restored before the date check, so a count left from an earlier day
        // is loaded and then cleared by resetIfNewDay.
        this.mCount = (int) StatusBarHelper.loadStepCount(context);
        this.todayDate = context.getSharedPreferences("today_step_share_prefs", 0).getString("step_today", "");
        HashMap hashMap = new HashMap();
        hashMap.put("mCount", String.valueOf(mCount));
        hashMap.put("mTodayDate", String.valueOf(todayDate));
        StatusBarHelper.logStepState(context, hashMap);
        this.resetIfNewDay();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.DATE_CHANGED");
        TimeTickReceiver r = new TimeTickReceiver(this, 1);
        // TIME_TICK is broadcast each minute and DATE_CHANGED when the date rolls over;
        // TimeTickReceiver handles both.
        context.registerReceiver(r, intentFilter);
        this.resetIfNewDay();
        if (this.listener != null) {
            // Publishes the restored total once at start-up, before any new steps are counted.
            AdCallbackFactory.notifyStepCount(this.mCount);
        }
        // 5 分钟后发送定时消息
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 300000L);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Type 1 is Sensor.TYPE_ACCELEROMETER; events from any other sensor this listener receives
        // are ignored.
        if (1 != event.sensor.getType()) {
            return;
        }

        for (int i = 0; i < 3; ++i) {
            this.accelValues[i] = event.values[i];
        }

        // The magnitude makes detection independent of how the phone is held; at rest it sits near
        // gravity, about 9.8.
        float accelNorm =
                (float) Math.sqrt(accelValues[2] * accelValues[2] +
                        (accelValues[1] * accelValues[1] + accelValues[0] * accelValues[0]));
        float lastValue = this.mLastValues;
        // A zero previous value means no sample yet, so the first sample only seeds mLastValues.
        if (lastValue == 0.0f) {
            this.mLastValues = accelNorm;
            return;
        }

        boolean wasPositive = this.mFlag;
        // 记录连续上升次数，下降时保存上一段的上升次数
        if (accelNorm >= lastValue) {
            this.mFlag = true;
            this.mRestDegreeTwo++;
        } else {
            this.mRestDegreeOne = this.mRestDegreeTwo;
            this.mRestDegreeTwo = 0;
            this.mFlag = false;
        }
        // The previous sample is a peak when the signal has just turned from rising to falling,
        // after at least two rising samples or from a height of 20 or more.
        if (!this.mFlag && wasPositive &&
                (this.mRestDegreeOne >= 2 || lastValue >= 20.0f)) {
            // 检测到波峰
            this.peakValue = lastValue;
            this.mPreviousPeakTime = this.mLastTime;
            long now = System.currentTimeMillis();
            this.mTimeStamp = now;


            // Example: peak 12.5 over valley 10.0 is a swing of 2.5, which passes the starting
            // sensitivity of 2.0 once 250 ms have passed.
            if (now - this.mPreviousPeakTime >= 250 &&
                    this.peakValue - this.valleyValue >= this.mStepSensitivity) {
                this.mLastTime = now;
                this.mPreviousStepTime = this.mLastStepTime;
                this.mLastStepTime = System.currentTimeMillis();

                // Worked run: steps 1 to 9, each within 3 s of the last, raise mStepTimeCount to 9
                // without touching mCount; the tenth adds 10 at once and each later step adds 1. A
                // gap over 3 s restarts the run at 1 and drops an unfinished run.
                if (this.mLastStepTime - this.mPreviousStepTime <= 3000) {
                    if (this.mStepTimeCount < 9) {
                        ++this.mStepTimeCount;
                    } else if (this.mStepTimeCount == 9) {
                        this.mStepTimeCount += 1;
                        this.mCount += this.mStepTimeCount;

                        StatusBarHelper.saveStepCount(this.context, this.mCount);
                        // If the date has changed since the last check, this zeroes the total that
                        // was just saved.
                        this.resetIfNewDay();

                        if (this.listener != null) {
                            AdCallbackFactory.notifyStepCount(this.mCount);
                        }
                    } else {
                        ++this.mCount;

                        StatusBarHelper.saveStepCount(this.context, this.mCount);
                        this.resetIfNewDay();

                        if (this.listener != null) {
                            AdCallbackFactory.notifyStepCount(this.mCount);
                        }
                    }
                } else {
                    this.mStepTimeCount = 1;
                }
                this.mDetectedSteps++;

            }

            // Uses the same 250 ms spacing as the step test but a fixed swing of 1.3, so peaks too
            // small to count as steps still feed the sensitivity window.
            if (this.mTimeStamp - this.mPreviousPeakTime >= 250) {
                float diff = this.peakValue - this.valleyValue;
                if (diff >= 1.3f) {
                    this.mLastTime = this.mTimeStamp;

                    // 根据最近四次波峰波谷差值的平均值调整灵敏度
                    float stepSensitivity = this.mStepSensitivity;
                    int count = this.diffCount;
                    if (count < 4) {
                        this.peakValleyDiffs[count] = diff;
                        this.diffCount = count + 1;
                    } else {
                        float gap = 0.0f;
                        for (int k = 0; k < 4; ++k) {
                            gap += this.peakValleyDiffs[k];
                        }
                        // Example: swings 5, 6, 4 and 5 average 5.0, which selects 2.3; an average
                        // below 3 leaves the threshold at 1.3.
                        float average = gap / 4.0f;
                        float threshold = 1.3f;
                        if (average >= 8.0f) {
                            threshold = 4.3f;
                        } else if (average >= 7.0f && average < 8.0f) {
                            threshold = 3.3f;
                        } else if (average >= 4.0f && average < 7.0f) {
                            threshold = 2.3f;
                        } else if (average >= 3.0f && average < 4.0f) {
                            threshold = 2.0f;
                        }
                        // The oldest swing is dropped and the new one appended, so the mean always
                        // covers the latest four; while the window is still filling, the
                        // sensitivity stays as it was.
                        for (int k = 1; k < 4; ++k) {
                            this.peakValleyDiffs[k - 1] = this.peakValleyDiffs[k];
                        }
                        this.peakValleyDiffs[3] = diff;
                        stepSensitivity = threshold;
                    }
                    this.mStepSensitivity = stepSensitivity;
                }
            }
        } else if (!wasPositive && this.mFlag) {
            // 检测到波谷
            this.valleyValue = lastValue;
        }

        // Stored after the checks because the next sample is compared against this magnitude.
        this.mLastValues = accelNorm;
    }

    /**
     * Compares DateUtil.today() with the remembered date. On a mismatch it zeroes the live and
     * saved totals, stores the new date, clears the run state and the stored step data, and sets
     * TodayStepService.todayStepCount to 0 when a listener exists.
     */
    public synchronized void resetIfNewDay() {
        if (!DateUtil.today().equals(this.todayDate)) {
            ErrorReporter.acquireWakeLock(this.context);
            this.mCount = 0;
            StatusBarHelper.saveStepCount(this.context, 0);
            this.todayDate = DateUtil.today();
            StatusBarHelper.saveTodayDate(this.context, this.todayDate);
            this.mCount = 0;
            this.mStepTimeCount = 0;
            // Clearing both step times makes the first step of the new day start a fresh run
            // instead of extending yesterday's.
            this.mPreviousStepTime = 0;
            this.mLastStepTime = 0;
            synchronized (StatusBarHelper.class) {
                StatusBarHelper.clearStepData(this.context, "");
            }
            this.mDetectedSteps = 0;

            AdCallbackFactory callback = this.listener;
            if (callback != null) {
                TodayStepService.todayStepCount = 0;
                synchronized ((TodayStepService) callback.service) {
                }
            }
        }
    }
}
