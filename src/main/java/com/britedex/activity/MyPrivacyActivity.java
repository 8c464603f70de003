/*
 * Shows the privacy layout in a plain Activity; the back icon finishes it, and the options menu
 * comes from R.menu.privacy.
 */
package com.britedex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.britedex.R;

public class MyPrivacyActivity extends Activity {
	ImageView images;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_layout);
		images = (ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.privacy, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}
	
}
