/*
 * Shows a venue's courses for one weekday, picked from a one-week calendar strip, and lets the
 * user book or cancel a course through a confirmation dialog. Every network call runs on a new
 * thread and posts its reply as a Message. handler takes list pages, the membership check and
 * booking-id lookups; handlerss takes booking and cancelling replies. Opening the view first
 * checks membership, whose reply sets isable and loads page 1 for today, and each date tap reloads
 * page 1 for that weekday. All callbacks share the list venuedatas, the page counter pages and
 * listVersion; reloading page 1 bumps listVersion so replies begun against an older list leave its
 * items alone.
 */
package com.britedex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.britedex.R;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.adapter.VenueHomeCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.Veanues;
import com.britedex.bean.Venuecourse;
import com.britedex.tools.MyInterface;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.MyBlueSegmentView;
import com.britedex.view.NestedListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueCurriculumFragment extends Fragment {
	NestedListView listviewes;
	/**
	 * Last page parsed from a list reply; after a page-1 load venuedatas refers to this same list
	 * object.
	 */
	private List<Venuecourse> infos = new ArrayList<Venuecourse>();
	/**
	 * Next page to request: after page n loads and is non-empty it holds n+1.
	 */
	int pages;
	/**
	 * Message codes; RESULT_OK means a list page in handler but a booking reply in handlerss.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT_DISABLE = 3;
	private static final int RESULT_DIS = 4;
	private static final int RESULT_DI = 5;
	private MyBlueSegmentView view;
	private String week;
	private Date date;
	private MyInterface.GetItemPosition editItem;
	private MyInterface.GetItemPosition deleteItem;
	private RelativeLayout rootviews;
	/**
	 * Set from the membership reply and passed to every adapter built for the list.
	 */
	private boolean isable;
	/**
	 * Positions carried in messages (arg1) index into this list.
	 */
	private List<Venuecourse> venuedatas = new ArrayList<Venuecourse>();// 整个界面的数据集合
	/**
	 * Records from the latest booking-id lookup, scanned for the matching weekname.
	 */
	private List<Venuecourse> venuedata = new ArrayList<Venuecourse>();
	List<String> usernames = new ArrayList<String>();
	List<Integer> weeks = new ArrayList<Integer>();
	private List<Veanues> veanues = new ArrayList<Veanues>();
	VenueHomeCourseAdapter venuecource;
	private NestedScrollView scrollView;
	/**
	 * Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); minus one gives the 0 to 6 weekday
	 * sent to the server.
	 */
	private int dayOfWeek;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.item_venuecourse,
				container, false);
		// The reply is handled on the handler's looper only after this method returns, so the
		// views found below are already set when it calls inits.
		initdisable();
		pages = 1;
		 listviewes = (NestedListView) rootView
				.findViewById(R.id.recyclerView);
		scrollView=(NestedScrollView) rootView.findViewById(R.id.ns);
		rootviews = (RelativeLayout) rootView.findViewById(R.id.rootViews);
		calendarView=(MaterialCalendarView) rootView.findViewById(R.id.calendarViews);
		dayOfWeek=Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// For example, a Wednesday gives DAY_OF_WEEK 4, so week is "3".
		week = (dayOfWeek - 1) + "";
		calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
		// 日历顶部月份栏
		calendarView.setTopbarVisible(false);
	    calendarView.setSelectedDate(new Date());
	    // Starting the week at today and disabling paging keeps the strip on today and the next
	    // six days only.
	    calendarView.state().edit().setFirstDayOfWeek(dayOfWeek).commit();
	    calendarView.setPagingEnabled(false);
		editItem = new MyInterface.GetItemPosition() {

			@Override
			public void getItemPosition(int position) {
				// COUNT 0 means the user has no booking here, so the dialog books (mode 1, no
				// appointment id); otherwise it cancels, passing the item's id as the appointment.
				if (venuedatas.get(position).getCOUNT() == 0) {
					ifUpdate(venuedatas.get(position).getVenueclassid(), venuedatas
							.get(position).getWeekname(), 1, "", position);
				} else {
					ifUpdate(venuedatas.get(position).getVenueclassid(), venuedatas
							.get(position).getWeekname(), 2, venuedatas.get(position)
							.getId() + "", position);
				}
			}
		};
		calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
			
			@Override
			public void onDateSelected(@NonNull MaterialCalendarView widget,
					@NonNull CalendarDay date, boolean selected) {
				 // week is kept so later booking-id lookups ask for the selected day; pages
				 // restarts at 1 for the new day.
				 week = (date.getCalendar().get(Calendar.DAY_OF_WEEK)-1) + "";
				 pages=1;
			     inits(1, (date.getCalendar().get(Calendar.DAY_OF_WEEK)-1)+"");
			}
		});
		return rootView;
	}

	private MaterialCalendarView calendarView;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Replies can arrive after the fragment is detached; they are then dropped.
			if (getActivity() == null) {
				return;
			}
			// 如果返回数据
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK: {
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String maps = json.getString("map");
					if (isok.equals("true")) {
						infos = Api.parseVenueCourse(maps);
						// arg1 carries the page that was requested.
						if (msg.arg1 == 1) {
							venuedatas.clear();
							// The reloaded list replaces the old one, and listVersion++ marks
							// positions held by earlier requests as stale.
							venuedatas = infos;
							listVersion++;
							pages++;
						} else {
							// An empty later page leaves pages unchanged, so the same page number
							// is asked for next time.
							if (infos.size() == 0) {
								venuedatas.addAll(infos);
							} else {
								venuedatas.addAll(infos);
								pages++;
							}
						}
						if (venuedatas.size() != 0) {
							rootviews.setVisibility(View.GONE);
                             scrollView.setVisibility(View.VISIBLE);
							// A new adapter is built on every reply, picking up the current
							// isable, and the click listener is attached again.
							venuecource = new VenueHomeCourseAdapter(getActivity(),
									venuedatas, isable, editItem);
							listviewes.setAdapter(venuecource);
							venuecource.notifyDataSetChanged();
							listviewes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(android.widget.AdapterView<?> parent, View view,
														int position, long id) {
									Intent intent = new Intent(getActivity(),CourseDetialActivity.class);
									// The item's weekname travels as "dis" and its times as "start
									// — stop".
									intent.putExtra("name",venuedatas.get(position).getUname());
									intent.putExtra("dis",venuedatas.get(position).getWeekname());
									intent.putExtra("time",venuedatas.get(position).getStarttime()+" — "+venuedatas.get(position).getStoptime());
									startActivity(intent);
								}
							});
						} else {
							rootviews.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
						}
					} else {
						// When "ok" is not "true", the "map" value is shown as the message.
						Toast.makeText(getActivity(), maps,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			case RESULT_ERROR:
				Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_DISABLE: {
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					if (isok.equals("true")) {
						isable = true;
						// Both outcomes load page 1 for today's weekday; only isable differs, and
						// the calendar's current selection is not used.
						inits(1, (dayOfWeek-1)+"");

					} else {
						isable = false;
						inits(1, (dayOfWeek-1)+"");
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			case RESULT_DI: {
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String maps = json.getString("map");
					if (isok.equals("true")) {
						venuedata = Api.parseVenueCourse(maps);
						for (int i = 0; i < venuedata.size(); i++) {
							// The id is copied only if the list was not reloaded since the lookup
							// began and the record's weekname equals the one remembered by a
							// successful booking; if several match, the last one wins.
							if (msg.arg2 == listVersion && venuedata.get(i).getWeekname()
									.equals(weekname)) {
								venuedatas.get(msg.arg1).setId(
										venuedata.get(i).getId());
							}
						}
					} else {
						Toast.makeText(getActivity(), maps,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			}
		}

	};
	/**
	 * Asks for the same weekday page again to learn the server id of a booking, replying through
	 * RESULT_DI with the position and list version.
	 */
	protected void fetchRecordId(final int page,final String weekday,final int position) {
		// Read on the calling thread before the request starts, so the reply can be checked
		// against later reloads.
		final int version = listVersion;
		Thread thread = new Thread() {

			public void run() {

				try {
					String s = ContentApi.getvenueweek(
							PreferenceUtils.getInstance(getActivity())
									.getvenueuid().toString(),
							PreferenceUtils.getInstance(getActivity()).getUID()
									.toString(), page + "", 20 + "",weekday, 2 + "");
					if (!TextUtils.isEmpty(s)) {
						Message msg = new Message();
						msg.what = RESULT_DI;
						msg.obj = s;
						msg.arg1 = position;
						msg.arg2 = version;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		thread.start();
	}

	

	String weekname;
	private int listVersion;

	/**
	 * This requests 20 courses per page for the given weekday. An empty reply or an exception
	 * posts a toast message.
	 */
	protected void inits(final int page, final String weekday) {
		Thread thread = new Thread() {

			public void run() {

				try {
					String s = ContentApi.getvenueweek(
							PreferenceUtils.getInstance(getActivity())
									.getvenueuid().toString(),
							PreferenceUtils.getInstance(getActivity()).getUID()
									.toString(), page + "", 20 + "",weekday, 2 + "");
					if (!TextUtils.isEmpty(s)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = s;
						msg.arg1 = page;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}

			}
		};
		thread.start();
	}

	/**
	 * Asks for the user's membership at this venue; the RESULT_DISABLE reply sets isable and
	 * triggers the first list load.
	 */
	protected void initdisable() {
		Thread thread = new Thread() {

			public void run() {

				try {
					String s = ContentApi.selectvip(PreferenceUtils
							.getInstance(getActivity()).getvenueuid()
							.toString(), PreferenceUtils.getInstance(
							getActivity()).getUID());
					if (!TextUtils.isEmpty(s)) {
						Message msg = new Message();
						msg.what = RESULT_DISABLE;
						msg.obj = s;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		thread.start();
	}

	/**
	 * Shows a confirm dialog for booking (mode 1) or cancelling (mode 2) the course at posion,
	 * with the name in red.
	 */
	public void ifUpdate(final String venueclassid,final String username,final int mode,final String appointid,final int posion) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_dialog_style, null);
		TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
		// The view with id btn_soft_up_ok dismisses with a cancel toast; the one with id
		// btn_soft_up_cancel confirms.
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
		if (mode == 1) {
			tv_isok.setText(Html.fromHtml("确定预约<font color=#CC0000>"
					+ username
					+ "</font>的课程?"));
		} else {
			tv_isok.setText(Html.fromHtml("确定取消预约<font color=#CC0000>"
					+ username
					+ "</font>的课程?"));
		}
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		dialog.setContentView(layout);
		// Only the two buttons close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// 取消按钮点击事件
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Toast.makeText(getActivity(), "操作取消",
						Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		// 确定按钮点击事件
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mode == 1) {
					init(venueclassid,posion);
				} else {
					// pages - 1 is the last page loaded: after page 1 loads pages is 2, so the
					// lookup asks for page 1. The lookup and the cancel start together and their
					// replies may arrive in either order.
					fetchRecordId(pages - 1,week,posion);
					inites(appointid,posion);
				}
				dialog.cancel();
			}
		});

	}
	/**
	 * Books the class for the current user and reports to handlerss with the position and the list
	 * version at the time of the call.
	 */
	protected void init(final String veueclassid,final int posions) {
		final int version = listVersion;
		Thread thread = new Thread() {

			public void run() {

				try {
					String s = ContentApi.insertVenueCourse(PreferenceUtils
							.getInstance(getActivity()).getUID(), veueclassid);
					if (!TextUtils.isEmpty(s)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = s;
						msg.arg1 = posions;
						msg.arg2 = version;
						handlerss.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";
						handlerss.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		thread.start();
	}

	/**
	 * Handles booking and cancelling replies; these carry their message under "msg" rather than
	 * "map".
	 */
	Handler handlerss = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					if (isok.equals("true")) {
						// A reply for a list that has since been reloaded only shows the toast;
						// its position may now point at another course.
						if (msg.arg2 == listVersion) {
							venuedatas.get(msg.arg1).setCOUNT(1);
							// Remembered so the RESULT_DI lookup can pick this course's record out
							// of the page.
							weekname=venuedatas.get(msg.arg1).getWeekname();
							// Fetches the new booking's id, which a later cancel sends as the
							// appointment id.
							fetchRecordId(pages-1,week, msg.arg1);
							venuecource.notifyDataSetChanged();
						}
						Toast.makeText(getActivity(), "预约成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), msgs,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case RESULT_ERROR:
				Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_DIS:

				try {

					JSONObject jsons = new JSONObject(data);
					String isok = jsons.getString("ok");
					String msgs = jsons.getString("msg");
					if (isok.equals("true")) {
						if (msg.arg2 == listVersion) {
							venuedatas.get(msg.arg1).setCOUNT(0);
							// An item with no id yet starts a lookup before the list refreshes.
							if (venuedatas.get(msg.arg1).getId() == 0) {
								fetchRecordId(pages-1,week, msg.arg1);
								venuedatas.get(msg.arg1).setId(
										venuedatas.get(msg.arg1).getId());
							} else {
								venuedatas.get(msg.arg1).setId(
										venuedatas.get(msg.arg1).getId());
							}
							venuecource.notifyDataSetChanged();
						}
						Toast.makeText(getActivity(), "取消成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), msgs,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Cancels the booking with the given appointment id through the discourse URL, replying to
	 * handlerss as RESULT_DIS with the position and list version.
	 */
	protected void inites(final String appointid,final int posions) {
		final int version = listVersion;
		Thread thread = new Thread() {

			public void run() {

				try {
					String s = HttpUtils.requstHttp(
							ContentApi.discourse(appointid), null);
					if (!TextUtils.isEmpty(s)) {
						Message msg = new Message();
						msg.what = RESULT_DIS;
						msg.obj = s;
						msg.arg1 = posions;
						msg.arg2 = version;
						handlerss.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";
						handlerss.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		thread.start();
	}
}
