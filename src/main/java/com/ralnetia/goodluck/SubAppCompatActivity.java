package com.ralnetia.goodluck;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens opened from MainActivity's menus.
 */
public class SubAppCompatActivity extends AppCompatActivity {
}
