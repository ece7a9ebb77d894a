/*
 * Checks MainActivity's launch and its card lists. The launch opens the loading screen and
 * schedules two alarms, and the today and theme cards set the column MyApplication reports. The
 * tool cards start the saju, calendar and lotto screens, the alarm dialog and the manual fragment.
 * The saju list dialog is driven through Robolectric's latest alert dialog.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnetia.goodluck.Cardview.Item;
import com.ralnetia.goodluck.Cardview.TemplateRecycler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startOpensLoadingSetsAlarmsAndCardsOpenTheirColumn() {
        // Built directly rather than through startMain so the queued loading-screen intent is
        // still there to check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(LoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        clickCard(main, R.id.today_view, 0);
        startNext(main, ContentsActivity.class);
        // Today card 0 maps to menus1, and theme card 1 maps to menus10.
        assertEquals("menus1", MyApplication.myApp.getcolumn());
        clickCard(main, R.id.theme_view, 1);
        assertEquals("menus10", MyApplication.myApp.getcolumn());

        TemplateRecycler recycler = new TemplateRecycler();
        // With an empty item list the created adapter holds no items, both for the running
        // activity and for a fresh one.
        for (MainActivity activity : new MainActivity[] { main, startMain() })
            assertEquals(0, recycler.create(new TemplateRecycler.RecyclerData(activity, R.layout.viewcard_menu, R.id.tool_view, new ArrayList<Item>(), 2)).getAdapter().getItemCount());
    }

    @Test
    public void sajuListSelectsAndDeletes() {
        MainActivity main = startMain();
        addSaju("첫째", 1990, 4, 15, 10, 0, 1);
        addSaju("둘째", 1992, 6, 3, -1, -1, 0);
        clickCard(main, R.id.tool_view, 1);
        // The first saju was saved into an empty list, so it starts as the checked item.
        assertEquals(0, alert().getListView().getCheckedItemPosition());
        shadowOf(alert()).clickOnItem(1);
        assertEquals("둘째", MyApplication.myApp.getBorn().mName);
        assertEquals(1, MyApplication.myApp.GetSelectBornList());

        // Checking item 0 and pressing the negative button removes 첫째, leaving one saju, with 둘째
        // selected.
        shadowOf(alert()).clickOnItem(0);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, MyApplication.myApp.getlistBorn().size());
        assertEquals("둘째", MyApplication.myApp.getBorn().mName);
    }

    @Test
    public void toolCardsOpenTheirScreensAndDialogs() {
        MainActivity main = startMain();
        clickCard(main, R.id.tool_view, 0);
        assertEquals(BornActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickCard(main, R.id.tool_view, 2);
        assertEquals(CalendarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickCard(main, R.id.tool_view, 3);
        assertEquals(LottoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickCard(main, R.id.tool_view, 4);
        assertEquals("알람 설정", shadowOf(alert()).getTitle());
        clickCard(main, R.id.tool_view, 5);
        // The manual is shown as a fragment tagged "manual", not as an activity.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("manual"));
    }
}
