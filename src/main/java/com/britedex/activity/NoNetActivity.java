/*
 * Shows the static activity_no_net layout and has no other behaviour.
 */
package com.britedex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.britedex.R;

public class NoNetActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_net);
	}
	
}
