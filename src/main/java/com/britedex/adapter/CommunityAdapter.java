/*
 * Binds community posts (CommunityDynamic) to rows of item_community_fragment_layout and runs the
 * like and delete requests those rows trigger. getView fills in the text, avatar, photo grid,
 * relative publish time and like state. It also wires the clicks: the avatar opens a home page
 * chosen by roid, and the row opens CommentActivity. The like icon calls toggleZan, and the delete
 * text, shown only on the signed-in user's own posts, opens the ifUpdate confirmation that leads
 * to delectcomm. Both network calls run on plain background threads and post a Message to handler.
 * Handler parses the JSON reply, updates the post or the list, and calls notifyDataSetChanged.
 */
package com.britedex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.CommentActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.bean.Messagephoto;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CircularImage;
import com.britedex.weidt.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommunityDynamic> ban;
	/**
	 * Overwritten on every getView call, so it holds only the grid adapter of the most recently
	 * bound row.
	 */
	GridAdapter grids;
	private LayoutInflater inflater;
	List<Messagephoto> imageViews = new ArrayList<Messagephoto>();
	private PopupWindow popupWindow;
	private TextView copy;
	private TextView delete;
	/**
	 * A value of 1 lets each row show its followed marker; any other value keeps the marker
	 * hidden.
	 */
	int tag;
	/**
	 * Chooses which home page the avatar opens (2, 3 or 4) and whether the verified icon is
	 * managed; it is also passed to CommentActivity as a string.
	 */
	int roid = 0;
	public CommunityAdapter(Context mContext, List<CommunityDynamic> list,int tag, int roid) {
		this.mContext = mContext;
		this.ban = list;
		this.tag=tag;
		this.roid = roid;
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_fragment_layout, null);
			holder.iv = (CircularImage) convertView.findViewById(R.id.circu_imageview);
			holder.gv_images = (MyGridView) convertView.findViewById(R.id.direct_fragment_Imageview);
			holder.tvName = (TextView) convertView.findViewById(R.id.textview_xujia);
			holder.iv_renzheng = (ImageView)convertView.findViewById(R.id.tv_renzhengpic);
			holder.tvCount = (TextView) convertView.findViewById(R.id.directseed_fragment_textview);
			holder.textview_content = (TextView)convertView.findViewById(R.id.textview_content);
			holder.iv_zan = (ImageView)convertView.findViewById(R.id.iv_zan);
			holder.direct_fragment_Image = (ImageView)convertView.findViewById(R.id.direct_fragment_Image);
			holder.tv_message = (TextView)convertView.findViewById(R.id.directseed_fragment_textview1);
			holder.tv_publishtime = (TextView)convertView.findViewById(R.id.directseed_fragment_textview3);
			holder.tv_delete = (TextView)convertView.findViewById(R.id.directseed_fragment_delete) ;
			holder.views_divider = convertView.findViewById(R.id.v_div);


			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's post; those listeners are set
		// again on each bind.
		final CommunityDynamic model = ban.get(position);

		holder.views_divider.setVisibility(View.GONE);
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.tvName.setText(model.getUname());
		if(!TextUtils.isEmpty(model.getDynamics())){
			holder.textview_content.setVisibility(View.VISIBLE);
			holder.textview_content.setText(model.getDynamics());

		}
		else{
			holder.textview_content.setVisibility(View.GONE);
		}
		// roid 2 opens the venue page, 3 the coach page and 4 the ordinary user page, each after
		// storing the post author's uid through PreferenceUtils; any other value leaves the avatar
		// without a click handler.
		if(roid==2){
			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, VenueHomePageActivity.class);
					PreferenceUtils.getInstance(mContext).putvenueuid(model.getUid());
					mContext.startActivity(intent);
				}
			});
		}
		else if(roid==3){
			// isvenue is a string compared with "true"; only roid 3 touches the verified icon, so
			// for other roles it keeps its layout state.
			if(model.getIsvenue().equals("true")){
				holder.iv_renzheng.setVisibility(View.VISIBLE);
			}
			else{
				holder.iv_renzheng.setVisibility(View.INVISIBLE);
			}
			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CoachHomePageActivity.class);

					PreferenceUtils.getInstance(mContext).putcoachuid(model.getUid());
					mContext.startActivity(intent);

				}
			});
		}
		else if(roid==4){
			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, Ordinary_UserHomeActivity.class);
					PreferenceUtils.getInstance(mContext).putuserhomeid(model.getUid());
					mContext.startActivity(intent);
				}
			});
		}
		// Appending an empty string turns each count into text; for a numeric value this avoids
		// the setText overload that takes a resource id.
		holder.tvCount.setText(model.getGoods()+"");
		holder.tv_message.setText(model.getComments()+"");

		// Column count by photo count: 1 gives 1, 2 gives 2, 3 gives 3, and 4 gives 2 for a
		// two-by-two grid. Any other count, including zero or five and more, uses 3.
		if(model.getMessagephoto().size()==1){
			holder.gv_images.setNumColumns(1);
		}
		else if(model.getMessagephoto().size()==2){
			holder.gv_images.setNumColumns(2);
		}

		else if(model.getMessagephoto().size()==3){
			holder.gv_images.setNumColumns(3);
		}
		else if(model.getMessagephoto().size()==4){
			holder.gv_images.setNumColumns(2);
		}
		else{
			holder.gv_images.setNumColumns(3);
		}

		// Reset to hidden on every bind so a recycled row does not keep a visible delete control;
		// it is shown below only when the signed-in uid equals the post's uid.
		holder.tv_delete.setVisibility(View.INVISIBLE);
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getPhoto(), holder.iv);


		if(!TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID().toString())){
			if(model.getUid().equals(PreferenceUtils.getInstance(mContext).getUID().toString())){
				holder.tv_delete.setVisibility(View.VISIBLE);
				holder.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ifUpdate(position);

					}
				});
			}
		}
		else{
			holder.tv_delete.setVisibility(View.INVISIBLE);
		}



		// A fresh GridAdapter wraps this post's photo list on each bind, since the grid view may
		// be recycled from another post.
		grids = new GridAdapter(mContext,null,model.getMessagephoto());
		holder.gv_images.setAdapter(grids);
		grids.notifyDataSetInvalidated();
		SimpleDateFormat format=new SimpleDateFormat("MM-dd");
		Long Btime = new Long(model.getMsgtime());
		String publishtime = format.format(Btime);
		// Elapsed milliseconds are split into whole days, then the remaining hours, then the
		// remaining minutes. Example: 26h30m gives days 1 and shows 昨天. 90 minutes gives days 0
		// and hours 1, shown as 1小时之前. Under a minute shows 刚刚, and two or more days shows the
		// MM-dd date.
		long diff = new Date().getTime()-model.getMsgtime();
		long days = diff / (1000 * 60 * 60 * 24);
		long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
		long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);

		if(days==0&&hours!=0){
			holder.tv_publishtime.setText(hours+"小时之前");
		}
		else if(days==1){
			holder.tv_publishtime.setText("昨天");
		}
		else if(days>=2){
			holder.tv_publishtime.setText(publishtime);
		}
		else if(days==0&&hours==0){
			if(minutes==0){
				holder.tv_publishtime.setText("刚刚");
			}
			else{
				holder.tv_publishtime.setText(minutes+"分钟之前");
			}
		}

		// The icon follows the post's current isGood flag; handler flips that flag after a
		// successful request and redraws.
		if(model.isGood()){
			holder.iv_zan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zan));
		}
		else{
			holder.iv_zan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fabulous_pic));
		}
		// Signed-out users get only a sign-in prompt. Otherwise the current isGood value is sent
		// as iszan: "true" asks to undo a like and "false" to add one, as handler's arg2 branches
		// show.
		if(TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())){
			holder.iv_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(mContext, "请先登陆", Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			holder.iv_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (model.isGood()) {
						toggleZan(position, "true");
					} else {
						toggleZan(position, "false");
					}
				}
			});
		}


		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, CommentActivity.class);
				// CommunityDynamic is passed as a Serializable extra. roid is passed as a
				// string.
				intent.putExtra("dynamicespic", ban.get(position) );
				intent.putExtra("roid",roid+"" );
				mContext.startActivity(intent);
			}
		});
		// The followed marker appears only when tag is 1 and the post's isfocus flag is set; every
		// other case hides it, including on recycled rows.
		if(tag==1){
			if(model.getIsfocus()){
				holder.direct_fragment_Image.setVisibility(View.VISIBLE);
			}
			else{
				holder.direct_fragment_Image.setVisibility(View.INVISIBLE);
			}
		}
		else{
			holder.direct_fragment_Image.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}



	/**
	 * Caches the row's child views; reached through the row's tag when a row is reused.
	 */
	private class ViewHolder{
		private TextView tvName,tvCount,tv_message,tv_delete,tv_publishtime;
		private ImageView iv_renzheng,direct_fragment_Image,iv_zan;
		private CircularImage iv;
		private MyGridView gv_images;
		private TextView textview_content;
		private View views_divider;
	}
	/**
	 * Message.what codes shared by the worker threads and handler: a like result, a failure shown
	 * as a toast, and a delete result.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT_DELETE = 3;

	/**
	 * Wraps the post under key "item" so handler updates or removes the post taken when the
	 * request started, whatever index it holds when the reply arrives.
	 */
	private static Bundle itemBundle(CommunityDynamic item) {
		Bundle b = new Bundle();
		b.putSerializable("item", item);
		return b;
	}

	/**
	 * The post is read from the list before the thread starts, then the request is sent with the
	 * signed-in uid. A non-empty reply goes to handler as RESULT_OK, with arg2 1 when iszan was
	 * "true" and 2 otherwise. An empty reply becomes RESULT_ERROR with message text. The list is
	 * changed only in handler.
	 */
	public void toggleZan(final int position,final String iszan){
		final CommunityDynamic item = ban.get(position);
		new Thread(){
			@Override
			public void run() {
				String	str = ContentApi.getDianzan(item.getMsid(),PreferenceUtils.getInstance(mContext).getUID(),iszan);
				Log.e("", "点赞"+str);
				if (!TextUtils.isEmpty(str)) {
					if (iszan.equals("true")) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = position;
						msg.arg2 = 1;
						msg.setData(itemBundle(item));
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						msg.arg1 = position;
						msg.arg2 = 2;
						msg.setData(itemBundle(item));
						handler.sendMessage(msg);
					}

				}else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}

			}
		}.start();


	}
	/**
	 * Sends the delete for the post's msid on a new thread. A non-empty reply goes to handler as
	 * RESULT_DELETE with the post in the bundle; an empty reply becomes RESULT_ERROR. Exceptions
	 * from the request are printed and no message is sent.
	 */
	public void delectcomm(final int position){
		final CommunityDynamic item = ban.get(position);

		new Thread(){
			@Override
			public void run() {
				try {
					String str = HttpUtils.requstHttp(
							ContentApi.getdelecomm(item.getMsid()
									.toString()), null);
					if (!TextUtils.isEmpty(str)) {


						Message msg = new Message();
						msg.what = RESULT_DELETE;
						msg.obj = str;
						msg.arg1 = position;
						msg.setData(itemBundle(item));
						handler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}.start();

	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * the adapter; that must be the main thread for the toasts and notifyDataSetChanged here.
	 * msg.obj is read before the switch, and both worker methods always set it.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String data =  msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					try {
						// The reply is expected as JSON with string fields ok and msg; an ok value
						// other than "true" shows a generic error toast.
						JSONObject json = new JSONObject(data);
						String isoks = json.getString("ok");
						String msgs = json.getString("msg");
						if (isoks.equals("true")) {
							CommunityDynamic target = (CommunityDynamic) msg.getData().getSerializable("item");
							// arg2 1 means the post was liked and is now unliked, lowering the
							// count by one; arg2 2 is the reverse. goods must hold a decimal
							// integer for parseInt. Example: "5" with arg2 2 becomes "6" and
							// isGood becomes true.
							if(msg.arg2 == 1){
								target.setGood(false);
								int goods = Integer.parseInt(target.getGoods());
								target.setGoods(""+(goods-1));
							}
							else if(msg.arg2 == 2){
								target.setGood(true);
								int goods = Integer.parseInt(target.getGoods());
								target.setGoods(""+(goods+1));
							}
							notifyDataSetChanged();
						}
						else{
							Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case RESULT_ERROR:
					Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				case RESULT_DELETE:
					try {
						JSONObject jsons = new JSONObject(data);
						String isok = jsons.getString("ok");
						String	msgs = jsons.getString("msg");
						// On success the post carried in the message's bundle is removed from ban;
						// otherwise the server's msg text is shown as a toast.
						if (isok.equals("true")) {
							Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
							// Removes the post captured when delete was confirmed, then
							// refreshes the list.
							ban.remove(msg.getData().getSerializable("item"));
							notifyDataSetChanged();
						}else {
							Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
						}
						break;
					}catch (JSONException e){
						e.printStackTrace();
					}


			}

		}

	};
	/**
	 * Shows a confirmation dialog that stays open on outside touches. The button held in btn_ok
	 * runs delectcomm for postionid and closes the dialog; the one in btn_cancel only shows a
	 * toast and closes it.
	 */
	public void ifUpdate(final int postionid) {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_style, null);
		TextView tv_isok  = (TextView) layout.findViewById(R.id.isok);
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
		Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
		tv_isok.setText("确定要删除此条动态?");
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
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
				delectcomm(postionid);
				dialog.cancel();

			}
		});

	}


}
