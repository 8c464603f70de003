/*
 * Shows each VenueLeaseBean as a rental row: a cropped photo, then name, address, opening hours,
 * capacity, floor area and price per session in six text views. getView inflates item_venuelease
 * once per new row and keeps the views in a ViewHolder on the view tag. It refills every field on
 * each bind, so recycled rows show the current bean.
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
import com.britedex.bean.VenueLeaseBean;

import java.util.List;

/**
 * 场馆租赁
 * 
 *
 */
public class VenueLeaseAdapter extends BaseAdapter {

	private Context mContext;
	private List<VenueLeaseBean> ban;

	public VenueLeaseAdapter(Context context, List<VenueLeaseBean> model) {
		mContext = context;
		this.ban = model;
	}

	@Override
	public int getCount() {
		return ban.size();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		// Always null; callers read items from their own list.
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuelease, null);
			
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_venuepic);
			holder.tv_one = (TextView) convertView.findViewById(R.id.tvs_one);
			holder.tv_two = (TextView) convertView.findViewById(R.id.tvs_two);
			holder.tv_three = (TextView) convertView.findViewById(R.id.tvs_three);
			holder.tv_four = (TextView) convertView.findViewById(R.id.tvs_four);
			holder.tv_five = (TextView) convertView.findViewById(R.id.tvs_five);
			holder.tv_six = (TextView) convertView.findViewById(R.id.tvs_six);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VenueLeaseBean model = ban.get(position);
		holder.iv_pic.setScaleType(ScaleType.CENTER_CROP);
		// The image URL is the base URL followed by the bean's image path, and the image loads
		// asynchronously.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getImageurls(), holder.iv_pic);
		holder.tv_one.setText(model.getName());
		holder.tv_two.setText(model.getAddress());
		// Start and end are joined by a hyphen; with a start of 9:00 and an end of 21:00 the text
		// is 9:00-21:00.
		holder.tv_three.setText(model.getStarttime()+"-"+model.getEndtime());
		// Capacity, area and price each get fixed Chinese unit text around the bean value.
		holder.tv_four.setText("可容纳"+model.getRnpersons()+"人");
		holder.tv_five.setText(model.getArea()+"平米");
		holder.tv_six.setText(model.getPrice()+"/场次");
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_one;
		private TextView tv_two;
		private TextView tv_three;
		private TextView tv_four;
		private TextView tv_five;
		private TextView tv_six;
		ImageView iv_pic;
	}
}
