/*
 * Robolectric tests for the two daily alarm slots. They cover how the slots are armed on first
 * start, what each slot posts when it fires, where a tap on that notification leads, re-arming
 * after boot, and the settings that switch slots and set the time. The helpers find a scheduled
 * alarm by the "number" extra in its PendingIntent, check its next trigger time, and fire it by
 * sending that PendingIntent. They then read the notification posted under the slot number as its
 * id. All state goes through the MyApplication.myApp singleton and the shadow AlarmManager.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC0S1;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC1S0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Every helper below reads the scheduled-alarm list from this shadow.
     */
    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) MyApplication.myApp.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * A missing "number" extra reads as -1 and so matches no slot.
     */
    static ShadowAlarmManager.ScheduledAlarm alarm(int slot) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("number", -1) == slot)
                return alarm;
        // When no alarm is armed for the slot this returns null, so the callers below fail with a
        // NullPointerException rather than an assertion.
        return null;
    }

    static void assertNext(int slot, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm(slot).getTriggerAtMs());
        // Compares minutes of the day in the default time zone: 8:00 gives 480 and 22:00 gives
        // 1320, so the hour and the minute are checked together.
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        long ahead = at.getTimeInMillis() - System.currentTimeMillis();
        // The alarm must be strictly in the future and at most one day ahead, so a time already
        // past today must be armed for tomorrow.
        assertTrue(0 < ahead && ahead <= AlarmManager.INTERVAL_DAY);
    }

    static Notification ring(int slot) throws Exception {
        alarm(slot).operation.send();
        // The broadcast runs on the main looper, so the notification exists only after idling;
        // null means the receiver posted nothing for that slot.
        idle();
        NotificationManager manager = (NotificationManager) MyApplication.myApp.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(slot);
    }

    @Test
    public void firstStartArmsBothSlotsAndTheBootReceiver() {
        startMain();
        // By default slot 0 rings at 8:00 and slot 1 at 22:00.
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertNext(0, 8, 0);
        assertNext(1, 22, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, MyApplication.myApp.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(MyApplication.myApp, DeviceBootReceiver.class)));
    }

    @Test
    public void morningNotificationLeadsToTodaysColumn() throws Exception {
        MainActivity main = startMain();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        // Finishing the activity and clearing the static reference makes the alarm fire with no
        // live MainActivity.
        main.finish();
        MainActivity.mainActivity = null;
        Notification notification = ring(0);
        assertEquals("오늘의 운세", shadowOf(notification).getContentTitle());
        assertEquals("홍길동님의 오늘의 운세", shadowOf(notification).getContentText());
        // Firing does not drop the slot: it is re-armed, so two alarms remain.
        assertEquals(2, alarms().getScheduledAlarms().size());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmMainActivityC0S1.class.getName(), tap.getComponent().getClassName());
        AlarmMainActivityC0S1 alarmActivity = Robolectric.buildActivity(AlarmMainActivityC0S1.class, tap).setup().get();
        // The tap goes from the C0S1 activity to MainActivity, which then opens ContentsActivity
        // on column "menus1" while the first activity finishes itself.
        MainActivity next = startNext(alarmActivity, MainActivity.class);
        assertEquals(ContentsActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals("menus1", MyApplication.myApp.getcolumn());
        assertTrue(alarmActivity.isFinishing());
    }

    @Test
    public void nightNotificationAfterEightOpensTomorrowsColumn() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 21 o'clock.
        int offset = 21 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 3 o'clock UTC the offset is 18, which is over 14 and becomes -6, so GMT-6
        // reads 21 o'clock. All results fall between -9 and +14.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            startMain();
            Notification notification = ring(1);
            // At 21 o'clock the night slot offers tomorrow's reading and leads through C1S0 to
            // column "menus2".
            assertEquals("내일의 운세", shadowOf(notification).getContentTitle());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(AlarmMainActivityC1S0.class.getName(), tap.getComponent().getClassName());
            startNext(Robolectric.buildActivity(AlarmMainActivityC1S0.class, tap).setup().get(), MainActivity.class);
            assertEquals("menus2", MyApplication.myApp.getcolumn());
        } finally {
            // The default zone is JVM-wide, so it must be restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void switchedOffSlotPostsNothingButRearmsAndBootRearmsBoth() throws Exception {
        startMain();
        // A switched-off slot posts no notification, yet both alarms stay armed.
        MyApplication.myApp.SetAlarmitem(0, false);
        assertEquals(null, ring(0));
        assertEquals(2, alarms().getScheduledAlarms().size());

        AlarmManager manager = (AlarmManager) MyApplication.myApp.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarm(0).operation);
        manager.cancel(alarm(1).operation);
        assertEquals(0, alarms().getScheduledAlarms().size());
        // Once both alarms are cancelled, the boot broadcast sent to this package must arm both
        // slots again.
        MyApplication.myApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(MyApplication.myApp.getPackageName()));
        idle();
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void settingsSwitchSlotsAndPickTheTimeThatReadingsUse() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        clickCard(main, R.id.tool_view, 4);
        // Item 1 of the alarm list starts on and is switched off by this click. The positive
        // button then opens a time picker, and the time picked moves slot 0 to 7:30.
        shadowOf(alert()).clickOnItem(1);
        assertFalse(MyApplication.myApp.GetAlarmitem(1));
        click(DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNext(0, 7, 30);

        ContentsActivity contents = ContentsTest.open(main, R.id.today_view, 0);
        // The reading cites the alarm hour: 7 here, where the default is 8.
        assertTrue(ContentsTest.reading(contents).contains("(7시 기준)"));
    }
}
