/*
 * Helpers the tests share for driving the app under Robolectric, where posted and delayed work
 * runs only when the main looper is idled. For that reason, idle or idleFor follows each start and
 * click. startMain clears SearchingDialogFragment.bling and starts MainActivity, then pops the
 * queued loading-screen intent, so later getNextStartedActivity calls see only what a test
 * triggers. addSaju fills a saju through the engine and saves it. The remaining helpers reach
 * cards and dialogs by list id and position.
 */
package com.ralnetia.goodluck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/**
 * What the tests share: the app's start, saved saju, a Wi-Fi network, cards and dialogs.
 */
class TestApp {
    static MainActivity startMain() {
        // A fresh process: no searching dialog is left from an earlier test.
        SearchingDialogFragment.bling = false;
        // setup runs the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).getNextStartedActivity();   // the loading screen
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        // Advances the virtual clock by the given seconds, running every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static BornData addSaju(String name, int year, int month, int day, int hour, int minute, int sex) {
        BornData born = new BornData(name, year, month, day, hour, minute, sex, "");
        // Uses MainActivity.mainActivity, so every caller here runs startMain first.
        born.mData = MainActivity.mainActivity.stringFromJNI(born.toData(), "사주정보");
        // Passes true only when the list is empty, so the first saved saju is the selected one, as
        // the saju list test expects.
        MyApplication.myApp.SaveBornData(born, MyApplication.myApp.getlistBorn().isEmpty());
        return born;
    }

    /**
     * Gives the active network Wi-Fi capabilities through the shadow ConnectivityManager.
     */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.myApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    static void clickCard(Activity activity, int listID, int position) {
        RecyclerView list = activity.findViewById(listID);
        // getChildAt counts only laid-out children, so position is among the cards on screen; the
        // click goes to the cardview inside the card.
        list.getChildAt(position).findViewById(R.id.cardview).performClick();
        idle();
    }

    static <T extends Activity> T startNext(Activity from, Class<T> next) {
        // getNextStartedActivity pops the intent, so each start can be taken once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    static String text(Activity activity, int listID, int position, int viewID) {
        RecyclerView list = activity.findViewById(listID);
        return ((TextView) list.getChildAt(position).findViewById(viewID)).getText().toString();
    }

    static AlertDialog alert() {
        // The latest dialog shown anywhere in the test, not per activity.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        // Idles after the click so work the button handler posts has run.
        alert().getButton(button).performClick();
        idle();
    }
}
