package com.fenriza.step.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class TodayStepBootCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            Intent serviceIntent = new Intent(context, TodayStepService.class);
            serviceIntent.putExtra("intent_name_boot", true);
            ContextCompat.startForegroundService(context, serviceIntent);
        } catch (Exception e) {
            // A failed service start is ignored.
        }
    }
}
