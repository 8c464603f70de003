/*
 * Fills item_checkcomment rows from a list of CheckcommentBean comments: user name, evaluation
 * label, an image, a description and a yyyy-MM-dd date. The image is loaded by Universal Image
 * Loader from the base URL plus the class photo path. Rows are reused through a ViewHolder kept as
 * the view tag, and each bind overwrites every field, both date branches included, so reused rows
 * keep no old text.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.britedex.bean.CheckcommentBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {

	private List<CheckcommentBean> ban;
	private Context mContext;
	MyChildListviewAdapter my_adater;

	public LiveCommentAdapter(Context mContext, List<CheckcommentBean> ban) {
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its five views are looked up once; later binds reuse them
		// through the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_checkcomment, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.textview_tasktstaged);
			holder.tv_evaluate = (TextView) convertView
					.findViewById(R.id.textview_taskneed);
			holder.iv_photo = (ImageView) convertView
					.findViewById(R.id.image_nears);
			holder.tv_des = (TextView) convertView.findViewById(
					R.id.textview_tasktst);
			holder.tv_time = (TextView) convertView.findViewById(
					R.id.textview_tasktime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckcommentBean model = ban.get(position);
		holder.tvName.setText(model.getUname());
		holder.tv_evaluate.setText(model.getEvaluateLabel());
		holder.iv_photo.setScaleType(ScaleType.CENTER);
		// Universal Image Loader's shared instance has to be configured before displayImage is
		// called, or it throws IllegalStateException.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getClassphoto(), holder.iv_photo);
		holder.tv_des.setText(model.getDres());

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Long Btime;
		// The date is a string of epoch milliseconds. An empty or null string skips parsing and
		// clears tv_time. A non-numeric string throws NumberFormatException.
		if (!TextUtils.isEmpty(model.getDate())) {
			// The Long constructor parses decimal digits, so "86400000" becomes 1970-01-02 in UTC
			// before the device time zone is applied.
			Btime = new Long(model.getDate());
			holder.tv_time.setText(format.format(Btime));
		} else {
			holder.tv_time.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_evaluate;
		private TextView tvName;
		private ImageView iv_photo;// 图像
		private TextView tv_des;// 描述
		private TextView tv_time;// 时间

	}
}
