package com.fenriza.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import app.core.AdCallbackFactory;
import app.core.DateUtil;
import app.core.SportStepStub;
import app.core.StepCounter;
import app.core.StepDataDbHelper;

/**
 * Counts today's steps from the accelerometer ({@link StepCounter}; its name also tags the
 * counter's wake lock), keeps the daily totals in SQLite and serves them through
 * {@link SportStepStub}. Started at boot it runs in the foreground.
 */
public class TodayStepService extends Service {
    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFICATION_ID = 1001;

    /** Today's step count, as the counter last reported it. */
    public static int todayStepCount = 0;

    public StepDataDbHelper dbHelper;
    private StepCounter stepCounter;
    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new StepDataDbHelper(this, "TodayStepDB.db", null, 1);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("intent_name_boot", false)) {
            startInForeground();
        }
        startCounting();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startCounting();
        return new SportStepStub(this);
    }

    private void startInForeground() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_MIN));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("计步中")
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void startCounting() {
        if (stepCounter != null) return;
        stepCounter = new StepCounter(this, new AdCallbackFactory(this));
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(stepCounter, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** Records the day's count; the latest row of a day is its total. */
    public void saveStep(int count) {
        TodayStepData data = new TodayStepData(DateUtil.today());
        data.setDate(System.currentTimeMillis());
        data.setStep(count);
        synchronized (dbHelper) {
            dbHelper.insert(data);
        }
    }

    @Override
    public void onDestroy() {
        if (stepCounter != null) {
            sensorManager.unregisterListener(stepCounter);
            saveStep(todayStepCount);
        }
        super.onDestroy();
    }
}
