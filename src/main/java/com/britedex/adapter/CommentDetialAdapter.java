/*
 * Lists replies to a comment with the replier's avatar, name in blue, reply date and text. The
 * roleid given at construction picks one profile screen for every row's avatar tap. Before that
 * screen starts, the replier's uid is written to PreferenceUtils under a key specific to the
 * screen. This stored uid is how the target screen learns whose page to show.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.bean.Replyinfo;
import com.britedex.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentDetialAdapter extends BaseAdapter {

	private Context mContext;

	private List<Replyinfo> items;

	/**
	 * The role that chooses where an avatar tap leads: "2" opens the venue page, "3" the coach
	 * page and "4" an ordinary user's page. Any other value sets no listener.
	 */
	String roleid = "";


	public CommentDetialAdapter(Context mContext, List<Replyinfo> items, String roleid) {

		this.mContext = mContext;
		this.items = items;
		this.roleid = roleid;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_commentdetial, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image_detial);
			holder.tv_uname = (TextView) convertView.findViewById(R.id.textview_reviewername);
			holder.reviewtime = (TextView) convertView.findViewById(R.id.textview_detialtime);
			holder.tv_reviewcontent = (TextView) convertView.findViewById(R.id.textview_detialcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Replyinfo model = items.get(position);
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(
				BaseApi.getbaseurl()+model.getPhoto(), holder.iv);

		// The name is wrapped in an HTML font tag and rendered by Html.fromHtml to color it
		// #0FB5F8. Any markup characters inside the name are parsed as HTML too.
		holder.tv_uname.setText(Html.fromHtml("<font color="+"#0FB5F8"+">"+model.getUname()+"</font>"));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The reply time is boxed as a Long because SimpleDateFormat.format takes a Number as
		// milliseconds since the epoch. It renders that value as a yyyy-MM-dd date in the device's
		// time zone.
		Long Btime = new Long(model.getReplytime());
		holder.reviewtime.setText(format.format(Btime));
		holder.tv_reviewcontent.setText(model.getReplycontext());

		// roleid is fixed for each adapter, so every row takes the same branch. For roles 2, 3 and
		// 4, each bind replaces a recycled row's listener with one of the same kind.
		if (roleid.equals("2")) {//场馆
			holder.iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,VenueHomePageActivity.class);
					PreferenceUtils.getInstance(mContext).putvenueuid(model.getUid());
					mContext.startActivity(intent);
				}
			});
		}else if (roleid.equals("3")) {//教练
			holder.iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,CoachHomePageActivity.class);
					PreferenceUtils.getInstance(mContext).putcoachuid(model.getUid());
					mContext.startActivity(intent);
				}
			});
		}else if (roleid.equals("4")) {//个人
			holder.iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,Ordinary_UserHomeActivity.class);
					PreferenceUtils.getInstance(mContext).putuserhomeid(model.getUid());
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {

		private ImageView iv;//头像
		private TextView reviewtime;//时间
		private TextView tv_reviewcontent;//内容
		private TextView tv_uname;//名字
	}

}
