package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.IntegalBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds one wallet history row per IntegalBean. The list is held by reference, so the caller must
 * call notifyDataSetChanged after changing it.
 */
public class IntegralAdapter extends BaseAdapter {
	private List<IntegalBean> ban;
	private Context mContext;

	public IntegralAdapter(Context mContext, List<IntegalBean> ban) {
		this.mContext = mContext;
		this.ban = ban;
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_walletdetial, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.walletway);
			holder.tv_type = (TextView) convertView.findViewById(R.id.money);
			holder.wallettime = (TextView) convertView
					.findViewById(R.id.wallettime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IntegalBean model = ban.get(position);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// getDate is turned into a Long, which DateFormat.format accepts as epoch milliseconds:
		// 86400000 gives 1970-01-02 in UTC, shifted by the device's default time zone.
		// tv_date gets the date and tv_type the type label; wallettime, despite its name, gets
		// the score.
		holder.tv_date.setText(format.format(Long.valueOf(model.getDate())));
		// Only types 1 to 7 set a label. Any other type clears tv_type.
		switch (model.getType()) {
		case 1:
			holder.tv_type.setText("私教课程");
			break;
		case 2:
			holder.tv_type.setText("会员卡");
			break;
		case 3:
			holder.tv_type.setText("教练班");
			break;
		case 4:
			holder.tv_type.setText("场地出租");
			break;
		case 5:
			holder.tv_type.setText("替课");
			break;
		case 6:
			holder.tv_type.setText("提现");
			break;
		case 7:
			holder.tv_type.setText("直播");
			break;
		default:
			holder.tv_type.setText("");
			break;
		}
		holder.wallettime.setText("+" + model.getScore());// 获取积分

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_type;
		private TextView tv_date;
		private TextView wallettime;
	}
}
