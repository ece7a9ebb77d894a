/*
 * Holds one person's birth record (nickname, date, optional time and sex) together with a result
 * string mData, and converts it to the forms other code uses. The to... methods pack the fields
 * into int arrays, making the month one-based and folding the time into hour*100+minute. Get_tti
 * and Get_ganji parse the fourth '|'-separated part of mData, looking up the characters just
 * before marker syllables in static maps built from the name tables. toString and toInt write and
 * read a line-per-field text form, with a form feed between each key and its value.
 */
package com.ralnetia.goodluck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BornData {
    /**
     * The tables are index-aligned. TTI_GAN pairs with TTI_GAN_CH (10 entries each), and TTI_JI
     * pairs with TTI_JI_CH and TTI_AN (12 entries each), so index i names the same item in each
     * table of a group.
     */
    public static String[] TTI_GAN = { "갑", "을", "병", "정", "무", "기", "경", "신", "임", "계" };
    public static String[] TTI_GAN_CH = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    public static String[] TTI_JI = { "자", "축", "인", "묘", "진", "사", "오", "미", "신", "유", "술", "해" };
    public static String[] TTI_JI_CH = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    public static String[] TTI_AN = { "쥐", "소", "호랑이", "토끼", "용", "뱀", "말", "양", "원숭이", "닭", "개", "돼지" };
    /**
     * Static maps shared by all instances and filled on first use by Get_tti and Get_ganji. They
     * are plain HashMaps with no locking.
     */
    static HashMap<String, String> mMap = new HashMap<String, String>();
    static HashMap<String, Integer> mMap_gan = new HashMap<String, Integer>();
    static HashMap<String, Integer> mMap_ji = new HashMap<String, Integer>();
    String mName;
    int mYear;
    int mMonth;
    int mDay;
    /**
     * -1 marks an unknown hour, minute or sex.
     */
    int mHour = -1;
    int mMinute = -1;
    int mSex = -1;
    String mData = "";

    BornData(){}
    BornData(String name, int year, int month, int day, int hour, int minute, int sex, String data) {
        mName = name;
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mMinute = minute;
        mSex = sex;
        mData = data;
    }

    public BornData Clone() {
        return new BornData(mName, mYear, mMonth, mDay, mHour, mMinute, mSex, mData);
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only for a BornData-typed
     * argument. Name and mData are ignored, so two records with the same birth fields and sex
     * match.
     */
    public boolean equals(BornData data) {
        return mYear == data.mYear && mMonth == data.mMonth && mDay == data.mDay && mHour == data.mHour && mMinute == data.mMinute && mSex == data.mSex;
    }

    public String GetNickname() {
        return mName + "님";
    }

    public String Get_tti() {
        if(mMap.isEmpty()) {
            for (int i = 0; i < TTI_JI.length; ++i) {
                mMap.put(TTI_JI[i], TTI_AN[i]);
            }
        }
        // mData must split into exactly four '|' parts. The animal label comes from the single
        // character just before the first "년," in the fourth part, mapped from TTI_JI to TTI_AN.
        String[] parts = mData.split("\\|");

        if(parts.length != 4)
            return "";

        int pos = parts[3].indexOf("년,");
        if(pos == -1)
            return "";

        String key = parts[3].substring(pos - 1, pos);
        String tti = mMap.get(key);
        return tti + "띠";
    }

    /**
     * Returns TTI_GAN and TTI_JI indices for the year, month, day and hour markers, in that order:
     * stem index first, then branch index. Characters missing from a map are skipped, and parsing
     * stops at the first marker that is absent, so the list holds at most eight entries. For
     * example, a fourth part containing "갑자년" yields [0, 0] for the year.
     */
    public List<Integer> Get_ganji() {
        if(mMap_gan.isEmpty()) {
            for (int i = 0; i < TTI_GAN.length; ++i) {
                mMap_gan.put(TTI_GAN[i], i);
            }
        }

        if(mMap_ji.isEmpty()) {
            for (int i = 0; i < TTI_JI.length; ++i) {
                mMap_ji.put(TTI_JI[i], i);
            }
        }

        List<Integer> list = new ArrayList<Integer>();
        String[] parts = mData.split("\\|");

        if(parts.length != 4)
            return list;

        // 년 간지
        int pos = parts[3].indexOf("년");
        if(pos == -1)
            return list;

        // key is the character two positions before the marker and key2 the one just before it.
        String key = parts[3].substring(pos - 2, pos - 1);
        String key2 = parts[3].substring(pos - 1, pos);

        if(mMap_gan.containsKey(key))
            list.add(mMap_gan.get(key));
        if(mMap_ji.containsKey(key2))
            list.add(mMap_ji.get(key2));

        // 월 간지
        pos = parts[3].indexOf("월");
        if(pos == -1)
            return list;

        key = parts[3].substring(pos - 2, pos - 1);
        key2 = parts[3].substring(pos - 1, pos);

        if(mMap_gan.containsKey(key))
            list.add(mMap_gan.get(key));
        if(mMap_ji.containsKey(key2))
            list.add(mMap_ji.get(key2));

        // 일 간지
        pos = parts[3].indexOf("일");
        if(pos == -1)
            return list;

        key = parts[3].substring(pos - 2, pos - 1);
        key2 = parts[3].substring(pos - 1, pos);

        if(mMap_gan.containsKey(key))
            list.add(mMap_gan.get(key));
        if(mMap_ji.containsKey(key2))
            list.add(mMap_ji.get(key2));

        // 시 간지
        pos = parts[3].indexOf("시");
        if(pos == -1)
            return list;

        key = parts[3].substring(pos - 2, pos - 1);
        key2 = parts[3].substring(pos - 1, pos);

        if(mMap_gan.containsKey(key))
            list.add(mMap_gan.get(key));
        if(mMap_ji.containsKey(key2))
            list.add(mMap_ji.get(key2));

        return list;
    }

    /**
     * Nickname and animal label, then each '|' part of mData on its own line. BornActivity shows
     * this text once sex is chosen.
     */
    public String toDetail() {
        return GetNickname() + " , " + Get_tti() + "\n" + mData.replace("|","\n");
    }

    public String toNicknameDetail() {
        // Only 0 maps to the female label, and every other value, -1 included, gets the male one.
        String sex = (mSex == 0) ? "여성" : "남성";
        return GetNickname() + " [" + sex + " " + Get_tti() + "]";
    }

    /**
     * Slot layout shared by the to... methods: [year, one-based month, day, hour*100+minute, sex].
     * For example, mMonth 2 with day 5 at 14:30, male, in 1990 gives [1990, 3, 5, 1430, 1].
     */
    public int[] toData() {
        int[] data = new int[5];
        data[0] = mYear;
        data[1] = mMonth + 1;
        data[2] = mDay;

        data[3] = mHour * 100 + mMinute;
        data[4] = mSex;
        return data;
    }

    /**
     * This record fills slots 0 to 4 and the partner fills slots 5 to 9, both in toData's layout.
     */
    public int[] toCoupleData(BornData mCouple_Bon) {
        int[] data = new int[10];

        data[0] = mYear;
        data[1] = mMonth + 1;
        data[2] = mDay;
        data[3] = mHour * 100 + mMinute;
        data[4] = mSex;

        data[5] = mCouple_Bon.mYear;
        data[6] = mCouple_Bon.mMonth + 1;
        data[7] = mCouple_Bon.mDay;
        data[8] = mCouple_Bon.mHour * 100 + mCouple_Bon.mMinute;
        data[9] = mCouple_Bon.mSex;

        return data;
    }

    /**
     * Same as toData with time added as a sixth slot.
     */
    public int[] toDataTime(int time) {
        int[] data = new int[6];
        data[0] = mYear;
        data[1] = mMonth + 1;
        data[2] = mDay;

        data[3] = mHour * 100 + mMinute;
        data[4] = mSex;
        data[5] = time;
        return data;
    }

    /**
     * Same as toData with the two type values in slots 5 and 6.
     */
    public int[] toData_Type(int type, int type2) {
        int[] data = new int[7];
        data[0] = mYear;
        data[1] = mMonth + 1;
        data[2] = mDay;

        data[3] = mHour * 100 + mMinute;
        data[4] = mSex;
        data[5] = type;
        data[6] = type2;
        return data;
    }

    /**
     * Reads the text written by toString and returns null unless eight lines each split into
     * exactly a known key and a value. toString's trailing blank line still gives eight parts
     * because String.split drops trailing empty strings. An empty value leaves its line with one
     * part, so an empty mName or mData reads back as null. A non-numeric number throws
     * NumberFormatException.
     */
    public static BornData toInt(String data) {
        BornData born = new BornData();
        String[] parts = data.split("\n");
        int count = 0;

        if(8 == parts.length) {
            for (int i = 0; i < 8; ++i) {
                String[] node = parts[i].split("\f");
                if (2 == node.length) {
                    if(node[0].equals("mName")) {
                        born.mName = node[1];
                        count++;
                    }
                    else if(node[0].equals("mYear")) {
                        born.mYear = Integer.parseInt(node[1]);
                        count++;
                    }
                    else if(node[0].equals("mMonth")) {
                        born.mMonth = Integer.parseInt(node[1]);
                        count++;
                    }
                    else if(node[0].equals("mDay")) {
                        born.mDay = Integer.parseInt(node[1]);
                        count++;
                    }
                    else if(node[0].equals("mHour")) {
                        born.mHour = Integer.parseInt(node[1]);
                        count++;
                    }
                    else if(node[0].equals("mMinute")) {
                        born.mMinute = Integer.parseInt(node[1]);
                        count++;
                    }
                    else if(node[0].equals("mSex")) {
                        born.mSex = Integer.parseInt(node[1]);
                        count++;
                    }
                    else if(node[0].equals("mData")) {
                        born.mData = node[1];
                        count++;
                    }
                }
            }
        }

        return (count == 8) ? born : null;
    }

    @Override
    public String toString() {
        // toInt depends on no value containing a newline or a form feed, since values are written
        // as they are.
        String node = "";

        node += "mName\f" + mName + "\n";
        node += "mYear\f" + mYear + "\n";
        node += "mMonth\f" + mMonth + "\n";
        node += "mDay\f" + mDay + "\n";
        node += "mHour\f" + mHour + "\n";
        node += "mMinute\f" + mMinute + "\n";
        node += "mSex\f" + mSex + "\n";
        node += "mData\f" + mData + "\n";
        node += "\n";
        return node;
    }
}
