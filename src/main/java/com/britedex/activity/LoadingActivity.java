/*
 * Splash screen that waits three seconds and then opens either GuideActivity or MainActivity,
 * chosen by the guide value stored in PreferenceUtils.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;

public class LoadingActivity extends BaseActivity {

    /**
     * Splash delay in milliseconds.
     */
    private final int SPLASH_DISPLAY_LENGHT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A non-empty guide value opens MainActivity. Otherwise GuideActivity opens and
                // "1" is stored, so later launches go straight to MainActivity. finish keeps Back
                // from returning to the splash.
                if (!TextUtils.isEmpty(PreferenceUtils.getInstance(LoadingActivity.this).getGuide().toString())) {
                    openActivity(MainActivity.class);
                    finish();
                } else {
                    openActivity(GuideActivity.class);
                    PreferenceUtils.getInstance(LoadingActivity.this).putGuide("1");
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }
}
