package com.britedex.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.Schools;
import com.britedex.tools.MyInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a single-choice list. Each Schools item holds its state in isCheck as "1" or "0".
 */
public class AddCourseSchoolAdapter extends BaseAdapter{
	private List<Schools> messagephotos;

	Activity context;
	private static final int RESULT_OK = 1;
	List<String> checked=new ArrayList<String>();
	List<String> discheck=new ArrayList<String>();
	List<String> subid=new ArrayList<String>();
	
	private MyInterface.GetItemPosition editItem;
	private String label="";
	private TextView tv_submit;

	public AddCourseSchoolAdapter(Activity context,List<Schools> messagephotos,MyInterface.GetItemPosition editItem,TextView tv_submit) {
		this.messagephotos = messagephotos;
		this.context = context;
		this.editItem=editItem;
		this.tv_submit=tv_submit;
	}

	@Override
	public int getCount() {
		return messagephotos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_schools,null);
			holder.tvflowtype = (CheckBox) convertView.findViewById(R.id.tv_school);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
				final Schools model=messagephotos.get(position);
			holder.tvflowtype.setText(model.getFtname());
			// getIsCheck() must not be null. Any value other than "1" or "0" leaves the state of
			// the recycled checkbox unchanged.
			if (model.getIsCheck().equals("1")) {
				holder.tvflowtype.setChecked(true);
			}else if (model.getIsCheck().equals("0")) {
				holder.tvflowtype.setChecked(false);
			}
			
		// The listener is set again on each bind so that it captures this row's position and
		// model.
		holder.tvflowtype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.tvflowtype.isChecked()) {
					model.setIsCheck("1");
					// Checking one row sets every other row to "0", then the list is refreshed
					// so other visible boxes update.
					for (int i = 0; i < messagephotos.size(); i++) {
						if (i==position) {
							messagephotos.get(i).setIsCheck("1");
						}else {
							messagephotos.get(i).setIsCheck("0");
						}
					}
					AddCourseSchoolAdapter.this.notifyDataSetChanged();
				}else{
					// Unchecking clears only this row, so the list can end with nothing selected.
					model.setIsCheck("0");
				}
			}
		});

		return convertView;
	}
	
	private class ViewHolder {
		private CheckBox tvflowtype;
	}


	/**
	 * 测量屏幕的宽
	 */
	@SuppressWarnings("deprecation")
	private int mGetScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();  
		WindowManager w = context.getWindowManager();
		Display d = w.getDefaultDisplay();
		d.getMetrics(dm);
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
}
