package com.ralnetia.goodluck;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnetia.goodluck.admob.InterstitialAdgo;

/**
 * Full-screen searching dialog. A handler polls once a second and counts nStop down. At zero it
 * shows the close button, or it shows an interstitial when ads are on.
 */
public class SearchingDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
  public static final int AD_STOP_TIME = 5;

  public static final int AD_INTERSTITIAL_TIME = 2;

  private LinearLayout progress_layout = null;
  private Button button = null;
  /**
   * True while a dialog is live. Every close path clears it so a pending tick stops without
   * touching the released views.
   */
  public static boolean bling=false;

  private int	nDismiss = 0;
	private	boolean		AD_SHOW = false;
  private int  		 isShow = 0;

  /**
   * Set only when ads are shown; cleared on every close path.
   */
  public	static	SearchingDialogFragment	searchingDialogFragment = null;  
	private	Handler			mhandler;
  private	Runnable		pollTask;
	private	int				nStop = 0;

  private FrameLayout frameLayout = null;
  private TextView	textView = null;
  /**
   * Need a static factory method to build a dialog rather than a constructor.
   * 
   * @param uad_show whether ads are shown while searching
   * 
   * @return a new searching dialog
   */

  public static SearchingDialogFragment newInstance(boolean	uad_show) {
  SearchingDialogFragment dialog = new SearchingDialogFragment();
    dialog.AD_SHOW = uad_show;
    return dialog;
  }

  /**
   * We need to have an empty constructor for Fragments because after screen
   * rotation Android needs a Fragment constructor without objects (which we
   * can't pass in).
   */
  public SearchingDialogFragment() {
  }

  /**
   * Set the dialog style
   * 
   * @param savedInstanceState
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
  }

  /**
   * Get the custom view for the dialog
   */
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.searching_ad, container, false);

    frameLayout = view.findViewById(R.id.fl_adplaceholder);

    textView = view.findViewById(R.id.textView);
    progress_layout = view.findViewById(R.id.progress_layout);

    button = view.findViewById(R.id.dialog_confirm_btn1);
    button.setVisibility(View.GONE);
    button.setOnClickListener(this);

    MyApplication     myApp = MyApplication.myApp;
    // Set to 1 here and to 2 just before the interstitial is shown.
    myApp.mInterstitialAdgo.nClick = 1;
    // Reset for each new view so onDismiss forwards the next first dismiss again.
    nDismiss = 0;

    if	( AD_SHOW )	{
      searchingDialogFragment = this;
      isShow = myApp.showNativeAd(frameLayout);
    }
    else	frameLayout.setVisibility(View.GONE);

    // don't close if they click outside of the Dialog box
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setOnKeyListener(this);
    setCancelable(false);

    textView.setText(MyApplication.OPEN_AD ? "검색 중...o" : "검색 중...");
    bling = true;
    // Ticks are 1000 ms apart, so this is the countdown in seconds.
    nStop = getResources().getInteger(R.integer.AD_Time);
    startLoading();

    return view;
  }

  private void		startLoading()       {
    // Created in onCreateView, so messages run on the main thread and may touch views.
    mhandler  = new Handler( ) {
      public void handleMessage(Message msg) {
        // Stop polling once the native ad was clicked or the dialog closed. Views are released
        // when closed, so only update them while still live.
        if  ( MyApplication.myApp.ClickADAdNativeAdgo() || !bling )    {
            MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
            if  ( bling )   {
                viewComplete();
            }
            return;
          }

        if	( nStop > 0 )		{
          mhandler.postDelayed(pollTask, 1000);
        }
        else	{
        // 인터스티셜 광고
          if	( AD_SHOW )		{
						MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
            if  ( !MyApplication.GetTestBATA() &&
                  !MyApplication.myApp.GetOnedayAD() &&
                  !MyApplication.myApp.OKADAdNativeAdgo() )           {
              InterstitialAdgo interstitialAdgo = MyApplication.myApp.mInterstitialAdgo;
              interstitialAdgo.nClick = 2;
              // the dialog stays open while the interstitial is shown
              if  ( interstitialAdgo.showInterstitial() )	return;
            }
						viewComplete();
          }
          else	{
            // Without ads the dialog completes and closes at once, also while the activity is
            // stopped.
            viewComplete();
            dismissAllowingStateLoss();
          }
        }
      }
    };

    pollTask = new Runnable() {
    public void run() {
      // Keep retrying the native ad each tick until it reports a nonzero state.
      if  ( AD_SHOW && isShow==0 )    isShow = MyApplication.myApp.showNativeAd(frameLayout);
      // Once the search result is in, shorten the wait. With AD_Time 10, after three ticks nStop
      // is 7; it is capped to 5, or 2 on the interstitial's turn, then decremented. Without ads
      // nStop becomes 1 and then 0, finishing on this tick.
      if	( nStop < MyApplication.myApp.getResources().getInteger(R.integer.AD_Time) && MyApplication.myApp.getGlobalSEARCH() != MyApplication.SEARCH_ING )       {
          if  ( !AD_SHOW )  nStop = 1;
          else  {
            if  ( isShow == MyApplication.AD_GOOGLE_INTERSTITIAL && AD_INTERSTITIAL_TIME < nStop )       nStop = AD_INTERSTITIAL_TIME;
              else if  ( AD_STOP_TIME < nStop )  nStop = AD_STOP_TIME;
          }
      }
      // The message is sent after the decrement, so reaching 0 here ends polling.
      nStop--;
      mhandler.sendEmptyMessage(0);
    }
    };

    mhandler.postDelayed(pollTask, 1000);
  }

  /**
   * Clears the shared state before closing the dialog.
   */
  @Override
  public void dismiss() {
    // Clearing bling first makes any pending tick return before viewComplete() would use the
    // nulled views.
    bling = false;
    progress_layout = null;
    button = null;
    textView =null;
    searchingDialogFragment = null;
	  AD_SHOW = false;
    super.dismiss();
  }

  @Override
  public void dismissAllowingStateLoss() {
    bling = false;
    progress_layout = null;
    button = null;
    textView = null;
    searchingDialogFragment = null;
	  AD_SHOW = false;
    super.dismissAllowingStateLoss();
  }
  @Override
  public void onClick(View v) {
    // Clicks count only after completion made the button visible.
    if ( button.getVisibility() == View.VISIBLE)		dismiss(); 
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { return false; }

  @Override
  public void onDestroy() {
    bling = false;
    progress_layout = null;
    button = null;
    textView =null;
    searchingDialogFragment = null;
	  AD_SHOW = false;
    // Release the shown native ad and start loading the next one.
    MyApplication.myApp.DestroyNativeAdgo();
    MyApplication.myApp.loadAdNativeAdgo();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // The ticks use this view, and bling may be set again by the next dialog, so they stop here.
    mhandler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    if ( MyApplication.myApp.onResumeNativeAdgo() ) dismiss();
	}
  
  @Override
  public void onStart() {
    super.onStart();
  }

	/**
	 * Forwards the first dismiss to the host activity
	 */
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// Only the first dismiss is forwarded to the activity; later calls just count.
		if ( nDismiss == 0 ) {
			FragmentActivity activity = getActivity();
			if (activity instanceof DialogInterface.OnDismissListener) {
				((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
			}
		}
		nDismiss++;
	}

	@Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Routed through dismiss() so the shared state is cleared as well.
    dismiss();
  }

  /**
   * Shows the close button and the completion text
   */
  public void viewComplete(  )      {
  	button.setVisibility(View.VISIBLE);
	  progress_layout.setVisibility(View.GONE);
	  textView.setText("완료");
  }

}
