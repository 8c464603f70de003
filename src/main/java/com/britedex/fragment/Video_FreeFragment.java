/*
 * Shows a course list in a ListView inside a pull-to-refresh layout. onCreateView shows a dialog
 * and requests page 1. The refresh gesture reloads page 1 and the load-more gesture requests the
 * current page, each after a 2000 ms delay. getVideoCourses fetches on a new thread and posts the
 * raw JSON to handler with the page in arg1. There the "publicWeek" entry of the map object is
 * parsed; page 1 replaces infoALL and later pages append to it. A tapped row opens ShiBoActivity
 * with that course's play path, ctid and photo.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.ShiBoActivity;
import com.britedex.adapter.CoachFreeAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoaFreeBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费课程fragment
 */
public class Video_FreeFragment extends BaseFragment {
    private RelativeLayout rootView;
    private ListView lv_livebradcast;
    /**
     * Items parsed from the most recent response. After a page-1 load, infoALL refers to this same
     * list object.
     */
    private List<CoaFreeBean> infos= new ArrayList<CoaFreeBean>();
    /**
     * Every item shown. Both the adapter and the row click listener read it.
     */
    private List<CoaFreeBean> infoALL= new ArrayList<CoaFreeBean>();
    CoachFreeAdapter liveBroadcastAdapter;
    /**
     * Next page for load-more. Each successful response sets it from msg.arg1.
     */
    private int page;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    PullToRefreshLayout pullToRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_video, container, false);
        lv_livebradcast=(ListView)v.findViewById(R.id.lv_livebradcast);
        rootView=(RelativeLayout)v.findViewById(R.id.rootViews);
        page = 1;
        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
        // The dialog is shown before the first request; the worker thread dismisses it when the
        // call returns or throws.
        showDialog();
        getVideoCourses(1);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Both gestures wait 2000 ms before starting the request. finishRefresh and
                // finishLoadMore are called right after the request starts, so the indicator
                // closes before the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is reset here, but handleMessage sets it to 2 anyway when page 1
                        // comes back.
                        page = 1;
                        getVideoCourses(1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Requests the value the last successful response left in page, which is
                        // that response's page plus one; before any response it is 1.
                        getVideoCourses(page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);



            }
        });




        return v;
    }
    @Override
    public void bindData() {
    }


    public void getVideoCourses(final int pages){
        new Thread() {
            public void run() {
                try {
                    // Uses first argument "2" and size "20". The raw response is logged at error
                    // level before it is checked.
                    String str = ContentApi.getVideolist("2",pages+"","20");
                    dismissDialog();
                    Log.e("","话2呀"+str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = pages;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here dismissDialog also runs when the call throws, so the dialog does not
                    // stay open after an exception.
                    dismissDialog();
                }
            }
        }.start();
    }



    /**
     * Delivers on the Looper of the thread that constructs the fragment, so the view updates below
     * run there rather than on the worker thread.
     */
    Handler handler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            // Only the activity is checked. The views used below are the fields set in
            // onCreateView.
            if (getActivity() == null) {
                return;
            }
            String data=String.valueOf(msg.obj);
            switch (msg.what) {
                case RESULT_OK:
                    try {

                        JSONObject json = new JSONObject(data);
                        String isoks = json.getString("ok");
                        String msgs = json.getString("msg");

                        // Because map is read inside this branch, a response whose ok is not
                        // "true" needs only the ok and msg keys.
                        if (isoks.equals("true")) {
                            String maps = json.getString("map");
                            // map holds a JSON object encoded as a string. Its publicWeek value is
                            // passed to Api.parseCoachFreeClass.
                            JSONObject json2 = new JSONObject(maps);
                            // "publicWeek" is read only once "ok" is "true".
                            String datas=json2.getString("publicWeek");

                            infos=Api.parseCoachFreeClass(datas);
                            if(msg.arg1==1) {
                                infoALL.clear();
                                // From here infoALL and infos are the same list, so the next
                                // page's addAll goes into that list.
                                infoALL = infos;
                            }else{
                                // Example: after page 1 with 20 items, page 2 with 20 items gives
                                // infoALL 40 entries, and page then becomes 3.
                                infoALL.addAll(infos);
                            }
                            // Set to the page after the one just received, so page 1 reloads
                            // restart at 2.
                            page=msg.arg1+1;
                            if(infoALL.size()!=0){
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootView.setVisibility(View.GONE);
                                // A new CoachFreeAdapter over infoALL is set on every successful,
                                // non-empty response rather than updating the existing one.
                                liveBroadcastAdapter = new CoachFreeAdapter(getActivity(), infoALL);
                                lv_livebradcast.setAdapter(liveBroadcastAdapter);
                                liveBroadcastAdapter.notifyDataSetInvalidated();
                                // The listener reads the infoALL field at click time, so position
                                // indexes the list the current adapter was built on.
                                lv_livebradcast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        Intent intent=new Intent(getActivity(), ShiBoActivity.class);
                                        intent.putExtra("url", infoALL.get(position).getLiveplaypath());
                                        intent.putExtra("tag", "3");
                                        intent.putExtra("id", infoALL.get(position).getCtid());
                                        intent.putExtra("classpic", infoALL.get(position).getClassphoto());
                                        // The row's ctid and coachuid are also saved through
                                        // PreferenceUtils before ShiBoActivity starts.
                                        PreferenceUtils.getInstance(getActivity()).putlivectid(infoALL.get(position).getCtid());
                                        PreferenceUtils.getInstance(getActivity()).putcoachuid(infoALL.get(position).getCoachuid());
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                // An empty result hides the pull-to-refresh layout and shows
                                // rootView instead.
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootView.setVisibility(View.VISIBLE);

                            }


                        } else {
                            // When ok is not "true", the server's msg text is shown as a short
                            // toast and the list is left as it was.
                            Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
