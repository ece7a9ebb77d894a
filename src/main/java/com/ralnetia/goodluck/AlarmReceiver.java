/*
 * Turns one alarm broadcast into an optional notification and then re-arms the alarms. The slot
 * read from the "number" extra is used three ways: as the PendingIntent request code, as the
 * notification id, and as the index into the todaymenus array that supplies the title. The saju
 * list is reloaded before the slot's switch and the selected saju are read. SetAlarm runs at the
 * end whether or not anything was posted.
 */
package com.ralnetia.goodluck;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC0S0;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC0S1;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC1S0;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC1S1;

/**
 * Receives the daily alarm of slot "number" (0 morning, 1 night) set by MyApplication.SetAlarm.
 * A switched-on slot posts a notification whose tap starts AlarmMainActivityC{slot}S{0 with no
 * selected saju, else 1}; either way the next day's alarm is set.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Holds the most recent receiver instance. It is overwritten on every broadcast and never
     * cleared here.
     */
    public static AlarmReceiver alarmReceiver = null;

    /**
     * Passes straight to SajuEngine.stringFromJNI, the same call MainActivity exposes, so either
     * instance can answer it.
     */
    public String stringFromJNI(int[] data, String key) {
        return SajuEngine.stringFromJNI(data, key);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first: LoadBornList answers through it while no MainActivity runs.
        alarmReceiver = this;
        // A broadcast without the extra counts as slot 0, the morning alarm.
        int number = intent.getIntExtra("number", 0);
        // Runs before GetAlarmitem and getBorn, so both read the freshly loaded list.
        MyApplication.myApp.LoadBornList();
        if (MyApplication.myApp.GetAlarmitem(number)) {
            BornData born = MyApplication.myApp.getBorn();
            Class<?> target;
            if (number == 0)
                target = (born == null) ? AlarmMainActivityC0S0.class : AlarmMainActivityC0S1.class;
            else
                target = (born == null) ? AlarmMainActivityC1S0.class : AlarmMainActivityC1S1.class;
            // Using the slot as the request code keeps the morning and night PendingIntents apart.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, number, new Intent(context, target), 0);

            Resources res = context.getResources();
            // The slot indexes todaymenus, whose entry names a string-array resource. The next
            // line looks that array up by name and takes its element 0 as the title. Slot 1
            // therefore needs todaymenus to have at least two entries.
            String column = res.getStringArray(R.array.todaymenus)[number];
            String title = res.getStringArray(res.getIdentifier(column, "array", context.getPackageName()))[0];
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with the same id does not add a second
                // one, so this can run on every alarm.
                manager.createNotificationChannel(new NotificationChannel("daily", "오늘의 운세 알람", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "daily")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText((born == null) ? "사주를 추가하세요." : born.GetNickname() + "의 " + title)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            // Posting again for the same slot replaces that slot's earlier notification.
            manager.notify(number, builder.build());
        }
        // Runs even when the slot is switched off, so the next day's alarms are still set.
        MyApplication.myApp.SetAlarm();
    }
}
