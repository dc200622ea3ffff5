package com.zallevik.android.frystock;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity of the app.
 */
public class BaseActivity extends AppCompatActivity {
}
