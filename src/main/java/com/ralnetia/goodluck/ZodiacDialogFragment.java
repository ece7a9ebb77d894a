package com.ralnetia.goodluck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * <p>
 * A dialog that lets the user pick the zodiac signs of a man and a woman.
 * </p>
 * <p>
 * Has a nice custom layout.
 * </p>
 * <p>
 * Need to call static newInstance() to create object; cannot easily rely on constructor.
 * </p>
 */
public class ZodiacDialogFragment extends SubDialogFragment implements View.OnClickListener {
  // any useful logging tag
  private static final String TAG = "ZodiacDialogFragment";
  /**
   * Step: FIRST picks the man's sign, ING the woman's, and FINISH reports and closes. Stays -1
   * until the view is created.
   */
  public	int				mMessageCount = -1;
  /**
   * 1 when the positive answer is chosen in the age question, 0 otherwise; -1 until answered.
   */
  public	int				mType_high = -1;
  /**
   * Sign index 0..11, taken from radio buttons 1..12.
   */
  public	int				mType_m = -1;
  public	int				mType_f = -1;

  private	TextView		msg;
  private RadioButton g1_rb1;

  public static final int FIRST = 1;
  public static final int ING = 2;
  public static final int FINISH = 3;

  /**
   * Need a static factory method to build a dialog rather than a constructor.
   * 
   * @param OKListener listener called when the selection is finished
   * 
   * @return a new zodiac dialog
   */
  public static ZodiacDialogFragment newInstance(OnOKListener OKListener) {
    Bundle args = new Bundle();
    ZodiacDialogFragment dialog = new ZodiacDialogFragment();
    dialog.setArguments(args);
    dialog.OKListener = OKListener;
    return dialog;
  }

  /**
   * We need to have an empty constructor for Fragments because after screen
   * rotation Android needs a Fragment constructor without objects (which we
   * can't pass in).
   */
  public ZodiacDialogFragment() {
  }

  /**
   * Set the dialog style
   * 
   * @param savedInstanceState
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
  }

  DialogInterface.OnClickListener	mSexClick = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int whichButton) {
      if ( whichButton == DialogInterface.BUTTON_POSITIVE )	mType_high = 1;
      else              mType_high = 0;
      // Moves from ING to FINISH, which calls the listener and closes.
      mMessageCount++;
      UpdateNow();
    }
  };

  /**
   * Get the custom view for the dialog
   */
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_custom_dialog_zodiac, container, false);
    msg = view.findViewById(R.id.dialog_confirm_msg);
    g1_rb1 = view.findViewById(R.id.g1_rg_btn1);
    // Checked before the listener is attached, so the defaults are set explicitly below.
    g1_rb1.setChecked(true);

    mMessageCount = FIRST;
    mType_m = 0;
    mType_f = 0;

    RadioGroup   radioGroup = view.findViewById(R.id.radioGroup1); 
    radioGroup.setOnCheckedChangeListener(radioGroupButtonChangeListener);

    UpdateNow();
    // set the listeners (which will communicate back to the activities)
    view.findViewById(R.id.dialog_confirm_btn1).setOnClickListener(this);
    view.findViewById(R.id.dialog_confirm_btn2).setOnClickListener(this);

    // use a transparent background
    Dialog dialog = getDialog();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // don't close if they click outside of the Dialog box
    dialog.setCanceledOnTouchOutside(false);

    return view;
  }

  private	void	UpdateNow()     {
    switch ( mMessageCount )    {
      // The listener is called before the dialog closes, while the selections are still set.
      case  FINISH:   SetOK(this);dismissDialog();    break;
      // Entering a step checks the first button and resets its sign to 0, also when that button
      // was already checked and so fires no change event.
      case  ING:      msg.setText( "여성 띠 선택" );              g1_rb1.setChecked(true);    mType_f = 0;    break;
      case  FIRST:    msg.setText( "남성 띠 선택" );              g1_rb1.setChecked(true);    mType_m = 0;    break;
    }
  }

  // radiogroup의 radiobutton 들에 대한 click event 처리를위해 사용됨.
  RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      // A change while the step is neither FIRST nor ING is ignored.
      switch( checkedId )  {
        case  R.id.g1_rg_btn1:
          if  ( mMessageCount == FIRST )       mType_m = 0;
          else if  ( mMessageCount == ING )    mType_f = 0;
          break;
        case  R.id.g1_rg_btn2:
          if  ( mMessageCount == FIRST )       mType_m = 1;
          else if  ( mMessageCount == ING )    mType_f = 1;
          break;
        case  R.id.g1_rg_btn3:
          if  ( mMessageCount == FIRST )       mType_m = 2;
          else if  ( mMessageCount == ING )    mType_f = 2;
          break;
        case  R.id.g1_rg_btn4:
          if  ( mMessageCount == FIRST )       mType_m = 3;
          else if  ( mMessageCount == ING )    mType_f = 3;
          break;
        case  R.id.g1_rg_btn5:
          if  ( mMessageCount == FIRST )       mType_m = 4;
          else if  ( mMessageCount == ING )    mType_f = 4;
          break;
        case  R.id.g1_rg_btn6:
          if  ( mMessageCount == FIRST )       mType_m = 5;
          else if  ( mMessageCount == ING )    mType_f = 5;
          break;
        case  R.id.g1_rg_btn7:
          if  ( mMessageCount == FIRST )       mType_m = 6;
          else if  ( mMessageCount == ING )    mType_f = 6;
          break;
        case  R.id.g1_rg_btn8:
          if  ( mMessageCount == FIRST )       mType_m = 7;
          else if  ( mMessageCount == ING )    mType_f = 7;
          break;
        case  R.id.g1_rg_btn9:
          if  ( mMessageCount == FIRST )       mType_m = 8;
          else if  ( mMessageCount == ING )    mType_f = 8;
          break;
        case  R.id.g1_rg_btn10:
          if  ( mMessageCount == FIRST )       mType_m = 9;
          else if  ( mMessageCount == ING )    mType_f = 9;
          break;
        case  R.id.g1_rg_btn11:
          if  ( mMessageCount == FIRST )       mType_m = 10;
          else if  ( mMessageCount == ING )    mType_f = 10;
          break;
        case  R.id.g1_rg_btn12:
          if  ( mMessageCount == FIRST )       mType_m = 11;
          else if  ( mMessageCount == ING )    mType_f = 11;
          break;
      }
    }
  };

  /**
   * Handles the back and next buttons
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_confirm_btn1:
        // Back on the first step closes without calling the listener.
        if  ( mMessageCount == FIRST )        {
          dismissDialog();
          UpdateNow();
        }
        else    {
          mMessageCount--;
          UpdateNow();
        }
        break;
      case R.id.dialog_confirm_btn2:
        // On the woman's step, Next asks the age question; its click handler advances to FINISH.
        if  ( mMessageCount == ING )       {
          new AlertDialog.Builder(getContext())
            .setTitle("성별 선택")
            .setMessage("두 분 중 나이가 많은 분은 누구인가요?")
            .setPositiveButton("남성", mSexClick)
            .setNegativeButton("여성", mSexClick)
            .show();
        }
        else    {
          mMessageCount++;
          UpdateNow();
        }
        break;
    }
  }

  /**
   * Closes the dialog
   */
  private void dismissDialog() {

    // call dismiss() to shut the dialog
    dismiss();
  }

  public	void	showDialog(Context context, String tag)   {
		// The context must be an AppCompatActivity, or the cast throws.
		activity = (AppCompatActivity) context;
		show(activity.getSupportFragmentManager(), tag);
	}

  AppCompatActivity activity;
}
