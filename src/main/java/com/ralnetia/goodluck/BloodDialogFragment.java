/*
 * A two-step dialog that records the man's and then the woman's blood type as radio-button
 * indexes. mMessageCount drives the flow: the next button increments it and the back button
 * decrements it, and UpdateNow relabels the prompt and resets the radio group for the step
 * reached. Reaching FINISH hands the fragment to SetOK and dismisses it. The radio listener writes
 * into mType_m or mType_f according to the current step, so each step keeps whatever was checked
 * when next was pressed.
 */
package com.ralnetia.goodluck;

import android.app.Dialog;
import android.content.Context;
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
 * A dialog that lets the user pick the blood types of a man and a woman, written like
 * ZodiacDialogFragment.
 */
public class BloodDialogFragment extends SubDialogFragment implements View.OnClickListener {
  /**
   * Step: FIRST picks the man's type, ING the woman's, and FINISH reports and closes.
   */
  public	int				mMessageCount = -1;
  /**
   * Type index: 0 A, 1 B, 2 O, 3 AB, taken from the radio buttons in order.
   */
  public	int				mType_m = -1;
  /**
   * The woman's type, on the same index scheme as mType_m.
   */
  public	int				mType_f = -1;

  private	TextView		msg;
  /**
   * The group's first button, checked again at each step so every step starts on type 0.
   */
  private RadioButton g1_rb1;

  /**
   * The steps are consecutive integers because onClick walks between them with ++ and --.
   */
  public static final int FIRST = 1;
  public static final int ING = 2;
  public static final int FINISH = 3;

  /**
   * The listener is kept in the inherited OKListener field, and the argument bundle stays empty.
   */
  public static BloodDialogFragment newInstance(OnOKListener OKListener) {
    BloodDialogFragment dialog = new BloodDialogFragment();
    dialog.setArguments(new Bundle());
    dialog.OKListener = OKListener;
    return dialog;
  }

  /**
   * A public no-argument constructor is required for the framework to recreate the fragment.
   */
  public BloodDialogFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_custom_dialog_blood, container, false);
    msg = view.findViewById(R.id.dialog_confirm_msg);
    g1_rb1 = view.findViewById(R.id.g1_rg_btn1);
    // The radio listener is not attached yet, so this does not trigger it; the two types are set
    // explicitly just below.
    g1_rb1.setChecked(true);

    // Every new view restarts at the man's step with both types at 0.
    mMessageCount = FIRST;
    mType_m = 0;
    mType_f = 0;

    RadioGroup   radioGroup = view.findViewById(R.id.radioGroup1);
    radioGroup.setOnCheckedChangeListener(radioGroupButtonChangeListener);

    UpdateNow();
    view.findViewById(R.id.dialog_confirm_btn1).setOnClickListener(this);
    view.findViewById(R.id.dialog_confirm_btn2).setOnClickListener(this);

    Dialog dialog = getDialog();
    // A transparent window background lets only the layout's own drawing show.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // Touches outside do not close the dialog, so only the two buttons leave it.
    dialog.setCanceledOnTouchOutside(false);

    return view;
  }

  private	void	UpdateNow()     {
    switch ( mMessageCount )    {
      // No prompt is set on FINISH because the view is dismissed right after SetOK reads the
      // types.
      case  FINISH:   SetOK(this);dismiss();    break;
      // mMessageCount has already moved before this runs, so a listener call fired by setChecked
      // also writes mType_f. For example, the man picks B (index 1) and presses next: mType_f
      // becomes 0 while mType_m keeps 1.
      case  ING:      msg.setText( "여성 혈액형 선택" );              g1_rb1.setChecked(true);    mType_f = 0;    break;
      // Coming back from the woman's step also resets the man's type to 0, discarding his earlier
      // choice.
      case  FIRST:    msg.setText( "남성 혈액형 선택" );              g1_rb1.setChecked(true);    mType_m = 0;    break;
    }
  }

  RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      // The type is the checked button's position among the group's children, so the layout order
      // A, B, O, AB defines the indexes.
      int type = group.indexOfChild(group.findViewById(checkedId));
      // Changes made on any other step are ignored.
      if  ( mMessageCount == FIRST )       mType_m = type;
      else if  ( mMessageCount == ING )    mType_f = type;
    }
  };

  /**
   * Back on the first step closes without calling the listener; next moves a step on.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_confirm_btn1:
        if  ( mMessageCount == FIRST )        dismiss();
        else    {
          // Moving back from ING lands on FIRST, where UpdateNow resets the man's type.
          mMessageCount--;
          UpdateNow();
        }
        break;
      case R.id.dialog_confirm_btn2:
        // Next on ING gives FINISH, which reports both types and closes.
        mMessageCount++;
        UpdateNow();
        break;
    }
  }

  /**
   * The context must be an AppCompatActivity; any other context fails the cast.
   */
  public	void	showDialog(Context context, String tag)   {
    show(((AppCompatActivity) context).getSupportFragmentManager(), tag);
  }
}
