/*
 * Binds a list of CommunityDynamic notices on the user's posts, either replies or likes, to rows
 * of item_commentpush, and formats each reply time as a short chat-style label. getView inflates
 * or reuses a row through ViewHolder. It loads the sender's avatar and the post's picture with the
 * shared ImageLoader from BaseApi's base URL, then fills in the name, reply text and time.
 * getNewChatTime compares the timestamp's calendar fields with the current time to choose a label.
 * It then calls getHourAndMin, getTime or getYearTime, each of which builds a fresh
 * SimpleDateFormat in the device's default time zone.
 */
package com.britedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.weidt.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommentPushAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied; getCount and getView read it on each call, so later edits to
	 * the caller's list show after the adapter is refreshed.
	 */
	List<CommunityDynamic> ban;
	public CommentPushAdapter(Context mContext, List<CommunityDynamic> list) {
		this.mContext = mContext;
		this.ban = list;
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1, so Sunday maps to index 0 and
	 * Saturday (7) to index 6.
	 */
	static String[] dayNames = new String[]{"周日","周一", "周二", "周三", "周四", "周五", "周六"};

	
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
		// A row is inflated only when there is no view to recycle; the holder is stored as the tag
		// so reused rows skip the findViewById lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commentpush, null);
			holder.iv = (CircleImageView) convertView.findViewById(R.id.ci_cp1);
			holder.tv_cp1 = (TextView) convertView.findViewById(R.id.tv_cp1);
			holder.tv_cp2 = (TextView) convertView.findViewById(R.id.tv_cp2);
			holder.iv_comment = (ImageView)convertView.findViewById(R.id.iv_cp1);
			holder.tv_cp3 = (TextView) convertView.findViewById(R.id.tv_cp3);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CommunityDynamic model = ban.get(position);
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	// With no post picture the pending load is cancelled and the image cleared, so a recycled row
	// neither keeps nor later receives the picture of the item it showed before.
	if(!TextUtils.isEmpty(model.getMsgphoto())){
		 holder.iv_comment.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getMsgphoto(), holder.iv_comment);
	 } else {
		ImageLoader.getInstance().cancelDisplayTask(holder.iv_comment);
		holder.iv_comment.setImageDrawable(null);
	 }
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getPhoto(), holder.iv);
		holder.tv_cp1.setText(model.getUname());

		// An empty reply text marks a like, which is shown with fixed text instead of reply
		// content.
		if (!TextUtils.isEmpty(model.getReplycontext())){
			holder.tv_cp2.setText(model.getReplycontext());

		}
		else{
			holder.tv_cp2.setText("赞了你的动态");
		}

		holder.tv_cp3.setText(getNewChatTime(model.getReplytime()));

		return convertView;
	}

	/**
	 * Worked example: a timestamp of Tuesday 14:05 seen on Thursday of the same week and month
	 * gives dayDiff 2 and the result 周二14:05, with no space. A date in an earlier month gives M/d
	 * HH:mm, such as 3/7 09:30. A date from another year gives yyyy/M/d, then the day-part word,
	 * then HH:mm.
	 */
	public static String getNewChatTime(long timesamp) {
		String result = "";
		Calendar todayCalendar = Calendar.getInstance();
		Calendar otherCalendar = Calendar.getInstance();
		otherCalendar.setTimeInMillis(timesamp);
		String am_pm = "";
		int hour = otherCalendar.get(Calendar.HOUR_OF_DAY);
		// Hour buckets are 0-5, 6-11, exactly 12, 13-17 and 18-23; the chosen word appears only in
		// the cross-year pattern, where SimpleDateFormat copies non-letter characters as literal
		// text.
		if (hour >= 0 && hour < 6) {
			am_pm = "凌晨";
		} else if (hour >= 6 && hour < 12) {
			am_pm = "早上";
		} else if (hour == 12){
			am_pm = "中午";
		}else if (hour > 12 && hour < 18){
			am_pm = "下午";
		} else if (hour >= 18){
			am_pm = "晚上";
		}
		String timeFormat = "M/d HH:mm";
		String yearTimeFormat = "yyyy/M/d "+ am_pm + "HH:mm";
		boolean sameYear = todayCalendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR);
		if (sameYear) {
			int todayMonth = todayCalendar.get(Calendar.MONTH);
			int otherMonth = otherCalendar.get(Calendar.MONTH);
			if (todayMonth == otherMonth) {
				// 表示是同一个月
				int dayDiff = todayCalendar.get(Calendar.DATE)
						- otherCalendar.get(Calendar.DATE);
				// Subtracting day-of-month is enough because year and month already match; a
				// future timestamp gives a negative value and falls to the default date format.
				switch (dayDiff) {
					case 0:
						result = getHourAndMin(timesamp);
						break;
					case 1:
						result = "昨天 " + getHourAndMin(timesamp);
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						// Same week is judged by WEEK_OF_MONTH, whose boundaries follow the
						// Calendar's locale-dependent first day of the week; rows from an earlier
						// week of the month get the plain date.
						int otherWeekOfMonth = otherCalendar.get(Calendar.WEEK_OF_MONTH);
						int todayWeekOfMonth = todayCalendar.get(Calendar.WEEK_OF_MONTH);
						// 表示是同一周
						if (otherWeekOfMonth == todayWeekOfMonth) {
							int dayOfWeek = otherCalendar.get(Calendar.DAY_OF_WEEK);
							// 周日显示日期
							if(dayOfWeek == Calendar.SUNDAY){
								result = getTime(timesamp, timeFormat);
							}else {
								result = dayNames[otherCalendar
										.get(Calendar.DAY_OF_WEEK) - 1] + getHourAndMin(timesamp);
							}
						} else {
							result = getTime(timesamp, timeFormat);
						}
						break;
					default:
						result = getTime(timesamp, timeFormat);
						break;
				}
			} else {
				result = getTime(timesamp, timeFormat);
			}
		} else {
			result = getYearTime(timesamp, yearTimeFormat);
		}
		return result;
	}
	/**
	 * 获取小时分钟
	 * @param time 要转换的时间 单位:毫秒
	 * @return 例如 11:30
	 */
	public static String getHourAndMin(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * getTime and getYearTime differ only in name; each formats with the pattern it is given, as
	 * getHourAndMin does with HH:mm.
	 */
	public static String getTime(long time, String timeFormat) {
		SimpleDateFormat format = new SimpleDateFormat(timeFormat);
		return format.format(new Date(time));
	}

	public static String getYearTime(long time, String yearTimeFormat) {
		SimpleDateFormat format = new SimpleDateFormat(yearTimeFormat);
		return format.format(new Date(time));
	}

	/**
	 * Caches the five child views of one row; created once per inflated row and reached later
	 * through the row's tag.
	 */
	private class ViewHolder{
		private TextView tv_cp1,tv_cp2,tv_cp3;
		private CircleImageView iv;
		private ImageView iv_comment;

	}
}
