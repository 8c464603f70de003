/*
 * Binds a list of coach course entries to rows that show the price, the time span and the next
 * calendar date for the course's weekday, and lets the viewer book any course that is not their
 * own. Tapping the booking button calls inits, which runs ContentApi.ApplyCourse on a new thread
 * and posts the result string to handler. Because handler is created with no arguments, it is
 * bound to the thread that builds the adapter, so it parses the JSON reply there and toasts its
 * msg text. getdate turns a weekday number into a date label based on the current clock.
 */
package com.britedex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachCourseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerCourseliveAdapter extends BaseAdapter{
	private Context mContext;
	private List<CoachCourseBean> ban;
	/**
	 * Message code that tells handler the payload is the booking reply.
	 */
	private static final int RESULT_OK = 1;
	public PerCourseliveAdapter(Context mContext, List<CoachCourseBean> ban) {
		this.mContext=mContext;
		this.ban=ban;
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Each row is inflated once and its child views are cached in a ViewHolder tag, so a
		// recycled row skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_privatecourse,null);
			holder.tv_long = (TextView) convertView.findViewById(R.id.textview_classlong);
			holder.tv_time=(TextView)convertView.findViewById(R.id.textview_classtime);
			holder.tv_classprice=(TextView)convertView.findViewById(R.id.textview_classprice);
			holder.bt_appointment=(Button)convertView.findViewById(R.id.bt_classappointment);
			holder.Iv_background=(ImageView)convertView.findViewById(R.id.iv_classimages);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CoachCourseBean model = ban.get(position);

		holder.tv_classprice.setText("￥"+model.getPrice());
		holder.tv_long.setText(model.getBegintime()+"-"+model.getEndtime());
		// Weekdays run from 0 for Sunday to 6 for Saturday, the same scheme getdate uses, and a
		// value outside 0 to 6 sets no text on tv_time.
		if(model.getWeeksday()==1){
			holder.tv_time.setText(getdate(1)+"星期一");
		}else if(model.getWeeksday()==2){
			holder.tv_time.setText(getdate(2)+"星期二");
		}else if(model.getWeeksday()==3){
			Log.e("", "哈哈"+model.getWeeksday());
			holder.tv_time.setText(getdate(3)+" 星期三");
		}else if(model.getWeeksday()==4){
			holder.tv_time.setText(getdate(4)+"星期四");
		}else if(model.getWeeksday()==5){
			holder.tv_time.setText(getdate(5)+"星期五");
		}else if(model.getWeeksday()==6){
			holder.tv_time.setText(getdate(6)+"星期六");
		}else if(model.getWeeksday()==0){
			holder.tv_time.setText(getdate(0)+"星期日");
		}

		// The button is hidden when the course uid equals the stored login UID, and the listener
		// is set again on each bind because a recycled row may now stand for another position.
		if (model.getUid().equals(PreferenceUtils.getInstance(mContext).getUID().toString())){
			holder.bt_appointment.setVisibility(View.GONE);
		}else{
			holder.bt_appointment.setVisibility(View.VISIBLE);
			holder.bt_appointment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					inits(position);
				}
			});
		}
		return convertView;
	}
	/**
	 * Sends the course id, the viewer's UID, the course owner's uid, the price, a fixed "1" and
	 * the login role on a worker thread, then passes the reply to handler. Any exception is only
	 * printed, so no toast appears.
	 */
	protected void inits(final int position) {
		Thread thread = new Thread(){
			public void run() {
				try {
					String result = ContentApi.ApplyCourse(ban.get(position).getCftid(),PreferenceUtils.getInstance(mContext).getUID().toString(),ban.get(position).getUid(),ban.get(position).getPrice(), "1",PreferenceUtils.getInstance(mContext).getLoginRole());
					Log.e("", "评论"+result);
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	/**
	 * Both branches toast the reply's msg field whether ok is "true" or not; malformed JSON or a
	 * missing ok or msg key only prints a stack trace.
	 */
	Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					String isoks=json.getString("ok");
					String msgs=json.getString("msg");
					if(isoks.equals("true")){
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			};
		};
	};
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the 0-to-6 scheme.
	 * Example: today is Wednesday (week 3). For x=1 the offset is 7-3+1=5 days, which gives next
	 * Monday. For x=3 the offset is 0, which gives today.
	 */
	public String getdate(int x) {
		Calendar calendar = Calendar.getInstance();// 通过Calendar来形成时间
		int week=calendar.get(Calendar.DAY_OF_WEEK)-1;

		if(x>=week){
			calendar.add(Calendar.DAY_OF_MONTH, x-week);// 获得日
		}else{
			calendar.add(Calendar.DAY_OF_MONTH, 7-week+x);// 获得日
		}
		// Calendar.MONTH is zero-based, hence the +1 before the month-and-day label is built.
		return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}

	private class ViewHolder {
		private TextView tv_long,tv_time,tv_classprice;
		private Button bt_appointment;
		private ImageView Iv_background;
	}
}
