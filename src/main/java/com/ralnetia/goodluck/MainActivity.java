/*
 * The main screen builds four card grids from array resources and routes their taps: menu cards
 * open the contents screen with the card's type and position, and tool cards go through
 * ToolSelect. onCreate sets the static mainActivity before loading the saju list, then sets the
 * alarms, calls Reset and NewNativeAdgo, starts the loading screen and the store check, and shows
 * the notice. The saju selection, the alarm switches and times, and the exit-dialog skip date are
 * all read and written through MyApplication.myApp. onResume forwards any pending alarm launch,
 * and onDestroy calls MyApplication.Clear.
 */
package com.ralnetia.goodluck;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetia.goodluck.Cardview.Item;
import com.ralnetia.goodluck.Cardview.TemplateRecycler;
import com.ralnetia.goodluck.ManualFragment.CustomDialogFragment;
import com.ralnetia.goodluck.StoresCheck.StoresCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The launcher: one card list per menu array (todaymenus, mainmenus, thememenus) and the tool
 * cards. It holds the engine's calls for the other screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and not reset in onDestroy.
     */
    public static MainActivity mainActivity = null;
    /**
     * Created and started in onCreate; onBackPressed asks it whether the other app was found.
     */
    StoresCheck storesCheck;

    /**
     * Passes straight to SajuEngine for the screens that call through mainActivity.
     */
    public String stringFromJNI(int[] data, String key) {
        return SajuEngine.stringFromJNI(data, key);
    }

    /**
     * Passes straight to SajuEngine's lunar month calendar.
     */
    public String lunarCalendarFromJNI(int year, int month) {
        return SajuEngine.lunarCalendarFromJNI(year, month);
    }

    /**
     * A card of a menu array shows its column's title [0] and image [1]; a tool card its title.
     */
    private void AddMenuView(int menus, String type, int viewID, Item.OnItemSelectedListener listener) {
        List<Item> items = new ArrayList<Item>();
        // For tool cards each entry is the label itself. For the other menus each entry names a
        // string-array whose [0] is the title and [1] is a drawable name. For example, an entry
        // "x" reads R.array.x and shows x[0] with the drawable named x[1].
        for (String name : getResources().getStringArray(menus)) {
            if (type == Item.TYPE_ITEM3) {
                // An image id of -1 marks a tool card as having no image.
                items.add(new Item(name, type, -1, listener));
            } else {
                String[] column = getResources().getStringArray(getResources().getIdentifier(name, "array", getPackageName()));
                items.add(new Item(column[0], type, getResources().getIdentifier(column[1], "drawable", getPackageName()), listener));
            }
        }
        new TemplateRecycler().create(new TemplateRecycler.RecyclerData(this, R.layout.viewcard_menu, viewID, items, 2));
    }

    /**
     * Positions follow the order of toolmenus, so that array and these cases must stay in step;
     * other positions do nothing.
     */
    void ToolSelect(int position) {
        switch (position) {
            case 0:
                MyApplication.myApp.startBornActivityForResult(0, this);
                break;
            case 1:
                ShowBornList();
                break;
            case 2:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, LottoActivity.class));
                break;
            case 4:
                ShowAlarmSetting();
                break;
            case 5:
                ArrayList<Integer> images = new ArrayList<Integer>();
                images.add(R.drawable.manual1);
                // The manual has one page with a single image and carries the app's version name.
                CustomDialogFragment.newInstance("도움말", "사주를 추가하고 사주 목록에서 선택한 뒤, 메뉴를 누르면 운세를 볼 수 있습니다.",
                        BuildConfig.VERSION_NAME).addManual("1", images).showDialog(this, "manual", 1);
                break;
        }
    }

    /**
     * A tap selects a saju; 삭제 removes the checked one.
     */
    void ShowBornList() {
        // Labels come from GetBornListDetail and the checked row from GetSelectBornList. A tap
        // stores the selection at once, with no confirmation.
        new AlertDialog.Builder(this)
                .setTitle("사주 목록")
                .setSingleChoiceItems(MyApplication.myApp.GetBornListDetail(), MyApplication.myApp.GetSelectBornList(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MyApplication.myApp.SetSelectBornList(which);
                    }
                })
                .setPositiveButton("닫기", null)
                .setNegativeButton("삭제", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The list view reports -1 when no row is checked, and then nothing is
                        // removed.
                        int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (checked >= 0)
                            MyApplication.myApp.RemoveBornList(checked);
                    }
                })
                .show();
    }

    /**
     * Slot 0 is the morning alarm, slot 1 the night alarm: each is switched on or off, and its
     * time picked.
     */
    void ShowAlarmSetting() {
        // The times are formatted once when the dialog opens, so a newly picked time shows only
        // the next time it is opened.
        String[] items = { "아침 알람 " + AlarmTime(0), "저녁 알람 " + AlarmTime(1) };
        boolean[] checked = { MyApplication.myApp.GetAlarmitem(0), MyApplication.myApp.GetAlarmitem(1) };
        new AlertDialog.Builder(this)
                .setTitle("알람 설정")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Toggling saves the slot's switch at once; this handler does not
                        // reschedule by itself.
                        MyApplication.myApp.SetAlarmitem(which, isChecked);
                    }
                })
                .setPositiveButton("아침 시간", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PickAlarmTime(0);
                    }
                })
                .setNeutralButton("저녁 시간", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PickAlarmTime(1);
                    }
                })
                .setNegativeButton("닫기", null)
                .show();
    }

    /**
     * Formats the stored time as 24-hour HH:MM in the device's time zone; for example, 7 hours and
     * 5 minutes gives "07:05".
     */
    private String AlarmTime(int slot) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(MyApplication.myApp.GetAlarm(slot));
        return String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    void PickAlarmTime(final int slot) {
        // The picker starts from the stored time. Only the hour, minute and second are replaced,
        // so the stored date part carries over.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(MyApplication.myApp.GetAlarm(slot));
        // The final false shows the picker in 12-hour mode.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.SECOND, 0);
                // The new time is stored before SetAlarm() reschedules, so the reschedule sees it.
                MyApplication.myApp.SetAlarm(cal.getTimeInMillis(), slot);
                MyApplication.myApp.SetAlarm();
            }
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
    }

    /**
     * Today as yyyymmdd, the form SetFinishNoview stores.
     */
    private long Today() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. For example, month index 2 and day 5
        // contribute 3*100+5 = 305. The number changes daily, so yesterday's stored value no
        // longer matches.
        return cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE);
    }

    /**
     * Asks before leaving, naming the publisher's other app when the store check found it, unless
     * "오늘 그만 보기" was chosen today.
     */
    @Override
    public void onBackPressed() {
        final long today = Today();
        // Equal only on the day "오늘 그만 보기" was chosen; the app then exits without asking.
        if (MyApplication.myApp.GetFinishNoview() == today) {
            finish();
            return;
        }
        String message = "종료 할까요?";
        if (storesCheck.isStore())
            message = "'" + storesCheck.GetTitle() + "' 앱도 만나 보세요.\n\n" + message;
        new AlertDialog.Builder(this)
                .setTitle("종료")
                .setMessage(message)
                .setPositiveButton("종료", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("취소", null)
                .setNeutralButton("오늘 그만 보기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Today is stored before finishing, so later back presses on the same day
                        // skip the dialog.
                        MyApplication.myApp.SetFinishNoview(today);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before LoadBornList, which answers through it.
        mainActivity = this;
        MyApplication.myApp.LoadBornList();
        MyApplication.myApp.SetAlarm();
        MyApplication.myApp.Reset();
        MyApplication.myApp.NewNativeAdgo();

        // One listener serves all four grids; the TYPE_ITEM3 type marks a tool card.
        Item.OnItemSelectedListener listener = new Item.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Item item, int position) {
                if (item.getType() == Item.TYPE_ITEM3)
                    ToolSelect(position);
                else
                    MyApplication.myApp.startContentsActivityForResult(0, MainActivity.this, item.getType(), position, -1);
            }
        };
        // The grids are filled in the order today, main, theme, tools, each into its own view id.
        AddMenuView(R.array.todaymenus, Item.TYPE_ITEM, R.id.today_view, listener);
        AddMenuView(R.array.mainmenus, Item.TYPE_ITEM1, R.id.main_view, listener);
        AddMenuView(R.array.thememenus, Item.TYPE_ITEM2, R.id.theme_view, listener);
        AddMenuView(R.array.toolmenus, Item.TYPE_ITEM3, R.id.tool_view, listener);

        // The loading screen is started with request code 1.
        MyApplication.myApp.startLoadingActivityForResult(1, this);

        storesCheck = new StoresCheck(this);
        storesCheck.execute();

        // The notice uses the tag "notice"; AdsTest finds it by that tag.
        CustomDialogFragment.newInstance("공지사항", "오늘의 운세와 내일의 운세는 매일 아침과 저녁 알람으로도 받아 볼 수 있습니다.",
                BuildConfig.VERSION_NAME).showDialog(this, "notice", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An alarm's notification starts MainActivity through AlarmMainActivity; go on to its column.
        MyApplication.myApp.IntentAlarmMainActivityForResult(0, this);
    }

    @Override
    protected void onDestroy() {
        // Clear runs before super.onDestroy.
        MyApplication.myApp.Clear();
        super.onDestroy();
    }
}
