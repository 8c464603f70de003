/*
 * Shows a full-screen filter popup for coaches and reloads a coach grid owned by the caller with
 * the chosen filters. The constructor inflates the popup, gives the zone and has/has-not option
 * lists to a list adapter, and wires the reset and confirm buttons. Confirm turns the checked
 * items into myzid, mycid and coachclass, saves them to preferences, then calls init, which
 * fetches on a worker thread and posts the response to handler. The handler fills the grid or
 * shows the no-data view. The selection lives in the checked flags of the Zones and IfCoach lists,
 * which the caller also holds.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.CoachAdapter;
import com.britedex.adapter.GoodsAttrListAdapter;
import com.britedex.adapter.GoodsAttrsAdapter;
import com.britedex.api.ContentApi;
import com.britedex.bean.Beans;
import com.britedex.bean.CoachBean;
import com.britedex.bean.IfCoach;
import com.britedex.bean.VenueBean;
import com.britedex.bean.Zones;
import com.britedex.model.SaleAttributeNameVo;
import com.britedex.model.SaleAttributeVo;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CoachFilterPopupWindow extends PopupWindow {
	private Context context;

	private MyGridView liteview;
	private RelativeLayout nodata;
	private View contentView;

	private ListView selectionList;
	private TextView filterReset;
	private TextView filterSure;
	private GoodsAttrsAdapter serviceAdapter;
	private GoodsAttrListAdapter adapter;
	private List<SaleAttributeNameVo> itemData;
	private List<SaleAttributeVo> serviceList;

	private List<VenueBean> problemlist=new ArrayList<VenueBean>();
	private String[] datas = new String[] { "500米以内", "3km", "5km", "10km", "不限" };
	private String[] datacoach = new String[] { "有", "无" };


	private List<Zones> zones;

	private String[] serviceStr;

	private List<IfCoach> disdacoach;
	private Beans beans;
	private IfCoach ifCoach;
	CoachAdapter coachadapters ;
	private CoachAdapter coachAdapter;

	String lnt;
	String lat;

	/**
	 * Container of the result grid; handler shows it when results arrive and hides it when the
	 * list comes back empty.
	 */
	private LinearLayout ll;

	private String myzid = "";

	/**
	 * Filter values written by the confirm listener on the main thread and read by init on its
	 * worker thread.
	 */
	private String coachclass = "";
	private String distance = "";
	private String like = "";
	private String mycid = "";
	private List<CoachBean> infos=new ArrayList<CoachBean>();

	@SuppressWarnings("deprecation")
	public CoachFilterPopupWindow(Activity context,List<Zones> zones, String[] serviceStr, List<IfCoach> disdacoach,List<Beans> disdata, MyGridView liteview, RelativeLayout nodata, String like, LinearLayout ll) {
		super();
		this.context = context;
		this.zones = zones;
		this.serviceStr = serviceStr;
		this.disdacoach = disdacoach;
		this.liteview = liteview;
		this.nodata = nodata;
		this.like = like;
		this.ll=ll;

		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_goods_details, null);

		this.selectionList = (ListView) contentView.findViewById(R.id.selection_list);

		this.filterReset = (TextView) contentView.findViewById(R.id.filter_reset);
		this.filterSure = (TextView) contentView.findViewById(R.id.filter_sure);

		// Returning true for every key means no key event passes beyond this view; only a back
		// key-down dismisses.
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
				// Reads the fields rather than the constructor parameters, so lists installed
				// later by changeData are the ones cleared.
				List<Zones> zones = CoachFilterPopupWindow.this.zones;
				List<IfCoach> disdacoach = CoachFilterPopupWindow.this.disdacoach;
				for (int i = 0; i < zones.size(); i++) {
					zones.get(i).setChecked(false);
				}
				for (int i = 0; i < disdacoach.size(); i++) {
					disdacoach.get(i).setChecked(false);
				}

				// Only the checked flags change here; the filter fields keep their values until
				// the next confirm recomputes them.
				adapter.notifyDataSetChanged();



			}
		});


		this.filterSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Zones> zones = CoachFilterPopupWindow.this.zones;
				List<IfCoach> disdacoach = CoachFilterPopupWindow.this.disdacoach;

				// The cid is taken from the first zone only. Among checked zones the last one
				// wins, and if none is checked myzid is cleared.
				myzid = "";
				if(zones.size()!=0) {
					mycid = zones.get(0).getCid();

					for (int i = 0; i < zones.size(); i++) {
						if (zones.get(i).isChecked()) {
							myzid = zones.get(i).getZid();
						}
					}
				}else {
					// With no zones, the city id falls back to the one stored in preferences, and
					// myzid stays empty.
					mycid= PreferenceUtils.getInstance(context).getMycid();
				}

				// first option means "has" (1), second means "has not" (0)
				coachclass = "";
				// Later checked options overwrite earlier ones; for example, if both options are
				// checked, index 1 runs last and coachclass ends as "0". If none is checked it
				// stays "".
				for (int i = 0; i < disdacoach.size(); i++) {
					if (disdacoach.get(i).isChecked()) {
						if (i==0){
							coachclass="1";
						}else if (i==1){
							coachclass="0";
						}
					}
				}
				// Preferences are written before the fetch starts, so they hold the new selection
				// even if the request fails.
				PreferenceUtils.getInstance(context).putscreencid(mycid);
				PreferenceUtils.getInstance(context).putmyzid(myzid);
				PreferenceUtils.getInstance(context).putprivate(coachclass);
				// init only starts a thread, so dismiss runs at once and the grid updates later,
				// when handler receives the response.
				init();
				dismiss();
			}
		});

		// The popup is sized to the full display from the deprecated Display getters, covering the
		// screen below its anchor.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(contentView);
		this.setWidth(w);
		this.setHeight(h);

		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		// Focusable lets the popup take key events, which the back-key listener above needs.
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.update();

	}

	/**
	 * Not called by PopupWindow itself; it also replaces the stored context that init and handler
	 * later use for preferences, adapters and toasts.
	 */
	public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
		this.context = context;
		if (KeyEvent.ACTION_DOWN == event.getAction() && keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}

	

	/**
	 * 
	 * 弹出指定popUpWindow
	 */
	public void showFilterPopup(View parent) {

		// Acts as a toggle: a call while the popup is showing closes it instead of showing it
		// again.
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


	/**
	 * Runs the blocking request off the main thread and posts the result to handler. An exception
	 * is printed and reported to handler as an error.
	 */
	protected void init() {
		Thread thread = new Thread() {
			public void run() {
				String str = null;
				try {

					// An empty stored longitude makes the request use fixed default coordinates
					// for both longitude and latitude.
					if(TextUtils.isEmpty(PreferenceUtils.getInstance(context).getlongitude())){
						lnt = "108.943918";
						lat = "34.321494";
					}else {
						lnt = PreferenceUtils.getInstance(context).getlongitude();
						lat = PreferenceUtils.getInstance(context).getlat();
					}

					Log.e("TAG","教练筛选是的那份"+myzid+"哦看电视"+mycid);
					// A blocking network call, which is why it runs on this thread and hands
					// results back only through handler messages.
					str = ContentApi.getScreenCoach(like,"",myzid,mycid,coachclass,lnt,lat,"60","1",null ,"2" ,PreferenceUtils.getInstance(context).getUID());

					Log.e("TAG","教练筛选"+str);
					// Both null and "" count as failure and produce the same error text as an
					// exception.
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
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "数据请求超时,请重试";
					handler.sendMessage(msg);
				}
			};
		};
		thread.start();
	}

	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the popup, so
	 * handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every message from init carries a String in obj, either the response body or the
			// error text.
			String data = msg.obj.toString();
			switch (msg.what) {

				case RESULT_OK:

					infos = ContentApi.parseCoachList(data);

					// Each non-empty result gets a new CoachAdapter, replacing whatever the grid
					// showed before.
					if (infos.size() != 0) {
						ll.setVisibility(View.VISIBLE);
						nodata.setVisibility(View.GONE);
						coachadapters = new CoachAdapter(context, infos,0);
						liteview.setAdapter(coachadapters);
						coachadapters.notifyDataSetChanged();
					} else {
						ll.setVisibility(View.GONE);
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
		// Rebuilds both adapters from the given lists; the reset and confirm buttons read
		// these lists from now on.
		this.zones = zones;
		this.serviceStr = serviceStr;
		this.disdacoach = disdacoach;
		serviceAdapter = new GoodsAttrsAdapter(context, zones);
		adapter = new GoodsAttrListAdapter(context, zones, serviceStr,disdacoach);
		selectionList.setAdapter(adapter);
		serviceAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
}
