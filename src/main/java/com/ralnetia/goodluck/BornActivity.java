/*
 * Walks the user through a step-by-step wizard that collects a birth date, an optional birth time,
 * a sex and a nickname into one BornData, then saves it through the application object. The step
 * counter mMessageCount drives everything. Next opens the dialog for the current step. Each dialog
 * callback fills mBorn, advances the counter and calls UpdateNow, which clears the fields of the
 * current and later steps and redraws the summary. The back button moves the counter down one
 * step, and SaveFinish stores the record only if step 5 was reached before the activity finishes.
 */
package com.ralnetia.goodluck;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BornActivity extends AppCompatActivity {

    private TextView mTxtDate;
    private TextView mTxtMessage;
    private Button mbtnext;
    BornData mBorn = new BornData();
    private RelativeLayout rlbody;

    /**
     * Current wizard step: 1 date, 2 time, 3 sex, 4 nickname, 5 done. It stays within 1..5 because
     * the listeners only assign 2 to 5, BornClick clamps 0 back to 1, and SaveFinish resets it to
     * 1.
     */
    private int mMessageCount = 1;
    DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mBorn.mYear = year;
            mBorn.mMonth = monthOfYear;
            mBorn.mDay = dayOfMonth;
            mMessageCount = 2;

            UpdateNow();
        }
    };

    TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mBorn.mHour = hourOfDay;
            mBorn.mMinute = minute;
            mMessageCount = 3;

            UpdateNow();
        }
    };

    DialogInterface.OnClickListener mSexClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both sex buttons share this listener, so which tells them apart: the positive button
            // stores 1 and the other stores 0. UpdateNow and toNicknameDetail read these codes
            // back.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mBorn.mSex = 1;
            }
            else {
                mBorn.mSex = 0;
            }
            mMessageCount = 4;

            UpdateNow();
        }
    };

    /**
     * Back moves one step earlier and redraws. From step 1 the counter would reach 0, so it is put
     * back to 1 and the overridden onBackPressed runs SaveFinish instead.
     */
    public void BornClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btback:
                mMessageCount--;
                if(mMessageCount <= 0) {
                    mMessageCount = 1;
                    onBackPressed();
                }
                else
                    UpdateNow();
                break;
            case R.id.btnext:
                Next();
                break;
        }
    }

    /**
     * Opens the input dialog for the current step. The step changes only inside a dialog callback,
     * so pressing next after dismissing a dialog reopens the same step.
     */
    public void Next() {
        switch (mMessageCount) {
            case 1:
                // The picker starts from mBorn's current values, so it first shows the defaults
                // seeded by onCreate or UpdateNow.
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mDateSetListener, mBorn.mYear, mBorn.mMonth, mBorn.mDay).show();
                break;
            case 2:
                new AlertDialog.Builder(this)
                        .setTitle("태어난 시간")
                        .setMessage(getResources().getString(R.string.message2))
                        .setPositiveButton("입력하기", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new TimePickerDialog(BornActivity.this, AlertDialog.THEME_HOLO_LIGHT, mTimeSetListener, mBorn.mHour, mBorn.mMinute, false).show();
                            }
                        })
                        .setNegativeButton("모름(알지 못 함)", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // An unknown time is marked by -1 in both fields. UpdateNow then
                                // shows the unknown-time label because mHour < 0, and toData sends
                                // -1*100 + -1 = -101.
                                mBorn.mHour = -1;
                                mBorn.mMinute = -1;
                                mMessageCount = 3;

                                UpdateNow();
                            }
                        })
                        .show();
                break;
            case 3:
                new AlertDialog.Builder(this)
                        .setTitle("성별")
                        .setMessage(getResources().getString(R.string.message3))
                        .setPositiveButton("남성", mSexClick)
                        .setNegativeButton("여성", mSexClick)
                        .show();
                break;
            case 4:
                // The EditText sits inside a FrameLayout so that the dialog_margin margins can
                // take effect. The dialog is not cancelable, so the confirm button is the only way
                // to close it.
                FrameLayout frame_layout = new FrameLayout(this);
                final EditText editText = new EditText(this);
                editText.setSingleLine(true);
                final FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                parms.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                parms.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);

                editText.setLayoutParams(parms);

                frame_layout.addView(editText);
                new AlertDialog.Builder(this)
                        .setTitle("닉네임 변경")
                        .setMessage("변경할 닉네임을 입력하세요")
                        .setCancelable(false)
                        .setView(frame_layout)
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String value = editText.getText().toString();
                                // Any text, including an empty string, is accepted as the
                                // nickname.
                                mBorn.mName = value;

                                mMessageCount = 5;
                                UpdateNow();
                            }
                        })
                        .show();
                break;
            case 5:
                SaveFinish();
                break;
        }
    }

    /**
     * The second argument is true only when the application's list is empty, so the first saved
     * record is passed differently from later ones.
     */
    void SaveBornData() {
        if(MyApplication.myApp.getlistBorn().size() == 0) {
            MyApplication.myApp.SaveBornData(mBorn, true);
        }
        else {
            MyApplication.myApp.SaveBornData(mBorn, false);
        }
    }

    @Override
    public void onBackPressed() {
        SaveFinish();
    }

    /**
     * Saves only when the wizard was completed, then checks the list again. If it is still empty,
     * the user is asked whether to quit, and declining restarts at step 1, where UpdateNow
     * restores the defaults.
     */
    void SaveFinish() {
        if(mMessageCount == 5)
            SaveBornData();

        if(MyApplication.myApp.getlistBorn().size() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle("종료 할까요?")
                    .setMessage("사주 생년월일 내용이 없습니다.\n종료 할까요?")
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mMessageCount = 1;
                            UpdateNow();
                        }
                    })
                    .show();
        }
        else {
            finish();
        }
    }

    /**
     * Each case clears the fields of its own step and of all later steps, so moving back discards
     * answers that must be entered again. Step 1 restores the same defaults as onCreate, and step
     * 2 seeds the time from the current clock.
     */
    void UpdateNow() {
        Calendar calendar = new GregorianCalendar();
        switch (mMessageCount) {
            case 1:
                mbtnext.setText("입력");
                mTxtMessage.setText(getResources().getString(R.string.message1));
                mBorn.mYear = calendar.get(Calendar.YEAR) - 35;
                mBorn.mMonth = calendar.get(Calendar.MONTH);
                mBorn.mDay = calendar.get(Calendar.DAY_OF_MONTH);

                mBorn.mHour = 10;
                mBorn.mMinute = 0;
                mBorn.mSex = -1;
                mBorn.mName = "";
                break;
            case 2:
                mbtnext.setText("입력");
                mTxtMessage.setText(getResources().getString(R.string.message2));
                mBorn.mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mBorn.mMinute = calendar.get(Calendar.MINUTE);

                mBorn.mSex = -1;
                mBorn.mName = "";
                break;
            case 3:
                mbtnext.setText("입력");
                mTxtMessage.setText(getResources().getString(R.string.message3));

                mBorn.mSex = -1;
                mBorn.mName = "";
                break;
            case 4:
                mbtnext.setText("입력");
                mTxtMessage.setText(getResources().getString(R.string.message4));

                mBorn.mName = "";
                break;
            case 5:
                mbtnext.setText("완료");
                mTxtMessage.setText(getResources().getString(R.string.message5));
                break;
        }
        // Converts 24-hour time to a 12-hour label. Hour 9 becomes AM 9, 0 becomes AM 0, 12 stays
        // PM 12, and 15 becomes PM 3. A negative hour gives the unknown-time label.
        String time = (mBorn.mHour >= 0) ? (mBorn.mHour < 12) ? String.format("시간 [오전 %d시%d분]", (mBorn.mHour % 12), mBorn.mMinute)
                : (mBorn.mHour == 12) ? String.format("시간 [오후 %d시%d분]", 12, mBorn.mMinute)
                : String.format("시간 [오후 %d시%d분]", (mBorn.mHour % 12), mBorn.mMinute) : "태어난 시간 모름";
        String sex = (mBorn.mSex == 0) ? "성별 [여성]\n" : (mBorn.mSex == 1) ? "성별 [남성]\n" : "성별 [-]";
        if (mMessageCount == 1)
            mTxtDate.setText("양력");
        else {
            // Until sex is chosen, the summary is built here from the raw fields. Once it is set,
            // toData's array goes to MainActivity's native call, the returned text is stored in
            // mData, and toDetail formats it for display.
            if (mBorn.mSex == -1) {
                mTxtDate.setText(String.format("양력 : %d/%d/%d, %s, %s", mBorn.mYear, mBorn.mMonth + 1, mBorn.mDay, time, sex));
            }
            else {
                mBorn.mData = MainActivity.mainActivity.stringFromJNI(mBorn.toData(), "사주정보");
                mTxtDate.setText(mBorn.toDetail());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.born);

        rlbody = findViewById(R.id.body);

        Calendar calendar = new GregorianCalendar();

        // The default date is today minus 35 years and the default time is 10:00. These are the
        // starting values of the first pickers.
        mBorn.mYear = calendar.get(Calendar.YEAR) - 35;
        mBorn.mMonth = calendar.get(Calendar.MONTH);
        mBorn.mDay = calendar.get(Calendar.DAY_OF_MONTH);

        mBorn.mHour = 10;
        mBorn.mMinute = 0;
        mTxtDate = findViewById(R.id.date);
        mTxtMessage = findViewById(R.id.message);
        mbtnext = findViewById(R.id.btnext);
        // Opens the date dialog of step 1 right away. The text views are not filled until a dialog
        // callback calls UpdateNow.
        Next();
    }
}
