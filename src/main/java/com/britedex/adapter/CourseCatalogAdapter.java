/*
 * Binds a list of DirectseedModel items to rows of item_coursecatalog_fragment_layout, reusing
 * rows through a ViewHolder kept in each row's tag and showing each item's price as the row's
 * text.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.model.DirectseedModel;

import java.util.List;

public class CourseCatalogAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference; getCount and getView read it on each call, so edits to the caller's list
	 * show after a refresh.
	 */
	private List<DirectseedModel> ban;
	public CourseCatalogAdapter(Context mContext, List<DirectseedModel> list) {
		this.mContext = mContext;
		this.ban = list;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder = null;
		// A row is inflated only when none is offered for reuse; its views are looked up once and
		// kept in the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coursecatalog_fragment_layout, null);
			holder.iv2 = (ImageView) convertView.findViewById(R.id.course_imageview);
			holder.tvName = (TextView) convertView.findViewById(R.id.course_textviews);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		DirectseedModel model = ban.get(position);
		holder.tvName.setText(model.getPrice());
		return convertView;
	}

	private class ViewHolder{
		private TextView tvName,tvCount;
		private ImageView iv2;
	}
}
