/*
 * Keeps a rolling log of ad clicks in the "ClickAD" preferences, one time and one type per
 * numbered slot up to TOTAL_AD, and decides from it whether there are enough recent clicks.
 * GetOpenAD reloads every slot into mapClickAD, ordered by click time, before each check or write,
 * so the map only caches the preferences. The two Set methods choose a slot from that cache and
 * store the current time in it. GetOnedayAD walks the cache from the newest click, adds up
 * weights, and publishes the result in MyApplication.OPEN_AD. When MyApplication.AD_SUM is set,
 * every public method returns early and GetOnedayAD reports true.
 */
package com.ralnetia.goodluck.admob;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnetia.goodluck.MyApplication;
import com.ralnetia.goodluck.methods.Mds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

public class SumAD {

    /**
     * Threshold that the summed weights of recent clicks must reach for GetOnedayAD to return
     * true.
     */
    public static final int ONE_DAY_AD_SUM = 1000;
    public static final int HALF_DAY_AD_SUM = 1000;
    public static final int ONE_DAY_AD_INTERSTITIAL = 10;
    public static final int ONE_DAY_AD_BANNER = 10;
    /**
     * Number of preference slots, 0 to 199, that can hold a click before the oldest one is
     * overwritten.
     */
    public static final int TOTAL_AD = 200;
    /**
     * Written by GetOnedayAD: the running weight total and the age in whole hours of the last
     * click it counted.
     */
    public long sum_AD=0, diff_AD=0;

    /**
     * Key is the click time in epoch milliseconds; the value holds the slot number at index 0 and
     * the weight at index 1. Slots with equal times share one entry, because the time is the key.
     */
    private TreeMap<Long,ArrayList<Long>> mapClickAD = new TreeMap<Long,ArrayList<Long>>();

    private long GetClickAD_Time(int set)
    {
        SharedPreferences sphtime = MyApplication.myApp.getSharedPreferences("ClickAD", Context.MODE_PRIVATE);
        // An unwritten slot reads as time 0.
        return sphtime.getLong("ClickADTime_" + set, 0);
    }

    private String GetClickAD_Type(int set)
    {
        SharedPreferences sphtype = MyApplication.myApp.getSharedPreferences("ClickAD", Context.MODE_PRIVATE);
        // An unwritten slot reads as "-", which GetOpenAD skips, so slots that were never used
        // never enter the map.
        return sphtype.getString("ClickADType_" + set, "-");
    }

    /**
     * Rebuilds the map from preferences on every call and skips slots typed "-". "Interstitial"
     * gets ONE_DAY_AD_INTERSTITIAL as its weight, and any other type gets ONE_DAY_AD_BANNER.
     */
    private void GetOpenAD()
    {
        if(MyApplication.AD_SUM)
            return;

        mapClickAD.clear();
        for(int set=0;set<TOTAL_AD;set++)
        {
            ArrayList<Long> arrTemp = new ArrayList<Long>();
            // The slot number is kept so the Set methods can overwrite this exact slot once all
            // slots are used.
            arrTemp.add((long)set);
            String type = GetClickAD_Type(set);
            if(Mds.equals(type,"-"))
                continue;
            else if(Mds.equals(type,"Interstitial"))
                arrTemp.add((long)ONE_DAY_AD_INTERSTITIAL);
            else
                arrTemp.add((long)ONE_DAY_AD_BANNER);
            mapClickAD.put(GetClickAD_Time(set),arrTemp);
        }
    }

    /**
     * Only the cache is emptied; the preferences stay, and the next GetOpenAD call reloads them.
     */
    public void Clear()
    {
        if(MyApplication.AD_SUM)
            return;

        mapClickAD.clear();
    }

