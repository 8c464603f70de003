/*
 * Plain Activity that shows the activity_other layout, whose views_two button opens
 * MyWalletActivity.
 */
package com.britedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.britedex.R;

public class OtherActivity extends Activity {
    private  Button views_two;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        views_two = (Button) findViewById(R.id.views_two);
        views_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent needs OtherActivity.this, because a bare this here would be
                // the click listener, not a Context.
                Intent intent = new Intent(OtherActivity.this, MyWalletActivity.class);
                OtherActivity.this.startActivity(intent);;
            }
        });





    }
}
