/*
 * Tests ContentsActivity, which shows a column's entries in menu_view and an entry's text in
 * contents_view. The covered cases are a single-entry column, a column with a list, the zodiac and
 * blood-type pickers, partner choice for a match, prompts when no saju exists, and a column with
 * no content. The helpers open a card's column, read the text in the first row of contents_view,
 * and answer a picker dialog one step for each button given.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentsTest {
    static ContentsActivity open(MainActivity main, int listID, int position) {
        clickCard(main, listID, position);
        ContentsActivity contents = startNext(main, ContentsActivity.class);
        // The helper idles once before returning, because the tests read the lists right away.
        idleFor(1);
        return contents;
    }

    static String reading(ContentsActivity contents) {
        return text(contents, R.id.contents_view, 0, R.id.contents);
    }

    static void choose(DialogFragment dialog, int... buttons) {
        for (int button : buttons) {
            ((RadioButton) dialog.getView().findViewById(button)).setChecked(true);
            dialog.getView().findViewById(R.id.dialog_confirm_btn2).performClick();
            idle();
        }
    }

    @Test
    public void singleColumnOpensItsEntryAtOnceBehindTheSearchingDialog() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        clickCard(main, R.id.today_view, 0);
        ContentsActivity contents = startNext(main, ContentsActivity.class);
        // The searching dialog is up before idling, and the entry only appears after idleFor(1).
        assertNotNull(contents.getSupportFragmentManager().findFragmentByTag("Searching"));
        idleFor(1);
        assertEquals("홍길동님 [오늘의 운세,오늘의 운세]", contents.getTitle());
        // Without an alarm change, the reading is based on 8 o'clock.
        assertEquals("오늘운세: 기묘년, 병자월, 무오일, 정사시 (8시 기준)\n\n\n", reading(contents));
        contents.onBackPressed();
        // A single-entry column has no list to go back to, so back finishes the activity.
        assertTrue(contents.isFinishing());
    }

    @Test
    public void columnListsItsEntriesAndBackReturnsToTheList() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        ContentsActivity contents = open(main, R.id.main_view, 0);
        RecyclerView menu = contents.findViewById(R.id.menu_view);
        assertEquals(3, menu.getAdapter().getItemCount());
        // A column with three entries lists them and shows no text until one is tapped.
        assertEquals(0, ((RecyclerView) contents.findViewById(R.id.contents_view)).getAdapter().getItemCount());

        clickCard(contents, R.id.menu_view, 1);
        idleFor(1);
        assertEquals("평생운: 기묘년, 병자월, 무오일, 정사시 (8시 기준)\n\n\n", reading(contents));
        // After the tap the row at position 1 is titled 재물운, and tapping it again reads that
        // entry.
        assertEquals("재물운", text(contents, R.id.menu_view, 1, R.id.title));
        clickCard(contents, R.id.menu_view, 1);
        idleFor(1);
        assertTrue(reading(contents).startsWith("재물운: "));

        contents.onBackPressed();
        idleFor(1);
        // Back from an entry returns to the full list, and the title no longer names an entry.
        assertEquals(3, ((RecyclerView) contents.findViewById(R.id.menu_view)).getAdapter().getItemCount());
        assertEquals("홍길동님 [사주 풀이]", contents.getTitle());
    }

    @Test
    public void zodiacAndBloodDialogsChooseTheMatch() {
        MainActivity main = startMain();
        wifi();
        ContentsActivity contents = open(main, R.id.main_view, 3);
        clickCard(contents, R.id.menu_view, 1);
        choose(contents.zodiacDialogFragment, R.id.g1_rg_btn3, R.id.g1_rg_btn5);
        // After both signs are picked, a further alert's positive answer adds 연상 남성.
        click(DialogInterface.BUTTON_POSITIVE);
        idleFor(1);
        assertEquals("띠궁합: 남성 호랑이띠, 여성 용띠, 연상 남성\n\n\n", reading(contents));

        clickCard(contents, R.id.menu_view, 1);
        // The blood-type picker has no extra alert after its two steps.
        choose(contents.bloodDialogFragment, R.id.g1_rg_btn2, R.id.g1_rg_btn4);
        idleFor(1);
        assertEquals("혈액형궁합: 남성 B형, 여성 AB형\n\n\n", reading(contents));
    }

    @Test
    public void matchDialogsOpenTheEntryTappedAndEachStepStartsAtTheFirstSign() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        addSaju("영희", 1990, 4, 15, -1, -1, 0);
        ContentsActivity contents = open(main, R.id.main_view, 3);
        clickCard(contents, R.id.menu_view, 2);
        // Tapping an entry moves it in the list, which is why later positions change.
        choose(contents.bloodDialogFragment, R.id.g1_rg_btn1, R.id.g1_rg_btn1);
        idleFor(1);
        clickCard(contents, R.id.menu_view, 1);
        choose(contents.zodiacDialogFragment, R.id.g1_rg_btn1, R.id.g1_rg_btn1);
        click(DialogInterface.BUTTON_POSITIVE);
        idleFor(1);
        // 혈액형 궁합 is now second in the list, no longer third.
        clickCard(contents, R.id.menu_view, 1);
        choose(contents.bloodDialogFragment, R.id.g1_rg_btn2, R.id.g1_rg_btn4);
        idleFor(1);
        assertEquals("혈액형궁합: 남성 B형, 여성 AB형\n\n\n", reading(contents));

        clickCard(contents, R.id.menu_view, 0);
        // Entry 0 now asks for a partner; item 1 picks 영희.
        shadowOf(alert()).clickOnItem(1);
        click(DialogInterface.BUTTON_POSITIVE);
        idleFor(1);
        // 띠 궁합 is now first; the woman's sign is picked, then back, and both keep the first sign.
        clickCard(contents, R.id.menu_view, 0);
        choose(contents.zodiacDialogFragment, R.id.g1_rg_btn1);
        ((RadioButton) contents.zodiacDialogFragment.getView().findViewById(R.id.g1_rg_btn5)).setChecked(true);
        // dialog_confirm_btn1 steps back from the woman's sign to the man's step.
        contents.zodiacDialogFragment.getView().findViewById(R.id.dialog_confirm_btn1).performClick();
        choose(contents.zodiacDialogFragment, R.id.g1_rg_btn1, R.id.g1_rg_btn1);
        click(DialogInterface.BUTTON_POSITIVE);
        idleFor(1);
        // Both steps start at the first sign again, so btn1 twice gives 쥐띠 for both.
        assertEquals("띠궁합: 남성 쥐띠, 여성 쥐띠, 연상 남성\n\n\n", reading(contents));
    }

    @Test
    public void bloodTypeAsksTheSex() {
        MainActivity main = startMain();
        wifi();
        ContentsActivity contents = open(main, R.id.theme_view, 1);
        clickCard(contents, R.id.menu_view, 0);
        // The negative answer picks 여성.
        click(DialogInterface.BUTTON_NEGATIVE);
        idleFor(1);
        assertEquals("혈액형A: 여성\n\n\n", reading(contents));
    }

    @Test
    public void traditionalMatchNeedsAPartnerOfTheOtherSex() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        ContentsActivity contents = open(main, R.id.main_view, 3);
        clickCard(contents, R.id.menu_view, 0);
        // With only one saju, the traditional match asks to add a partner and its positive button
        // starts BornActivity.
        assertEquals("상대방 사주 추가", shadowOf(alert()).getTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BornActivity.class.getName(), shadowOf(contents).getNextStartedActivity().getComponent().getClassName());

        addSaju("철수", 1999, 5, 5, -1, -1, 1);
        clickCard(contents, R.id.menu_view, 0);
        shadowOf(alert()).clickOnItem(1);
        click(DialogInterface.BUTTON_POSITIVE);
        // A partner of the same sex is refused.
        assertEquals("동일한 성별입니다. 다른 성별을 선택하세요.", shadowOf(alert()).getMessage());

        addSaju("영희", 1990, 4, 15, -1, -1, 0);
        clickCard(contents, R.id.menu_view, 0);
        shadowOf(alert()).clickOnItem(2);
        click(DialogInterface.BUTTON_POSITIVE);
        idleFor(1);
        // The reading joins the user's four pillars with the partner's three, since the partner
        // has no hour.
        assertEquals("전통궁합: 기묘년, 병자월, 무오일, 정사시 / 상대방 경오년, 신사월, 경진일\n\n\n", reading(contents));
    }

    @Test
    public void withoutSajuAnEntryAsksToAddOne() {
        MainActivity main = startMain();
        wifi();
        ContentsActivity contents = open(main, R.id.main_view, 0);
        clickCard(contents, R.id.menu_view, 0);
        // Without any saju, any entry asks to add one first.
        assertEquals("사주 추가", shadowOf(alert()).getTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BornActivity.class.getName(), shadowOf(contents).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void singleColumnLoadsOnceTheFirstSajuIsAdded() {
        MainActivity main = startMain();
        wifi();
        clickCard(main, R.id.today_view, 0);
        ContentsActivity contents = startNext(main, ContentsActivity.class);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent born = shadowOf(contents).getNextStartedActivity();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        // Once a saju exists and BornActivity returns RESULT_OK, the column loads with one name in
        // its title.
        shadowOf(contents).receiveResult(born, Activity.RESULT_OK, null);
        idleFor(1);
        assertEquals("홍길동님 [오늘의 운세]", contents.getTitle());
        assertEquals("오늘의 운세", text(contents, R.id.menu_view, 0, R.id.title));
    }

    @Test
    public void missingColumnShowsAToast() {
        startMain();
        // A column with no content shows a toast instead of entries.
        MyApplication.myApp.setcolumn("menus13");
        Robolectric.buildActivity(ContentsActivity.class).setup();
        assertEquals("현재 해당 내용이 없습니다. 조만간 해당 업데이트 하겠습니다.", ShadowToast.getTextOfLatestToast());
    }
}
