package com.ralnetia.goodluck;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * The engine that MainActivity and AlarmReceiver answer stringFromJNI and lunarCalendarFromJNI
 * through. Dates and times are Korea's (UTC+9). The year pillar changes at 입춘, the month pillar
 * at each month's jie term (the sun's longitude 315 + 30k degrees), the day pillar follows the day
 * count and the hour pillar the day stem and the two-hour branch. The lunar date is the Korean
 * lunar calendar's.
 */
public class SajuEngine {
    /**
     * The 24 solar terms, from 춘분 at 0 degrees in steps of 15. Odd indexes are the jie terms that
     * start a month.
     */
    static final String[] TERMS = { "춘분", "청명", "곡우", "입하", "소만", "망종", "하지", "소서", "대서", "입추", "처서", "백로",
            "추분", "한로", "상강", "입동", "소설", "대설", "동지", "소한", "대한", "입춘", "우수", "경칩" };
    static final int IPCHUN = 21;

    /**
     * data holds year, month 1-12, day, hour*100+minute (-101 when unknown) and sex, then the
     * reading's own values. Any key other than 사주정보 and 초기화 is a fortune text.
     */
    public static String stringFromJNI(int[] data, String key) {
        if (key.equals("사주정보"))
            return SajuInfo(data, 0);
        if (key.equals("초기화"))
            return "";
        // Seven values carry two chosen types and no birth date, so they have no pillars.
        String pillars = (data.length == 7) ? null : SajuInfo(data, 0).split("\\|")[3];
        String partner = (data.length == 10) ? SajuInfo(data, 5).split("\\|")[3] : null;
        return FortuneText.text(key, data, pillars, partner);
    }

    /**
     * Four parts joined by "||": each day's "term\nday pillar\nlunar M.D" joined by "|", the year
     * and month parts "Y년G,Y년G,M월G,M월G" before and from their change, the day 입춘 starts the
     * second year part ("N년", 1 when it is not in this month) and the day of the month's jie term
     * ("N월").
     */
    public static String lunarCalendarFromJNI(int year, int month) {
        java.util.Calendar first = new java.util.GregorianCalendar(year, month - 1, 1);
        int days = first.getActualMaximum(java.util.Calendar.DATE);
        Calendar dangi = Dangi();
        StringBuilder cells = new StringBuilder();
        int yearDay = 1;
        int monthDay = 1;
        for (int day = 1; day <= days; day++) {
            int term = (int) (SunLongitude(JulianDay(year, month, day + 1, 0)) / 15);
            String name = "";
            if (term != (int) (SunLongitude(JulianDay(year, month, day, 0)) / 15)) {
                name = TERMS[term];
                if (term % 2 == 1)
                    monthDay = day;
                if (term == IPCHUN)
                    yearDay = day;
            }
            if (day > 1)
                cells.append("|");
            cells.append(name).append("\n").append(Ganji(DayIndex(year, month, day))).append("\n").append(Lunar(dangi, year, month, day, false));
        }
        int[] before = YearMonth(year, month, 1, 0);
        int[] yearFrom = YearMonth(year, month, yearDay, 1439);
        int[] monthFrom = YearMonth(year, month, monthDay, 1439);
        return cells + "||" + before[0] + "년" + Ganji(before[0] - 4) + "," + yearFrom[0] + "년" + Ganji(yearFrom[0] - 4)
                + "," + (before[1] + 1) + "월" + MonthGanji(before) + "," + (monthFrom[1] + 1) + "월" + MonthGanji(monthFrom)
                + "||" + yearDay + "년||" + monthDay + "월";
    }

    /**
     * The four parts of 사주정보, joined by "|": solar date and time, lunar date, sex and the
     * pillars, as in "경오년, 신사월, 경진일, 신사시". An unknown time leaves the hour pillar out and
     * places the birth at the end of its day.
     */
    static String SajuInfo(int[] data, int at) {
        int year = data[at], month = data[at + 1], day = data[at + 2], time = data[at + 3];
        boolean known = time >= 0;
        int[] ym = YearMonth(year, month, day, known ? time / 100 * 60 + time % 100 : 1439);
        int dayIndex = DayIndex(year, month, day);
        String pillars = Ganji(ym[0] - 4) + "년, " + MonthGanji(ym) + "월, " + Ganji(dayIndex) + "일";
        String solar = "양력 " + year + "년 " + month + "월 " + day + "일 ";
        if (known) {
            int branch = (time / 100 + 1) / 2 % 12;
            pillars += ", " + BornData.TTI_GAN[(dayIndex % 5 * 2 + branch) % 10] + BornData.TTI_JI[branch] + "시";
            solar += (time / 100) + "시 " + (time % 100) + "분";
        } else
            solar += "시간 모름";
        return solar + "|음력 " + Lunar(Dangi(), year, month, day, true) + "|" + (data[at + 4] == 0 ? "여성" : "남성") + "|" + pillars;
    }

    /**
     * The saju year and the month index (0 is 인월, 11 is 축월) at a moment of a day. Early in the
     * year, a month index of 자 or 축 means 입춘 has not come yet.
     */
    static int[] YearMonth(int year, int month, int day, int minutes) {
        int m = (int) ((SunLongitude(JulianDay(year, month, day, minutes)) + 45) % 360 / 30);
        return new int[] { (month <= 2 && m >= 10) ? year - 1 : year, m };
    }

    static String MonthGanji(int[] ym) {
        return BornData.TTI_GAN[((ym[0] - 4) % 5 * 2 + 2 + ym[1]) % 10] + BornData.TTI_JI[(ym[1] + 2) % 12];
    }

    /**
     * The pillar of a number in the sixty-day cycle, 0 being 갑자.
     */
    static String Ganji(int index) {
        return BornData.TTI_GAN[index % 10] + BornData.TTI_JI[index % 12];
    }

    /**
     * The day's place in the sixty-day cycle; 2000-01-01 (Julian day number 2451545) is 무오, 54.
     */
    static int DayIndex(int year, int month, int day) {
        return (int) ((JulianDay(year, month, day, 540) + 0.5 + 49) % 60);
    }

    /**
     * The Julian day of a Korean date, minutes after its midnight.
     */
    static double JulianDay(int year, int month, int day, int minutes) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        int a = year / 100;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a + a / 4 - 1524.5
                + (minutes - 540) / 1440.0;
    }

    /**
     * The sun's apparent ecliptic longitude in degrees, to about a hundredth of a degree.
     */
    static double SunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m) + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double lon = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + c - 0.00569
                - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t));
        return (lon % 360 + 360) % 360;
    }

    static Calendar Dangi() {
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), new ULocale("ko_KR@calendar=dangi"));
    }

    /**
     * The lunar date of a day at noon: "M.D" (윤M.D in a leap month), or with its year, "Y년 M월 D일".
     */
    static String Lunar(Calendar dangi, int year, int month, int day, boolean full) {
        dangi.setTimeInMillis(Math.round((JulianDay(year, month, day, 720) - 2440587.5) * 86400000));
        String leap = (dangi.get(Calendar.IS_LEAP_MONTH) == 1) ? "윤" : "";
        int lunarMonth = dangi.get(Calendar.MONTH) + 1;
        int lunarDay = dangi.get(Calendar.DAY_OF_MONTH);
        if (!full)
            return leap + lunarMonth + "." + lunarDay;
        return (dangi.get(Calendar.EXTENDED_YEAR) - 2333) + "년 " + leap + lunarMonth + "월 " + lunarDay + "일";
    }
}
