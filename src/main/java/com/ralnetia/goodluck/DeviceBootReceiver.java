package com.ralnetia.goodluck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Enabled by MyApplication.diaryNotification while an alarm is set, so the daily alarms are set
 * again after a reboot.
 */
public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            MyApplication.myApp.SetAlarm();
        }
    }
}
