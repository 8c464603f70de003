/*
 * Shows schools as check boxes and lets a click leave just one of them checked. The state lives in
 * each Schools item's isCheck string, "1" or "0", and getView copies it onto the box. Checking a
 * box marks that item "1" and all the others "0", then redraws so that every visible box follows.
 * Unchecking clears only the clicked item.
 */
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

public class AddCourseSchoolAdapter extends BaseAdapter{
	private List<Schools> schools;

	Activity context;
	private static final int RESULT_OK = 1;
	List<String> checked=new ArrayList<String>();
	List<String> discheck=new ArrayList<String>();
	List<String> subid=new ArrayList<String>();
	
	private MyInterface.GetItemPosition editItem;
	private String label="";
	private TextView tv_submit;

	public AddCourseSchoolAdapter(Activity context,List<Schools> schools,MyInterface.GetItemPosition editItem,TextView tv_submit) {
		this.schools = schools;
		this.context = context;
		this.editItem=editItem;
		this.tv_submit=tv_submit;
	}

	@Override
	public int getCount() {
		return schools.size();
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
			holder.cb_school = (CheckBox) convertView.findViewById(R.id.tv_school);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
				final Schools model=schools.get(position);
			holder.cb_school.setText(model.getFtname());
			// getIsCheck must not return null, or equals throws. Any value other than "1" or "0"
			// leaves the box's checked state untouched.
			if (model.getIsCheck().equals("1")) {
				holder.cb_school.setChecked(true);
			}else if (model.getIsCheck().equals("0")) {
				holder.cb_school.setChecked(false);
			}
			
		// A new listener is set on every bind, so position and model refer to the row now shown
		// and not the row the view was first made for.
		holder.cb_school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs the box has already toggled, so isChecked gives the new
				// state.
				if (holder.cb_school.isChecked()) {
					model.setIsCheck("1");
					// Checking one row sets every other row to "0", then the list is refreshed
					// so other visible boxes update.
					for (int i = 0; i < schools.size(); i++) {
						if (i==position) {
							schools.get(i).setIsCheck("1");
						}else {
							schools.get(i).setIsCheck("0");
						}
					}
					AddCourseSchoolAdapter.this.notifyDataSetChanged();
				}else{
					// Only this item is cleared, so every row can end up unchecked.
					model.setIsCheck("0");
				}
			}
		});

		return convertView;
	}
	
	private class ViewHolder {
		private CheckBox cb_school;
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
