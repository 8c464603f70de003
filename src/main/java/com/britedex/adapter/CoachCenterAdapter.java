/*
 * Shows DirectseedModel records as plain text rows, with the name in the first field and the price
 * in the second. It reuses the venue-center row layout without touching its image views. Recycled
 * rows keep their two TextViews in a ViewHolder stored in the view's tag.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.model.DirectseedModel;

import java.util.List;

public class CoachCenterAdapter extends BaseAdapter {

	private Context mContext;

	private List<DirectseedModel> items;

	public CoachCenterAdapter(Context mContext, List<DirectseedModel> items) {
		this.mContext = mContext;
		this.items = items;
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
					R.layout.item_venuercenter_activity_layout, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.vername_textview);

			holder.tvCount = (TextView) convertView
					.findViewById(R.id.vernore_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DirectseedModel model = items.get(position);
		holder.tvName.setText(model.getName());
		// Both text fields are overwritten on every bind, so a recycled row never keeps the text
		// of its earlier position.
		holder.tvCount.setText(model.getPrice());

		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvCount;
	}

}
