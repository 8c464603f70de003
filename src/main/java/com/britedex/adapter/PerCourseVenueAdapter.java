/*
 * RecyclerView adapter for weekly course slots. Each row shows the week name, the slot time and a
 * photo, and hides the price and the apply button. When weektime is "0" to "6", the time text
 * becomes the start time followed by the weekday name. Other weektime values keep the "start -
 * end" text.
 */
package com.britedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.UserApplyPricateCourseBean;

import java.util.List;

public class PerCourseVenueAdapter extends RecyclerView.Adapter<PerCourseVenueAdapter.ViewHolder> {
	
	private Context mContext;
	private List<UserApplyPricateCourseBean> ban;
	private static final int RESULT_OK = 1;
	
	public PerCourseVenueAdapter(Context mContext,List<UserApplyPricateCourseBean> ban) {
		this.mContext = mContext;
		this.ban = ban;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false lets the RecyclerView attach the row while the row gets its layout
		// params from parent.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_replacefragment, parent,false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		View mView = holder.mView;
		final UserApplyPricateCourseBean model = ban.get(position);
		holder.tv_venuename.setText(model.getWeekname());
		// This text is set on every bind, so a recycled row whose weektime matches no case does
		// not keep the previous row's weekday text.
		holder.tv_time.setText(model.getStarttime()+" - "+model.getEndtime());
		// The price text is still filled in, so the price shows correctly if the view is made
		// visible.
		holder.tv_price.setVisibility(View.GONE);
		holder.tv_price.setText("￥"+model.getPrice());
		holder.iv_ground.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
		holder.iv_ApplyReplaceCourse.setVisibility(View.INVISIBLE);
		// Loads the photo asynchronously from the base URL plus the photo path.
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv_ground);
		
		
		// "1" to "6" map to Monday through Saturday and "0" to Sunday. Example: weektime "3" with
		// start "09:00" gives the start-time label, then "09:00", then the Wednesday name. A null
		// weektime throws NullPointerException.
		if (model.getWeektime().equals("1")){
   			
   			holder.tv_time.setText("开始时间"+model.getStarttime() + " " +"星期一");
   			
   		} else if (model.getWeektime().equals("2")){
   			
   			holder.tv_time.setText("开始时间"+ model.getStarttime() + " " + "星期二");
   			
   		} else if (model.getWeektime().equals("3")){
   			
   			holder.tv_time.setText("开始时间"+ model.getStarttime() + " " + "星期三");
   			
   		}else if (model.getWeektime().equals("4")){
   			
   			holder.tv_time.setText("开始时间"+ model.getStarttime() + " " + "星期四");
   			
   		}else if (model.getWeektime().equals("5")){
   			
   			holder.tv_time.setText("开始时间"+ model.getStarttime() + " " + "星期五");
   			
   		}else if (model.getWeektime().equals("6")){
   			
   			holder.tv_time.setText("开始时间"+ model.getStarttime() + " " + "星期六");
   			
   		}else if (model.getWeektime().equals("0")) {
   			
   			holder.tv_time.setText("开始时间"+ model.getStarttime() + " " + "星期日");
   			
   		}
		
	}

	@Override
	public int getItemCount() {
		// The list must be non-null; an empty list shows no rows.
		return ban.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public View mView;
		private ImageView iv_ground;
		private TextView tv_venuename;
		private TextView tv_time;
		private Button iv_ApplyReplaceCourse;
		private TextView tv_tiletime;
		private TextView tv_price;

		public ViewHolder(View view) {
			super(view);
			// Keeps the row's root view; the views below are found inside it.
			mView = view;
			tv_venuename = (TextView) view.findViewById(R.id.tv_applyusername);
			tv_time = (TextView) view.findViewById(R.id.time);
			tv_price = (TextView) view.findViewById(R.id.tv_classprice);
			iv_ground = (ImageView) view.findViewById(R.id.roundiagme);
			iv_ApplyReplaceCourse = (Button) view.findViewById(R.id.iv_ApplyReplaceCourse);
		}
	}

}
