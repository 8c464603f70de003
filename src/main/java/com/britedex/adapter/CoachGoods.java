/*
 * Shows IfCoach options as checkboxes. Checking one sets its flag and clears the flag on every
 * other item, while unchecking clears only its own. Each bind copies the bean's checked flag onto
 * the box, so the data list holds the selection state and the views only mirror it.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.britedex.R;
import com.britedex.bean.IfCoach;

import java.util.List;

public class CoachGoods extends BaseAdapter {

	private Context context;

	private List<IfCoach> data;

	public CoachGoods(Context context, List<IfCoach> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	//创建viewHolder
	private class MyView {

		private CheckBox attr;

	}

	/**
	 * 此方法中进行行中字体的普通状态和选中状态之间的切换
	 */
	@Override
	public View getView(final int position, View v,  ViewGroup parent) {
		MyView myView =null;
		if (v == null) {
			myView = new MyView();

			//布局文件自定义
			v = View.inflate(context, R.layout.item_goods_attrs,null);

			myView.attr = (CheckBox) v.findViewById(R.id.tv_good);

			v.setTag(myView);
		} else {
			myView = (MyView) v.getTag();
		}

		IfCoach model = data.get(position);

		myView.attr.setText(model.getName());
		if (model.isChecked()) {
			myView.attr.setChecked(true);
		} else {
			myView.attr.setChecked(false);
		}

		 final MyView view=myView;

		myView.attr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {




				// By the time onClick runs, the CheckBox has already toggled itself, so isChecked
				// is the new state the user chose.
				if (view.attr.isChecked()) {
					for (int i = 0; i < data.size(); i++) {
						if (i == position) {
							data.get(position).setChecked(true);
						} else {
							data.get(i).setChecked(false);
						}
						// 刷新适配器
						notifyDataSetInvalidated();
					}
				} else {
					data.get(position).setChecked(false);

				}

			}
		});

		return v;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}
}
