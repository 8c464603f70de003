package com.britedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.adapter.LoactionAdapter;
import com.britedex.api.Api;
import com.britedex.base.BaseActivity;
import com.britedex.bean.AreaBean;
import com.britedex.bean.Citys;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Picks the city of the area filter: provinces from the raw region list on the left, their cities
 * on the right. Tapping a city stores it as the filter city and closes the screen (LoactionAdapter),
 * and the venue or coach list reloads its zones when it comes back.
 */
public class SelectedAreasActivity extends BaseActivity {

	@ViewInject(id = R.id.iv_home_capture)
	ImageView images;
	@ViewInject(id = R.id.lv_home_province)
	ListView lv_home_province;
	@ViewInject(id = R.id.lv_home_city)
	ListView lv_home_city;

	private List<AreaBean> areas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_areas);
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		areas = Api.parseArea(VenueCenterActivity.getString(getResources().openRawResource(R.raw.region)));
		List<String> names = new ArrayList<String>();
		int current = 0;
		for (int i = 0; i < areas.size(); i++) {
			names.add(areas.get(i).getPname());
			if (areas.get(i).getPid().equals(PreferenceUtils.getInstance(this).getscreenpid())) {
				current = i;
			}
		}
		lv_home_province.setAdapter(new ArrayAdapter<String>(this, R.layout.province_list_item, R.id.tv_province_name, names));
		lv_home_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCitys(position);
			}
		});
		showCitys(current);
	}

	private void showCitys(int province) {
		List<Citys> citys = areas.isEmpty() ? new ArrayList<Citys>() : areas.get(province).getCitys();
		lv_home_city.setAdapter(new LoactionAdapter(this, citys));
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
