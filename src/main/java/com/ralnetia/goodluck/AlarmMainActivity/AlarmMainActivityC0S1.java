/*
 * An activity that stores itself in a public static field when created and at once starts
 * MainActivity on top of itself.
 */
package com.ralnetia.goodluck.AlarmMainActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetia.goodluck.MainActivity;

public class AlarmMainActivityC0S1 extends AppCompatActivity {

    public static AlarmMainActivityC0S1 activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static field holds the newest instance until it is destroyed.
        activity = this;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points here, so a newer instance's reference
        // survives an older instance's later teardown.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }
}
