/*
 * Tests the step-by-step birth-entry screen, BornActivity. They cover the saved record with its
 * pillars, the unknown-hour case, an empty nickname, the back button, and which entry stays
 * selected. The enter helper answers every step up to the nickname dialog and leaves that dialog
 * open; each test then confirms it or not, and checks what was stored in MyApplication.myApp.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BornTest {
    /** Answers BornActivity's dialogs: a date, a time (or 모름 when hour is -1), a sex and a nickname. */
    static BornActivity enter(MainActivity main, int hour, boolean man, String nickname) {
        // Card 0 of the tool list opens the birth-entry screen.
        clickCard(main, R.id.tool_view, 0);
        BornActivity born = startNext(main, BornActivity.class);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so this is 1 January 2000.
        date.updateDate(2000, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Each btnext click moves one step on and shows the next question.
        born.findViewById(R.id.btnext).performClick();
        if (hour < 0) {
            // A negative answer to the time question records no hour, so the hour pillar is left
            // out.
            click(DialogInterface.BUTTON_NEGATIVE);
        } else {
            click(DialogInterface.BUTTON_POSITIVE);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(hour, 0);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        born.findViewById(R.id.btnext).performClick();
        click(man ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        born.findViewById(R.id.btnext).performClick();
        ((EditText) ((ViewGroup) shadowOf(alert()).getView()).getChildAt(0)).setText(nickname);
        // The nickname dialog is still open here, and callers press its positive button to save.
        return born;
    }

    @Test
    public void enteredSajuIsSavedWithItsPillars() {
        MainActivity main = startMain();
        BornActivity born = enter(main, 10, true, "홍길동");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("완료", ((TextView) born.findViewById(R.id.btnext)).getText());
        // Born at 10 o'clock, the hour pillar is 정사시.
        assertTrue(((TextView) born.findViewById(R.id.date)).getText().toString().contains("기묘년, 병자월, 무오일, 정사시"));
        born.findViewById(R.id.btnext).performClick();
        assertTrue(born.isFinishing());

        // Clearing the list in memory and loading it again proves the record was stored, not just
        // kept in memory.
        MyApplication.myApp.getlistBorn().clear();
        MyApplication.myApp.LoadBornList();
        BornData saved = MyApplication.myApp.getBorn();
        assertEquals("홍길동님 , 토끼띠\n양력 2000년 1월 1일 10시 0분\n음력 1999년 11월 25일\n남성\n기묘년, 병자월, 무오일, 정사시", saved.toDetail());
    }

    @Test
    public void unknownTimeLeavesTheHourOutAndOnlyTheFirstSajuIsSelected() {
        MainActivity main = startMain();
        BornActivity born = enter(main, -1, false, "모름");
        click(DialogInterface.BUTTON_POSITIVE);
        born.findViewById(R.id.btnext).performClick();
        // With a limit of 3, the third field of mData keeps sex and pillars together. Without an
        // hour there are three pillars.
        assertEquals("여성|기묘년, 병자월, 무오일", MyApplication.myApp.getBorn().mData.split("\\|", 3)[2]);

        addSaju("둘째", 1992, 6, 3, 9, 30, 1);
        addSaju("셋째", 1994, 2, 8, 9, 30, 0);
        // Adding more entries leaves the first one selected.
        assertEquals("모름", MyApplication.myApp.getBorn().mName);
        MyApplication.myApp.RemoveBornList(0);
        // After the selected first entry is removed, index 1 is selected, which is the third entry
        // added.
        assertEquals("셋째", MyApplication.myApp.getBorn().mName);
        assertEquals(1, MyApplication.myApp.GetSelectBornList());
    }

    @Test
    public void emptyNicknameSavesNothingAndLeavingAsks() {
        MainActivity main = startMain();
        BornActivity born = enter(main, 10, true, "");
        click(DialogInterface.BUTTON_POSITIVE);
        born.findViewById(R.id.btnext).performClick();
        // An empty nickname stores nothing and asks whether to quit; the negative answer goes back
        // to the first step's message.
        assertEquals(0, MyApplication.myApp.getlistBorn().size());
        assertEquals("종료 할까요?", shadowOf(alert()).getTitle());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(born.getString(R.string.message1), ((TextView) born.findViewById(R.id.message)).getText());
    }

    @Test
    public void backGoesOneStepDown() {
        MainActivity main = startMain();
        BornActivity born = enter(main, 10, true, "홍길동");
        click(DialogInterface.BUTTON_POSITIVE);
        born.findViewById(R.id.btback).performClick();
        // One back step from the end returns to the step that shows message4.
        assertEquals(born.getString(R.string.message4), ((TextView) born.findViewById(R.id.message)).getText());
        born.findViewById(R.id.btback).performClick();
        born.findViewById(R.id.btback).performClick();
        born.findViewById(R.id.btback).performClick();
        // Three more steps back reach the date step, labelled 양력. One more back asks whether to
        // quit.
        assertEquals("양력", ((TextView) born.findViewById(R.id.date)).getText());
        born.findViewById(R.id.btback).performClick();
        assertEquals("종료 할까요?", shadowOf(alert()).getTitle());
    }
}
