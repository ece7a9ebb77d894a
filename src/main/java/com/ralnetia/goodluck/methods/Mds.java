/*
 * Null-tolerant string helpers that work on String, StringBuffer and other CharSequence values.
 * contains, replace, replaceAll and split match their pattern as literal text through
 * StringBuffer.indexOf, not as a regular expression. getbufferHTMLFilter decodes entities and line
 * breaks by calling replaceAll once per pair, while getHTMLFilter uses String.replaceAll. equals
 * compares contents across String and StringBuffer by way of the private charlength and charAt
 * helpers.
 */
package com.ralnetia.goodluck.methods;

import java.util.ArrayList;

public class Mds {

    /**
     * A null argument gives false, while an empty str gives true, since indexOf finds the empty
     * string at 0.
     */
    public static Boolean contains(CharSequence seq, String str){
        if(seq == null || str == null)
            return false;

        StringBuffer sb = new StringBuffer(seq);

        int index = sb.indexOf(str);
        if(index == -1)
            return false;

        return true;
    }

    /**
     * Compares by content only when both arguments are a String or a StringBuffer, so "ab" equals
     * a StringBuffer holding "ab". Other objects are equal only when they are the same reference.
     */
    public static boolean equals(Object object1, Object object2) {
        // 任一物件參考為null:
        if (object1 == null || object2 == null)
            return false;
        // 兩個物件的參考值一模一樣:
        if (object1 == object2)
            return true;
        if ((object1 instanceof String || object1 instanceof StringBuffer) &&
                (object2 instanceof String || object2 instanceof StringBuffer)) {
            int l1 = charlength(object1);
            int l2 = charlength(object2);
            if (l1 == l2) {
                int index = 0;
                // Runs l1 times with index going from 0 to l1 - 1; equal lengths keep both charAt
                // calls in range.
                while ((l1--) != 0) {
                    if (charAt(object1, index) != charAt(object2, index))
                        return false;
                    index++;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Any non-digit adds a 0 digit instead of being skipped, so "1a2" gives 102 and "-5" gives 5.
     * Null or empty input gives 0, and values too large for an int wrap around.
     */
    public static Integer parseInt(StringBuffer str){
        if(str == null)
            return 0;

        int outp = 0;
        for(int a=0;a<str.length();a++){
            outp=outp*10+(Character.isDigit(str.charAt(a))?Character.digit(str.charAt(a), 10):0);
        }

        return outp;
    }

    /**
     * Replaces only the first literal match; without a match it returns an unchanged copy. An
     * empty pattern matches at 0, so "ab" with "" replaced by "x" gives "xab".
     */
    public static StringBuffer replace(CharSequence seq, String regex, String replace){
        if(seq == null || regex == null)
            return new StringBuffer();

        int start = 0;
        int len_regex = regex.length();
        int len_replace = replace.length();
        StringBuffer sb = new StringBuffer(seq);

        int index = sb.indexOf(regex,start);
        if(index == -1)
            return sb;

        sb = sb.replace(index,index+len_regex,replace);
        return sb;
    }

    /**
     * String.replaceAll treats each pattern as a regex. "&amp;" runs after "&lt;", so "&amp;lt;"
     * becomes "&lt;", not "<".
     */
    public static String getHTMLFilter(String subStr) {
        if (subStr == null)
            return "";
        String find[] = {"&nbsp;" , "&lt;" , "&gt;" , "&amp;" , "&quot;"};
        String repl[] = {" " , "<" , ">" , "&" , "\""};
        for (int i=0; i<5; i++)
            subStr = subStr.replaceAll(find[i],repl[i]);
        return subStr;
    }

    /**
     * Entities are decoded before the line-break tags, so "&lt;br&gt;" first becomes "<br>" and
     * then, at the last step, a newline.
     */
    public static StringBuffer getbufferHTMLFilter(StringBuffer seq) {
        if(seq == null)
            return new StringBuffer();

        StringBuffer subStr = new StringBuffer(seq);
        String find[] = {"&nbsp;" , "&lt;" , "&gt;" , "&amp;" , "&quot;","<br />","<br/>","<br>"};
        String repl[] = {" " , "<" , ">" , "&" , "\"","\n","\n","\n"};
        for (int i=0; i<8; i++)
            subStr = new StringBuffer(Mds.replaceAll(subStr,find[i],repl[i]));
        return subStr;
    }

    /**
     * n matches give n+1 parts, including empty parts for leading, trailing or adjacent
     * delimiters: "a,,b" split on "," gives "a", "", "b". With no match or an empty delimiter, the
     * result is one copy of the input.
     */
    public static StringBuffer[] split(CharSequence seq, String regex){
        if(seq == null || regex == null)
            return new StringBuffer[0];

        int len_regex = regex.length();
        ArrayList<Integer> region = new ArrayList<Integer>();
        int start = 0;

        StringBuffer sb_Seq = new StringBuffer(seq);
        int index = 0;
        // The length check keeps an empty delimiter from matching at the same start forever.
        while(index!=-1 && len_regex!=0)
        {
            index = sb_Seq.indexOf(regex,start);
            if(index == -1)
                break;
            region.add(index);
            // Resuming after the match means overlapping matches are not counted: "aaa" split on
            // "aa" gives "" and "a".
            start = index + len_regex;
        }

        StringBuffer[] strarry = new StringBuffer[region.size()+1];
        start = 0;
        for(int a=0;a<region.size();a++)
        {
            strarry[a] = new StringBuffer(sb_Seq.subSequence(start,region.get(a)));
            start = region.get(a)+len_regex;
        }
        strarry[region.size()] = new StringBuffer(sb_Seq.subSequence(start,sb_Seq.length()));

        return strarry;
    }

    /**
     * The search resumes after the inserted text, so a replacement is never searched again: "aa"
     * with "a" replaced by "ab" gives "abab". An empty pattern leaves the input as it is.
     */
    public static StringBuffer replaceAll(CharSequence seq, String regex, String replace){
        if(seq == null || regex == null)
            return new StringBuffer();

        int len_regex = regex.length();
        int len_replace = replace.length();
        int start = 0;
        StringBuffer sb = new StringBuffer(seq);

        int index = 0;
        // An empty pattern would match without moving start, so the loop is skipped entirely.
        while(index!=-1 && len_regex!=0)
        {
            index = sb.indexOf(regex,start);
            if(index == -1)
                break;
            sb = sb.replace(index,index+len_regex,replace);
            start = index + len_replace;
        }
        return sb;
    }

    /**
     * Returns 0 for other types; equals only calls it for a String or a StringBuffer.
     */
    private static int charlength(Object o){
        if(o instanceof String)
            return ((String) o).length();
        else if(o instanceof StringBuffer)
            return ((StringBuffer) o).length();
        return 0;
    }

    private static char charAt(Object o,int index){
        if(o instanceof String)
            return ((String) o).charAt(index);
        else if(o instanceof StringBuffer)
            return ((StringBuffer) o).charAt(index);
        return '\0';
    }

}
