/*
 * Checks the native saju engine reached through stringFromJNI and lunarCalendarFromJNI on
 * MainActivity and AlarmReceiver. Each test starts MainActivity through startMain before any
 * engine call, then compares pillar text, zodiac animal, ganji indices and monthly lunar calendar
 * strings with fixed values.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.startMain;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * The engine answers with a |-separated record whose fourth field (index 3) holds the
     * comma-separated pillars.
     */
    static String pillars(String data) {
        return data.split("\\|")[3];
    }

    @Test
    public void sajuInfoGivesThePillarsThatBornDataReads() {
        MainActivity main = startMain();
        BornData born = new BornData("a", 2000, 0, 1, 10, 0, 1, "");
        born.mData = main.stringFromJNI(born.toData(), "사주정보");
        assertEquals("기묘년, 병자월, 무오일, 정사시", pillars(born.mData));
        assertEquals("토끼띠", born.Get_tti());
        assertEquals(Arrays.asList(5, 3, 2, 0, 4, 6, 3, 5), born.Get_ganji());

        AlarmReceiver receiver = new AlarmReceiver();
        // With -101 in the fourth slot the answer carries no hour pillar, only year, month and
        // day.
        assertEquals("경오년, 신사월, 경진일", pillars(receiver.stringFromJNI(new int[] { 1990, 5, 15, -101, 0 }, "사주정보")));
        assertEquals("", receiver.stringFromJNI(born.toData(), "초기화"));
    }

    @Test
    public void pillarsChangeAtTheTermsAndTheHour() {
        MainActivity main = startMain();
        // 입춘 2026 comes at 05:02 on February 4th.
        assertEquals("을사년, 기축월, 기유일, 병인시", pillars(main.stringFromJNI(new int[] { 2026, 2, 4, 400, 1 }, "사주정보")));
        // Read as hours and minutes, 400 falls before the 05:02 term and 600 after it, so the year
        // and month pillars move on while the day pillar 기유 stays.
        assertEquals("병오년, 경인월, 기유일, 정묘시", pillars(main.stringFromJNI(new int[] { 2026, 2, 4, 600, 1 }, "사주정보")));
        // Each "기묘년, " style field is five characters, so substring(15) drops year, month and day
        // and leaves the hour pillar; 23:30 gives 임자시.
        assertEquals("임자시", pillars(main.stringFromJNI(new int[] { 2000, 1, 1, 2330, 1 }, "사주정보")).substring(15));
    }

    @Test
    public void lunarCalendarGivesEveryDayAndTheChanges() {
        MainActivity main = startMain();
        // Sections are split on "||": index 0 is the day list, index 1 the year and month changes,
        // and indexes 2 and 3 are compared as given.
        String[] february = main.lunarCalendarFromJNI(2026, 2).split("\\|\\|");
        assertEquals(Arrays.asList("2025년을사,2026년병오,12월기축,1월경인", "4년", "4월"), Arrays.asList(february).subList(1, 4));
        // One "|" entry per day, each "term\nganji\nlunarMonth.day"; February 2026 gives 28, and
        // index 3 is the 4th.
        String[] days = february[0].split("\\|");
        assertEquals(28, days.length);
        assertEquals("입춘\n기유\n12.17", days[3]);
        assertEquals("\n신유\n12.29", days[15]);
        assertEquals("\n임술\n1.1", days[16]);

        String[] march2023 = main.lunarCalendarFromJNI(2023, 3).split("\\|\\|");
        // A leap month shows a 윤 prefix; index 21 is March 22nd.
        assertEquals("\n기묘\n윤2.1", march2023[0].split("\\|")[21]);
        assertEquals("2023년계묘,2023년계묘,1월갑인,2월을묘", march2023[1]);
        assertEquals("1년", march2023[2]);
        assertEquals("6월", march2023[3]);
    }
}
