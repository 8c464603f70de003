/*
 * Shows a venue's video course list and decides how a tap on a course opens, based on the user's
 * VIP or purchase status. onCreateView starts two background requests: a VIP check and the first
 * page of courses. Each thread posts its reply to the shared handler, which updates the views on
 * the main thread. A VIP check that does not return ok chains into a purchase check. Both outcomes
 * set isbuy and isshow, which the list's click listener and adapter read. onStart repeats the VIP
 * check, and the inflated view is cached so it survives view recreation.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.ShiBoActivity;
import com.britedex.adapter.VenueVideoAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.VenueVideoBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueVideoCourseFragment extends Fragment {
    @ViewInject(id = R.id.venuelease_listview)
    private ListView venuelease_listview;
    /**
     * Inflated only on the first onCreateView; later calls return this same view, which
     * onDestroyView detaches from its old parent first.
     */
    private View rootView;
    private RelativeLayout nodata,rl;
    private TextView tv_tuanprice;
    LinearLayout ll_zhanwei,ll_prices;
    private NestedScrollView ns1;
    private NestedScrollView scrollView;
    /**
     * Whether the adapter shows prices: false after a VIP or purchase reply with ok true, true
     * after a purchase reply with ok false. It is passed by value, so only adapters built after a
     * change see the new value.
     */
    boolean isshow;
    /**
     * Current course list; each successful parse replaces it, and the click listener reads it by
     * row position.
     */
    List<VenueVideoBean> info = new ArrayList<VenueVideoBean>();
    List<VenueVideoBean> datas = new ArrayList<VenueVideoBean>();
    private PullToRefreshLayout pullToRefreshLayouts;
    VenueVideoAdapter venueLeaseAdapters;
    /**
     * Message codes for the handler: course list reply, any failure, VIP reply, purchase reply.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_DISABLE = 3;
    private static final int RESULT_IFBUY = 4;
    /**
     * "1" when VIP or purchased, "2" when not purchased, and null until a VIP or purchase reply
     * has been handled.
     */
    private String isbuy;
    private int page;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; returning the cached rootView keeps the
        // loaded list and status when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_venue_lease, container,
                    false);
            pullToRefreshLayouts = (PullToRefreshLayout) rootView
                    .findViewById(R.id.pull_refresh);
            venuelease_listview = (ListView) rootView
                    .findViewById(R.id.venuelease_listviews);
            ns1 = (NestedScrollView)rootView.findViewById(R.id.ns1);
            pullToRefreshLayouts.setVisibility(View.GONE);
            ns1.setVisibility(View.VISIBLE);
            // Both requests start before the remaining views are looked up. Their replies go
            // through the handler's queue on this thread, so they are handled only after this
            // method returns and the views below are set.
            initdisable();
            initdata(1);
            rl = (RelativeLayout) rootView.findViewById(R.id.title);
            ll_zhanwei = (LinearLayout) rootView.findViewById(R.id.ll_zhanwei);
            ll_zhanwei.setVisibility(View.GONE);
            tv_tuanprice = (TextView) rootView.findViewById(R.id.tv_tuanprice);
            nodata = (RelativeLayout) rootView.findViewById(R.id.rootViews);
            ll_prices = (LinearLayout) rootView.findViewById(R.id.ll_prices);
            rl.setVisibility(View.GONE);
            FinalActivity.initInjectedView(VenueVideoCourseFragment.this, rootView);
            tv_tuanprice.setVisibility(View.VISIBLE);
            // The label shows the stored venue course price with a per-month text around it; the
            // empty-list branch of the handler hides it again.
            tv_tuanprice.setText("【团课价格："+PreferenceUtils.getInstance(getActivity()).getvenuecourseprice()+"/月】");

        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // The cached rootView must be removed from its container so the next onCreateView can add
        // it to a new parent, because a view can have only one parent.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    /**
     * Fetches one page of the venue's courses on a new thread, passing the stored venue uid, the
     * page as a string and the fixed string "50". A non-empty reply is sent as RESULT_OK with the
     * page in arg1; an empty reply is sent as RESULT_ERROR.
     */
    public void  initdata(final int pages){

         new Thread(){
             @Override
             public void run(){
                 String str = ContentApi.getvieocourse(  PreferenceUtils.getInstance(getActivity()).getvenueuid(),pages+"","50");
                 Log.e("","团课" + str);
                 if (!TextUtils.isEmpty(str)) {
                     Message msg = new Message();
                     msg.what = RESULT_OK;
                     msg.obj = str;
                     msg.arg1 = pages;
                     handler.sendMessage(msg);
                 } else {
                     Message msg = new Message();
                     msg.what = RESULT_ERROR;
                     msg.obj = "" ;
                     handler.sendMessage(msg);
                 }
             }
         }.start();
    }
    /**
     * Runs on the thread that created the fragment, and is the only place where the views and the
     * info, isbuy and isshow fields change after setup. JSON errors in any branch are printed, and
     * the views stay as they were.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every sender must put a non-null obj into the message, because toString is called on
            // it for every code.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        // Both keys are required; a reply without "ok" or "msg" throws, and the
                        // exception is only printed.
                        String isoks = json.getString("ok");
                        String msgs = json.getString("msg");
                        // Example: ok "true" with three parsed items fills the list with three
                        // rows. With zero items, the price label and list are hidden and the empty
                        // view is shown. When ok is anything else, the server's msg is toasted.
                        if (isoks.equals("true")){
                          info = Api.parsevenuevideo(data);
                        if (info.size() != 0){
                            nodata.setVisibility(View.GONE);
                            venuelease_listview.setVisibility(View.VISIBLE);
                            // A new adapter is built for each reply, using isshow as it stands at
                            // this moment.
                            venueLeaseAdapters = new VenueVideoAdapter(getActivity(), info,isshow);
                            venuelease_listview.setAdapter(venueLeaseAdapters);
                            venueLeaseAdapters.notifyDataSetInvalidated();

                            // The listener is set again each time the list is replaced; i is the
                            // row index into info.
                            venuelease_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Users who are not logged in go to login. isbuy "1" opens the
                                    // player with tag "4", and "2" uses tag "5". While isbuy is
                                    // still null, a tap does nothing: the VIP or purchase reply has
                                    // not arrived.
                                    if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getUID())) {
                                        if ("1".equals(isbuy)) {
                                            Intent intent = new Intent(getActivity(), ShiBoActivity.class);
                                            intent.putExtra("url",info.get(i).getUrl());
                                            intent.putExtra("tag","4");
                                            intent.putExtra("id",info.get(i).getId());
                                            intent.putExtra("classpic",info.get(i).getImageurl());
                                            startActivity(intent);
                                        } else if ("2".equals(isbuy)) {
                                            Intent intent = new Intent(getActivity(), ShiBoActivity.class);
                                            intent.putExtra("url",info.get(i).getUrl());
                                            intent.putExtra("tag","5");
                                            intent.putExtra("id",info.get(i).getId());
                                            intent.putExtra("classpic",info.get(i).getImageurl());
                                            startActivity(intent);
                                        }
                                    }else{
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                    }

                                }
                            });
                            }else {
                            tv_tuanprice.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            venuelease_listview.setVisibility(View.GONE);
                        }
                       }else {
                            Toast.makeText(getActivity(),msgs,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case RESULT_ERROR:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // VIP reply: ok "true" unlocks playback directly. Any other ok value starts the
                // purchase check, so isbuy stays null until that second reply arrives.
                case RESULT_DISABLE:

                    try {
                        JSONObject json = new JSONObject(data);
                        String isoks = json.getString("ok");
                        if (isoks.equals("true")){
                           isshow = false;
                            ll_prices.setVisibility(View.GONE);
                            isbuy = "1";
                        }else{
                        initisbuyvideo();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Purchase reply: ok "true" is handled like a VIP. Otherwise isbuy becomes "2" and
                // the price bar is shown.
                case RESULT_IFBUY:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isoks = json.getString("ok");
                        if (isoks.equals("true")){
                            isshow = false;
                            ll_prices.setVisibility(View.GONE);
                            isbuy = "1";
                        }else {
                            isbuy = "2";
                            isshow = true;
                            ll_prices.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    //从服务器获取是否是vip
    protected void initdisable() {
        // Asks the server for the current user's VIP status at this venue, using the stored venue
        // uid and user UID. Any exception, including one from the preference lookups, is only
        // printed, so no message reaches the handler in that case.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
               String str =      ContentApi.selectvip(PreferenceUtils.getInstance(getActivity()).
                        getvenueuid().toString(),PreferenceUtils.getInstance(getActivity()).getUID());
                 Log.e("","是否是Vip" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_DISABLE;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        // For RESULT_ERROR the handler shows its own fixed text, so this string
                        // only keeps obj non-null.
                        msg.obj = "服务器异常,请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }
    /**
     * Second step after a VIP reply that is not ok: asks whether the user bought this venue's
     * videos and posts RESULT_IFBUY. The RESULT_DISABLE branch is the only caller.
     */
    protected void initisbuyvideo() {
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    String str =      ContentApi.getvieoispurchase( PreferenceUtils.getInstance(getActivity()).
                            getvenueuid().toString(),PreferenceUtils.getInstance(getActivity()).getUID());
                    Log.e("","是否购买" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_IFBUY;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }

    @Override
    public void onStart() {
        // onStart runs after onCreateView, so on first display the VIP check is sent twice. On
        // each later start it refreshes isbuy and the price bar.
        initdisable();
        super.onStart();
    }
}
