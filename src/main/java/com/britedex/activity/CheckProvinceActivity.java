/*
 * Runs a three-level pick in one ListView, refilling the same list with provinces, then the chosen
 * province's cities, then that city's districts. The fields province, city and zone record how far
 * the user has got. The third tap starts a background request, and its answer comes back through
 * the handler on the main thread. On success the handler stores the city and closes the screen.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.AreaBean;
import com.britedex.bean.Citys;
import com.britedex.bean.Zones;
import com.britedex.utils.PreferenceUtils;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's region, opened from the profile: a province, then a city, then a district from the
 * app's region list; the choice is saved on the server and the city becomes the stored area, which
 * the profile shows when it comes back.
 */
public class CheckProvinceActivity extends BaseActivity {

	/**
	 * These are private message codes for the handler below and have nothing to do with activity
	 * result codes.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	@ViewInject(id = R.id.iv_home_capture)
	private ImageView images;
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;
	@ViewInject(id = R.id.lv_province)
	private ListView lv_province;
	private List<AreaBean> provinces;
	private AreaBean province;
	private Citys city;
	private Zones zone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_province);
		tv_title.setText("选择地区");
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The region tree comes from a bundled raw resource, not the server. It is kept in
		// provinces so that the taps below can index into it.
		provinces = Api.parseArea(VenueCenterActivity.getString(getResources().openRawResource(R.raw.region)));
		List<String> names = new ArrayList<String>();
		for (AreaBean area : provinces) {
			names.add(area.getPname());
		}
		show(names);
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<String> names = new ArrayList<String>();
				// The level a tap belongs to is read from which fields are still null: a null
				// province means the list shows provinces, and a null city means it shows cities.
				// Otherwise it shows districts. The position indexes the list shown by the
				// previous step; for example, after the second province is picked, position 0 is
				// that province's first city.
				if (province == null) {
					province = provinces.get(position);
					for (Citys c : province.getCitys()) {
						names.add(c.getCname());
					}
					show(names);
				} else if (city == null) {
					city = province.getCitys().get(position);
					for (Zones z : city.getZone()) {
						names.add(z.getZname());
					}
					show(names);
				} else {
					// The district is the last level, so the list is left as it is and the three
					// ids go to the server.
					zone = city.getZone().get(position);
					init();
				}
			}
		});
	}

	private void show(List<String> names) {
		lv_province.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Makes the network call off the main thread. It hands the handler either the raw answer or,
	 * when the answer is empty, a fixed error text under RESULT_ERROR.
	 */
	protected void init() {
		new Thread() {
			public void run() {
				String str = ContentApi.getEditarea(province.getPid(), city.getCid(), zone.getZid(),
						PreferenceUtils.getInstance(CheckProvinceActivity.this).getUID());
				Message msg = new Message();
				if (!TextUtils.isEmpty(str)) {
					msg.what = RESULT_OK;
					msg.obj = str;
				} else {
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Runs on the main thread. A RESULT_OK answer must be JSON with "msg", which is shown in every
	 * case, and "ok". Only "true" saves the city name and id as the stored area and closes the
	 * screen, so on any other answer the user stays on the district list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json = new JSONObject(data);
					Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
					if (json.getString("ok").equals("true")) {
						PreferenceUtils.getInstance(CheckProvinceActivity.this).putarea(city.getCname());
						PreferenceUtils.getInstance(CheckProvinceActivity.this).putCid(city.getCid());
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// An answer that cannot be parsed is reported with the same text as an empty
					// one.
					Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
