/*
 * Shows one content group, taken from the string array resource named by MyApplication's column,
 * either as a list of its sub-menus or as one sub-menu's text from MainActivity.stringFromJNI. The
 * array holds the group title at index 0 and, from index 3, triples of title, drawable name and
 * native key. The open sub-menu is stored app-wide as MhashtagsID, where -1 means the top-level
 * list. A tap goes through ItemSelect, which may first collect input through dialogs (partner,
 * zodiac, blood type, sex) into the mType_* and mSelect fields. UpdateNow then stores the new
 * index, and load rebuilds the title and both recyclers.
 */
package com.ralnetia.goodluck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.ralnetia.goodluck.Cardview.Item;
import com.ralnetia.goodluck.Cardview.TemplateRecycler;
import com.ralnetia.goodluck.NetworkStatus.NetworkStatus;
import com.ralnetia.goodluck.admob.BannerAdgo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ContentsActivity extends SubAppCompatActivity {
    TemplateRecycler itemRecycler, menuRecycler;
    BannerAdgo bannerAdgo = new BannerAdgo();
    /**
     * Array index of the open sub-menu's title, computed in load as MhashtagsID * 3 + 3. It is 0
     * when none is open, which is outside the valid range that starts at 3.
     */
    int nSubMenu = 0;
    /**
     * Group title at 0, then from index 3 repeating triples of sub-menu title, drawable name and
     * the key passed to stringFromJNI.
     */
    String[] mMenu;
    List<Item> mitem = null;
    List<Item> mMenus = null;
    Item.OnItemSelectedListener itemSelectedListener = null;
    ZodiacDialogFragment zodiacDialogFragment = null;
    BloodDialogFragment bloodDialogFragment = null;
    /**
     * Size of the born list at the last load, or -1 before any load. onActivityResult uses it to
     * tell whether the list was empty.
     */
    private int mBornsize = -1;
    /**
     * -1 means not chosen. Bloodtype sets these to 1/0 for male or 0/1 for female. The zodiac and
     * blood dialogs copy their own values in.
     */
    private int mType_m = -1;
    private int mType_f = -1;
    private int mType_high = -1;
    /**
     * Index in the born list of the partner for 전통궁합. It starts at 0, and Couple sets it to -1
     * before its list opens.
     */
    int mSelect = 0;
    int mSelectBornList = -1;
    // The list position of the entry whose zodiac or blood dialog is open.
    private int mDialogIndex = -1;
    /**
     * Kept so the choice listener in Couple can refresh this dialog's list after rewriting one
     * entry's label.
     */
    private AlertDialog alertDialog_saju = null;

    /**
     * nMenu is a position in mMenus, which omits the open sub-menu, so positions at or past the
     * open one are one short of the real ID. Example: open ID 1, tapping position 1 means ID 2,
     * and 0 <= 1 <= 1 gives 2. Tapping position 0 fails the test and stays 0. With ID -1 nothing
     * is omitted and nMenu is used as is.
     */
    private void UpdateNow(int nMenu){
        if (0 <= MyApplication.myApp.getMhashtagsID() && MyApplication.myApp.getMhashtagsID() <= nMenu)
            MyApplication.myApp.setMhashtagsID(nMenu + 1);
        else
            MyApplication.myApp.setMhashtagsID(nMenu);

        load();
    }

    protected void AddMenuView() {
        //메뉴
        mMenus = new ArrayList<Item>();
        // The drawable is looked up by the name at i+1, and -1 is passed when it is missing.
        // Skipping i == nSubMenu leaves the open sub-menu out of the list, which is the shift
        // UpdateNow corrects.
        for (int i = 3; i < mMenu.length; i = i + 3) {
            if (i != nSubMenu) {
                int image = getResources().getIdentifier(mMenu[i+1], "drawable", getPackageName());
                if (image != 0)
                    mMenus.add(Item.CreateMenus(mMenu[i], image, itemSelectedListener));
                else
                    mMenus.add(Item.CreateMenus(mMenu[i], -1, itemSelectedListener));
            }
        }

        menuRecycler = new TemplateRecycler();
        menuRecycler.create(new TemplateRecycler.RecyclerData(this, R.layout.viewcard_menu, R.id.menu_view, mMenus, 2));
    }

    protected void AdditemView() {
        //응용
        mitem = new ArrayList<Item>();
        // Only an open sub-menu produces text. Otherwise, or when a branch's inputs are missing,
        // mitem stays empty and the recycler is built with no entries.
        if (3 <= nSubMenu && nSubMenu < mMenu.length) {
            if (null != MyApplication.myApp.getBorn() && mMenu[nSubMenu].equals("전통궁합")) {
                // The owner's data, combined with the born entry at mSelect, is sent with the
                // sub-menu's native key at nSubMenu+2. Three newlines are appended to the result.
                String contents = MainActivity.mainActivity.stringFromJNI(MyApplication.myApp.getBorn().toCoupleData(MyApplication.myApp.getlistBorn().get(mSelect)), mMenu[nSubMenu+2]) + "\n\n\n";
                mitem.add(new Item(mMenu[nSubMenu], Item.TYPE_MENUS_CONTENTS, -1, itemSelectedListener, contents));
            }
            else if (mMenu[nSubMenu].equals("띠 궁합") ||
                    mMenu[nSubMenu].equals("혈액형 궁합")) {
                // Both sides are set only after a dialog reported a finished answer, so a
                // cancelled or incomplete dialog leaves the list empty.
                if (-1 != mType_m && -1 != mType_f) {
                    BornData bornData = new BornData();
                    // mType_high, set only by the zodiac dialog, replaces the sex stored in
                    // BornData.
                    if (-1 != mType_high)
                        bornData.mSex = mType_high;
                    String contents = MainActivity.mainActivity.stringFromJNI(bornData.toData_Type(mType_m, mType_f), mMenu[nSubMenu+2]) + "\n\n\n";
                    mitem.add(new Item(mMenu[nSubMenu], Item.TYPE_MENUS_CONTENTS, -1, itemSelectedListener, contents));
                }
            }
            else if (mMenu[nSubMenu].equals("A형 혈액형") ||
                    mMenu[nSubMenu].equals("B형 혈액형") ||
                    mMenu[nSubMenu].equals("O형 혈액형") ||
                    mMenu[nSubMenu].equals("AB형 혈액형")) {
                if (-1 != mType_m && -1 != mType_f) {
                    BornData bornData = new BornData();
                    // Sex follows the Bloodtype choice: 1 when male was picked (mType_m 1),
                    // otherwise 0.
                    if (mType_m == 1)
                        bornData.mSex = 1;
                    else
                        bornData.mSex = 0;
                    String contents = MainActivity.mainActivity.stringFromJNI(bornData.toData_Type(mType_m, mType_f), mMenu[nSubMenu+2]) + "\n\n\n";
                    mitem.add(new Item(mMenu[nSubMenu], Item.TYPE_MENUS_CONTENTS, -1, itemSelectedListener, contents));
                }
            }
            else if (null != MyApplication.myApp.getBorn()) {
                // Hour passed to the fortune: 10 by default, or the hour of day of alarm 0 when it
                // holds a positive time in milliseconds. For example, an alarm at 07:30 gives 7.
                int nHour = 10;
                if (0 < MyApplication.myApp.GetAlarm(0)) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(MyApplication.myApp.GetAlarm(0));
                    nHour = cal.get(Calendar.HOUR_OF_DAY);
                }

                String contents = MainActivity.mainActivity.stringFromJNI(MyApplication.myApp.getBorn().toDataTime(nHour), mMenu[nSubMenu+2]) + "\n\n\n";
                mitem.add(new Item(mMenu[nSubMenu], Item.TYPE_MENUS_CONTENTS, -1, itemSelectedListener, contents));
            }
        }


        //list
        itemRecycler = new TemplateRecycler();
        itemRecycler.create(new TemplateRecycler.RecyclerData(this, R.layout.viewcard_contents, R.id.contents_view, mitem, 1));
    }

    /**
     * Asks for sex before opening a blood type sub-menu. The positive (male) button and any other
     * button set opposite pairs, and both then open the sub-menu at nMenu.
     */
    void Bloodtype(final int nMenu) {
        DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mType_m = 1;
                    mType_f = 0;
                }
                else {
                    mType_m = 0;
                    mType_f = 1;
                }

                UpdateNow(nMenu);
            }
        };

        AlertDialog.Builder diago = new AlertDialog.Builder(this);
        diago.setTitle("성별").setMessage(getResources().getString(R.string.message3))
                .setPositiveButton("남성", buttonClickListener)
                .setNegativeButton("여성", buttonClickListener)
                .show();
    }

    void Couple(final int nMenu) {
        // A partner needs at least two born entries, the owner and one other. Otherwise the user
        // is sent to add one.
        if (1 < MyApplication.myApp.getlistBorn().size()) {
            // -1 opens the list with nothing checked, so the positive button can tell that no
            // partner was picked.
            mSelect = -1;

            final String[] items = MyApplication.myApp.GetBornListDetail();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("궁합을 볼 상대방 사주를 선택하세요.")
                    .setSingleChoiceItems(items, mSelect, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // -1 is not a list row, so it changes nothing.
                            if(whichButton == -1) {
                                return;
                            }
                            // Restores the previous pick's plain label before expanding the new
                            // one, so only one row shows the partner and owner details.
                            if (mSelect != -1)
                                items[mSelect] = MyApplication.myApp.getlistBorn().get(mSelect).toNicknameDetail();
                            mSelect = whichButton;
                            items[mSelect] = items[mSelect] + "\n\n상대방: " + MyApplication.myApp.getlistBorn().get(mSelect).toDetail() + "\n\n본인: " + MyApplication.myApp.getlistBorn().get(MyApplication.myApp.GetSelectBornList()).toDetail();
                            ((BaseAdapter) alertDialog_saju.getListView().getAdapter()).notifyDataSetChanged();
                        }
                    })
                    .setPositiveButton("선택", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The pick is refused when none is chosen, when it is the owner's own
                            // entry, or when both have the same mSex. The error dialog leaves the
                            // current view unchanged.
                            mSelectBornList = MyApplication.myApp.GetSelectBornList();
                            String SelectBorn = "";
                            if (mSelect < 0)
                                SelectBorn = "궁합을 볼 상대방 사주를 선택하세요.";
                            else if (mSelectBornList == mSelect)
                                SelectBorn = "동일한 사주입니다. 다른 사주를 선택하세요.";
                            else if (MyApplication.myApp.getlistBorn().get(mSelectBornList).mSex == MyApplication.myApp.getlistBorn().get(mSelect).mSex)
                                SelectBorn = "동일한 성별입니다. 다른 성별을 선택하세요.";

                            if (!SelectBorn.equals("")) {
                                AlertDialog.Builder diago = new AlertDialog.Builder(ContentsActivity.this);
                                diago.setTitle("오류").setMessage(SelectBorn)
                                        .setPositiveButton("확인", null)
                                        .show();
                            }
                            else UpdateNow(nMenu);
                        }
                    })
                    .setNegativeButton("취소", null);

            alertDialog_saju = builder.create();
            alertDialog_saju.show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("상대방 사주 추가").setMessage("먼저 상대방 사주를 추가하고, 사주 목록에서 선택하세요.")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 0 is handled in onActivityResult, which may pick an
                            // owner and reload.
                            MyApplication.myApp.startBornActivityForResult(0, ContentsActivity.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * Only TYPE_MENUS items react. Zodiac, blood compatibility and blood type entries collect
     * their input by dialog. Every other entry first needs a non-empty born list and a chosen
     * owner.
     */
    protected void ItemSelect(final Item item, final int position) {
        if (item.getType() == Item.TYPE_MENUS) {
            // 공통 (궁합: 상대방 선택, 생년월일, 운세)
            //예외처리
            if (item.getTitle().equals("띠 궁합")) {
                ShowZodiacDialog(position);
            }
            else if (item.getTitle().equals("혈액형 궁합")) {
                ShowBloodDialog(position);
            }
            else if (item.getTitle().equals("A형 혈액형") ||
                    item.getTitle().equals("B형 혈액형") ||
                    item.getTitle().equals("O형 혈액형") ||
                    item.getTitle().equals("AB형 혈액형")) {
                Bloodtype(position);
            }
            else {
                if (0 == MyApplication.myApp.getlistBorn().size()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("사주 추가").setMessage("먼저 본인 사주를 추가, 사주 목록에서 선택하세요.")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MyApplication.myApp.startBornActivityForResult(0, ContentsActivity.this);
                                }
                            })
                            .show();
                }
                else if (null == MyApplication.myApp.getBorn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("사주 선택").setMessage("먼저 본인 사주를 사주 목록에서 선택하세요.")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MyApplication.myApp.startBornActivityForResult(0, ContentsActivity.this);
                                }
                            })
                            .show();
                }
                else {
                    // 전통궁합 also needs a partner, so it goes through Couple. Other entries open
                    // directly.
                    if (item.getTitle().equals("전통궁합")) Couple(position);
                    else UpdateNow(position);
                }
            }
        }
    }

    protected void ItemSelected() {
        // Created before any Item is built, because AddMenuView, AdditemView and onCreate pass
        // this listener to each Item.
        itemSelectedListener = new Item.OnItemSelectedListener(){
            @Override
            public void onItemSelected(Item item, int position) {
                ItemSelect(item, position);
            }
        };
    }

    void ShowBloodDialog(final int index) {
        // Cleared so AdditemView shows no result unless the dialog reports a complete answer
        // (mMessageCount FINISH).
        mType_f = mType_high = mType_m = -1;
        // Kept in a field because the OK listener is built only once, with the first fragment.
        // Reading the field lets it open whichever entry was tapped last instead of the first
        // index captured.
        mDialogIndex = index;

        if (null == bloodDialogFragment) {
            bloodDialogFragment = BloodDialogFragment.newInstance(new SubDialogFragment.OnOKListener() {

                @Override
                public void OnOK(SubDialogFragment dialog) {
                    if (BloodDialogFragment.FINISH == bloodDialogFragment.mMessageCount) {
                        mType_m = bloodDialogFragment.mType_m;
                        mType_f = bloodDialogFragment.mType_f;
                    }

                    // Runs even without FINISH, so the sub-menu opens with the cleared types and
                    // therefore no content.
                    UpdateNow(mDialogIndex);
                }

            });
        }

        if (null != bloodDialogFragment) {
            bloodDialogFragment.showDialog(this, "alarmDialog");
        }
    }

    void ShowZodiacDialog(final int index) {
        mType_f = mType_high = mType_m = -1;
        mDialogIndex = index;

        if (null == zodiacDialogFragment) {
            zodiacDialogFragment = ZodiacDialogFragment.newInstance(new SubDialogFragment.OnOKListener() {

                @Override
                public void OnOK(SubDialogFragment dialog) {
                    if (ZodiacDialogFragment.FINISH == zodiacDialogFragment.mMessageCount) {
                        mType_m = zodiacDialogFragment.mType_m;
                        mType_f = zodiacDialogFragment.mType_f;
                        // Unlike the blood dialog, the zodiac dialog also supplies mType_high,
                        // which AdditemView uses as the sex.
                        mType_high = zodiacDialogFragment.mType_high;
                    }
                    UpdateNow(mDialogIndex);
                }

            });
        }

        if (null != zodiacDialogFragment) {
            zodiacDialogFragment.showDialog(this, "alarmDialog");
        }
    }

    /**
     * Re-reads the group array on every call, so a changed column or MhashtagsID takes effect
     * here.
     */
    protected void load() {
        try {
            int ResId = getResources().getIdentifier(MyApplication.myApp.getcolumn(), "array", getPackageName());
            // getIdentifier returns 0 for a missing array. In that case only a toast is shown and
            // nothing is loaded.
            if (0 != ResId)
                mMenu = getResources().getStringArray(ResId);
            else {
                Toast.makeText(this, "현재 해당 내용이 없습니다. 조만간 해당 업데이트 하겠습니다.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "현재 해당 내용이 없습니다. 조만간 해당 업데이트 하겠습니다.", Toast.LENGTH_LONG).show();
            return;
        }

        mBornsize = MyApplication.myApp.getlistBorn().size();
        // For example, MhashtagsID 2 gives 9 and -1 gives 0, which takes the top-level path below.
        nSubMenu = MyApplication.myApp.getMhashtagsID() * 3 + 3;
        if (3 <= nSubMenu && nSubMenu < mMenu.length) {
            // With no connection, nothing is rebuilt for a sub-menu, and the title and
            // lists keep their previous content.
            if (NetworkStatus.getConnectivityStatus(this) != NetworkStatus.TYPE_NOT_CONNECTED) {

                MyApplication.myApp.startSearchingDialogFragment(this, true);

                // Created on the calling main thread, so handleMessage runs there after the
                // delayed build and resets the scroll to the top.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        NestedScrollView mainScrollView = findViewById(R.id.scrollviewcontents);
                        mainScrollView.setScrollY(0);

                        MyApplication.myApp.setGlobalSEARCH(MyApplication.SEARCH_OK);
                    }
                };

                Handler delayHandler = new Handler();
                // After 500 ms while the searching dialog is up, sets a title of the form
                // "nickname [sub-menu title,group title]" and rebuilds both lists. It then
                // messages the handler.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String resultTitle = getResources().getString(R.string.app_name);
                        if (null != MyApplication.myApp.getBorn()) {
                            resultTitle = MyApplication.myApp.getBorn().GetNickname()
                                    + " ["
                                    + mMenu[nSubMenu]
                                    + ","
                                    + mMenu[0]
                                    + "]";
                        }
                        setTitle(resultTitle);

                        AdditemView();

                        AddMenuView();

                        handler.sendEmptyMessage(0);
                    }
                }, 500);
            }
        }
        else {
            // Top-level view: the title is "nickname [group title]" or the app name. The content
            // list is empty and the menu lists every sub-menu.
            String resultTitle = getResources().getString(R.string.app_name);
            if (null != MyApplication.myApp.getBorn()) {
                resultTitle = MyApplication.myApp.getBorn().GetNickname()
                        + " ["
                        + mMenu[0]
                        + "]";
            }
            setTitle(resultTitle);

            AdditemView();

            AddMenuView();
        }
    }

    protected void loadAd() {
        this.bannerAdgo.newBannerAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Request 0 comes from the born activity started by Couple or ItemSelect.
        if (requestCode == 0) {
            if (0 == MyApplication.myApp.getlistBorn().size())
                return;
            if (null == MyApplication.myApp.getBorn()) {
                // With no owner chosen, the most recently added entry becomes the owner.
                MyApplication.myApp.setBorn(MyApplication.myApp.getlistBorn().get(MyApplication.myApp.getlistBorn().size() - 1));
            }
            // mBornsize was recorded at the last load. 0 means the list was empty then, and -1 that
            // no load has run yet, so the native side is initialised with the new entry before
            // reloading.
            if (mBornsize <= 0) {
                MainActivity.mainActivity.stringFromJNI(MyApplication.myApp.getBorn().toData(), "초기화");
                load();
            }
        } else if (requestCode == 1) {
            // Request 1 writes back the owner index recorded in Couple, but only when it equals
            // mSelect.
            if (mSelectBornList != -1 && mSelectBornList == mSelect)
                MyApplication.myApp.SetSelectBornList(mSelectBornList);
        }
    }

    @Override
    public void onBackPressed() {
        // These columns open straight into their first sub-menu, so back leaves the activity, as
        // it does from the top-level list. In the other columns back returns to the top-level
        // list.
        if(MyApplication.myApp.getcolumn().equals("menus1") ||
                MyApplication.myApp.getcolumn().equals("menus2") ||
                MyApplication.myApp.getcolumn().equals("menus5") ||
                MyApplication.myApp.getcolumn().equals("menus7") ||
                MyApplication.myApp.getcolumn().equals("menus11") ||
                MyApplication.myApp.getcolumn().equals("menus12") ||
                MyApplication.myApp.getMhashtagsID() < 0) {
            super.onBackPressed();
        }
        else {
            MyApplication.myApp.setMhashtagsID(-1);
            load();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contents);

        // All three types start unset, so compatibility and blood type content stay empty until a
        // dialog fills them.
        mType_f = mType_high = mType_m = -1;

        loadAd();

        // Must precede any menu building, or the Items would get a null listener.
        ItemSelected();

        // These columns skip the top-level list and open their first sub-menu at once.
        if(MyApplication.myApp.getcolumn().equals("menus1") ||
                MyApplication.myApp.getcolumn().equals("menus2") ||
                MyApplication.myApp.getcolumn().equals("menus5") ||
                MyApplication.myApp.getcolumn().equals("menus7") ||
                MyApplication.myApp.getcolumn().equals("menus11") ||
                MyApplication.myApp.getcolumn().equals("menus12")) {
            MyApplication.myApp.setMhashtagsID(-1);

            try {
                int ResId = getResources().getIdentifier(MyApplication.myApp.getcolumn(), "array", getPackageName());
                if (0 != ResId) {
                    mMenu = getResources().getStringArray(ResId);

                    //메뉴
                    mMenus = new ArrayList<Item>();
                    // nSubMenu is still 0 here, and i starts at 3, so no entry is skipped.
                    for (int i = 3; i < mMenu.length; i = i + 3) {
                        if (i != nSubMenu) {
                            int image = getResources().getIdentifier(mMenu[i + 1], "drawable", getPackageName());
                            if (image != 0)
                                mMenus.add(Item.CreateMenus(mMenu[i], image, itemSelectedListener));
                            else
                                mMenus.add(Item.CreateMenus(mMenu[i], -1, itemSelectedListener));
                        }
                    }

                    // Acts like a tap on the first sub-menu, running the same checks and dialogs.
                    // If the array has fewer than four entries, mMenus is empty and get(0) throws,
                    // which the catch turns into the toast.
                    ItemSelect(mMenus.get(0), 0);
                }
                else Toast.makeText(this, "현재 해당 내용이 없습니다. 조만간 해당 업데이트 하겠습니다.", Toast.LENGTH_LONG).show();
            }
            catch (Exception e) {
                Toast.makeText(this, "현재 해당 내용이 없습니다. 조만간 해당 업데이트 하겠습니다.", Toast.LENGTH_LONG).show();
            }
        }
        else load();
    }

    @Override
    protected void onDestroy() {
        // The banner ad is paused, resumed and destroyed along with the activity.
        this.bannerAdgo.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.bannerAdgo.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.bannerAdgo.onResume();
    }
}
