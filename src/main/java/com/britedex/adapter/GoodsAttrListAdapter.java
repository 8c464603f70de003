/*
 * Builds labelled rows, one per entry of serviceStr, each holding a nested GridView whose adapter
 * depends on the row position. Row 0 shows the Zones list through a GoodsAttrsAdapter and opens
 * SelectedAreasActivity when its label is tapped. Row 1 shows the IfCoach list through a
 * CoachGoods adapter. Both inner adapters are created anew on each bind, so any selection survives
 * a rebind only through the objects held in the shared lists.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.SelectedAreasActivity;
import com.britedex.bean.IfCoach;
import com.britedex.bean.Zones;

import java.util.List;

public class GoodsAttrListAdapter extends BaseAdapter {

	private String datacoach[] = {
			"有",
	};
	private Context context;
	private List<Zones> data;
	List<IfCoach>disdacoach;
	String [] serviceStr ;
	public GoodsAttrListAdapter(Context context, List<Zones> data, String [] serviceStr, List<IfCoach>disdacoach) {
		this.context = context;
		this.data = data;
		this.serviceStr = serviceStr;
		this.disdacoach=disdacoach;
	}

	@Override
	public int getCount() {
		// Row count follows serviceStr, not the zone or coach lists, and a null array gives no
		// rows.
		return serviceStr==null?0:serviceStr.length;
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
			conertView = View.inflate(context, R.layout.item_goods_attr_list,null);
			view.name = (TextView) conertView.findViewById(R.id.attr_list_name);
			view.grid = (GridView) conertView.findViewById(R.id.attr_list_grid);
			// A transparent selector hides the grid's default press highlight on its cells.
			view.grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			conertView.setTag(view);
		}else{
			view = (MyView) conertView.getTag();
		}
		view.name.setText(serviceStr[position]);
		// Only positions 0 and 1 get a grid adapter here. Any later position sets just its label,
		// and its grid keeps whatever adapter the recycled view already had, or none.
		if (position == 0){
			view.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SelectedAreasActivity.class);
					context.startActivity(intent);
				}
			});
			GoodsAttrsAdapter adapter = new GoodsAttrsAdapter(context, data);
			view.grid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else if (position ==1){
			CoachGoods coachGoods = new CoachGoods(context,disdacoach);
			view.grid.setAdapter(coachGoods);

		}
		return conertView;
	}
	static class MyView {
		public TextView name;
		public GridView grid;
	}
}
