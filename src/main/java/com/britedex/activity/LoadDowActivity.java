/*
 * Plain Activity that only shows the activity_load_dow layout, with no behaviour of its own.
 */
package com.britedex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.britedex.R;

public class LoadDowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_dow);
    }
}
