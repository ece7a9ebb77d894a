/*
 * Shows a waiting screen that ignores Back and ticks once a second, counting down from the AD_Time
 * resource until it finishes itself. After the first tick, once the search state in MyApplication
 * leaves SEARCH_ING, the count is set to zero, so the screen closes on the next tick.
 */
package com.ralnetia.goodluck;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SearchingActivity extends AppCompatActivity{
	private Handler mhandler=new Handler();
	private Runnable loadingTask;
	private int nStop=0;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searching);
		//-----
		TextView textView=findViewById(R.id.textView);
		textView.setText(MyApplication.OPEN_AD?"검색 중...o":"검색 중...");
		startLoading();
		nStop=getResources().getInteger(R.integer.AD_Time);
	}
	//---------------------------------------------------------------------------------
	@Override
	public void onBackPressed(){
	}
	//---------------------------------------------------------------------------------	
	private void startLoading(){
		loadingTask=new Runnable(){
			@Override
			public void run(){
				// Example with AD_Time 5 and a search that never ends: ticks see 5, 4, 3, 2 and 1
				// and repost, then 0 finishes. The strict < skips the first tick.
				if(nStop>0){
					mhandler.postDelayed(loadingTask, 1000);
				}else{
					finish();
				}
				//
				if(nStop<getResources().getInteger(R.integer.AD_Time) && MyApplication.myApp.getGlobalSEARCH()!=MyApplication.SEARCH_ING){
					nStop=1;
				}
				nStop-=1;
			}
		};
		mhandler.postDelayed(loadingTask, 1000);
	}
}
