/*
 * Shows followed venues from a list of Myfocus records in item_myfollow_venuerfragment_layout
 * rows: name, follower count with a fixed suffix, and a photo. The photo is center-cropped and
 * loaded by Universal Image Loader from the base URL plus the photo path. Rows are reused through
 * a ViewHolder kept as the view tag, and each bind rewrites all three views.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.Myfocus;

import java.util.List;

public class MyFocusVenueAdapter extends BaseAdapter {
	private List<Myfocus> ban;
	private Context mContext;

	public MyFocusVenueAdapter(Context mContext, List<Myfocus> ban) {
		this.mContext = mContext;
		this.ban = ban;
	}

	@Override
	public int getCount() {
		// The list must not be null; the row count follows its current size.
		return ban.size();
	}

	@Override
	public Object getItem(int position) {
		// No item is returned, so callers index the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myfollow_venuerfragment_layout, null);
			holder.ivpic = (ImageView) convertView
					.findViewById(R.id.iv_myfocusvenue);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.vername_textview);
			holder.tvCount = (TextView) convertView
					.findViewById(R.id.vernore_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Myfocus model = ban.get(position);
		holder.tvName.setText(model.getUname());
		// The count is joined by string concatenation, so a count of 12 shows as 12 followed by
		// the suffix.
		holder.tvCount.setText(model.getFocuscount()+"人关注");
		holder.ivpic.setScaleType(ScaleType.CENTER_CROP);
		// Universal Image Loader must be configured before this call, or displayImage throws
		// IllegalStateException.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.ivpic);
		return convertView;
	}

	private class ViewHolder {

		private ImageView ivpic;

		private TextView tvCount;
		private TextView tvName;

	}
}
