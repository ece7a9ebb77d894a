/*
 * Shows a month grid of solar days, each cell carrying lunar details, for the month held in mYear
 * and mMonth. Update resets the month, pads the grid to the first weekday, and asks
 * setCalendarDate to fetch the month's text from lunarCalendarFromJNI on
 * MainActivity.mainActivity. setCalendarDate splits that text into one cell per day and into
 * header pieces, which SetymjuData parses into the mJU* arrays. A tap on a day cell reads those
 * arrays and the two day thresholds to build the dialog text. The previous, current and next
 * buttons go through PostCalendar, which shows a progress bar that the adapter's getView hides
 * again.
 */
package com.ralnetia.goodluck;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends SubAppCompatActivity {

    /**
     * Holds the header text built by SetymjuData from the second part of the lunar data string.
     */
    private TextView tvDatelunar;
    private ProgressBar mProgressBar;
    private GridView gridView;
    private GridView gridViewtitle;
    private LunarGridAdapter gridAdapter;
    private LunarGridAdapter gridAdaptertitle;
    private Button xDate;
    private Button xbeforeDate;
    private Button xafterDate;
    /**
     * Cell strings for the month grid: an empty string for each padding cell, otherwise the day
     * number and then the day's lunar lines, separated by newlines. Update clears and refills it,
     * and the click listener reads it by position.
     */
    public ArrayList<String> dayList;
    public ArrayList<String> dayListtitle;

    /**
     * Solar year and 1-based month now shown. Update sets them, the date picker callback sets
     * them, and getView compares them with today's date.
     */
    int mYear;
    int mMonth;
    /**
     * Day numbers taken from the third and fourth parts of the lunar string. The click listener
     * parses them as ints and compares them with the tapped day to choose between the two entries
     * of each mJU pair.
     */
    private String mChangeyearday;
    private String mChangemonthday;

    /**
     * Two-element pairs filled by SetymjuData from the comma-separated header fields. The click
     * listener uses the first pair member for the lunar year text and the second for the extra
     * line.
     */
    private String mJUyear1[];
    private String mJUyear2[];
    private String mJUmonth1[];
    private String mJUmonth2[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // The title shows the nickname only when MyApplication has a stored birth record.
        setTitle(MyApplication.myApp.getBorn() == null ?
                "[음력달력]" :
                MyApplication.myApp.getBorn().GetNickname() + " [음력달력]");


        xbeforeDate = findViewById(R.id.date_before);
        xDate = findViewById(R.id.date);
        xafterDate = findViewById(R.id.date_after);
        tvDatelunar = findViewById(R.id.date_lunar);

        gridViewtitle = findViewById(R.id.gridviewtitle);
        gridView = findViewById(R.id.gridview);
        mProgressBar = findViewById(R.id.progressBar);

        dayListtitle = new ArrayList<String>();
        dayListtitle.add("일");
        dayListtitle.add("월");
        dayListtitle.add("화");
        dayListtitle.add("수");
        dayListtitle.add("목");
        dayListtitle.add("금");
        dayListtitle.add("토");
        // The header grid uses viewType 1, so its cells inflate the title layout. Its seven labels
        // start at Sunday, which matches the red first column in getView.
        gridAdaptertitle = new LunarGridAdapter(getApplicationContext(), dayListtitle, 1);
        gridViewtitle.invalidate();
        gridViewtitle.setAdapter(gridAdaptertitle);


        dayList = new ArrayList<String>();
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // Year and month are formatted as separate strings and then parsed, so mMonth ends up
        // 1-based. A month formatted as "03" parses to 3.
        SimpleDateFormat CurYearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat CurMonthFormat = new SimpleDateFormat("MM", Locale.KOREA);

        String strCurYearName = CurYearFormat.format(date);
        String strCurMonthName = CurMonthFormat.format(date);

        mYear = Integer.parseInt(strCurYearName);
        mMonth = Integer.parseInt(strCurMonthName);

        // Update needs dayList and the views found above, so it must run after they are set up.
        Update(mYear, mMonth);
    }

    /**
     * 그리드 뷰 어댑터 ( inner class )
     */
    private class LunarGridAdapter extends BaseAdapter {

        private final List<String> items;
        private final LayoutInflater inflater;
        /**
         * 1 selects the weekday-title cell layout; any other value selects the day-cell layout.
         */
        private int viewType = 0;

        /**
         * 생성자 ( context, item, viewType )
         */
        public LunarGridAdapter(Context context, List<String> items, int viewType) {
            this.viewType = viewType;
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * 셀에 텍스트 설정하기
         */
        private void setCellText(TextView target, String[] str, int index) {
            // The default of a single space blanks a recycled note view whose line is missing from
            // this item.
            String changstr = " ";
            if (target != null) {
                // index is 1-based, so the line for index 2 is str[1]. For an item split into
                // three lines, indexes 2 and 3 show text and indexes 4 to 6 fall back to the
                // space.
                if (index <= str.length) {
                    // An empty line leaves the space in place and does not change visibility.
                    if (!str[index - 1].equals("")) {
                        changstr = str[index - 1];
                        // Visibility is only ever raised to VISIBLE here and never set back to
                        // GONE, so a recycled view keeps whatever visibility it had.
                        if (target.getVisibility() == View.GONE) {
                            target.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // A holder field may be null when the inflated layout has no view with that id;
                // the null check above skips such fields.
                target.setText(changstr);
            }
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CellViewHolder cellViewHolder;
            // The view holder keeps the looked-up child views in the cell's tag, so recycled cells
            // skip the findViewById calls.
            if (convertView == null) {
                if (viewType == 1) {
                    convertView = inflater.inflate(R.layout.item_calendar_gridview_title, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.item_calendar_gridview, parent, false);
                }
                cellViewHolder = new CellViewHolder();
                cellViewHolder.dayText = convertView.findViewById(R.id.tv_item_gridview);
                cellViewHolder.firstNoteText = convertView.findViewById(R.id.tv_item_gridview2);
                cellViewHolder.secondNoteText = convertView.findViewById(R.id.tv_item_gridview3);
                cellViewHolder.thirdNoteText = convertView.findViewById(R.id.tv_item_gridview4);
                cellViewHolder.fourthNoteText = convertView.findViewById(R.id.tv_item_gridview5);
                cellViewHolder.fifthNoteText = convertView.findViewById(R.id.tv_item_gridview6);
                convertView.setTag(cellViewHolder);
            } else {
                cellViewHolder = (CellViewHolder) convertView.getTag();
            }

            //generateUI
            String[] str = getItem(position).split("\n");
            // The array is empty only when the item is made of newlines alone. Padding cells are
            // "", which split into one empty string and take the else branch.
            if (str.length == 0) {
                cellViewHolder.dayText.setText(getItem(position));
            } else {
                cellViewHolder.dayText.setText(str[0]);
                setCellText(cellViewHolder.firstNoteText, str, 2); // 두번째줄
                setCellText(cellViewHolder.secondNoteText, str, 3);
                setCellText(cellViewHolder.thirdNoteText, str, 4);
                setCellText(cellViewHolder.fourthNoteText, str, 5);
                setCellText(cellViewHolder.fifthNoteText, str, 6);
            }


            // Today is read on every getView call, so a grid left open past midnight will mark the
            // new day on its next redraw.
            Calendar thisDay = Calendar.getInstance();
            String todayday = String.valueOf(thisDay.get(Calendar.DAY_OF_MONTH));

            // Only the current month can match today. The day is compared as text, so "5" matches
            // str[0] of a cell built as "5\n...".
            if (mYear == thisDay.get(Calendar.YEAR) && mMonth == (thisDay.get(Calendar.MONTH) + 1) && todayday.equals(str[0])) {
                // 오늘 밑줄 및 굵게 표시
                cellViewHolder.dayText.setPaintFlags(cellViewHolder.dayText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            } else {
                // 밑줄 및 굵게 해제
                cellViewHolder.dayText.setPaintFlags(cellViewHolder.dayText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG) & (~Paint.FAKE_BOLD_TEXT_FLAG));
            }

            // Position 0, 7, 14 and so on is the first column, which the header labels as Sunday,
            // so those cells are drawn in red. In the header grid this colours only its first
            // label.
            if (position % 7 == 0) {
                cellViewHolder.dayText.setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                cellViewHolder.dayText.setTextColor(getResources().getColor(R.color.colorBlack));
            }

            // The first cell drawn hides the progress bar that PostCalendar showed before the
            // rebuild.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * 뷰홀더 (셀의 뷰를 보관한다.)
         */
        private class CellViewHolder {
            TextView dayText;
            TextView firstNoteText;
            TextView secondNoteText;
            TextView thirdNoteText;
            TextView fourthNoteText;
            TextView fifthNoteText;

        }
    }

    /**
     * Builds the header text from up to four comma-separated fields. It also fills the four mJU
     * arrays, and each field that has no split marker leaves its array unchanged.
     */
    private String SetymjuData(String str) {
        String mRtnStr = "(음) ";
        String[] mDatavalue = str.split(",");
        // The first field is only stored in mJUyear1 and is never added to the returned text.
        if (1 <= mDatavalue.length) {
            String[] splistr = mDatavalue[0].split("년");
            if (2 <= splistr.length) {
                mJUyear1 = new String[]{splistr[0], splistr[1]};
            }
        }
        // For the second to fourth fields, the piece before the marker is appended, followed by
        // the piece after it in parentheses. A field "AnB" with marker n adds "A (B), " to the
        // text.
        if (2 <= mDatavalue.length) {
            String[] splistr = mDatavalue[1].split("년");
            if (1 <= splistr.length) {
                mRtnStr = mRtnStr + splistr[0];
            }
            if (2 <= splistr.length) {
                mRtnStr = mRtnStr + " (" + splistr[1] + "), ";
                mJUyear2 = new String[]{splistr[0], splistr[1]};
            }
        }
        if (3 <= mDatavalue.length) {
            String[] splistr = mDatavalue[2].split("월");
            if (1 <= splistr.length) {
                mRtnStr = mRtnStr + splistr[0];
            }
            if (2 <= splistr.length) {
                mRtnStr = mRtnStr + " (" + splistr[1] + "), ";
                mJUmonth1 = new String[]{splistr[0], splistr[1]};
            }
        }
        // The last field closes without a trailing comma, so a full string ends at the closing
        // parenthesis.
        if (4 <= mDatavalue.length) {
            String[] splistr = mDatavalue[3].split("월");
            if (1 <= splistr.length) {
                mRtnStr = mRtnStr + splistr[0];
            }
            if (2 <= splistr.length) {
                mRtnStr = mRtnStr + " (" + splistr[1] + ")";
                mJUmonth2 = new String[]{splistr[0], splistr[1]};
            }
        }
        return mRtnStr;
    }

    /**
     * mCal must be the first day of the month; only its year and month are sent to the native
     * call, and its actual maximum sets the day count.
     */
    private void setCalendarDate(Calendar mCal) {

        String mLunarcalendar = MainActivity.mainActivity.lunarCalendarFromJNI(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1);

        // The native string is split on double bars: part 0 holds the per-day data, part 1 the
        // header fields, and parts 2 and 3 the two threshold days.
        String mshowdate[] = mLunarcalendar.split("\\|\\|");
        if (2 <= mshowdate.length) {
            mshowdate[1] = mshowdate[1].replace("|", "");
            tvDatelunar.setText(SetymjuData(mshowdate[1]));

            // Per-day entries in part 0 are separated by single bars; entry i belongs to day i+1.
            String[] mCaldata = mshowdate[0].split("\\|");
            for (int i = 0; i < mCal.getActualMaximum(Calendar.DATE); i++) {
                dayList.add((i + 1) + "\n" + mCaldata[i]);
            }

            // Trailing blanks fill the last week. With 3 leading blanks and 31 days, size is 34,
            // 34 % 7 is 6, and one blank makes 35. A size of 35 gives 7, which the check below
            // skips.
            int blankCellCount = 7 - dayList.size() % 7;
            if (blankCellCount != 7) {
                for (int i = 0; i < blankCellCount; i++)
                    dayList.add("");
            }
        }
        // The thresholds are stored only when all four parts exist; otherwise the values from the
        // previously shown month remain.
        if (4 <= mshowdate.length) {
            mshowdate[2] = mshowdate[2].replace("|", "");
            mshowdate[2] = mshowdate[2].replace("년", "");
            mChangeyearday = mshowdate[2];

            mshowdate[3] = mshowdate[3].replace("|", "");
            mshowdate[3] = mshowdate[3].replace("월", "");
            mChangemonthday = mshowdate[3];

        }
    }

    /**
     * Shows a dialog with the solar date, the lunar date and a second line built from the mJU
     * pairs.
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String str = dayList.get(position);

            String[] dayvalue = str.split("\n");
            // Padding cells and cells with fewer than four lines are ignored, as is a fourth line
            // that does not split on the dot into exactly a month and a day.
            if (4 <= dayvalue.length) {
                String[] daynum = dayvalue[3].split("\\.");
                if (2 == daynum.length) {
                    String msgStr = "";
                    String lunarYear;
                    String msg;
                    // The thresholds and the solar day are parsed as ints, so a threshold string
                    // that is not a plain number throws NumberFormatException here.
                    int mday = Integer.parseInt(mChangeyearday);
                    int mday2 = Integer.parseInt(mChangemonthday);
                    int selday = Integer.parseInt(dayvalue[0]);

                    // Days on or after the year threshold use mJUyear2, earlier days use mJUyear1.
                    // With a threshold of 15, a tap on day 20 takes mJUyear2 and a tap on day 10
                    // takes mJUyear1.
                    if (mday <= selday) {
                        lunarYear = "(음) " + mJUyear2[0] + "년 ";
                        msgStr = mJUyear2[1] + "년 ";
                    } else {
                        lunarYear = "(음) " + mJUyear1[0] + "년 ";
                        msgStr = mJUyear1[1] + "년 ";
                    }
                    if (mday2 <= selday) {
                        msgStr = msgStr + mJUmonth2[1] + "월 ";
                    } else {
                        msgStr = msgStr + mJUmonth1[1] + "월 ";
                    }
                    msgStr = msgStr + dayvalue[2] + "일";

                    msg = "(양) " + mYear + "년 " + mMonth + "월 " + dayvalue[0] + "일";
                    msg = msg + "\n\n";
                    msg = msg + lunarYear + daynum[0] + "월 " + daynum[1] + "일";
                    msg = msg + "\n\n";
                    msg = msg + msgStr;
                    new AlertDialog.Builder(CalendarActivity.this)
                            .setTitle("사주정보")
                            .setMessage(msg)
                            .setPositiveButton("확인", null)
                            .show();

                }
            }
        }
    };


    /**
     * Dispatches clicks from the three month buttons. The picker path changes mYear and mMonth
     * first, while the arrow paths step from their current values.
     */
    public void CalendarClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                // The picker starts on day 1 of the shown month, with the month converted back to
                // the picker's 0-based form.
                DatePickerDialog dpd = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        // monthOfYear is 0-based, so adding 1 keeps mMonth 1-based.
                        mMonth = monthOfYear + 1;
                        PostCalendar(view);

                    }
                }, mYear, mMonth - 1, 1);

                DatePicker datePicker = dpd.getDatePicker();
                // The day spinner is found by the platform's "day" id and hidden so only year and
                // month can be picked; the lookup depends on the platform's picker layout
                // containing that id.
                int day_id = Resources.getSystem().getIdentifier("day", "id", "android");
                datePicker.findViewById(day_id).setVisibility(View.GONE);
                dpd.show();
                break;
            case R.id.date_before:
            case R.id.date_after:
                PostCalendar(view);
                break;
        }
    }

    /**
     * Shows the progress bar, then rebuilds the grid in a runnable posted with a 1 ms delay so the
     * bar can be drawn first.
     */
    private void PostCalendar(final View view) {
        final int viewId = view.getId();
        if (mProgressBar.getVisibility() == View.INVISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Calendar mCal = null;
                switch (viewId) {
                    // Stepping from day 1 avoids month-end rollover. From month 1 of a year,
                    // adding -1 gives month 12 of the previous year, which Update receives as 12.
                    case R.id.date_before:
                        // 시스템 달력 생성
                        mCal = new GregorianCalendar();
                        // 현재 년(mYear), 월(mMonth)의 1일로 설정하기
                        mCal.set(mYear, mMonth - 1, 1);
                        // 현재 달에서 -1 한 달
                        mCal.add(Calendar.MONTH, -1);
                        Update(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1);
                        break;
                    // Picker selections already stored mYear and mMonth, so the grid is simply
                    // rebuilt for them.
                    case R.id.date:
                        Update(mYear, mMonth);
                        break;
                    case R.id.date_after:
                        // 시스템 달력 생성
                        mCal = new GregorianCalendar();
                        // 현재 년(mYear), 월(mMonth)의 1일로 설정하기
                        mCal.set(mYear, mMonth - 1, 1);
                        // 현재 달에서 +1한 달
                        mCal.add(Calendar.MONTH, 1);
                        Update(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1);
                        break;
                }
                handler.sendEmptyMessage(0);
            }
        }, 1);
    }

    /**
     * Rebuilds the whole month grid. It updates the three button labels, pads the leading cells,
     * fills the day cells and then sets a new adapter with the click listener.
     */
    protected void Update(int year, int month) {
        mYear = year;
        mMonth = month;
        xDate.setText(mYear + "년 " + mMonth + "월");

        Calendar firstDay = new GregorianCalendar();
        // 현재 년(mYear)에 1일부터 시작하는 것으로 초기화
        firstDay.set(year, month - 1, 1);
        // 시스템 달력 생성
        Calendar mCal = new GregorianCalendar();
        // firstDay의 시간으로 설정하기
        mCal.setTimeInMillis(firstDay.getTimeInMillis());
        // 현재 달에서 -1 한 달
        mCal.add(Calendar.MONTH, -1);
        // The neighbour labels are computed from day 1 with add, so the year rolls over at both
        // ends.
        xbeforeDate.setText(mCal.get(Calendar.YEAR) + "년" + (mCal.get(Calendar.MONTH) + 1) + "월");

        mCal = new GregorianCalendar();
        // firstDay의 시간으로 설정하기
        mCal.setTimeInMillis(firstDay.getTimeInMillis());
        // 현재 달에서 +1한 달
        mCal.add(Calendar.MONTH, 1);
        xafterDate.setText(mCal.get(Calendar.YEAR) + "년" + (mCal.get(Calendar.MONTH) + 1) + "월");

        // The adapter holds this same list, so clearing and refilling it before setting the new
        // adapter keeps the old and new grids consistent.
        dayList.clear();
        int startDay = firstDay.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK is 1 for Sunday and 7 for Saturday, so a month starting on Wednesday (4)
        // gets three blank cells.
        for (int i = 1; i < startDay; i++) {
            dayList.add("");
        }
        // Day cells are appended after the padding, so position % 7 in getView lines up with the
        // weekday headers.
        setCalendarDate(firstDay);

        gridAdapter = new LunarGridAdapter(getApplicationContext(), dayList, 0);
        gridView.invalidate();

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(mItemClickListener);

    }
}
