/*
 * Turns each Venuecourse into a row with a start-to-stop time range and a line giving the date and
 * weekday. getView inflates the row once and keeps its views in a ViewHolder in the view tag. On
 * every bind it formats both times with new SimpleDateFormat instances, which use the device's
 * default locale and time zone.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.Venuecourse;

import java.text.SimpleDateFormat;
import java.util.List;

public class VenueCoureAdapter extends BaseAdapter {

	private Context mContext;
	private List<Venuecourse> ban;

	public VenueCoureAdapter(Context context, List<Venuecourse> model) {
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
		// Always null; callers index their own list.
		return null;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_percourselivefragment_layout, null);
			holder.tv_long = (TextView) convertView.findViewById(R.id.textview_classlong);
			holder.tv_time = (TextView) convertView.findViewById(R.id.textview_classtime);
			holder.tv_classprice=(TextView) convertView.findViewById(R.id.textview_classprice);
			holder.bt_appointment=(Button) convertView.findViewById(R.id.bt_classappointment);
			holder.Iv_background=(ImageView) convertView.findViewById(R.id.iv_classimages);
			convertView.setTag(holder);

		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Venuecourse model = ban.get(position);
		// Month, day and 24-hour time with seconds; the Chinese month and day marks are literal
		// text in the pattern.
		SimpleDateFormat format=new SimpleDateFormat("MM月dd日 HH:mm:ss");//24小时制
		// Boxing to Long gives DateFormat.format a Number, which it reads as milliseconds since
		// the epoch.
		Long Btime = new Long(model.getStarttime());
		String begintime = format.format(Btime);
		Long Etime=new Long(model.getStoptime());
		String endtime=format.format(Etime);
		// Both ends use the same pattern and are joined by a double dash.
		holder.tv_long.setText(begintime+"——"+endtime);
		
		// EEEE prints the full weekday name of the start time.
		SimpleDateFormat formatdate=new SimpleDateFormat("MM月dd日 EEEE");
		holder.tv_time.setText(formatdate.format(Btime));
		return convertView;

	}
	

	private class ViewHolder {
		private TextView tv_long;
		private TextView tv_time;
		private TextView tv_classprice;
		private Button bt_appointment;
		private ImageView Iv_background;
	}

}
