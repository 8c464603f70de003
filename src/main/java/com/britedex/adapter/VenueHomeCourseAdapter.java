/*
 * Lists venue courses with a coach photo, weekday, coach name and time range, plus a book or
 * cancel button whose look follows each row's COUNT. A tap on the button only hands the row
 * position to the GetItemPosition callback. ifUpdate asks for confirmation and then starts init to
 * book or inits to cancel, each on its own thread. Both threads report back through handler, which
 * parses the JSON reply, sets COUNT on the row at msg.arg1 to 1 or 0 and invalidates the list so
 * getView redraws the button. infos is shared by getView and the handler, so rows must not shift
 * while a request is pending.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.Venuecourse;
import com.britedex.tools.MyInterface;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueHomeCourseAdapter extends BaseAdapter {

	private Context mContext;
	List<Venuecourse> infos;
	private boolean showBookButton;
	/**
	 * Called with the row position on a button tap, so it must be non-null whenever the button can
	 * be tapped.
	 */
	private MyInterface.GetItemPosition editItem;

	public VenueHomeCourseAdapter(Context context, List<Venuecourse> infos, boolean showBookButton,
			MyInterface.GetItemPosition p) {
		mContext = context;
		this.infos = infos;
		this.showBookButton = showBookButton;
		this.editItem = p;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuecourses, null);
			holder.iv = (CircleImageView) convertView.findViewById(R.id.image_pic);
			holder.tv_weekname = (TextView) convertView.findViewById(R.id.textview_coachname);
			holder.tv_week = (TextView) convertView.findViewById(R.id.textview_tasknee);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_venueteather);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_venuetime);
			holder.bt_course = (Button) convertView.findViewById(R.id.bt_course);
			holder.iv_siginvenue = (ImageView) convertView.findViewById(R.id.textview_siginvenue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Venuecourse model = infos.get(position);
		// The button appears only for a logged-in user, meaning a non-empty UID, and when showBookButton
		// is true. INVISIBLE keeps its space in the row.
		if (!TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())) {
			if (showBookButton) {
				holder.bt_course.setVisibility(View.VISIBLE);
				Log.e("", "肯定没啥");
				// 0 shows the book style; any other COUNT, including a negative one, shows the
				// cancel style.
				if (model.getCOUNT() == 0) {
					holder.bt_course.setBackground(mContext.getResources().getDrawable(R.drawable.bg_oo));
					holder.bt_course.setText("预约");
					holder.bt_course.setTextColor(mContext.getColor(R.color.deep_blue));
				} else {
					Log.e("", "肯定哈哈");
					holder.bt_course.setBackground(mContext.getResources().getDrawable(R.drawable.red_background));
					holder.bt_course.setText("取消预约");
					holder.bt_course.setTextColor(mContext.getColor(R.color.white));
				}
			} else {
				Log.e("", "肯定哈哈");
				holder.bt_course.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.bt_course.setVisibility(View.INVISIBLE);
		}

		// CENTER draws the image unscaled in the middle of the view.
		holder.iv.setScaleType(ScaleType.CENTER);
		// The image loader fetches this asynchronously from the base URL plus the photo path.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv);

		holder.tv_weekname.setText(model.getWeekname());
		// Values 1 to 6 give Monday to Saturday and 0 gives Sunday. For any other value, such as
		// 7, no branch matches and tv_week keeps the text it already had.
		if (model.getWeektime() == 1) {
			holder.tv_week.setText("星期一");
		} else if (model.getWeektime() == 2) {
			holder.tv_week.setText("星期二");
		} else if (model.getWeektime() == 3) {
			holder.tv_week.setText("星期三");
		} else if (model.getWeektime() == 4) {
			holder.tv_week.setText("星期四");
		} else if (model.getWeektime() == 5) {
			holder.tv_week.setText("星期五");
		} else if (model.getWeektime() == 6) {
			holder.tv_week.setText("星期六");
		} else if (model.getWeektime() == 0) {
			holder.tv_week.setText("星期日");
		}
		holder.tv_name.setText("代课教练：" + model.getUname());
		// Both times are shown as given, with spaces round the dash, so their format comes from
		// the model.
		holder.tv_time.setText(model.getStarttime() + " — " + model.getStoptime());
		// A new listener on each bind captures this row's position, so a recycled view reports the
		// row it now shows.
		holder.bt_course.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editItem.getItemPosition(position);
			}
		});
		return convertView;

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each sender sets obj, either to the raw reply or to a fixed error string.
			String data = msg.obj.toString();
			JSONObject json;
			JSONObject jsons;
			switch (msg.what) {
			case RESULT_DIS: // 取消预约
				try {
					jsons = new JSONObject(data);
					// A missing ok or msg key throws JSONException, which is only printed, so the
					// user sees no toast.
					String isok = jsons.getString("ok");
					String msgs = jsons.getString("msg");
					if (isok.equals("true")) {
						// arg1 is the position given to inits; 0 switches the row back to the book
						// style on redraw.
						infos.get(msg.arg1).setCOUNT(0);
						notifyDataSetInvalidated();
						Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
					} else {
						// When the server refuses, its msg is shown and COUNT is left unchanged.
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				// Error messages carry no position, so no row changes.
				Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_OK: // 预约
				try {
					json = new JSONObject(data);
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					if (isok.equals("true")) {
						// 1 switches the row to the cancel style on redraw.
						infos.get(msg.arg1).setCOUNT(1);
						notifyDataSetInvalidated();
						Toast.makeText(mContext, "预约成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * The values only need to differ from one another, since the handler is the only reader.
	 */
	private static final int RESULT_DIS = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT_OK = 3;

	/**
	 * Books the course for the current UID off the main thread. An exception is reported as
	 * RESULT_ERROR with fixed text.
	 */
	protected void init(final String veueclassid, final int posions) {
		Thread thread = new Thread() {
			public void run() {
				try {
					// The UID is read when the thread runs, not when init is called.
					String str = ContentApi.insertVenueCourse(
							PreferenceUtils.getInstance(mContext).getUID(), veueclassid);
					// A null or empty reply counts as a server error and carries no row position.
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = posions;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常,请稍后重试";
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Cancels a booking by requesting the URL that ContentApi.discourse builds from the id. The
	 * reply is posted as RESULT_DIS with the row position, or as RESULT_ERROR with a fixed message
	 * when the reply is empty or any exception occurs.
	 */
	protected void inits(final String veueclassid, final int posions) {
		Thread thread = new Thread() {
			public void run() {
				try {
					String str = HttpUtils.requstHttp(ContentApi.discourse(veueclassid), null);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_DIS;
						msg.obj = str;
						msg.arg1 = posions;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常,请稍后重试";
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}

	private class ViewHolder {
		private CircleImageView iv;
		private TextView tv_weekname;
		private TextView tv_time;
		private ImageView iv_siginvenue;
		private TextView tv_name;
		private TextView tv_week;
		public Button bt_course;
	}

	/**
	 * Confirmation dialog. An id of 1 books with venueClassId, and any other value cancels with uid.
	 * position is the row updated on success.
	 */
	public void ifUpdate(final String venueClassId, String username, final int id, final String uid,
			final int position) {
		// A new layout and Dialog are built on each call, so nothing is kept between calls.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_style, null);
		TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
		if (id == 1) {
			// username sits inside a font tag, so Html.fromHtml shows it in red.
			tv_isok.setText(Html.fromHtml("确定预约<font color=#CC0000>" + username + "</font>的课程?"));
		} else {
			tv_isok.setText(Html.fromHtml("确定取消预约<font color=#CC0000>" + username + "</font>的课程?"));
		}

		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
		// Outside touches do not dismiss the dialog, so the user has to choose a button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(mContext, "操作取消", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The request starts before the dialog closes, and its result arrives later
				// through handler.
				if (id == 1) {
					init(venueClassId, position);
				} else {
					inits(uid, position);
				}
				dialog.cancel();
			}
		});
	}

}
