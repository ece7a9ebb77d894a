/*
 * Smoke test: it builds MainActivity and drains the main looper so that its four card lists lay
 * out. It then checks that the static mainActivity points at the new activity, prints the title
 * and each card title, and expects two cards in the today list.
 */
package com.ralnetia.goodluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithItsCards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertSame(activity, MainActivity.mainActivity);
        StringBuilder screen = new StringBuilder(activity.getTitle());
        for (int id : new int[] { R.id.today_view, R.id.main_view, R.id.theme_view, R.id.tool_view }) {
            RecyclerView list = activity.findViewById(id);
            // getChildCount counts only rows already laid out, which is why the test idles first.
            for (int i = 0; i < list.getChildCount(); i++)
                screen.append("\n").append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
        System.out.println(screen);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.today_view)).getChildCount());
    }
}
