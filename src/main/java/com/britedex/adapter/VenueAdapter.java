/*
 * Binds each VenueBean in the given list to a row that shows a photo, a name, a follow count and a
 * follow icon. getView inflates the row once, keeps its four views in a ViewHolder stored in the
 * view tag, and refills all of them from the bean at that position on every bind, so a recycled
 * row never keeps old values. The list is kept as passed rather than copied, so the owner's later
 * edits show once it notifies the adapter.
 */
package com.britedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.VenueBean;

import java.util.List;

/**
 * 
 *场馆分类
 *
 */
public class VenueAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null, because getCount and getView read it directly.
	 */
	private List<VenueBean> ban;

	public VenueAdapter(Context context, List<VenueBean> model) {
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
		return ban.get(arg0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuercenter_activity_layout, null);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.imageview_venure);
			holder.iv_isfocus = (ImageView) convertView.findViewById(R.id.isfocus);
			holder.tvName = (TextView) convertView.findViewById(R.id.vername_textview);
			holder.tvCount = (TextView) convertView.findViewById(R.id.vernore_textview);
			// The tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VenueBean model = ban.get(position);
		holder.iv_photo.setScaleType(ScaleType.CENTER_CROP);
		// Prefixing "" turns a null name into the text "null" instead of throwing.
		holder.tvName.setText("" + model.getUname());
		holder.tvCount.setText(model.getFocuscount() + "人关注");
		holder.iv_photo.setScaleType(ScaleType.CENTER_CROP);
			// Nothing is cached on disk, so the image comes from memory or the network; the
			// placeholder shows while loading and on failure.
			Glide.with(mContext).load(BaseApi.getbaseurl() + model.getPhoto())
			.placeholder(R.drawable.zhanwei).error(R.drawable.zhanwei)
			.diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_photo);
		// "0" shows the normal icon and "1" the followed one. An empty or other value shows the
		// normal icon.
		holder.iv_isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.normal));
		if(!TextUtils.isEmpty(model.getIsfocus())){
			if(model.getIsfocus().equals("0")){
				holder.iv_isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.normal));
			}else if(model.getIsfocus().equals("1")){
				holder.iv_isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.followselect));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvCount;
		ImageView iv_photo;
		ImageView iv_isfocus;
	}
}
