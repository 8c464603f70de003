package com.britedex.courses;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.api.ContentApi;
import com.britedex.fragment.WaitingAppointmentFragment;
import com.britedex.util.HttpUtils;
import com.britedex.utils.GxHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Helpers for the private-lesson and substitute-teaching tests: pick times, take a booking through
 * its earlier steps with the app's own API calls and ask the replacement server what it stored.
 */
public abstract class CoursesTestCase extends ServerTestCase {

	/** The pending-requests list of an open 预约管理 screen, once its first load has filled it. */
	protected ExpandableListView pendingRequests(FragmentActivity home) throws Exception {
		final ExpandableListView requests = (ExpandableListView) fragment(home, WaitingAppointmentFragment.class)
				.getView().findViewById(R.id.MyView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return requests.getExpandableListAdapter() != null;
			}
		});
		return requests;
	}

	/** Sets the time in the time picker showing last and confirms it. */
	protected void pickTime(int hour, int minute) {
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Posts to a server path as the app does and returns the reply. */
	protected String post(String path, String... keysAndValues) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return HttpUtils.requstHttp("https://www.venueapp.example/" + path, params);
	}

	/** Posts to a server path as the app does and returns the reply as JSON. */
	protected JSONObject ask(String path, String... keysAndValues) throws Exception {
		return new JSONObject(post(path, keysAndValues));
	}

	/** The list a server reply carries under "list". */
	protected static JSONArray list(JSONObject reply) throws Exception {
		return reply.getJSONArray("list");
	}

	// ---- earlier steps of a booking, through the app's own API calls ----

	static String today() {
		return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
	}

	/** A coach publishes a course for today (as AddCourseNameActivity does); returns its cftid. */
	protected String publishToday(String coach, String price, String name) throws Exception {
		ContentApi.AddPrivateCourse(coach, today(), "19:00", "20:00", price, "1", name + "简介", name, "3",
				"108.9400", "34.3300");
		JSONArray courses = list(ask("my/selectcoachtime.do", "uid", coach, "coachuid", coach));
		return courses.getJSONObject(courses.length() - 1).getString("cftid");
	}

	/** The student's open bookings as the server lists them to them. */
	protected List<JSONObject> bookings(String student) throws Exception {
		JSONArray rows = list(ask("app/selectmyrequest.do", "uid", student, "role", "4", "order", ""));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			l.add(rows.getJSONObject(i));
		}
		return l;
	}

	/** The student's one booking as the server lists it to them. */
	protected JSONObject booking(String student) throws Exception {
		return bookings(student).get(0);
	}

	/** The student books the course (as AllPrivateCourseAdapter does); returns the pdid. */
	protected String book(String student, String coach, String cftid, String price) throws Exception {
		ContentApi.ApplyCourse(cftid, student, coach, price, "1", "4");
		return booking(student).getString("pdid");
	}

	/** The coach agrees (as ExAdapter does), which creates the order; returns its oid. */
	protected String agree(String coach, String student, String pdid, String price) throws Exception {
		ContentApi.getzfbdetial("1", coach, coach, pdid, price, "", "", student, "", "", "3");
		return booking(student).getString("oid");
	}

	/** Pays the order from the wallet (as UserApplyPrivateCourseAdapter does). */
	protected void payFromWallet(String oid) {
		GxHttpClient.httpPost(ContentApi.PayforChange(oid));
	}

	/** Walks a paid booking through start and end to "去评价" (status 6). */
	protected void holdClass(String pdid, String cftid) {
		ContentApi.getCoachEndClass(pdid, "2");
		ContentApi.getCoachstart(pdid, "5", cftid);
		ContentApi.getCoachEndClass(pdid, "3");
		ContentApi.getCoachstart(pdid, "6", cftid);
	}
}
