// Stand-in for the fortune texts: they are a content database that can't be had here, so this
// builds a short text from the reading's key and its input (the pillars, the hour, the partner's
// pillars, or the two chosen types) instead.
package com.ralnetia.goodluck;

class FortuneText {
    static final String[] BLOOD = { "A형", "B형", "O형", "AB형" };

    static String text(String key, int[] data, String pillars, String partner) {
        if (data.length == 7) {
            if (key.equals("띠궁합"))
                return key + ": 남성 " + BornData.TTI_AN[data[5]] + "띠, 여성 " + BornData.TTI_AN[data[6]] + "띠, 연상 "
                        + (data[4] == 1 ? "남성" : "여성");
            if (key.equals("혈액형궁합"))
                return key + ": 남성 " + BLOOD[data[5]] + ", 여성 " + BLOOD[data[6]];
            return key + ": " + (data[4] == 1 ? "남성" : "여성");
        }
        String text = key + ": " + pillars;
        if (data.length == 6)
            text += " (" + data[5] + "시 기준)";
        if (partner != null)
            text += " / 상대방 " + partner;
        return text;
    }
}
