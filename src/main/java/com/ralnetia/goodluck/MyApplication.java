/*
 * Holds app-wide state in the Application object: the ad objects and the rotation between them,
 * two daily alarms stored in SharedPreferences, the list of BornData records and plain values
 * passed between screens. onCreate stores the instance in the static myApp, and static helpers
 * such as GetBuild depend on that having run. showNativeAd picks a source and records it in
 * nativeAd_now, and the later load, destroy and click queries act on that recorded source. Alarm
 * times are saved per index and then registered or cancelled by diaryNotification. The BornData
 * list is filled by LoadBornList, and every save, remove or select rewrites the whole stored
 * string or the selected index.
 */
package com.ralnetia.goodluck;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC0S0;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC0S1;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC1S0;
import com.ralnetia.goodluck.AlarmMainActivity.AlarmMainActivityC1S1;
import com.ralnetia.goodluck.Cardview.Item;
import com.ralnetia.goodluck.admob.Facebook_NativeAdgo;
import com.ralnetia.goodluck.admob.InterstitialAdgo;
import com.ralnetia.goodluck.admob.NativeAdgo;
import com.ralnetia.goodluck.admob.SumAD;
import com.ralnetia.goodluck.methods.Mds;

import java.util.ArrayList;
import java.util.Calendar;

