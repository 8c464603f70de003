/*
 * Binds a list of signing records to rows that show a name and photo, and lets the user open a
 * venue page or cancel a signing. The tag value decides whether the terminate icon shows ("2") or
 * is hidden ("1"). Tapping the icon opens a confirm dialog through ifUpdate. Confirming calls
 * inits, which sends the request on a worker thread and posts the reply to handler; when ok is
 * "true", handler removes the row from ban and refreshes the list. init sends a separate SIGNING
 * request through the same handler, where only a reply whose ok is not "true" is toasted.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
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
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.Sign;
import com.britedex.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerVenuesiginAdapter extends BaseAdapter {
	private Context mContext;
	private String tag;
	private List<Sign> ban;
	/**
	 * Message codes that tell handler how to read msg.obj: a signing reply, a fixed error text, or
	 * a cancellation reply whose row index is carried in arg1.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT_SIGN = 3;
	int postion;
	public PerVenuesiginAdapter(Context mContext, List<Sign> ban,String tag) {
		this.mContext=mContext;
		this.ban=ban;
		this.tag=tag;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pervenuesigin_layout,null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image_venuesigin);
			holder.tv_uname=(TextView)convertView.findViewById(R.id.tv_venuesgina);
			holder.iv_terminate = (ImageView) convertView.findViewById(R.id.textview_siginvenue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Sign model = ban.get(position);

		holder.tv_uname.setText(model.getUname());
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getPhoto(), holder.iv);
		// Only "1" and "2" set the icon's visibility; any other tag leaves it as the layout or the
		// recycled row had it.
		if(tag.equals("1")){
			holder.iv_terminate.setVisibility(View.GONE);
		}else if(tag.equals("2")){
			holder.iv_terminate.setVisibility(View.VISIBLE);
		}

		// The listener captures this binding's model and position, so the dialog names the row's
		// user and inits targets the same index.
		holder.iv_terminate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ifUpdate(model.getUname(),position);
			}
		});

		holder.tv_uname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The venue uid is handed over through PreferenceUtils rather than as an intent
				// extra.
				Intent intent = new Intent(mContext, VenueHomePageActivity.class);
				PreferenceUtils.getInstance(mContext).putvenueuid(model.getVenueuid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	//申请与场馆签约
	protected void init(final String venueid,int posit) {
		// Sends SIGNING with the viewer UID, an empty string, venueid and the fixed values "3" and
		// "3", and delivers the reply as RESULT_OK.
		Thread thread = new Thread(){
			public void run() {
				try {
					String result = ContentApi.SIGNING(PreferenceUtils.getInstance(mContext).getUID(),"",venueid, "3","3");
					Log.e("TAG", "尼米"+result);
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = result;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	//解除签约
	protected void inits(final int postion) {
		Thread thread = new Thread(){
			public void run() {
				try {
					// The venue uid is read from ban on the worker thread at send time, along with
					// the current login role.
					String result = ContentApi.SIGNING(PreferenceUtils.getInstance(mContext).getUID(),"",ban.get(postion).getVenueuid(),PreferenceUtils.getInstance(mContext).getLoginRole(), "3");
					Log.e("", "解约的呀"+result);

					// TextUtils.isEmpty also treats null as empty, so a missing reply becomes
					// RESULT_ERROR with a fixed message instead of being parsed.
					if(!TextUtils.isEmpty(result)){
						Message msg = new Message();
						msg.what = RESULT_SIGN;
						msg.obj = result;
						// The index travels in arg1 so handler can remove the same entry once the
						// server confirms.
						msg.arg1=postion;
						handler.sendMessage(msg);
					}else{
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

	Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Every path sets msg.obj: a reply string or the fixed error text.
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isok=json.getString("ok");
					String msgs=json.getString("msg");
					if(!isok.equals("true")){
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_SIGN:
				try {
					Log.e("", "地方");
					Log.e("", "地方呀"+data);
					JSONObject jsons = new JSONObject(data);
					String isok=jsons.getString("ok");
					String msgs=jsons.getString("msg");
					if(isok.equals("true")){
						// This removes by the index captured when the dialog opened, which expects
						// ban to have kept its order since then; notifyDataSetChanged then redraws
						// the rows.
						ban.remove(msg.arg1);
						notifyDataSetChanged();
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case RESULT_ERROR:
				Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
				break;
			};
		};
	};

	//弹出提示
	public void ifUpdate(String vname,final int postion) {
		// 布局
		View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_style, null);
		// 布局之中的控件
		TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
		// btn_cancel is bound to the id btn_soft_up_ok and btn_ok to btn_soft_up_cancel; the
		// listeners below follow the variable names.
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
		// The name is wrapped in a font tag so that it shows in red inside the confirm text.
		tv_isok.setText(Html.fromHtml("确定跟<font color="+"#CC0000"+">" + vname + "</font>解约吗?"));
		// dialog部分
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
		// Touches outside the dialog do not close it, so it is dismissed through its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// 设置按钮，取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "操作取消", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		// 设置按钮，确定解约
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request starts before the dialog closes, but the list changes only later,
				// when handler processes the reply.
				inits(postion);
				dialog.cancel();
			}
		});
	}

	/**
	 * iv_terminate is an ImageView that serves as the terminate control.
	 */
	private class ViewHolder {
		private ImageView iv;
		private TextView tv_uname;
		private ImageView iv_terminate;
	}
}
