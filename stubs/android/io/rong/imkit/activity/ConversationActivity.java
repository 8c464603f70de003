/*
 * Stand-in for the chat screen RongCloud IMKit opens for a conversation (the IM SDK is not served and
 * its server cannot be reached here): shows the conversation's title from the rong:// uri and no
 * messages.
 */
package io.rong.imkit.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		Uri uri = getIntent().getData();
		title.setText(uri == null ? "" : uri.getQueryParameter("title"));
		setContentView(title);
	}
}
