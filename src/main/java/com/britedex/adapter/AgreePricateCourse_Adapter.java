/*
 * Lists a coach's private course bookings with the student's name, course, phone, photo and weekly
 * slot, plus one button whose label and action follow the booking's status code. Status "4" offers
 * to start a class and "5" offers to end it. Either choice goes through ifUpdate's confirm dialog,
 * which shows a loading dialog and runs init or inits on a worker thread. Those threads call
 * ContentApi.getCoachEndClass with "2" or "3" and pass the reply to handlers or handler on the
 * main thread. On success these set the row's status to "2" or "3" and redraw.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreePricateCourse_Adapter extends BaseAdapter{
	
	private List<UserApplyPricateCourseBean> ban;
	private Context mContext;
	/**
	 * ifUpdate creates this loading dialog and the worker threads close it. A second confirm made
	 * before the first reply arrives replaces the reference.
	 */
	private Dialog myDialog;
	  private static final int RESULT_OK = 1;
	  private static final int RESULT_ERROR= 2;
	
	public AgreePricateCourse_Adapter(Context mContext,List<UserApplyPricateCourseBean> ban) {
		this.mContext=mContext;
		this.ban=ban;
	}

	@Override
	public int getCount() {
		return ban.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agreefragment,null);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_applyusername);
			holder.tv_coursename=(TextView) convertView.findViewById(R.id.textview_coursename);
			holder.tv_phone=(TextView) convertView.findViewById(R.id.phone);
			holder.tv_classtime=(TextView) convertView.findViewById(R.id.tv_classtime);
			holder.iv_ground=(ImageView) convertView.findViewById(R.id.roundiagme);
			holder.bt_class=(Button) convertView.findViewById(R.id.bt_class);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserApplyPricateCourseBean model = ban.get(position);
		// Concatenating with "" turns any getter result into a String, so setText always gets text
		// and a null shows as "null".
		holder.tvName.setText(""+model.getTouname());
		holder.tv_coursename.setText(""+model.getPrivatename());
		holder.iv_ground.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The bean's photo path is appended to the server base URL, and ImageLoader fills the view
		// asynchronously.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getTophoto(), holder.iv_ground);

		holder.tv_phone.setText(""+model.getTomobile());
		// Weeksday values 1 to 6 map to Monday to Saturday and 0 maps to Sunday, after the
		// begin-end range. For example, 3 with 09:00 and 10:00 gives "09:00-10:00 星期三". Any other
		// value leaves the text unchanged.
		if (model.getWeeksday()==1) {
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期一");
		}else if (model.getWeeksday()==2) {
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期二");
		}else if (model.getWeeksday()==3) {
			Log.e("", "哈哈"+model.getWeeksday());
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期三");
		}else if (model.getWeeksday()==4) {
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期四");
		}else if (model.getWeeksday()==5) {
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期五");
		}else if (model.getWeeksday()==6) {
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期六");
		}else if (model.getWeeksday()==0) {
			holder.tv_classtime.setText(model.getBegintime()+"-"+model.getEndtime()+" 星期日");
		}
		// getStatus must not return null, or equals throws. "2" and "3" only toast that the
		// student has not yet confirmed, and "6", "7" and "9" show waiting-for-review,
		// waiting-for-payment and finished labels.
		if (model.getStatus().equals("4")) {
			holder.bt_class.setText("开始上课");
			holder.bt_class.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The code "2" makes ifUpdate use the start wording and call init.
					ifUpdate(position, model.getUname(), "2");
				}
			});
		}else if (model.getStatus().equals("5")) {
			holder.bt_class.setText("结束下课");
			holder.bt_class.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The code "4" makes ifUpdate use the end wording and call inits.
					ifUpdate(position, model.getUname(), "4");
					
				}
			});
		}else if (model.getStatus().equals("9")) {
			holder.bt_class.setText("已完成");
			holder.bt_class.setClickable(false);
			
		}else if (model.getStatus().equals("7")) {
			holder.bt_class.setText("等待付款");
			holder.bt_class.setClickable(false);
			
		}else if (model.getStatus().equals("6")) {
			holder.bt_class.setText("等待评价");
			holder.bt_class.setClickable(false);
			
		}else if (model.getStatus().equals("2")) {
			holder.bt_class.setText("结束下课");
			holder.bt_class.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				Toast.makeText(mContext, "学员尚未确认上课请求", Toast.LENGTH_SHORT).show();
					
				}
			});
		}else if (model.getStatus().equals("3")) {
			holder.bt_class.setText("结束下课");
			holder.bt_class.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				Toast.makeText(mContext, "学员尚未确认下课请求", Toast.LENGTH_SHORT).show();
					
				}
			});
			holder.bt_class.setClickable(false);
		}
		holder.iv_ground.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,Ordinary_UserHomeActivity.class);
				// The target id goes through preferences, not the intent, so it is written before
				// the activity starts.
				PreferenceUtils.getInstance(mContext).putuserhomeid(model.getReleaseid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		private TextView tvName;
		private TextView tv_coursename;
		private TextView tv_phone;
		private TextView tv_classtime;
		private Button bt_cuikuan;
		private ImageView iv_ground;
		private Button bt_class;
	}
	/**
	 * 开始上课线程
	 * */
	protected void init(final int postion) {
		// The request runs off the main thread, and the result goes to handlers on the main
		// thread. If the call throws, the loading dialog is closed and an error message is sent.
		Thread thread = new Thread(){
			public void run() {
				try {
					// Sends "2" with this row's pdid. The position rides in arg1 so that the
					// handler updates the same row.
					String str = ContentApi.getCoachEndClass(ban.get(postion).getPdid(),"2");
					// The loading dialog is closed before the reply is checked, so it goes away
					// for empty and non-empty replies alike.
					WeiboDialogUtils.closeDialog(myDialog);
					Log.e("", "等待"+str);
					// Any non-empty body is passed on as success, and the handler parses it and
					// decides.
					if (!TextUtils.isEmpty(str)) {//成功
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = postion;
						handlers.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj ="服务器异常，请稍后重试";
						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(myDialog);
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj ="服务器异常，请稍后重试";
					handlers.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	/**
	 * 是否更新dialog
	 */
	public void ifUpdate(final int postionid,String username,final String id){
		// The message names the user in red through Html, and the code picks start or end wording.
		// With any id other than "2" or "4" the layout's own text stays and the ok button starts
		// no request.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_style, null);
		TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
		if (id.equals("2")) {
			tv_isok.setText(Html.fromHtml("确定开始<font color=#CC0000>"+username+"</font>的课程?"));
		}else if (id.equals("4")) {
			tv_isok.setText(Html.fromHtml("确定结束<font color=#CC0000>"+username+"</font>的课程?"));
		}
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
		// Outside taps don't dismiss the dialog, so only its two buttons close it.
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
				// The loading dialog is assigned before the worker starts, so the worker finds it
				// in myDialog when it closes it.
				myDialog=WeiboDialogUtils.createLoadingDialog(mContext, "请稍后...");
				if (id.equals("2")) {
					init(postionid);
				}else if (id.equals("4")) {
					inits(postionid);
				}
				// The confirm dialog closes right away, while the loading dialog stays until the
				// worker closes it.
				dialog.cancel();
			}
		});
	}
	/**
	 * 结束上课
	 * */
	protected void inits(final int postion) {
		Thread thread = new Thread(){
			public void run() {
				try {
					// Same flow as init, but it sends "3" and reports to handler instead of
					// handlers.
					String str = ContentApi.getCoachEndClass(ban.get(postion).getPdid(),"3");
					WeiboDialogUtils.closeDialog(myDialog);
					Log.e("", "等待"+str);
					if (!TextUtils.isEmpty(str)) {//成功
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = postion;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj ="服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(myDialog);
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj ="服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	/**
	 * 开始下课
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Both message kinds carry a String in obj: the reply body on success and the error
			// text otherwise.
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK: //成功
				try {
					JSONObject json = new JSONObject(data);
					// getString throws JSONException when "ok" or "map" is missing, which leads to
					// the catch and the error toast.
					String isok = json.getString("ok");
					String map = json.getString("map");
					if (isok.equals("true")) {
						// With ok equal to "true" but an empty map nothing happens: there is no
						// toast and no status change.
						if (!TextUtils.isEmpty(map)) {
							Toast.makeText(mContext, "等待对方确认下课",Toast.LENGTH_SHORT).show();
							// Status "3" makes this row's button show only the not-yet-confirmed
							// toast.
							ban.get(msg.arg1).setStatus("3");
							notifyDataSetChanged();
						}
					}else{
						Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR://失败
				Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 开始上课
	 */
	Handler handlers = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK: //成功
				try {
					JSONObject json = new JSONObject(data);
					// Unlike handler, success here needs only ok equal to "true", and map is never
					// read.
					String isok = json.getString("ok");
					if (isok.equals("true")) {
						Toast.makeText(mContext, "开始上课",Toast.LENGTH_SHORT).show();
						// Status "2" gives the button end-class wording that only toasts until the
						// student confirms.
						ban.get(msg.arg1).setStatus("2");
						notifyDataSetChanged();
						
					}else{
						Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR://失败
				Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
}
