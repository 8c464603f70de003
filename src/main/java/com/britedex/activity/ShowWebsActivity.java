/*
 * Only inflates the activity_show_webs layout; it adds no behaviour beyond what AppCompatActivity
 * gives.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.britedex.R;

public class ShowWebsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_webs);
    }
}
