/*
 * Fills a ListView with nearby users: each row shows a photo, a user name and an introduction.
 * Photos load through Universal Image Loader from the base URL plus each user's photo path. Row
 * views are recycled through a ViewHolder stored as the view's tag.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.NearManBean;

import java.util.List;

public class NearManAdapter extends BaseAdapter {


	private Context mContext;
	private List<NearManBean> ban;
	
	public NearManAdapter(Context mContext,List<NearManBean> ban) {
		this.mContext = mContext;
		this.ban = ban;
	}

	@Override
	public int getCount() {
		// Both branches return the list size. A null list throws.
		return ban.size() != 0 ? ban.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns no item data, so callers that ask for a row's object get null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Suppresses lint's API-level warning for this method.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent the item layout's root layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nearman_activity_layout, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image_nears);
			holder.tv_uname = (TextView) convertView.findViewById(R.id.textview_tasktstaged);
			holder.tvName = (TextView) convertView.findViewById(R.id.textview_taskneed);
			holder.tvCount = (TextView) convertView.findViewById(R.id.textview_tasktime);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so findViewById is not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		final NearManBean model = ban.get(position);
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loads the photo asynchronously into the recycled view from the base URL plus the photo
		// path.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv);
		// tv_uname is a TextView and shows the user name. tvName shows the introduction.
		holder.tv_uname.setText(model.getUname());
		holder.tvName.setText(model.getIntroduction());
		return convertView;
	}

	/**
	 * Caches the row's views; it is created once per inflated row.
	 */
	private class ViewHolder {
		private ImageView iv;
		private TextView tv_uname;
		private TextView tvName;
		private TextView tvCount;
	}
}
