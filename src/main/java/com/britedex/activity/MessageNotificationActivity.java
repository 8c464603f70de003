/*
 * Displays the message notification layout, where tapping the iv_home_capture image closes the
 * screen.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.britedex.R;
import com.britedex.base.BaseActivity;

public class MessageNotificationActivity extends BaseActivity {
    ImageView images;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        images = (ImageView) findViewById(R.id.iv_home_capture);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // finish() drops this screen and returns to whatever launched it.
                finish();
            }
        });
    }
    /**
     * There is nothing to load or bind, so both hooks that BaseActivity requires are left empty.
     */
    @Override
    public void initData() {
    }

    @Override
    public void bindData(){
    }
}
