/*
 * Draws five rows of six numbers from 1 to 45, using saju ganji values as the source of the random
 * sums. When a person is selected, Reset computes eight ganji each for that person, for this
 * week's Saturday at 20:45 and for the current time through the native stringFromJNI call. It
 * appends them to the parallel lists random24_int and random24_str. getLotto then runs a 100 ms
 * handler loop that reshuffles those 24 entries and the 1–45 pool, sums six randomly chosen ganji
 * values per number, and fills the rows in ascending order. Until a person exists and is selected,
 * the button and dialogs lead to the person screen with request code 0.
 */
package com.ralnetia.goodluck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnetia.goodluck.admob.BannerAdgo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

public class LottoActivity extends SubAppCompatActivity
{
    BannerAdgo bannerAdgo = new BannerAdgo();
    // 사주 간지 TextView (본인, 추첨일, 현재 시각)
    private TextView[] saju = new TextView[24];
    //슬롯 TextView
    private TextView[] slotsA = new TextView[6];
    /**
     * Rows B to E; row k is filled while Main_Count equals k, with row A at 0.
     */
    private TextView[] slotsB = new TextView[6];
    private TextView[] slotsC = new TextView[6];
    private TextView[] slotsD = new TextView[6];
    private TextView[] slotsE = new TextView[6];


    /**
     * random24 is a shuffled permutation of 0–23 used as indices into random24_str and
     * random24_int; random45 is the pool of numbers still open to the current row, shrinking by
     * one per pick.
     */
    List<Integer> random24 = new ArrayList<Integer>();
    List<Integer> random45 = new ArrayList<Integer>();

    /**
     * Parallel lists filled by Reset: each position holds a ganji index and its display character,
     * or 0 and an empty string when the native result has fewer entries. Positions 0–7 are the
     * person, 8–15 the Saturday and 16–23 the current time.
     */
    List<Integer> random24_int = new ArrayList<Integer>();
    List<String> random24_str = new ArrayList<String>();

    /**
     * One map per row, keyed and valued by the picked number, so iterating keySet gives the row in
     * ascending order.
     */
    private TreeMap<Integer, Integer> mapA = new TreeMap<Integer, Integer>();
    private TreeMap<Integer, Integer> mapB = new TreeMap<Integer, Integer>();
    private TreeMap<Integer, Integer> mapC = new TreeMap<Integer, Integer>();
    private TreeMap<Integer, Integer> mapD = new TreeMap<Integer, Integer>();
    private TreeMap<Integer, Integer> mapE = new TreeMap<Integer, Integer>();

    /**
     * Ganji lists returned by Get_ganji for the person, the Saturday and the current time.
     */
    List<Integer> list1 = new ArrayList<Integer>();
    List<Integer> list2 = new ArrayList<Integer>();
    List<Integer> list3 = new ArrayList<Integer>();

    /**
     * Draw state: Sum and Sum_Count accumulate six ganji values per pick, Sub_Count counts picks
     * in the current row and Main_Count is the row index; ResetData zeroes all four.
     */
    int Sum = 0;
    int Main_Count = 0;
    int Sub_Count = 0;
    int Sum_Count = 0;

    /**
     * True while Reset's delayed setup or a draw is running; getLotto does nothing while it is
     * set.
     */
    boolean blClick = false;

    private ProgressBar mProgressBar;
    private Button mbtclick;
    private Runnable tickTask;
    private Handler mhandler = new Handler();

    /**
     * Date holders for the three ganji computations: the selected person, the Saturday filled by
     * getCurSaturday and the moment filled by getNow.
     */
    BornData mBorn = new BornData();
    BornData mBorn_get = new BornData();
    BornData mBorn_time = new BornData();
    /**
     * Stays -1 until Reset runs. onActivityResult reruns Reset when this was 0, or when the last
     * Reset found no selected person and so filled no saju.
     */
    private int mBornsize = -1;

