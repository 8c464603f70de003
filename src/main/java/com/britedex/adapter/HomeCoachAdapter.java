/*
 * Binds HomeVenueCoach entries to rows showing a name, a follower count and a photo. The photo is
 * loaded by Universal Image Loader from the server base URL plus the photo path.
 */
package com.britedex.adapter;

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
import com.britedex.bean.HomeVenueCoach;

import java.util.List;

public class HomeCoachAdapter extends BaseAdapter {
	private List<HomeVenueCoach> ban;
	private Context mContext;
	
	public HomeCoachAdapter(Context con,List<HomeVenueCoach> ban) {
		this.mContext=con;
		this.ban=ban;
	}
	
	@Override
	public int getCount(){
		// The list must be non-null, since a null list throws here.
		return ban.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, while getItem returns null.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuercenter_activity_layout, null);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.imageview_venure);
			holder.tvName = (TextView) convertView.findViewById(R.id.vername_textview);
			holder.tvCount = (TextView) convertView.findViewById(R.id.vernore_textview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final HomeVenueCoach model=ban.get(position);
		holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.tvName.setText(model.getUname());
		// The count is followed by the fixed suffix 人关注, so a count of 12 shows as 12人关注.
		holder.tvCount.setText(model.getFocuscount()+"人关注");

		holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Relies on the shared ImageLoader instance having been initialised before any row binds.
		// Each bind starts a new display request for the possibly recycled ImageView.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv_photo);
		return convertView;
	}
	private class ViewHolder{
		private ImageView iv_photo;
		private TextView tvName, tvNames;
		private TextView tvCount;
	}
}
