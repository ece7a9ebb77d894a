/*
 * Drives the lotto screen, opened from tool card position 3, against Robolectric's virtual
 * main-looper clock. Tests save a saju with addSaju before opening it, then idle one second so the
 * pillar cells fill. Next they click the draw button and advance 30 seconds so the draw finishes.
 * Results are read back through the cells named by row letter and column number. With no saved or
 * no selected saju, the same button offers to add or select one instead.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LottoTest {
    /**
     * Letters of the five result rows; a cell id is the letter followed by the column 1 to 6, such
     * as "c4".
     */
    static final String ROWS = "abcde";

    static LottoActivity open(MainActivity main) {
        clickCard(main, R.id.tool_view, 3);
        return startNext(main, LottoActivity.class);
    }

    static String cell(LottoActivity lotto, String name) {
        // Resolves the view by its resource name at run time, so the cell names built by the tests
        // map onto layout ids.
        return ((TextView) lotto.findViewById(lotto.getResources().getIdentifier(name, "id", lotto.getPackageName()))).getText().toString();
    }

    /**
     * Blank cells are skipped, so an undrawn row gives an empty list rather than a parse error,
     * and a full row gives six numbers in column order.
     */
    static List<Integer> row(LottoActivity lotto, int row) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = 1; i <= 6; i++) {
            String text = cell(lotto, ROWS.charAt(row) + "" + i);
            if (!text.isEmpty())
                numbers.add(Integer.parseInt(text));
        }
        return numbers;
    }

    @Test
    public void drawFillsFiveRowsOfSixDistinctNumbers() {
        MainActivity main = startMain();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        LottoActivity lotto = open(main);
        Button button = lotto.findViewById(R.id.btclick);
        // The button stays disabled until the pillars load, which the one-second idle below lets
        // happen.
        assertFalse(button.isEnabled());
        idleFor(1);
        StringBuilder saju = new StringBuilder();
        for (int i = 1; i <= 8; i++)
            saju.append(cell(lotto, "saju" + i));
        // Eight cells hold year, month, day and hour stems and branches; this is the same 기묘년,
        // 병자월, 무오일, 정사시 that EngineTest reads for this birth.
        assertEquals("己卯丙子戊午丁巳", saju.toString());
        // These cells are not fixed values, so only the stem and branch character set is checked.
        for (int i = 1; i <= 8; i++) {
            assertTrue(cell(lotto, "getsaju" + i).matches("[甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉戌亥]"));
            assertTrue(cell(lotto, "timesaju" + i).matches("[甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉戌亥]"));
        }
        assertEquals("추첨하기", button.getText());

        // Two rounds show that the button is enabled again after a draw and that a second draw
        // refills every row.
        for (int draw = 0; draw < 2; draw++) {
            button.performClick();
            assertFalse(button.isEnabled());
            // Right after the click, the first row is cleared and stays empty until the draw has
            // run.
            assertTrue(row(lotto, 0).isEmpty());
            idleFor(30);
            assertTrue(button.isEnabled());
            for (int r = 0; r < 5; r++) {
                List<Integer> numbers = row(lotto, r);
                assertEquals(6, numbers.size());
                for (int i = 0; i < 6; i++) {
                    assertTrue(1 <= numbers.get(i) && numbers.get(i) <= 45);
                    // Strictly rising numbers prove the six are both sorted and distinct.
                    if (i > 0)
                        assertTrue(numbers.get(i - 1) < numbers.get(i));
                }
            }
        }
    }

    @Test
    public void unknownTimeLeavesTheHourCellsBlankAndLeavingStopsTheDraw() {
        MainActivity main = startMain();
        // Hour and minute of -1 stand for an unknown time, so the two hour cells stay blank.
        addSaju("모름", 1990, 4, 15, -1, -1, 0);
        clickCard(main, R.id.tool_view, 3);
        // Built through a controller rather than open so the test can pause the activity mid-draw.
        ActivityController<LottoActivity> controller = Robolectric.buildActivity(LottoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LottoActivity lotto = controller.get();
        idleFor(1);
        assertEquals("辰", cell(lotto, "saju6"));
        assertEquals("", cell(lotto, "saju7") + cell(lotto, "saju8"));

        lotto.findViewById(R.id.btclick).performClick();
        idleFor(3);
        // Pausing three seconds into the draw stops it: the button is enabled again with its draw
        // label, and row 1 stays empty.
        controller.pause();
        idleFor(1);
        Button button = lotto.findViewById(R.id.btclick);
        assertTrue(button.isEnabled());
        assertEquals("추첨하기", button.getText());
        assertTrue(row(lotto, 1).isEmpty());
    }

    @Test
    public void withoutSajuItAsksToAddOrSelectOne() {
        MainActivity main = startMain();
        LottoActivity lotto = open(main);
        assertEquals("사주 추가", ((Button) lotto.findViewById(R.id.btclick)).getText());
        // The positive button of the add prompt starts BornActivity.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BornActivity.class.getName(), shadowOf(lotto).getNextStartedActivity().getComponent().getClassName());

        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        // Clearing the selection while the list still holds a saju turns the prompt into 사주 선택.
        MyApplication.myApp.setBorn(null);
        lotto = open(main);
        assertEquals("사주 선택", ((Button) lotto.findViewById(R.id.btclick)).getText());
        assertEquals("사주 선택", shadowOf(alert()).getTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        // Hands back RESULT_OK for the started selection screen, after which a full draw fills row
        // 4.
        shadowOf(lotto).receiveResult(shadowOf(lotto).getNextStartedActivity(), Activity.RESULT_OK, null);
        idleFor(1);
        lotto.findViewById(R.id.btclick).performClick();
        idleFor(30);
        assertEquals(6, row(lotto, 4).size());
    }
}
