/*
 * Shows each Zones entry's zname as a checkbox and keeps at most one zone checked by writing the
 * checked flags back into the shared list. Each tap rewrites those flags and invalidates the
 * adapter so every visible row rebinds from the model.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.britedex.R;
import com.britedex.bean.Zones;

import java.util.List;

public class GoodsAttrsAdapter extends BaseAdapter {
	private Context context;
	private List<Zones> data;
	public GoodsAttrsAdapter(Context context, List<Zones> data) {
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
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
	@Override
	public View getView(final int position, View conertView, ViewGroup parent) {
		final MyView view;
		if (conertView == null){
			view = new MyView();
			conertView = View.inflate(context, R.layout.item_goods_attrs,null);
			view.attr = (CheckBox) conertView.findViewById(R.id.tv_good);
			conertView.setTag(view);
		}else{
			view = (MyView) conertView.getTag();
		}
		// The row's checked state is set from the model in both branches, so a recycled CheckBox
		// never keeps the tick of the row it showed before.
		Zones model = data.get(position);
		view.attr.setText(model.getZname());
		if (model.isChecked()){
			view.attr.setChecked(true);
		}else {
			view.attr.setChecked(false);
		}
		// The listener reads the box after the tap has toggled it. Checked makes the tapped zone
		// the only true flag; for example, tapping index 1 of 3 gives false, true, false.
		// Unchecked clears just the tapped zone and leaves the rest unchanged.
		view.attr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(view.attr.isChecked()==true){
					for (int i = 0; i < data.size(); i++) {
						if(i==position){
							//根据是否选中记录，来赋值
							data.get(position).setChecked(true);
						}else{
							data.get(i).setChecked(false);
						}
						notifyDataSetInvalidated();
					}
				}else{
					for (int i = 0; i <data.size(); i++) {
						data.get(position).setChecked(false);
						notifyDataSetInvalidated();
					}
				}
			}
		});
		return conertView;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	static class MyView {
		public RadioGroup re;
		public CheckBox attr;
	}
}
