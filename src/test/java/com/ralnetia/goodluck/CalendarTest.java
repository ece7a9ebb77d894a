/*
 * Tests the month calendar. It checks the grid built from dayList, the blank cells before the 1st,
 * colours and today's underline, paging across the end of a year, the lunar header, and a day's
 * dialog, whose pillars change at 입춘. The helpers open the calendar from tool card 2, choose a
 * month through the date picker, and click a grid cell to read the message of the alert that
 * appears.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    static CalendarActivity open() {
        MainActivity main = startMain();
        clickCard(main, R.id.tool_view, 2);
        return startNext(main, CalendarActivity.class);
    }

    static String label(CalendarActivity calendar, int id) {
        return ((TextView) calendar.findViewById(id)).getText().toString();
    }

    static void pick(CalendarActivity calendar, int year, int month) {
        calendar.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The helper's month is one-based while the picker's is zero-based. The day is always set
        // to 1.
        picker.updateDate(year, month - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1);
    }

    static String dayDialog(CalendarActivity calendar, int position) {
        GridView grid = calendar.findViewById(R.id.gridview);
        // The view is null and the position also serves as the item id.
        grid.performItemClick(null, position, position);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void currentMonthShowsEachDayWithSundaysRedAndTodayUnderlined() {
        CalendarActivity calendar = open();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "년 " + (today.get(Calendar.MONTH) + 1) + "월", label(calendar, R.id.date));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month that starts on a Wednesday (4) begins with 3
        // blank cells.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        GridView grid = calendar.findViewById(R.id.gridview);
        for (int i = 0; i < blanks; i++)
            assertEquals("", calendar.dayList.get(i));
        assertTrue(calendar.dayList.get(blanks).startsWith("1\n"));
        // Today's cell sits at blanks + date - 1; with 3 blanks, the 10th is position 12.
        String day = grid.getAdapter().getItem(blanks + today.get(Calendar.DATE) - 1).toString();
        String[] lines = day.split("\n");
        assertEquals(String.valueOf(today.get(Calendar.DATE)), lines[0]);
        // Each day string has four lines. The first is the day number and the last is the lunar
        // month.day, which may start with 윤.
        assertEquals(4, lines.length);
        assertTrue(lines[3].matches("윤?\\d+\\.\\d+"));

        View cell = grid.getAdapter().getView(blanks + today.get(Calendar.DATE) - 1, null, grid);
        TextView dayText = cell.findViewById(R.id.tv_item_gridview);
        assertTrue((dayText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // The third line of the string is shown in tv_item_gridview3.
        assertEquals(lines[2], ((TextView) cell.findViewById(R.id.tv_item_gridview3)).getText());
        // Positions 7 and 8 are the Sunday and Monday of the second row. They are always real
        // dates, because at most 6 cells are blank.
        TextView sunday = grid.getAdapter().getView(7, null, grid).findViewById(R.id.tv_item_gridview);
        assertEquals(calendar.getResources().getColor(R.color.colorRed), sunday.getCurrentTextColor());
        TextView monday = grid.getAdapter().getView(8, null, grid).findViewById(R.id.tv_item_gridview);
        assertEquals(calendar.getResources().getColor(R.color.colorBlack), monday.getCurrentTextColor());

        // The same day in another year is not today.
        pick(calendar, today.get(Calendar.YEAR) - 4, today.get(Calendar.MONTH) + 1);
        grid = calendar.findViewById(R.id.gridview);
        int position = 0;
        while (!calendar.dayList.get(position).startsWith(today.get(Calendar.DATE) + "\n"))
            position++;
        dayText = grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_item_gridview);
        assertEquals(0, dayText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void buttonsMoveAMonthAcrossTheYearsEnd() {
        CalendarActivity calendar = open();
        pick(calendar, 2026, 1);
        calendar.findViewById(R.id.date_before).performClick();
        idleFor(1);
        // The side buttons show the months next to the chosen one, with no space before 월.
        assertEquals("2025년 12월", label(calendar, R.id.date));
        assertEquals("2025년11월", label(calendar, R.id.date_before));
        assertEquals("2026년1월", label(calendar, R.id.date_after));
        calendar.findViewById(R.id.date_after).performClick();
        idleFor(1);
        calendar.findViewById(R.id.date_after).performClick();
        idleFor(1);
        // Two steps forward from December 2025 land on February 2026.
        assertEquals("2026년 2월", label(calendar, R.id.date));
    }

    @Test
    public void pickedMonthAndADaysDialogFollowIpchun() {
        CalendarActivity calendar = open();
        pick(calendar, 2026, 2);
        assertEquals("2026년 2월", label(calendar, R.id.date));
        assertEquals("(음) 2026 (병오), 12 (기축), 1 (경인)", label(calendar, R.id.date_lunar));
        GridView grid = calendar.findViewById(R.id.gridview);
        // February 2026 starts on a Sunday, so there are no blanks and the grid has exactly 28
        // cells.
        assertEquals(28, grid.getAdapter().getCount());
        // February 2026 starts on a Sunday: position 2 is the 3rd, position 3 the 4th (입춘).
        assertEquals("(양) 2026년 2월 3일\n\n(음) 2025년 12월 16일\n\n을사년 기축월 무신일", dayDialog(calendar, 2));
        // Between the 3rd and the 4th, the year and month pillars change from 을사/기축 to 병오/경인.
        assertEquals("(양) 2026년 2월 4일\n\n(음) 2026년 12월 17일\n\n병오년 경인월 기유일", dayDialog(calendar, 3));

        pick(calendar, 2026, 4);
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        grid = calendar.findViewById(R.id.gridview);
        // April 2026 starts on a Wednesday, so position 0 is blank and clicking it must show no
        // dialog.
        grid.performItemClick(null, 0, 0);
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }
}
