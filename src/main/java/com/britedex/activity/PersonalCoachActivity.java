package com.britedex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.britedex.R;

/**
 * Extends plain Activity rather than BaseActivity and shows a static layout.
 */
public class PersonalCoachActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_coach);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.personal_coach, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
