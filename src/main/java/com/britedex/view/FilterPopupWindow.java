/*
 * Shows a full-screen filter popup for venues and reloads a venue ListView owned by the caller
 * with the chosen filters. The constructor inflates the popup, hands the zone and has/has-not
 * option lists to a list adapter, and wires the reset and confirm buttons. Confirm copies the
 * checked items into myzid, mycid and coachclass, stores them in preferences and calls init, which
 * queries on a worker thread and posts the response to handler. The handler fills the list or
 * shows the no-data view. The selection is kept in the checked flags of the Zones and IfCoach
 * lists.
 */
package com.britedex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.GoodsAttrListAdapter;
import com.britedex.adapter.GoodsAttrsAdapter;
import com.britedex.adapter.VenueAdapter;
import com.britedex.api.ContentApi;
import com.britedex.bean.Beans;
import com.britedex.bean.IfCoach;
import com.britedex.bean.VenueBean;
import com.britedex.bean.Zones;
import com.britedex.model.SaleAttributeNameVo;
import com.britedex.model.SaleAttributeVo;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow {
	private Context context;

	private ListView liteview;
	private RelativeLayout nodata;
	private View contentView;

	private ListView selectionList;
	private TextView filterReset;
	private TextView filterSure;
	private GoodsAttrsAdapter serviceAdapter;
	private GoodsAttrListAdapter adapter;
	private List<SaleAttributeNameVo> itemData;
	private List<SaleAttributeVo> serviceList;

	private List<VenueBean> venueList=new ArrayList<VenueBean>();
	private String[] datas = new String[] { "500米以内", "3km", "5km", "10km", "不限" };
	private String[] datacoach = new String[] { "有", "无" };


	private List<Zones> zones;

	private String[] serviceStr;

	private List<IfCoach> disdacoach;
	private List<Beans> disdata;
	private Beans beans;
	private IfCoach ifCoach;
	private VenueAdapter venueadapter;

	String lnt;
	String lat;


	/**
	 * Filter values read by init; confirm only overwrites them when something is checked, so
	 * earlier picks persist until reset clears them.
	 */
	private String myzid = "";

	private String coachclass = "";
	private String distance = "";
	private String like = "";
	private String mycid = "";

	@SuppressWarnings("deprecation")
	public FilterPopupWindow(Activity context,List<Zones> zones, String[] serviceStr, List<IfCoach> disdacoach,List<Beans> disdata, ListView liteview, RelativeLayout nodata, String like) {
		super();
		this.context = context;
		this.zones = zones;
		this.serviceStr = serviceStr;
		this.disdacoach = disdacoach;
		this.disdata = disdata;
		this.liteview = liteview;
		this.nodata = nodata;
		this.like = like;

		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_goods_details, null);

		this.selectionList = (ListView) contentView.findViewById(R.id.selection_list);

		this.filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
		this.filterSure = (TextView) contentView.findViewById(R.id.filter_sure);

		// Consumes every key event; only a back key-down dismisses the popup.
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (KeyEvent.ACTION_DOWN == event.getAction() && keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return true;
			}
		});



		serviceAdapter = new GoodsAttrsAdapter(context, zones);
		serviceAdapter.notifyDataSetChanged();
		adapter = new GoodsAttrListAdapter(context, zones, serviceStr,disdacoach);
		selectionList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		this.filterReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These loops use the lists passed to the constructor, captured by the listener,
				// not the fields.
				for (int i = 0; i < zones.size(); i++) {
					zones.get(i).setChecked(false);
				}
				for (int i = 0; i < disdacoach.size(); i++) {
					disdacoach.get(i).setChecked(false);
				}
				// Clearing the fields here is what drops an earlier zone or option, since confirm
				// leaves them unchanged when nothing is checked.
				myzid = "";
				coachclass = "";

				adapter.notifyDataSetChanged();



			}
		});


		this.filterSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// mycid comes from the first zone; among checked zones the last one found sets
				// myzid.
				if(zones.size()!=0) {
					mycid = zones.get(0).getCid();

					for (int i = 0; i < zones.size(); i++) {
						if (zones.get(i).isChecked()) {
							myzid = zones.get(i).getZid();
						}
					}
				}else {
					mycid= PreferenceUtils.getInstance(context).getMycid();
				}

				// first option means "has" (1), second means "has not" (0)
				for (int i = 0; i < disdacoach.size(); i++) {
					if (disdacoach.get(i).isChecked()) {
						if (i==0){
							coachclass="1";
						}else if (i==1){
							coachclass="0";
						}
					}
				}
				PreferenceUtils.getInstance(context).putscreencid(mycid);
				PreferenceUtils.getInstance(context).putmyzid(myzid);
				// The option value is stored under a different preference key from the coach
				// screen's putprivate.
				PreferenceUtils.getInstance(context).putprivateS(coachclass);
				// init returns right after starting its thread, so the popup closes before the
				// results arrive.
				init();
				dismiss();
			}
		});

		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(contentView);
		this.setWidth(w);
		this.setHeight(h);

		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.update();

	}

	public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
		this.context = context;
		if (KeyEvent.ACTION_DOWN == event.getAction() && keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}

	/**
	 * Only delegates to PopupWindow; showFilterPopup reads it to decide whether to show or
	 * dismiss.
	 */
	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	/**
	 * 
	 * 弹出指定popUpWindow
	 */
	public void showFilterPopup(View parent) {

		// A second call while showing closes the popup.
		if (!this.isShowing()) {
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}

	/**
	 * 取消PopUpWindow
	 * 
	 */
	public class CancelOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			dismiss();
		}
	}


	protected void init() {
		Thread thread = new Thread() {
			public void run() {
				String str = null;
				try {

					// Falls back to fixed coordinates when no longitude is stored.
					if(TextUtils.isEmpty(PreferenceUtils.getInstance(context).getlongitude())){
						lnt = "108.943918";
						lat = "34.321494";
					}else {
						lnt = PreferenceUtils.getInstance(context).getlongitude();
						lat = PreferenceUtils.getInstance(context).getlat();
					}
				  	 // Blocking request on the worker thread; the user id is turned into a String
				  	 // by concatenating it with "".
				  	 str = ContentApi.getScreenVenue(PreferenceUtils.getInstance(context).getUID() + "", like, "",myzid,mycid,coachclass, lnt, lat, "20", "1","","1");

					Log.e("TAG","场馆筛选"+str);
					// null and "" both become an error message for handler.
					if (!TextUtils.isEmpty(str)) {

						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = str;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "数据请求超时,请重试";
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					// An exception is only printed: no message is sent, so the list and no-data
					// views keep their current state.
					e.printStackTrace();
				}
			};
		};
		thread.start();
	}

	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;

	/**
	 * Runs on the looper of the thread that created the popup, which is what allows the view
	 * changes below.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {

			case RESULT_OK:

					venueList = ContentApi.parseVenueList(data);
					Log.e("","结果"+venueList);

				// The ListView itself is hidden on an empty result and shown again on the next
				// non-empty one.
				if (venueList.size() != 0) {
						liteview.setVisibility(View.VISIBLE);
						nodata.setVisibility(View.GONE);
						venueadapter = new VenueAdapter(context, venueList);
						liteview.setAdapter(venueadapter);
						venueadapter.notifyDataSetChanged();
					} else {
						liteview.setVisibility(View.GONE);
						nodata.setVisibility(View.VISIBLE);
					}

					break;
				case RESULT_ERROR:
					Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};

	
	/**
	 * 数据更新
	 */
	public void changeData(Context context,List<Zones> zones, String[] serviceStr, List<IfCoach> disdacoach,List<Beans> disdata) {
		// Builds new adapters from the arguments but leaves the fields unchanged, and the button
		// listeners keep the lists captured at construction.
		serviceAdapter = new GoodsAttrsAdapter(context, zones);
		adapter = new GoodsAttrListAdapter(context, zones, serviceStr,disdacoach);
		selectionList.setAdapter(adapter);
		serviceAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
}
