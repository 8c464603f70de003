/*
 * Lists cities as checkbox rows in item_location. Tapping a row saves that city's name, cid and
 * pid through PreferenceUtils, then finishes the hosting Activity. Each getView also rebuilds two
 * option lists from datas and datacoach as unchecked Beans and IfCoach entries, held in fields
 * that every call replaces. The Context passed in must be an Activity, because the click handler
 * casts it in order to finish it.
 */
package com.britedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.Beans;
import com.britedex.bean.Citys;
import com.britedex.bean.IfCoach;
import com.britedex.bean.Zones;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoactionAdapter extends BaseAdapter {
	private List<Citys> ban;
	private Context mContext;
	private GoodsAttrListAdapter adapter;
	@ViewInject(id = R.id.rootViews)
	private RelativeLayout rootView;

	private ListView selectionList;
	private String[] serviceStr = {"区域筛选    (定位中...)", "距离筛选", "有无教练班"};
	private String like = "";
	List<Zones> zones = new ArrayList<Zones>();
	private String[] datas = {"500米以内", "3km", "5km", "10km", "不限"};
	private String[] datacoach = {"有", "无"};
	List<Beans> disdata;
	Beans beans;
	List<IfCoach> disdacoach;
	IfCoach ifCoach;

	public LoactionAdapter(Context mContext, List<Citys> ban) {
		this.mContext = mContext;
		this.ban = ban;
	}

	@Override
	public int getCount() {
		// The list must not be null; the row count follows its current size.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_location, null);
			holder.cb_city = (CheckBox) convertView.findViewById(R.id.tv_school);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The click listener below captures model and position; each bind sets a new listener,
		// replacing the one from the row's previous position.
		Citys model = ban.get(position);
		holder.cb_city.setText(model.getCname());
		// Arrays.asList wraps the array as a fixed-size list; because the list is a raw type, get
		// returns Object, so toString turns it back into the label.
		List list = Arrays.asList(datas);
		disdata = new ArrayList<Beans>();
		for (int i = 0; i < list.size(); i++) {
			beans = new Beans();
			beans.setName(list.get(i).toString());
			beans.setChecked(false);
			disdata.add(beans);
		}

		List listcoach = Arrays.asList(datacoach);
		disdacoach = new ArrayList<IfCoach>();
		for (int i = 0; i < listcoach.size(); i++) {
			ifCoach = new IfCoach();
			ifCoach.setName(listcoach.get(i).toString());
			ifCoach.setChecked(false);
			disdacoach.add(ifCoach);
		}

		holder.cb_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.getInstance(mContext).putmyCID(model.getCid());
				// Runs ban.size() times but adds the tapped city's zones each time; with 3 cities,
				// its zones are appended to the shared zones field 3 times.
				for (int i = 0; i < ban.size(); i++)
					zones.addAll(ban.get(position).getZone());

				Log.e("", "藕丝" + ban.get(position).getCname() + "买的" + ban.get(position).getCid() + "看电视" + ban.get(position).getPid());
				// The city's cid is saved twice, once through putmyCID and once through
				// putscreencid, alongside its name and pid.
				PreferenceUtils.getInstance(mContext).putscreencname(ban.get(position).getCname());
				PreferenceUtils.getInstance(mContext).putscreencid(ban.get(position).getCid());
				PreferenceUtils.getInstance(mContext).putscreenpid(ban.get(position).getPid());
				((Activity) mContext).finish();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private CheckBox cb_city;
		private TextView tvName;
	}
}
