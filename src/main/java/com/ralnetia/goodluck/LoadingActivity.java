/*
 * Shows a loading screen that closes itself on a one-second handler tick, counting down from the
 * AD_Time integer resource; while the global ad state differs from MyApplication.AD_Load the count
 * is cut short, and back presses are ignored.
 */
package com.ralnetia.goodluck;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LoadingActivity extends AppCompatActivity
{
    private Handler mhandler = new Handler();
    private Runnable tickTask;
    private int nStop = 0;

    @Override
    public void onBackPressed()
    {
    }    // 로딩 중에는 뒤로 가기 무시

    private void startLoading()
    {
        tickTask = new Runnable()
        {
            public void run()
            {
                if (nStop > 0)
                {
                    mhandler.postDelayed(tickTask, 1000);
                }
                else
                {
                    finish();
                }

                // The first tick never cuts short, since nStop still equals AD_Time; with AD_Time
                // = 5, the second tick sets nStop to 1 and then 0, so the third tick calls finish.
                if (nStop < getResources().getInteger(R.integer.AD_Time)
                        && MyApplication.myApp.getGlobalAd() != MyApplication.AD_Load)
                    nStop = 1;

                nStop--;
            }
        };

        mhandler.postDelayed(tickTask, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading);

        TextView tx = findViewById(R.id.textView);
        tx.setText(MyApplication.OPEN_AD ? "로딩 중...o" : "로딩 중...");

        nStop = getResources().getInteger(R.integer.AD_Time);
        startLoading();
    }

    @Override
    protected void onDestroy()
    {
        mhandler.removeCallbacks(tickTask);
        super.onDestroy();
    }


}
