/*
 * Binds DirectseedModel records to the same row layout the followed-venue list uses. It puts the
 * name and price in the two text views and never touches the layout's image view. Rows are reused
 * through a ViewHolder stored as the view tag.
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

public class MyFollowVenuerAdapter extends BaseAdapter {
	private List<DirectseedModel> ban;
	private Context mContext;

	public MyFollowVenuerAdapter(Context mContext, List<DirectseedModel> ban) {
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
			// Only the two text views are looked up, so the image view keeps whatever the layout
			// defines.
			holder.tvName = (TextView) convertView
					.findViewById(R.id.vername_textview);
			holder.tvCount = (TextView) convertView
					.findViewById(R.id.vernore_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DirectseedModel model = ban.get(position);
		holder.tvName.setText(model.getName());
		// The price is shown exactly as getPrice returns it, with no currency mark or suffix.
		holder.tvCount.setText(model.getPrice());
		return convertView;
	}

	private class ViewHolder {

		private TextView tvCount;
		private TextView tvName;

	}
}