public class MyApplication extends Application {
	//-------------------------------------------------
	private static final boolean TEST_BATA = true;
	private static final int[] TEST_DAY = { 2021,	1,	19	};
	/**
	 * Returns false whenever TEST_BATA is false; otherwise it compares today's year, month and day
	 * each on its own against the matching TEST_DAY element with <= and returns true only when all
	 * three hold. Calendar.MONTH is zero-based, so one is added to compare it with a 1-based
	 * month.
	 */
	public static boolean GetTestBATA(){
		boolean result=TEST_BATA;
		if(result){
			Calendar mCal=Calendar.getInstance();
			int year=mCal.get(Calendar.YEAR);
			int month=mCal.get(Calendar.MONTH)+1;
			int day=mCal.get(Calendar.DATE);
			//=========//==========//==========
			if(					year<=TEST_DAY[0]
				&&	month<=TEST_DAY[1]
				&&		day<=TEST_DAY[2]){
				result=true;
			}else{
				result=false;
			}
		}
		return result;
	}
	//-------------------------------------------------
	public static boolean AD_SUM=false;
	public static boolean OPEN_AD=false;
	/**
	 * Reads the resource through myApp, so it only works after onCreate has set that field.
	 */
	public static boolean GetBuild(String str){
		return Mds.equals(str, myApp.getResources().getString(R.string.android_build_run));
	}
    //-------------------------------------------------
	public InterstitialAdgo mInterstitialAdgo=new InterstitialAdgo();
	public Facebook_NativeAdgo mFacebook_NativeAdgo=new Facebook_NativeAdgo();
	public NativeAdgo mNativeAdgo=new NativeAdgo();
	public SumAD mSumAD=new SumAD();
	/**
	 * nativeAd is the source the next showNativeAd call tries first (0 before any call);
	 * nativeAd_now is the source the last call reported, 0 when nothing was shown.
	 */
	private int nativeAd=0;
	private int nativeAd_now=0;
	//-------------------------------------------------
	@Override
	public void onCreate(){//app시작
		// myApp is set before either ad SDK is started, so any code using the static reference
		// sees this instance from the start; the Google initialization listener does nothing.
		super.onCreate();
		//==========//==========//==========
		myApp=this;
		//==========//==========//==========
		MobileAds.initialize(this, new OnInitializationCompleteListener() {	@Override public void onInitializationComplete(InitializationStatus initializationStatus) {} });
		//
		AudienceNetworkAds.initialize(this);
	}
	//-------------------------------------------------
	public void Clear(){
		// Reset calls Clear and then replaces all three ad objects, so code that reaches them
		// through these fields gets the new instances afterwards.
		mSumAD.Clear();
		//-----//-----//-----
		mFacebook_NativeAdgo.onDestroy();
	}
	public void Reset(){
		Clear();
		//-----//-----//-----
		mNativeAdgo=new NativeAdgo();
		mInterstitialAdgo=new InterstitialAdgo();
		mFacebook_NativeAdgo=new Facebook_NativeAdgo();
		//-----//-----//-----
		mSumAD.Reset();
	}
	/**
	 * Load states kept in mnAd through setGlobalAd; they are a separate set from the source codes
	 * below, which showNativeAd uses.
	 */
	public static final int AD_Load=0;
	public static final int AD_OK=1;
	public static final int AD_ERROR=2;
	public static final int AD_STOP=3;
	//-----//-----//-----
	public static final int AD_GOOGLE_INTERSTITIAL=3;
	public static final int AD_GOOGLE=1;
	public static final int AD_FACEBOOK=2;
	//-----//-----//-----
	public void NewNativeAdgo(){
		// Starts loading both a Google and a Facebook native ad so that either can succeed at the
		// next showNativeAd.
		mNativeAdgo.newAd();
		mNativeAdgo.loadAd();
		mFacebook_NativeAdgo.newAd();
		mFacebook_NativeAdgo.loadAd();
	}
	/**
	 * Rotates Google, then Facebook, then the interstitial slot, and returns the code of the
	 * source used. Trace: with nativeAd=AD_FACEBOOK and no Facebook ad to show, nativeAd becomes
	 * 3, the third test then matches and the call returns 3 with nothing placed in frame. With
	 * nativeAd=AD_GOOGLE and no Google ad, the code falls through and tries Google once more,
	 * returning 0 and resetting nativeAd to AD_GOOGLE if that fails too. When every show succeeds,
	 * calls return 1, 2, 3, 1...
	 */
	public int showNativeAd(final FrameLayout frame){
		if(nativeAd==AD_GOOGLE){
			nativeAd=AD_FACEBOOK;
			if(mNativeAdgo.show(frame)){
				nativeAd_now=AD_GOOGLE;
				return nativeAd_now;
			}
		}else if(nativeAd==AD_FACEBOOK){
			nativeAd=AD_GOOGLE_INTERSTITIAL;
			if(mFacebook_NativeAdgo.show(frame)){
				nativeAd_now=AD_FACEBOOK;
				return nativeAd_now;
			}
		}
		if(nativeAd==AD_GOOGLE_INTERSTITIAL){
			nativeAd=AD_GOOGLE;
			nativeAd_now=AD_GOOGLE_INTERSTITIAL;
			return nativeAd_now;
		}
		if(mNativeAdgo.show(frame)){
			nativeAd_now=AD_GOOGLE;
			nativeAd=AD_FACEBOOK;
			return nativeAd_now;
		}else{
			nativeAd_now=0;
			nativeAd=AD_GOOGLE;
		}
		return nativeAd_now;
	}
	public void loadAdNativeAdgo() {
		// Reloads only the source last shown; nothing happens when nativeAd_now is 0 or 3.
		if(nativeAd_now==AD_GOOGLE){
			mNativeAdgo.loadAd();
		}else
		if(nativeAd_now==AD_FACEBOOK){
			mFacebook_NativeAdgo.loadAd();
		}
	}
	public void DestroyNativeAdgo() {
		// Only the Google ad is destroyed here; the Facebook ad is released in Clear.
		if(nativeAd_now==AD_GOOGLE){
			mNativeAdgo.onDestroy();
		}
	}
	public boolean onResumeNativeAdgo() {
		// True when the interstitial's nClick equals 3 or when the last shown native source has
		// blClickAD set; false when nativeAd_now is 0 or 3 and nClick is not 3.
		if(mInterstitialAdgo.nClick==3){
			return true;
		}else{
			if(nativeAd_now==AD_GOOGLE){
				if(mNativeAdgo.blClickAD){
					return true;
				}
			}else
			if(nativeAd_now==AD_FACEBOOK){
				if(mFacebook_NativeAdgo.blClickAD){
					return true;
				}
			}
		}
		return false;
	}
	//=========//==========//==========
	public boolean ClickADAdNativeAdgo() {
		// When nativeAd_now is 0 or 3, the Google ad's flag is returned.
		if(nativeAd_now==AD_GOOGLE){
			return mNativeAdgo.blClickAD;
		}else
		if(nativeAd_now==AD_FACEBOOK){
			return mFacebook_NativeAdgo.blClickAD;
		}
		return mNativeAdgo.blClickAD;
	}
	public boolean OKADAdNativeAdgo() {
		// Same fallback as above: the Google ad's OK is returned unless Facebook was the last
		// source shown.
		if(nativeAd_now==AD_GOOGLE){
			return mNativeAdgo.OK;
		}else
		if(nativeAd_now==AD_FACEBOOK){
			return mFacebook_NativeAdgo.OK;
		}
		return mNativeAdgo.OK;
	}
	//---------------------------------------------------------------------------------
	public long GetFinishNoview() {
		// Returns 0 when no value has been stored yet.
		SharedPreferences pref=getSharedPreferences("finish_noview", MODE_PRIVATE);
		return pref.getLong("day", 0);
	}
	public void SetFinishNoview(long l) {
		SharedPreferences.Editor editor=getSharedPreferences("finish_noview", MODE_PRIVATE).edit();
		editor.putLong("day", l);
		editor.apply();
	}
	/**
	 * These wrappers pass counter reads and click records straight to mSumAD.
	 */
	public long getsumAD(){
		return mSumAD.sum_AD;
	}
	public long getdiffAD(){
		return mSumAD.diff_AD;
	}
	public void SetInterstitialClickAD(){
		mSumAD.SetInterstitialClickAD();
	}
	public void SetBannerClickAD(){
		mSumAD.SetBannerClickAD();
	}
	public boolean GetOnedayAD(){
		return mSumAD.GetOnedayAD();
	}
	//=========//==========//==========
	public void SetAlarmitem(int ni, boolean bl){
		// The key is "item" plus the alarm index; GetAlarmitem defaults to true, so an alarm that
		// was never toggled counts as on.
		SharedPreferences.Editor editor=getSharedPreferences("daily alarm", MODE_PRIVATE).edit();
		editor.putBoolean("item"+ni, bl);
		editor.apply();
	}
	public boolean GetAlarmitem(int ni){
		SharedPreferences pref=getSharedPreferences("daily alarm", MODE_PRIVATE);
		return pref.getBoolean("item"+ni, true);
	}
	/**
	 * Times are stored in epoch milliseconds under "nextNotifyTime" plus the index; GetAlarm
	 * returns 0 when none is stored, and diaryNotification takes 0 as the signal to cancel.
	 */
	public void SetAlarm(long nT, int ni){
		SharedPreferences.Editor editor=getSharedPreferences("daily alarm", MODE_PRIVATE).edit();
		editor.putLong("nextNotifyTime"+ni, nT);
		editor.apply();
	}
	public long GetAlarm(int ni){
		SharedPreferences pref=getSharedPreferences("daily alarm", MODE_PRIVATE);
		return pref.getLong("nextNotifyTime"+ni, 0);
	}
	/**
	 * The request code ni gives each alarm index its own PendingIntent, so alarms 0 and 1 do not
	 * replace each other, and the "number" extra tells AlarmReceiver which alarm fired.
	 */
	void diaryNotification(int ni){
		// 알람에 대한 Receiver 동작을 설정
		PackageManager pm=this.getPackageManager();
		ComponentName receiver=new ComponentName(this, DeviceBootReceiver.class);
		Intent alarmIntent=new Intent(this, AlarmReceiver.class);
		alarmIntent.putExtra("number", ni);
		PendingIntent pendingIntent=PendingIntent.getBroadcast(this, ni, alarmIntent,
		0);
		AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Only the time of day of the stored value is used: the date is replaced with today and
		// moved one day ahead if that moment has passed. Example: a stored time of 08:00 read at
		// 10:30 becomes 08:00 tomorrow.
		if(0<GetAlarm(ni)){
			// 알람시간 초기화와 알람매니저 동작
			// 입력한 시간에 알람이 동작
			Calendar calendar=Calendar.getInstance();
			calendar.setTimeInMillis(GetAlarm(ni));
			//오늘 날짜의 알람을 저장하기 위해
			Calendar from=Calendar.getInstance();
			calendar.set(Calendar.YEAR, from.get(Calendar.YEAR));
			calendar.set(Calendar.MONTH, from.get(Calendar.MONTH));
			calendar.set(Calendar.DATE, from.get(Calendar.DATE));
			if(from.after(calendar)){
				//선택한 알람 시간이 현재 시간 보다 지난 경우 다음날 같은 시간으로 설정 합니다.
				calendar.add(Calendar.DATE, 1);
			}
			// The branches follow the platform API levels: M and later use
			// setExactAndAllowWhileIdle so the alarm can fire in Doze, KitKat up to M uses
			// setExact because set is inexact from KitKat, and older devices use set.
			if(alarmManager!=null){
				//once a day at a determined time
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, pendingIntent);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
					//====//====//====
				}else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
						alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
					}else{
						alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
					}
				}
			}
			// 부팅 후 실행되는 리시버 사용가능하게 설정
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}else{
			// 기존에 등록되어있는 알람을 해제.
			PendingIntent mAlarmSender=PendingIntent.getBroadcast(this, ni, alarmIntent,
			0);
			// cancel removes any alarm whose PendingIntent matches this one, which here means the
			// same request code ni and the same receiver. The boot receiver is turned off
			// afterwards, and DONT_KILL_APP keeps the running process alive while the component
			// state changes.
			if(mAlarmSender!=null&&alarmManager!=null){
				alarmManager.cancel(pendingIntent);
			}
			//취소 되었으면, 부팅 후 실행되는 리시버가 작동할 필요가 없으므로 비활성화 합니다.
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
	/**
	 * A default time is written only when none is stored (08:00 for alarm 0, 22:00 for alarm 1),
	 * but both alarms are re-registered on every call. Example: a first call at 21:00 gives alarm
	 * 0 tomorrow at 08:00 and alarm 1 today at 22:00.
	 */
	public void SetAlarm(){
		if(0L==GetAlarm(0)){
			Calendar mCal=Calendar.getInstance();
			mCal.setTimeInMillis(System.currentTimeMillis());
			mCal.set(Calendar.HOUR_OF_DAY, 8);
			mCal.set(Calendar.MINUTE, 0);
			mCal.set(Calendar.SECOND, 0);
			Calendar from=Calendar.getInstance();
			if(from.after(mCal)){
				// 선택한 알람 시간이 현재 시간 보다 지난 경우 다음날 같은 시간으로 설정 합니다.
				mCal.add(Calendar.DATE, 1);
			}
			SetAlarm(mCal.getTimeInMillis(), 0);
		}
		diaryNotification(0);
		if(0L==GetAlarm(1)){
			Calendar mCal=Calendar.getInstance();
			mCal.setTimeInMillis(System.currentTimeMillis());
			mCal.set(Calendar.HOUR_OF_DAY, 22);
			mCal.set(Calendar.MINUTE, 0);
			mCal.set(Calendar.SECOND, 0);
			//=========//==========//==========
			Calendar from=Calendar.getInstance();
			if(from.after(mCal)){
				//선택한 알람 시간이 현재 시간 보다 지난 경우 다음날 같은 시간으로 설정 합니다.
				mCal.add(Calendar.DATE, 1);
			}
			SetAlarm(mCal.getTimeInMillis(), 1);
		}
		diaryNotification(1);
	}
	//---------------------------------------------------------------------------------
	public String getGlobalString(){
		return mGlobalString;
	}
	public void setGlobalString(String str){
		mGlobalString=str;
	}
	public int getGlobalAd(){
		return mnAd;
	}
	public void setGlobalAd(int i){
		mnAd=i;
	}
	public int getGlobalSEARCH(){
		return mnSEARCH;
	}
	public void setGlobalSEARCH(int i){
		mnSEARCH=i;
	}
	/**
	 * SearchingActivity polls mnSEARCH and closes early once the value is no longer SEARCH_ING.
	 */
	public static final int SEARCH_ING=0;
	public static final int SEARCH_OK=1;
	public static final int SEARCH_ERROR=2;
	public static final int SEARCH_NONE=2;
	private int mnSEARCH=SEARCH_ING;
	private int mnAd=AD_Load;
	private String mGlobalString;
	//=========//==========//==========
	public BornData getBorn(){
		return mBorn;
	}
	public void setBorn(BornData as){
		mBorn=as;
	}
	private BornData mBorn;
	//---------------------------------------------------------------------------------
	public String gettitle(){
		return str_title;
	}
	public void settitle(String str){
		str_title=str;
	}
	private String str_title;
	//---------------------------------------------------------------------------------
	public String getimagename(){
		return str_imagename;
	}
	public void setimagename(String str){
		str_imagename=str;
	}
	private String str_imagename;
	//---------------------------------------------------------------------------------
	public String getcolumn(){
		return str_column;
	}
	public void setcolumn(String str){
		str_column=str;
	}
	private String str_column;
	//---------------------------------------------------------------------------------
	public String getareacode(){
		return str_areacode;
	}
	public void setareacode(String str){
		str_areacode=str;
	}
	private String str_areacode;
	//---------------------------------------------------------------------------------
	public String getareatext(){
		return str_areatext;
	}
	public void setareatext(String str){
		str_areatext=str;
	}
	private String str_areatext;
	//---------------------------------------------------------------------------------
	public String getresource(){
		return str_resource;
	}
	public void setresource(String str){
		str_resource=str;
	}
	private String str_resource;
	//---------------------------------------------------------------------------------
	public int getMhashtagsID(){
		return mhashtagsID;
	}
	public void setMhashtagsID(int i){
		mhashtagsID=i;
	}
	private int mhashtagsID=0;
	//---------------------------------------------------------------------------------
	public static MyApplication myApp;
	//---------------------------------------------------------------------------------
	public int DPtoPixel(int sizeInDP){
		float dp = 0.0f;
		try {
			dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP, getApplicationContext().getResources().getDisplayMetrics());
		} catch (Exception ignored) {

		}
		return (int) dp;
	}
	//---------------------------------------------------------------------------------
	public float PixeltoDP(Context c,float pixel){
		DisplayMetrics metrics=c.getResources().getDisplayMetrics();
		float dp = 0.0f;
		if(metrics.density==1.0){
			dp = metrics.density*4;
		}else if(metrics.density==1.5){
			dp = metrics.density*2;
		}else if(metrics.density==2.0){
			dp = metrics.density*2;
		}else{
			dp = metrics.density;
		}
		return pixel/dp;
	}
	//---------------------------------------------------------------------------------
	// 스크롤 뷰의 아래 여백 설정
	private void NestedScrollViewLayoutParams(Context context, int bottomMargin){
		// context must be an Activity whose scrollviewframe view is a NestedScrollView inside a
		// CoordinatorLayout, or one of the casts throws ClassCastException.
		FrameLayout layout=(NestedScrollView)((Activity)context).findViewById(R.id.scrollviewframe);
		ViewGroup.MarginLayoutParams layoutParams=(CoordinatorLayout.LayoutParams)layout.getLayoutParams();
		layoutParams.bottomMargin=bottomMargin;
		layout.setLayoutParams(layoutParams);
	}
	//---------------------------------------------------------------------------------
	public void startLoadingActivityForResult(int nRQ, final Context context){
		// The ad state is reset before launch so the loading screen starts from AD_Load;
		// NO_HISTORY keeps that screen out of the back stack once it is left, and context must be
		// an AppCompatActivity.
		setGlobalAd(AD_Load);
		//=========//==========//==========
		Intent intent=new Intent(context, LoadingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		//=========//==========//==========
		((AppCompatActivity)context).startActivityForResult(intent, nRQ);
	}
	//---------------------------------------------------------------------------------
	public void startSearchingDialogFragment(AppCompatActivity mActivity, boolean gogo){
		// Returns early while SearchingDialogFragment.bling is set, so a second dialog is not
		// stacked; the search state is reset to SEARCH_ING before the dialog is shown.
		if(SearchingDialogFragment.bling){
			return;
		}
		setGlobalSEARCH(SEARCH_ING);
		//---------
		SearchingDialogFragment.newInstance(gogo).show(mActivity.getSupportFragmentManager(),
		"Searching");
	}
	//---------------------------------------------------------------------------------
	public void IntentAlarmMainActivityForResult(int nRQ, Context context){
		// The four alarm activities are checked in a fixed order, and only the first one found is
		// finished and cleared after the contents screen opens. The C1 variants pick todaymenus
		// index 0 before 20:00 and index 1 from 20:00, so at 21:15 index 1 is used. If none is
		// open, nothing happens.
		if(AlarmMainActivityC0S0.activity!=null){
			startContentsActivityForResult(nRQ, context, Item.TYPE_ITEM, 0, 0);
			AlarmMainActivityC0S0.activity.finish();
			AlarmMainActivityC0S0.activity=null;
		}else if(AlarmMainActivityC0S1.activity!=null){
			startContentsActivityForResult(nRQ, context, Item.TYPE_ITEM, 0, 0);
			AlarmMainActivityC0S1.activity.finish();
			AlarmMainActivityC0S1.activity=null;
		}else if(AlarmMainActivityC1S0.activity!=null){
			Calendar calendar=Calendar.getInstance();
			if(calendar.get(Calendar.HOUR_OF_DAY)<20){
				startContentsActivityForResult(nRQ, context, Item.TYPE_ITEM, 0, 0);
			}else{
				startContentsActivityForResult(nRQ, context, Item.TYPE_ITEM, 1, 0);
			}
			AlarmMainActivityC1S0.activity.finish();
			AlarmMainActivityC1S0.activity=null;
		}else if(AlarmMainActivityC1S1.activity!=null){
			Calendar calendar=Calendar.getInstance();
			if(calendar.get(Calendar.HOUR_OF_DAY)<20){
				startContentsActivityForResult(nRQ, context, Item.TYPE_ITEM, 0, 0);
			}else{
				startContentsActivityForResult(nRQ, context, Item.TYPE_ITEM, 1, 0);
			}
			AlarmMainActivityC1S1.activity.finish();
			AlarmMainActivityC1S1.activity=null;
		}
	}
	//---------------------------------------------------------------------------------
	public void startContentsActivityForResult(int nRQ, final Context context, String str, int index,  int hashtagsID){
		// The strings are compared by reference, so only the Item constants themselves select a
		// menu; any other string returns without launching. An index outside the chosen array
		// throws, and the column is stored before launch so the contents screen can read it.
		if(str==Item.TYPE_ITEM){
			setcolumn(getResources().getStringArray(R.array.todaymenus)[index]);
		}else if(str==Item.TYPE_ITEM1){
			setcolumn(getResources().getStringArray(R.array.mainmenus)[index]);
		}else if(str==Item.TYPE_ITEM2){
			setcolumn(getResources().getStringArray(R.array.thememenus)[index]);
		}else{
			return;
		}
		setMhashtagsID(hashtagsID);
		//=========//==========//==========
		Intent intent=new Intent(context, ContentsActivity.class);
		//=========//==========//==========
		((AppCompatActivity)context).startActivityForResult(intent, nRQ);
	}
	//---------------------------------------------------------------------------------
	public void startBornActivityForResult(int nRQ, final Context context){
		Intent intent=new Intent(context, BornActivity.class);
		//=========//==========//==========
		((AppCompatActivity)context).startActivityForResult(intent, nRQ);
	}
	//---------------------------------------------------------------------------------
	private ArrayList<BornData> mlistBorn=new ArrayList<BornData>();
	/**
	 * Returns the live list, so changes made through it reach storage on the next save.
	 */
	public ArrayList<BornData> getlistBorn(){
		return mlistBorn;
	}
	//---------------------------------------------------------------------------------
	public String[] GetBornListDetail(){
		// Positions match mlistBorn, so entry i here is the index that SetSelectBornList and
		// RemoveBornList expect.
		String[] bornlistchar=new String[mlistBorn.size()];
		for(int i=0; i<mlistBorn.size(); i++){
			bornlistchar[i]=mlistBorn.get(i).toNicknameDetail();
		}
	    return bornlistchar;
	}
	//----------------------------------------------------------------------------------
	public void LoadBornList(){
		// The default "-" means nothing has been stored. Records are split on a blank line, and
		// entries BornData.toInt cannot parse are dropped, which moves later records to lower
		// indexes. The stored selection is used when it is in range, otherwise the last record is
		// selected; an empty list leaves mBorn unchanged.
		SharedPreferences pref=getSharedPreferences("born_Data", MODE_PRIVATE);
		String str=pref.getString("born_Data", "-");
		int nind=pref.getInt("born_Data_i", -1);
		// 리스트 클리어
		getlistBorn().clear();
		if(!str.equals("-")){
			String[] s=str.split("\n\n");
			for(int i=0; i<s.length; i++){
				BornData strBornData=BornData.toInt(s[i]);
				if(strBornData!=null){
					getlistBorn().add(strBornData);
				}
			}
		}
		//=========//==========//==========
		if(nind>=0&&nind<getlistBorn().size()){//활성화된 사주 정리
			setBorn(getlistBorn().get(nind));
		}else if(getlistBorn().size()>0){
			setBorn(getlistBorn().get(getlistBorn().size()-1));
		}
		// 리스트 업데이트
		UpdateBornList();
	}
	//----------------------------------------------------------------------------------
	public int GetSelectBornList(){
		// An out-of-range stored index falls back to the last position, which is -1 for an empty
		// list.
		SharedPreferences pref=getSharedPreferences("born_Data", MODE_PRIVATE);
		int returnValue=pref.getInt("born_Data_i", -1);
		if(!(returnValue>=0&&returnValue<getlistBorn().size())){
			returnValue=getlistBorn().size()-1;
		}
		return returnValue;
	}
	//----------------------------------------------------------------------------------
	void SaveBornData(BornData bData, boolean oChange){
		// Records with no sex set (-1) or an empty name are ignored. The whole list is rewritten
		// by joining each record's string form, so LoadBornList can read it back only if each form
		// ends with the blank-line separator it splits on. commit writes synchronously.
		if(bData==null){
			return;
		}
		if(bData.mSex==-1){
			return;
		}
		if(bData.mName.equals("")){
			return;
		}
		//--------------------------------
		getlistBorn().add(bData.Clone());//불러오기에 추가
		//저장
		SharedPreferences.Editor editor=getSharedPreferences("born_Data", MODE_PRIVATE).edit();
		String str="";
		for(int i=0; i<getlistBorn().size(); i++){
			str+=getlistBorn().get(i);
		}
		editor.putString("born_Data", str);
		if(oChange){
			editor.putInt("born_Data_i", getlistBorn().size()-1);
		}
		editor.commit();
		//변경
		if(oChange){
			setBorn(getlistBorn().get(getlistBorn().size()-1));
		}
	}
	//---------------------------------------------------------------------------------
	public void RemoveBornList(int btID){
		// btID must be a valid index, or remove throws. If the removed index is at or before the
		// selection, the selection moves to the last remaining record; for example, with three
		// records and 2 selected, removing 0 sets it to 1. When the list becomes empty, the index
		// is -1 and mBorn is null.
		SharedPreferences pref=getSharedPreferences("born_Data", MODE_PRIVATE);
		int nind=pref.getInt("born_Data_i", -1);
		//--------------------------------
		getlistBorn().remove(btID);//불러오기에 삭제
		//=========//==========//==========
		if(btID<=nind){
			nind=getlistBorn().size()-1;
		}
		//저장
		SharedPreferences.Editor editor=getSharedPreferences("born_Data", MODE_PRIVATE).edit();
		String str="";
		for(int i=0; i<getlistBorn().size(); i++){
			str+=getlistBorn().get(i);
		}
		editor.putString("born_Data", str);
		editor.putInt("born_Data_i", nind);
		editor.commit();
		//변경
		BornData bDate=null;
		if(nind>=0){
			bDate=getlistBorn().get(nind);
		}
		setBorn(bDate);
	}
	//---------------------------------------------------------------------------------
	public void SetSelectBornList(int btID){
		// btID must be in range; the index is committed before get, which throws otherwise.
		SharedPreferences.Editor editor=getSharedPreferences("born_Data", MODE_PRIVATE).edit();
		editor.putInt("born_Data_i", btID);
		editor.commit();
		setBorn(getlistBorn().get(btID));//선택변경
	}
	//---------------------------------------------------------------------------------
	public void UpdateBornList(){
		// Runs once, gated by "born_Data_ver" being 145: it recomputes each record's mData through
		// native code, using MainActivity's instance when it is alive and AlarmReceiver's
		// otherwise, then saves and marks the version. The version is marked even when the list is
		// empty.
		SharedPreferences pref=getSharedPreferences("born_Data", MODE_PRIVATE);
		if(pref.getInt("born_Data_ver", 0)==145){
			return;
		}
		//=========//==========//==========
		for(int i=0; i<getlistBorn().size(); i++){
			if(MainActivity.mainActivity!=null){
				getlistBorn().get(i).mData=MainActivity.mainActivity.stringFromJNI(getlistBorn().get(i).toData(), "사주정보");
			}else{
				getlistBorn().get(i).mData=AlarmReceiver.alarmReceiver.stringFromJNI(getlistBorn().get(i).toData(), "사주정보");
			}
		}
		// 저장
		SharedPreferences.Editor editor=getSharedPreferences("born_Data", MODE_PRIVATE).edit();
		String str="";
		for(int i=0; i<getlistBorn().size(); i++){
			str+=getlistBorn().get(i);
		}
		editor.putString("born_Data", str);
		editor.putInt("born_Data_ver", 145);
		editor.commit();
	}
}
