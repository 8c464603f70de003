/*
 * Shows each DirectseedModel as a name and a price. It reuses the venue row layout but binds only
 * the layout's two text views. Rows are recycled through a ViewHolder kept in the view tag, and
 * both texts are set on every bind.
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

/**
 * 
 *场馆分类
 *
 */
public class VenueCenterAdapter extends BaseAdapter {

	private Context mContext;
	private List<DirectseedModel> ban;

	public VenueCenterAdapter(Context context, List<DirectseedModel> model) {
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
		// Returns null for every position, so callers must read items from their own list.
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuercenter_activity_layout, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.vername_textview);
			holder.tvCount = (TextView) convertView.findViewById(R.id.vernore_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes the list directly and must be below getCount.
		DirectseedModel model = ban.get(position);
		holder.tvName.setText(model.getName());
		holder.tvCount.setText(model.getPrice());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvCount;
	}
}
