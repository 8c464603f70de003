/*
 * Shows a list of fans, each row with a photo, name and introduction. Tapping a row picks a home
 * page activity from the fan's roleid, stores the fan's uid in preferences under the matching key,
 * and starts that page.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.britedex.bean.MyFansBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CircleImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter {

	private List<MyFansBean> ban;
	private Context mContext;

	public FansAdapter(Context mContext, List<MyFansBean> ban) {
		this.mContext = mContext;
		this.ban = ban;
	}

	@Override
	public int getCount() {
		return ban.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers that need a row's bean must read the backing list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: the holder is built once per inflated view and then fetched back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fans_activity, null);
			holder.iv = (CircleImageView) convertView
					.findViewById(R.id.image_nears);
			holder.tv_uname = (TextView) convertView
					.findViewById(R.id.textview_tasktstaged);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.textview_taskneed);
			holder.iv_tasktimes = (ImageView) convertView
					.findViewById(R.id.textview_tasktimes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// model is final so the click listener below captures it. The listener is set again on
		// every bind, so a recycled row opens the fan it currently shows.
		final MyFansBean model = ban.get(position);
		
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		ImageLoader.getInstance().displayImage(
				BaseApi.getbaseurl() + model.getPhoto(), holder.iv);

		holder.tv_uname.setText(model.getUname());
		holder.tvName.setText(model.getIntroduction());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Roleid "2" opens a venue page, "3" a coach page and "4" a personal page. Any
				// other value does nothing, and a null roleid throws.
				if (model.getRoleid().equals("2")) {// 场馆
					Intent intent = new Intent(mContext,
							VenueHomePageActivity.class);
					PreferenceUtils.getInstance(mContext).putvenueuid(model.getUid());
					mContext.startActivity(intent);
				} else if (model.getRoleid().equals("3")) {// 私教
					Intent intent = new Intent(mContext,
							CoachHomePageActivity.class);
					PreferenceUtils.getInstance(mContext).putcoachuid(model.getUid());
					mContext.startActivity(intent);
				} else if (model.getRoleid().equals("4")) {// 个人
					Intent intent = new Intent(mContext,
							Ordinary_UserHomeActivity.class);
					PreferenceUtils.getInstance(mContext).putuserhomeid(model.getUid());
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private CircleImageView iv;
		private ImageView iv_tasktimes;
		private TextView tv_uname;
		private TextView tvName;

	}

}