    /**
     * Returns true and sets OPEN_AD once the clicks of the last 24 hours add up to ONE_DAY_AD_SUM.
     * Every branch adds ONE_DAY_AD_BANNER whatever the stored weight, so with these constants 100
     * clicks are needed (100 × 10 = 1000).
     */
    public boolean GetOnedayAD()
    {
        if(MyApplication.AD_SUM)
        {
            MyApplication.OPEN_AD = true;
            return true;
        }

        GetOpenAD();

        if(mapClickAD.size()>0)
        {
            Calendar rightNow = Calendar.getInstance();
            Map.Entry<Long,ArrayList<Long>> entry = mapClickAD.lastEntry();
            sum_AD = 0;
            long timenow = rightNow.getTimeInMillis();
            // Walk from the newest click backwards, only counting clicks within the last 24 hours
            while (entry != null)
            {
                long time = timenow - entry.getKey();
                // Integer division truncates to whole hours, so a click 24.9 hours old gives 24
                // and is still counted; only ages of 25 hours or more stop the walk.
                time = time / (1000 * 60 * 60);
                if (24 < time)
                    break;
                diff_AD = time;
                ArrayList<Long> arrTemp = entry.getValue();
                if (arrTemp.get(1) < ONE_DAY_AD_BANNER)
                {
                    sum_AD += ONE_DAY_AD_BANNER;
                }
                else if (arrTemp.get(1) == ONE_DAY_AD_BANNER)
                {
                    sum_AD += ONE_DAY_AD_BANNER;
                    if ((ONE_DAY_AD_SUM <= sum_AD) && (diff_AD <= 12))
                    {
                        MyApplication.OPEN_AD = true;
                        return true;
                    }
                }
                else
                {
                    sum_AD += ONE_DAY_AD_BANNER;
                }

                if (((ONE_DAY_AD_SUM <= sum_AD) && (diff_AD <= 12)) ||
                        ((ONE_DAY_AD_SUM <= sum_AD) && (diff_AD <= 24)))
                {
                    MyApplication.OPEN_AD = true;
                    return true;
                }
                // lowerEntry returns the next older click, or null after the oldest, which ends
                // the loop.
                entry = mapClickAD.lowerEntry(entry.getKey());
            }//while

        }
        // Reached when the map is empty or when the walk runs out of recent clicks before the
        // total reaches ONE_DAY_AD_SUM.
        MyApplication.OPEN_AD = false;
        return false;
    }

    /**
     * Drops the cache by swapping in a new map, which has the same effect as Clear.
     */
    public void Reset()
    {
        if(MyApplication.AD_SUM)
            return;

        mapClickAD = new TreeMap<Long,ArrayList<Long>>();
    }

    public void SetInterstitialClickAD()
    {
        if(MyApplication.AD_SUM)
            return;

        // Reloads the slots first so that the size and the oldest entry below match what is
        // stored.
        GetOpenAD();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());

        SharedPreferences sphtime = MyApplication.myApp.getSharedPreferences("ClickAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor edittime = sphtime.edit();
        Map.Entry<Long,ArrayList<Long>> entry = mapClickAD.firstEntry();
        if(entry==null)
        {
            // An empty map means no slot holds a click, so numbering starts at slot 0.
            edittime.putLong("ClickADTime_" + 0,rightNow.getTimeInMillis());
            edittime.putString("ClickADType_" + 0,"Interstitial");
        }
        else
        {
            if(mapClickAD.size()<TOTAL_AD)
            {
                // The next slot is the current count: with clicks in slots 0 to 2 the map has size
                // 3, so this click goes to slot 3. This relies on the slots being filled from 0
                // upward.
                edittime.putLong("ClickADTime_" + mapClickAD.size(),rightNow.getTimeInMillis());
                edittime.putString("ClickADType_" + mapClickAD.size(),"Interstitial");
            }
            else
            {
                // All slots used: overwrite the slot of the oldest click
                edittime.putLong("ClickADTime_" + entry.getValue().get(0),rightNow.getTimeInMillis());
                edittime.putString("ClickADType_" + entry.getValue().get(0),"Interstitial");
            }
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so the next GetOpenAD call already sees this click.
        edittime.apply();
    }

    public void SetBannerClickAD()
    {
        if(MyApplication.AD_SUM)
            return;

        GetOpenAD();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());

        SharedPreferences sphtime = MyApplication.myApp.getSharedPreferences("ClickAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor edittime = sphtime.edit();
        Map.Entry<Long,ArrayList<Long>> entry = mapClickAD.firstEntry();
        if(entry==null)
        {
            edittime.putLong("ClickADTime_" + 0,rightNow.getTimeInMillis());
            // Any type other than "-" and "Interstitial" counts with the banner weight, so
            // "benner" does too.
            edittime.putString("ClickADType_" + 0,"benner");
        }
        else
        {
            if(mapClickAD.size()<TOTAL_AD)
            {
                edittime.putLong("ClickADTime_" + mapClickAD.size(),rightNow.getTimeInMillis());
                edittime.putString("ClickADType_" + mapClickAD.size(),"benner");
            }
            else
            {
                // All slots used: overwrite the slot of the oldest click
                edittime.putLong("ClickADTime_" + entry.getValue().get(0),rightNow.getTimeInMillis());
                edittime.putString("ClickADType_" + entry.getValue().get(0),"benner");
            }
        }
        edittime.apply();
    }

}
