/*
 * Backs a two-level list in which each group is a course slot from checkdata and each child row is
 * one user's request from the matching inner list of child. The two lists are indexed by the same
 * group position. Tapping a row's agree icon opens a confirmation dialog. Confirming shows a
 * loading dialog, stored in myDialog, and starts a worker thread (init for login role "3", inits
 * otherwise) that calls ContentApi.getzfbdetial, closes that dialog and posts the reply to
 * handler. On a successful reply, handler drops the group from both lists and refreshes the list.
 */
package com.britedex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.CheckAppointmentBean;
import com.britedex.bean.YogaPrivaterequest;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.weidt.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExAdapter extends BaseExpandableListAdapter {

	/**
	 * Group data. Entry i must line up with child.get(i), because getChildrenCount, getChildView
	 * and the handler's removal all use the same group index for both lists.
	 */
	List<CheckAppointmentBean> checkdata;
	private ArrayList<List<YogaPrivaterequest>> child;

	/**
	 * Caches the views of one inflated child row; it is stored as the row's tag so a recycled row
	 * skips the findViewById calls.
	 */
	class ViewHodler {
		TextView textView;
		private ImageView iv_agree;
		private ImageView iv_refuse;
		private CircleImageView iv_pic;

	}

	private Dialog myDialog;

	/**
	 * 点击事件不能重复提交
	 */
	public abstract class OnMultiClickListener implements View.OnClickListener {
		/**
		 * Minimum gap in milliseconds between two accepted clicks.
		 */
		private static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime;

		public abstract void onMultiClick(View view);

		/**
		 * Example: with lastClickTime 5000, a click at 5600 is dropped (600 < 1000) and a click at
		 * 6000 runs and moves lastClickTime to 6000. lastClickTime starts at 0, so the first click
		 * passes. Each listener instance keeps its own time.
		 */
		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onMultiClick(v);
			}
		}
	}

	@Override
	public int getGroupCount() {
		return checkdata.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if child has fewer inner lists than checkdata has entries.
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return checkdata.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public ExAdapter(Context context, List<CheckAppointmentBean> checkdata,
			ArrayList<List<YogaPrivaterequest>> child) {
		this.mContext = context;
		this.checkdata = checkdata;
		this.child = child;

	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh header view is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_appointment_timetitle, parent, false);
		TextView tv_coursetime = (TextView) convertView
				.findViewById(R.id.coursetime);
		TextView tv_classname = (TextView) convertView
				.findViewById(R.id.tv_classname);
		// Weekday codes run from 0 for Sunday (星期日) to 6 for Saturday. Example: begintime "09:00",
		// endtime "10:00" and week 3 give "09:00-10:00 星期三". Any other code leaves the time text
		// as inflated.
		int week = checkdata.get(groupPosition).getWeeksday();
		if (week == 1) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期一");
		} else if (week == 2) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期二");
		} else if (week == 3) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期三");
		} else if (week == 4) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期四");
		} else if (week == 5) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期五");
		} else if (week == 6) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期六");
		} else if (week == 0) {
			tv_coursetime.setText(checkdata.get(groupPosition).getBegintime() + "-"
					+ checkdata.get(groupPosition).getEndtime() + " 星期日");
		}
		tv_classname.setText(checkdata.get(groupPosition).getPrivatename());

		return convertView;
	}

	Context mContext;

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new holder is built on each call but is replaced by the cached one when the row is
		// recycled. Only the name, photo and agree views are looked up.
		ViewHodler viewHodler = new ViewHodler();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_courseappointment, parent, false);

			viewHodler.textView = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHodler.iv_pic = (CircleImageView) convertView
					.findViewById(R.id.image_userpic);
			viewHodler.iv_agree = (ImageView) convertView
					.findViewById(R.id.iv_agree);// 同意

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		viewHodler.textView.setText(child.get(groupPosition).get(childPosition)
				.getUname());
		viewHodler.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The photo field is a path that is appended to the server base URL.
		ImageLoader.getInstance().displayImage(
				BaseApi.getbaseurl()
						+ child.get(groupPosition).get(childPosition)
								.getPhoto(), viewHodler.iv_pic);
		// Goes through OnMultiClickListener so taps within one second of each other open only one
		// confirmation dialog. The listener is re-created each time the row is bound.
		viewHodler.iv_agree.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				ifUpdate(groupPosition, childPosition, child.get(groupPosition)
						.get(childPosition).getUname());

			}
		});
		// For login role "3" the request's uid is saved through putuserhomeid and the user home
		// page opens. For role "4" the request's coachuid is saved and the coach page opens. Any
		// other role does nothing. The target id travels through preferences, not intent extras.
		viewHodler.iv_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PreferenceUtils.getInstance(mContext).getLoginRole()
						.equals("3")) {
					Intent intent = new Intent(mContext,
							Ordinary_UserHomeActivity.class);
					PreferenceUtils
							.getInstance(mContext)
							.putuserhomeid(
									child.get(groupPosition).get(childPosition)
											.getUid());
					mContext.startActivity(intent);
				} else if (PreferenceUtils.getInstance(mContext).getLoginRole()
						.equals("4")) {
					Intent intent = new Intent(mContext,
							CoachHomePageActivity.class);
					PreferenceUtils.getInstance(mContext).putcoachuid(
							child.get(groupPosition).get(childPosition)
									.getCoachuid());
					mContext.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	// 确认同意的对话框
	public void ifUpdate(int postionid, int childPosition, String username) {
		// The dialog layout is inflated without a parent because the Dialog becomes its container.
		View view = LayoutInflater.from(this.mContext).inflate(
				R.layout.layout_dialog_style, null);

		TextView tv_isok = (TextView) view.findViewById(R.id.isok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_soft_up_ok);
		Button btn_ok = (Button) view.findViewById(R.id.btn_soft_up_cancel);

		// Html.fromHtml renders the username in red inside the question text.
		tv_isok.setText(Html.fromHtml("确定同意<font color=#CC0000>" + username
				+ "</font>的课程?"));
		final Dialog dialog;
		dialog = new Dialog(this.mContext, R.style.MyDialog);
		dialog.setContentView(view);
		// The dialog cannot be dismissed by tapping outside it, so it only closes through one of
		// its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "操作取消", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// myDialog must be set before the worker starts, because the worker closes
				// whatever myDialog holds when it finishes. Role "3" uses init; any other role
				// uses inits.
				myDialog = WeiboDialogUtils.createLoadingDialog(mContext,
						"提交同意...");
				if (PreferenceUtils.getInstance(mContext).getLoginRole()
						.equals("3")) {
					init(postionid, childPosition);
				} else {
					inits(postionid, childPosition);
				}
				// Only the confirmation dialog closes here. The loading dialog stays open until
				// the worker closes it.
				dialog.cancel();
			}
		});
	}

	/**
	 * Message codes: RESULT_OK carries the raw JSON reply in obj and the group index in arg1, and
	 * RESULT_ERROR carries a ready-made text in obj.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	/**
	 * Created with the no-argument constructor, so messages are handled on the looper of the
	 * thread that built the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					// A reply missing "ok" or "msg" throws JSONException and ends in the same
					// server-error toast.
					String isok = json.getString("ok");
					String msgs = json.getString("msg");
					if (isok.equals("true")) {
						if (!TextUtils.isEmpty(msgs)) {
							if (PreferenceUtils.getInstance(mContext)
									.getLoginRole().equals("3")) {
								Toast.makeText(mContext, "已同意，等待对方付款",
										Toast.LENGTH_SHORT).show();
								// The same index is removed from both lists so they stay aligned.
								// Later groups shift down by one: removing index 2 of 5 turns
								// group 3 into group 2. If msg is empty or the role is neither "3"
								// nor "4", nothing is removed.
								checkdata.remove(msg.arg1);
								child.remove(msg.arg1);
								notifyDataSetChanged();
							} else if (PreferenceUtils.getInstance(mContext)
									.getLoginRole().equals("4")) {
								Toast.makeText(mContext, "已同意，请尽快付款",
										Toast.LENGTH_SHORT).show();
								checkdata.remove(msg.arg1);
								child.remove(msg.arg1);
								notifyDataSetChanged();
							}
						}
					} else {// 服务器异常
						Toast.makeText(mContext, "服务器异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(mContext, "服务器异常，请稍后重试",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 角色为 3 时提交同意请求
	 */
	protected void init(final int groupPosition, final int childPosition) {

		// Runs the network call off the UI thread. An exception closes the loading dialog and
		// posts an error message to the handler.
		final Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					// Role-"3" variant: the third argument is the slot's own uid, and the eighth
					// is the requesting user's uid. Price is turned into text by string
					// concatenation.
					String str = ContentApi.getzfbdetial("1",
							PreferenceUtils.getInstance(mContext).getUID(),
							checkdata.get(groupPosition).getUid(),
							checkdata.get(groupPosition)
									.getYogaPrivaterequest().get(childPosition).getPdid(),
							checkdata.get(groupPosition).getPrice()+"", checkdata
									.get(groupPosition).getPrivatename(), checkdata
									.get(groupPosition).getIntroduction(),
							checkdata.get(groupPosition)
									.getYogaPrivaterequest().get(childPosition).getUid(),
							"",
							"",
							PreferenceUtils.getInstance(mContext).getLoginRole());
					// The loading dialog is closed before the result is posted, on both the
					// success path and the exception path.
					WeiboDialogUtils.closeDialog(myDialog);
					Log.e("", "等待" + str);
					// A null or empty reply is reported as a server error, just like an exception.
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						// arg1 tells the handler which group to remove after success.
						msg.arg1 = groupPosition;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					WeiboDialogUtils.closeDialog(myDialog);
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}

		};

		thread.start();

	}

	/**
	 * Submits the agreement for any login role other than "3", on its own worker thread, with the
	 * same result handling as init.
	 */
	protected void inits(final int groupPosition, final int childPosition) {

		final Thread thread = new Thread() {

			@Override
			public void run() {

				try {

					// Differs from init in two arguments: the third is the request's coachuid, and
					// the eighth is the current user's UID instead of the requester's uid.
					String str = ContentApi.getzfbdetial(
							"1",
							PreferenceUtils.getInstance(mContext).getUID(),
							checkdata.get(groupPosition)
									.getYogaPrivaterequest().get(childPosition).getCoachuid(),
							checkdata.get(groupPosition)
									.getYogaPrivaterequest().get(childPosition).getPdid(),
							checkdata.get(groupPosition).getPrice()+"",// 课程价格
							checkdata.get(groupPosition).getPrivatename(),// 课程名称
							checkdata.get(groupPosition).getIntroduction(),// 课程详情
							PreferenceUtils.getInstance(mContext).getUID(),
							"",
							"",
							PreferenceUtils.getInstance(mContext).getLoginRole());
					// Log output only; it has no effect on the request or result.
					Log.e("", "等待"
							+ checkdata.get(groupPosition)
									.getYogaPrivaterequest().get(childPosition).getUid()
							+ "灵魂兽"
							+ checkdata.get(groupPosition)
									.getYogaPrivaterequest().get(childPosition).getPdid()
							+ "是将的开发" + checkdata.get(groupPosition).getUid());
					WeiboDialogUtils.closeDialog(myDialog);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = groupPosition;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					WeiboDialogUtils.closeDialog(myDialog);
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}

		};

		thread.start();

	}

	/**
	 * Every child row is selectable.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
