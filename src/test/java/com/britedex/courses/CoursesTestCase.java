package com.britedex.courses;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.MainActivity;
import com.britedex.util.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/**
 * Helpers for the private-lesson and substitute-teaching tests: open a screen from the "mine"
 * page, wait for the screen a reply opens, answer the app's confirm dialogs and ask the
 * replacement server what it stored.
 */
public abstract class CoursesTestCase extends ServerTestCase {

	/** Starts the main screen, shows the "mine" tab and taps the row with this title. */
	protected Activity openFromMine(String title) throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rb_tab_mine).performClick();
		settle(100);
		View row = findText(main.getWindow().getDecorView(), title);
		assertNotNull("no row " + title, row);
		row.performClick();
		return follow(main);
	}

	/** Waits until the activity has opened another screen, then starts that one. */
	protected Activity followWhenOpened(final Activity from) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return follow(from);
	}

	/** The first view under root whose text is exactly this one. */
	protected static View findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the confirm button of the app's two-button dialog (layout_dialog_style) showing last. */
	protected void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Button) dialog.findViewById(R.id.btn_soft_up_cancel)).performClick();
	}

	/** Sets the time in the time picker showing last and confirms it. */
	protected void pickTime(int hour, int minute) {
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Posts to a server path as the app does and returns the reply as JSON. */
	protected JSONObject ask(String path, String... keysAndValues) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new JSONObject(HttpUtils.requstHttp("https://www.venueapp.example/" + path, params));
	}

	/** The list a server reply carries under "list". */
	protected static JSONArray list(JSONObject reply) throws Exception {
		return reply.getJSONArray("list");
	}
}
