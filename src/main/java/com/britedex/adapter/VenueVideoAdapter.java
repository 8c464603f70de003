/*
 * Shows each VenueVideoBean in the same row layout as the lease list. It uses only the image, the
 * first, second and fourth text views and a VIP badge. isshow is fixed at construction and decides
 * the badge for every row. Rows are recycled through a ViewHolder in the view tag, and visibility
 * and text are set on every bind, so a reused row matches its current item.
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
import com.britedex.bean.VenueVideoBean;

import java.util.List;

/**
 * 场馆视频
 * 
 *
 */
public class VenueVideoAdapter extends BaseAdapter {

	private Context mContext;
	private List<VenueVideoBean> ban;
	private boolean isshow;

	public VenueVideoAdapter(Context context, List<VenueVideoBean> model,boolean isshow) {
		mContext = context;
		this.ban = model;
		this.isshow = isshow;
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
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The shared layout must contain tv_vipfree as well as the lease views.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuelease, null);
			
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_venuepic);
			holder.tv_one = (TextView) convertView.findViewById(R.id.tvs_one);
			holder.tv_two = (TextView) convertView.findViewById(R.id.tvs_two);
			holder.tv_three = (TextView) convertView.findViewById(R.id.tvs_three);
			holder.tv_four = (TextView) convertView.findViewById(R.id.tvs_four);
			holder.tv_five = (TextView) convertView.findViewById(R.id.tvs_five);
			holder.tv_six = (TextView) convertView.findViewById(R.id.tvs_six);
			holder.tv_vipfree = (TextView) convertView.findViewById(R.id.tv_vipfree);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VenueVideoBean model = ban.get(position);
		if(isshow){
			holder.tv_vipfree.setVisibility(View.VISIBLE);
		}else{
			holder.tv_vipfree.setVisibility(View.GONE);	
		}
		
		holder.iv_pic.setScaleType(ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getImageurl(), holder.iv_pic);
		holder.tv_one.setText(model.getName());
		// The size is in scaled pixels and is set on each bind.
		holder.tv_one.setTextSize(14.0f);
		
		holder.tv_two.setText(model.getUname());
		holder.tv_four.setText("观看人数："+model.getPlays());
		// GONE hides the area field without leaving space for it.
		holder.tv_five.setVisibility(View.GONE);
		// This is the text tv_four keeps: a play-count label followed by the bean's play count.
		holder.tv_four.setText("播放次数："+model.getPlays());
		// The sixth field is hidden too; tv_three is never written, so it keeps the layout's own
		// text.
		holder.tv_six.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_one;
		private TextView tv_two;
		private TextView tv_three;
		private TextView tv_four;
		private TextView tv_five;
		private TextView tv_six;
		private TextView tv_vipfree;
		ImageView iv_pic;
	}
}