    /**
     * Branches on the person list: an empty list prompts to add one, a selected person starts the
     * ganji setup, and a non-empty list with no selection prompts to pick one. Either prompt's OK
     * button opens the person screen with request code 0, which onActivityResult handles.
     */
    private void Reset()
    {
        mBornsize = MyApplication.myApp.getlistBorn().size();

        AlertDialog.Builder dlg;
        if (MyApplication.myApp.getlistBorn().size() == 0)
        {
            mbtclick.setText("사주 추가");
            dlg = new AlertDialog.Builder(this).setTitle(
                    "사주 추가").setMessage(
                    "먼저 본인 사주를 추가, 사주 목록에서 선택하세요.");
            dlg.setPositiveButton("확인",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 사주 선택 화면 열기
                            MyApplication.myApp.startBornActivityForResult(0, LottoActivity.this);
                        }
                    }).show();
        }
        else if (MyApplication.myApp.getBorn() != null)
        {
            mBorn = MyApplication.myApp.getBorn().Clone();

            // Disables the button and sets blClick before the 500 ms delayed setup, so getLotto
            // ignores presses while the lists are being filled.
            mProgressBar.setVisibility(View.VISIBLE);
            mbtclick.setText("초기화 중");
            mbtclick.setEnabled(false);
            blClick = true;

            // 잠시 후 본인, 추첨일, 현재 시각의 간지를 계산해 표시
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    // Each of the three blocks runs the same order: set the date fields, store the
                    // native result in mData, read the ganji list, then append exactly eight
                    // entries.
                    mBorn.mData = MainActivity.mainActivity.stringFromJNI(
                            mBorn.toData(), "사주정보");
                    list1 = mBorn.Get_ganji();

                    // Even positions map through TTI_GAN_CH and odd ones through TTI_JI_CH; every
                    // pass appends one entry, so each block fills eight positions. A list of six
                    // entries, for example, leaves positions 6 and 7 as 0 and an empty string.
                    for (int i = 0; i < 8; i++)
                    {
                        if (list1.size() != 0
                                && i < list1.size()) // 큰 값 체크
                        {
                            if (i % 2 == 0)
                                random24_str.add(BornData.TTI_GAN_CH[list1
                                        .get(i)]);
                            else
                                random24_str.add(BornData.TTI_JI_CH[list1
                                        .get(i)]);

                            random24_int.add(list1.get(i));
                            saju[i].setText(random24_str
                                    .get(random24_str.size() - 1));
                        }
                        else
                        {
                            random24_int.add(0);
                            random24_str.add("");
                        }
                    }

                    getCurSaturday();

                    mBorn_get.mData = MainActivity.mainActivity.stringFromJNI(
                            mBorn_get.toData(), "사주정보");
                    list2 = mBorn_get.Get_ganji();

                    for (int i = 0; i < 8; i++)
                    {
                        if (list2.size() != 0
                                && i < list2.size()) // 큰 값 체크
                        {
                            if (i % 2 == 0)
                                random24_str.add(BornData.TTI_GAN_CH[list2
                                        .get(i)]);
                            else
                                random24_str.add(BornData.TTI_JI_CH[list2
                                        .get(i)]);

                            random24_int.add(list2.get(i));
                            saju[8 + i].setText(random24_str
                                    .get(random24_str.size() - 1));
                        }
                        else
                        {
                            random24_int.add(0);
                            random24_str.add("");
                        }
                    }

                    getNow();

                    mBorn_time.mData = MainActivity.mainActivity.stringFromJNI(
                            mBorn_time.toData(), "사주정보");
                    list3 = mBorn_time.Get_ganji();

                    for (int i = 0; i < 8; i++)
                    {
                        if (list3.size() != 0
                                && i < list3.size()) // 큰 값 체크
                        {
                            if (i % 2 == 0)
                                random24_str.add(BornData.TTI_GAN_CH[list3
                                        .get(i)]);
                            else
                                random24_str.add(BornData.TTI_JI_CH[list3
                                        .get(i)]);

                            random24_int.add(list3.get(i));
                            saju[16 + i].setText(random24_str
                                    .get(random24_str.size() - 1));
                        }
                        else
                        {
                            random24_int.add(0);
                            random24_str.add("");
                        }
                    }

                    mProgressBar.setVisibility(View.GONE);
                    mbtclick.setText("추첨하기");
                    mbtclick.setEnabled(true);
                    blClick = false;
                }
            }, 500);
        }
        else
        {
            mbtclick.setText("사주 선택");
            dlg = new AlertDialog.Builder(this).setTitle(
                    "사주 선택").setMessage(
                    "먼저 본인 사주를 사주 목록에서 선택하세요.");
            dlg.setPositiveButton("확인",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 사주 선택 화면 열기
                            MyApplication.myApp.startBornActivityForResult(0, LottoActivity.this);
                        }
                    }).show();
        }
    }

    /**
     * Clears the counters and the five row maps so a new draw starts from row A with empty rows.
     */
    private void ResetData()
    {
        Sum = 0;
        Main_Count = 0;
        Sub_Count = 0;
        Sum_Count = 0;

        mapA.clear();
        mapB.clear();
        mapC.clear();
        mapD.clear();
        mapE.clear();
    }

    /**
     * Rebuilds both pools: random24 as a shuffled 0–23 and random45 as a shuffled 1–45 with all 45
     * numbers back, so numbers may repeat across rows but not within one.
     */
    private void ResetLotto()
    {
        random24.clear();
        for (int i = 0; i < 24; i++)
        {
            random24.add(i);
        }
        Collections.shuffle(random24);

        random45.clear();
        for (int i = 1; i <= 45; i++)
        {
            random45.add(i);
        }
        Collections.shuffle(random45);
    }

    /**
     * Setting DAY_OF_WEEK moves the date to Saturday of the current calendar week, whose first day
     * depends on the default locale; on a Sunday in a week starting Monday this gives the day
     * before.
     */
    private void getCurSaturday()
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        mBorn_get.mYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        mBorn_get.mMonth = cal.get(Calendar.MONTH);
        mBorn_get.mDay = cal.get(Calendar.DATE);

        // Hour and minute are fixed at 20:45 rather than taken from the clock.
        mBorn_get.mHour = 20;
        mBorn_get.mMinute = 45;
        mBorn_get.mSex = 1; // 무조건 양
    }

    /**
     * Starts a draw only when blClick is false; it clears the rows and counters, then posts
     * tickTask every 100 ms until five rows are full.
     */
    private void getLotto()
    {
        if (!blClick)
        {
            mProgressBar.setVisibility(View.VISIBLE);
            mbtclick.setText("추첨 중");
            mbtclick.setEnabled(false);
            blClick = true;

            ResetData();
            ResetLotto();

            for (int i = 0; i < 6; i++)
            {
                slotsA[i].setText("");
                slotsB[i].setText("");
                slotsC[i].setText("");
                slotsD[i].setText("");
                slotsE[i].setText("");
            }

            tickTask = new Runnable()
            {
                public void run()
                {
                    // Ends the loop once row E is done, or once onPause or onDestroy has set
                    // Main_Count to 6; this is where the button is restored.
                    if (5 <= Main_Count)
                    {
                        mProgressBar.setVisibility(View.GONE);
                        mbtclick.setText("추첨하기");
                        mbtclick.setEnabled(true);
                        blClick = false;
                        return;
                    }

                    // Both pools are reshuffled on every tick, so the index chosen below lands on
                    // a different number each time.
                    Collections.shuffle(random24);
                    Collections.shuffle(random45);

                    // A pick happens once six values are summed. The first pick comes on the
                    // seventh tick; after a pick the same tick adds one value, so each later pick
                    // comes six ticks later and still uses six values.
                    if (6 <= Sum_Count)
                    {
                        // The sum wraps into the pool's current size, e.g. Sum 50 with 42 numbers
                        // left gives index 8, and the number at that position of the just-shuffled
                        // pool is taken.
                        int value = Sum % random45.size();

                        // 6개 완성되면
                        TextView tv[] = null;
                        TreeMap<Integer, Integer> tmp = null;

                        // Main_Count is 0–4 here because the check at the top returns for 5 or
                        // more, so tv and tmp are always set.
                        switch (Main_Count)
                        {
                            case 0:
                                tv = slotsA;
                                tmp = mapA;
                                break;
                            case 1:
                                tv = slotsB;
                                tmp = mapB;
                                break;
                            case 2:
                                tv = slotsC;
                                tmp = mapC;
                                break;
                            case 3:
                                tv = slotsD;
                                tmp = mapD;
                                break;
                            case 4:
                                tv = slotsE;
                                tmp = mapE;
                                break;
                            default:
                                break;
                        }

                        tmp.put(random45.get(value), random45.get(value));

                        int cnt = 0;
                        // The whole row is rewritten on each pick so the numbers stay in ascending
                        // order as they arrive.
                        for (Integer key : tmp.keySet())
                        {
                            tv[cnt].setText(key.toString());
                            cnt++;
                        }
                        // Removing the picked number keeps each row's six numbers distinct, so the
                        // map reaches six keys and cnt stays within 0–5.
                        random45.remove(value);

                        Sub_Count++;
                        Sum_Count = 0;
                        Sum = 0;
                    }

                    // After the sixth pick the next row starts with a fresh 1–45 pool.
                    if (6 <= Sub_Count)
                    {
                        Main_Count++;
                        Sub_Count = 0;
                        Sum_Count = 0;
                        Sum = 0;

                        ResetLotto();
                    }

                    // Shows the 24 characters in shuffled order; random24 holds 0–23, so only list
                    // positions 0–23 are read.
                    for (int i = 0; i < 24; i++)
                    {
                        saju[i].setText(random24_str.get(random24.get(i)));
                    }

                    Random random = new Random();
                    // luck picks one of the 24 shuffled positions, and that position's ganji index
                    // is added to Sum.
                    int luck = random.nextInt(24);

                    Sum += random24_int.get(random24.get(luck));
                    Sum_Count++;
                    mhandler.postDelayed(tickTask, 100);
                }
            };
            mhandler.postDelayed(tickTask, 100);
        }
    }

    /**
     * Fills mBorn_time from the clock; DAY_OF_MONTH is the same field as DATE, and the month is
     * zero-based as in getCurSaturday.
     */
    private void getNow()
    {
        Calendar mCal = Calendar.getInstance();

        mBorn_time.mYear = mCal.get(Calendar.YEAR);
        mBorn_time.mMonth = mCal.get(Calendar.MONTH);
        mBorn_time.mDay = mCal.get(Calendar.DAY_OF_MONTH);
        mBorn_time.mHour = mCal.get(Calendar.HOUR_OF_DAY);
        mBorn_time.mMinute = mCal.get(Calendar.MINUTE);
        mBorn_time.mSex = 1; // 무조건 양
    }

    protected void loadAd()
    {
        MyApplication.myApp.startSearchingDialogFragment(this, true);
        bannerAdgo.newBannerAd(this);
    }

    /**
     * Handles the return from the person screen. If the list is still empty nothing happens and
     * the button keeps its prompt text; otherwise, with no selection, the last entry in the list
     * is selected.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 0:
                if (MyApplication.myApp.getlistBorn().size() != 0)
                {
                    if (MyApplication.myApp.getBorn() == null)
                        MyApplication.myApp.setBorn(MyApplication.myApp.getlistBorn().get(MyApplication.myApp.getlistBorn().size() - 1));

                    // Runs "초기화" and Reset again when the list was empty at the last Reset, or
                    // when that Reset filled no saju because no person was selected.
                    if (mBornsize == 0 || random24_int.isEmpty())
                    {
                        MainActivity.mainActivity.stringFromJNI(MyApplication.myApp.getBorn()
                                .toData(), "초기화");
                        Reset();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same three-way check as Reset, made on each press; only the btclick view starts a draw, and
     * only once a person is selected.
     */
    public void onClick(View v)
    {
        AlertDialog.Builder dlg;
        if (MyApplication.myApp.getlistBorn().size() == 0)
        {
            mbtclick.setText("사주 추가");
            dlg = new AlertDialog.Builder(this).setTitle(
                    "사주 추가").setMessage(
                    "먼저 본인 사주를 추가, 사주 목록에서 선택하세요.");
            dlg.setPositiveButton("확인",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 사주 추가 화면 열기
                            MyApplication.myApp.startBornActivityForResult(0, LottoActivity.this);
                        }
                    }).show();
        }
        else if (MyApplication.myApp.getBorn() != null)
        {
            if (v.getId() == R.id.btclick)
            {
                getLotto();
            }
        }
        else
        {
            mbtclick.setText("사주 선택");
            dlg = new AlertDialog.Builder(this).setTitle(
                    "사주 선택").setMessage(
                    "먼저 본인 사주를 사주 목록에서 선택하세요.");
            dlg.setPositiveButton("확인",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            MyApplication.myApp.startBornActivityForResult(0, LottoActivity.this);
                        }
                    }).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotto645);

        loadAd();

        // View order must match Reset's offsets: 0–7 person, 8–15 Saturday, 16–23 current time.
        saju[0] = findViewById(R.id.saju1);
        saju[1] = findViewById(R.id.saju2);
        saju[2] = findViewById(R.id.saju3);
        saju[3] = findViewById(R.id.saju4);
        saju[4] = findViewById(R.id.saju5);
        saju[5] = findViewById(R.id.saju6);
        saju[6] = findViewById(R.id.saju7);
        saju[7] = findViewById(R.id.saju8);

        saju[8] = findViewById(R.id.getsaju1);
        saju[9] = findViewById(R.id.getsaju2);
        saju[10] = findViewById(R.id.getsaju3);
        saju[11] = findViewById(R.id.getsaju4);
        saju[12] = findViewById(R.id.getsaju5);
        saju[13] = findViewById(R.id.getsaju6);
        saju[14] = findViewById(R.id.getsaju7);
        saju[15] = findViewById(R.id.getsaju8);

        saju[16] = findViewById(R.id.timesaju1);
        saju[17] = findViewById(R.id.timesaju2);
        saju[18] = findViewById(R.id.timesaju3);
        saju[19] = findViewById(R.id.timesaju4);
        saju[20] = findViewById(R.id.timesaju5);
        saju[21] = findViewById(R.id.timesaju6);
        saju[22] = findViewById(R.id.timesaju7);
        saju[23] = findViewById(R.id.timesaju8);

        slotsA[0] = findViewById(R.id.a1);
        slotsA[1] = findViewById(R.id.a2);
        slotsA[2] = findViewById(R.id.a3);
        slotsA[3] = findViewById(R.id.a4);
        slotsA[4] = findViewById(R.id.a5);
        slotsA[5] = findViewById(R.id.a6);

        slotsB[0] = findViewById(R.id.b1);
        slotsB[1] = findViewById(R.id.b2);
        slotsB[2] = findViewById(R.id.b3);
        slotsB[3] = findViewById(R.id.b4);
        slotsB[4] = findViewById(R.id.b5);
        slotsB[5] = findViewById(R.id.b6);

        slotsC[0] = findViewById(R.id.c1);
        slotsC[1] = findViewById(R.id.c2);
        slotsC[2] = findViewById(R.id.c3);
        slotsC[3] = findViewById(R.id.c4);
        slotsC[4] = findViewById(R.id.c5);
        slotsC[5] = findViewById(R.id.c6);

        slotsD[0] = findViewById(R.id.d1);
        slotsD[1] = findViewById(R.id.d2);
        slotsD[2] = findViewById(R.id.d3);
        slotsD[3] = findViewById(R.id.d4);
        slotsD[4] = findViewById(R.id.d5);
        slotsD[5] = findViewById(R.id.d6);

        slotsE[0] = findViewById(R.id.e1);
        slotsE[1] = findViewById(R.id.e2);
        slotsE[2] = findViewById(R.id.e3);
        slotsE[3] = findViewById(R.id.e4);
        slotsE[4] = findViewById(R.id.e5);
        slotsE[5] = findViewById(R.id.e6);

        mProgressBar = findViewById(R.id.progressBar);
        mbtclick = findViewById(R.id.btclick);

        // Blanks the views before Reset's delayed setup writes the ganji.
        for (int i = 0; i < saju.length; i++)
        {
            saju[i].setText("");
        }

        for (int i = 0; i < 6; i++)
        {
            slotsA[i].setText("");
            slotsB[i].setText("");
            slotsC[i].setText("");
            slotsD[i].setText("");
            slotsE[i].setText("");
        }

        mProgressBar.setVisibility(View.GONE);

        Reset();
    }

    @Override
    protected void onDestroy()
    {
        // Setting Main_Count to 6 makes the next pending tick take the stop branch, ending a
        // running draw.
        Main_Count = 6;
        bannerAdgo.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // A draw stopped here does not resume: the next tick ends it, leaving the rows partly
        // filled.
        Main_Count = 6;
        bannerAdgo.onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        bannerAdgo.onResume();
    }


}
