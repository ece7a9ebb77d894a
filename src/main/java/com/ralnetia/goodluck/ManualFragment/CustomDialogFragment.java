/*
 * Shows a dialog with a title, a message and a stack of images. It records in the activity's
 * private preferences that the dialog was seen for the current device version. newInstance stores
 * that version, with its last segment replaced by 0, in a static field and resets a static call
 * counter. addManual and setOnlyClose configure the instance, and showDialog decides whether to
 * display it. With no subNumber the message is framed by two bars drawn from the application's ad
 * figures.
 */
package com.ralnetia.goodluck.ManualFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralnetia.goodluck.MyApplication;
import com.ralnetia.goodluck.R;

import java.util.ArrayList;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_DIALOG_MAIN_TITLE = "dialog_main_title";
    private static final String ARG_DIALOG_MAIN_MSG = "dialog_main_msg";

    private static final String TAG = "CustomDialogFragment";
    private String mMainTitle;
    private String mMainMsg;
    private static String mDevice_version;
    private static int mCount = -1;
    private String subNumber = "";
    private ArrayList<Integer> mImageResource = new ArrayList<Integer>();
    private Boolean mNoView = false;
    private boolean mOnlyclosebutton = false;

    AppCompatActivity activity;

    private void addImageview(View v) {
        LinearLayout layout = v.findViewById(R.id.dialog_confirm_layout);
        ImageView imagebgv = null;
            for (int i=0; i<mImageResource.size(); i++) {
            imagebgv = new ImageView(v.getContext());
            imagebgv.setLayoutParams (
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imagebgv.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.padding5dp),
                    getResources().getDimensionPixelSize(R.dimen.padding5dp),
                    getResources().getDimensionPixelSize(R.dimen.padding5dp),
                    getResources().getDimensionPixelSize(R.dimen.padding5dp));
            imagebgv.setImageResource(mImageResource.get(i));
            imagebgv.setAdjustViewBounds(true);
            layout.addView(imagebgv);
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    public static CustomDialogFragment newInstance(String title, String msg, String device_version) {
        Bundle args = new Bundle();
        args.putString (ARG_DIALOG_MAIN_TITLE, title);
        args.putString (ARG_DIALOG_MAIN_MSG, msg);
        String[] temp;
        // The split uses a regex dot. For 3.1.4 the loop appends "3." and "1.", and the final 0
        // gives 3.1.0. A version with no dot becomes just 0. The field is static, so the latest
        // newInstance call sets the value every instance saves and compares.
        temp = device_version.split("\\.");
        mDevice_version = "";
        for (int i=0; i<temp.length-1; i++) {
            mDevice_version = mDevice_version+temp[i] + ".";
        }
        mDevice_version = mDevice_version + "0";    //Versionの数値のみを比較したい

        // Resetting the static counter lets the next showDialog call display an unseen dialog.
        // Later calls without button 1 are suppressed until newInstance runs again.
        mCount = 0;
        CustomDialogFragment  fragment = new CustomDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The given list replaces the default empty one by reference. Its resource IDs become image
     * views in onCreateView, in list order.
     */
    public CustomDialogFragment addManual (String subNumber, ArrayList<Integer> ImageResource) {
        this.subNumber = subNumber;
        this.mImageResource = ImageResource;
        return this;
    }

    public CustomDialogFragment setOnlyClose (boolean onlyclosebutton) {
        mOnlyclosebutton = onlyclosebutton;
        return  this;
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.dialog_confirm_btn1:
                // Uses the hosting activity's private preferences, the same store showDialog
                // reads. commit writes synchronously before the dialog closes.
                SharedPreferences settings =
                        getActivity().getPreferences(Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = settings.edit();
                // Saved under "_NoView" plus subNumber, the key showDialog reads for this dialog.
                editor.putString("_NoView" + subNumber, mDevice_version);
                editor.commit();
                dismissDialog();
                break;
            case R.id.dialog_confirm_btn2:
                dismissDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMainTitle = getArguments().getString(ARG_DIALOG_MAIN_TITLE);
            mMainMsg   = getArguments().getString(ARG_DIALOG_MAIN_MSG);
        }
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_custom_dialog, container, false);

        TextView mTextView = v.findViewById(R.id.dialog_confirm_title);
        mTextView.setText(mMainTitle);

        addImageview(v);

       MyApplication.myApp.GetOnedayAD();

        long band1, band10, band2, band20;
        // Each value splits into tens and units. A sum of 37 gives band10 3 and band1 7, so bar1
        // turns its first three and last seven asterisks into dashes.
        band1 = MyApplication.myApp.getsumAD() % 10;
        band10= (long) (MyApplication.myApp.getsumAD() * 0.1);

        band2 = MyApplication.myApp.getdiffAD() % 10;
        band20= (long) (MyApplication.myApp.getdiffAD() * 0.1);
        if(subNumber == null || subNumber.isEmpty()){
            StringBuilder bar1 = new StringBuilder ("**********|**********");
            StringBuilder bar2 = new StringBuilder ("**********|**********");
            // A count above 21 indexes past the 21-character bar. The empty catch then skips the
            // remaining loops and keeps the marks made so far. A tens count of 11 or more
            // overwrites the centre bar.
            try {
                for (int i = 0; i < band10; i++) {
                    bar1.setCharAt (i, '-');
                }
                for (int i = 0; i < band1; i++) {
                    bar1.setCharAt (bar1.length () - 1 - i, '-');
                }
                for (int i = 0; i < band20; i++) {
                    bar2.setCharAt (i, '-');
                }
                for (int i = 0; i < band2; i++) {
                    bar2.setCharAt (bar2.length () - 1 - i, '-');
                }
            } catch (Exception e) {}
            if (MyApplication.OPEN_AD) {
                bar1.append ("o");
            }
            TextView mMsgView = v.findViewById(R.id.dialog_confirm_msg);
            String msg = bar1 + "\n" + mMainMsg + "\n" + bar2;
            mMsgView.setText (msg);
        } else {
            // On this path mMainMsg must be non-null. An empty message hides the message view
            // entirely.
            if(mMainMsg.equals("")) {
                v.findViewById(R.id.dialog_confirm_msg).setVisibility(View.GONE);
            } else {
                TextView mMsgView = v.findViewById(R.id.dialog_confirm_msg);
                mMsgView.setText(mMainMsg);
            }
        }
        ((TextView)v.findViewById(R.id.dialog_confirm_msg)).setMovementMethod(new ScrollingMovementMethod());
        // With setOnlyClose(true) the saving button is hidden, leaving only btn2, which just
        // dismisses.
        if (mOnlyclosebutton) v.findViewById(R.id.dialog_confirm_btn1).setVisibility(View.GONE);
        else                  v.findViewById(R.id.dialog_confirm_btn1).setOnClickListener(this);
        v.findViewById(R.id.dialog_confirm_btn2).setOnClickListener(this);
        // show() creates the dialog before this view is built, so getDialog returns it here.
        // Touches outside the window leave it open.
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside (false);

        return v;
    }

    /**
     * Shows the dialog when button is 1. Otherwise it shows only when the dialog is unseen for the
     * stored version and this is the first call since newInstance. For example, with 2.5.0 both
     * saved and current, mNoView becomes true and only button 1 shows it.
     */
    public void showDialog (Context context, String dialogTAG, int button) {
        activity = (AppCompatActivity)context;
        SharedPreferences settings = activity.getPreferences (Context.MODE_PRIVATE);
        String nm = "_NoView" + subNumber;
        // The dash default never matches a version built by newInstance, which always ends in 0,
        // so a missing key counts as unseen.
        String noView =  settings.getString(nm, "-");
        if (noView.equals(mDevice_version)) {
            mNoView = true;
        }
        if ((button == 1) || (!mNoView && mCount== 0)) {
            show(activity.getSupportFragmentManager(), dialogTAG);
        }

        // For a numbered manual, any call that finds it unseen marks it seen, whether or not it
        // was shown. The unnumbered dialog is marked only through btn1.
        if (subNumber != null && !subNumber.isEmpty()) {
            if (mNoView == false) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(nm, mDevice_version);
                editor.commit();
             }
        }
        // Counts calls, not displays, and the count is shared by every instance because the field
        // is static.
        mCount++ ;
    }
}
