/*
 * Shows the course reservation screen by inflating its layout, with initData and bindData left
 * empty.
 */
package com.britedex.activity;

import android.os.Bundle;

import com.britedex.R;
import com.britedex.base.BaseActivity;

/**
 * 预约课程
 */
public class ReservationCourseActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_course);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }
}
