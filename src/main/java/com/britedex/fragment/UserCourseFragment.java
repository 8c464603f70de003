/*
 * Shows the current user's private courses as a paged list inside a pull-to-refresh layout, 20
 * rows per request. onCreateView requests page 1 at once. A pull-down resets page to 1 and
 * requests it after a 2-second delay, while a pull-up requests the current page after the same
 * delay. inits does the network call on a new thread and posts the response text to handler, with
 * the requested page in arg1. handler parses the JSON on the main thread, replaces or extends
 * info, advances page, and then either rebuilds the adapter or shows the empty-data view.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.AllPrivateCourseAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.ReplaceClassBean;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 私教课列表
 *
 */
public class UserCourseFragment extends BaseFragment {

 private static final int RESULT_OK = 1;
 private static final int RESULT_ERROR = 2;
 private PullToRefreshLayout pullToRefreshLayout;
 private ListView lv_replaceclass;
 /**
  * Next page to request: it starts at 1 and handler adds one after each successful response that
  * has non-empty list text.
  */
 private int page;
 private RelativeLayout rootViews;//无数据显示
 AllPrivateCourseAdapter allPrivateCourseAdapter;
 RelativeLayout rl_repse;//标题条隐藏实际用不到
 String lat;
 String lnt;
 List<UserApplyPricateCourseBean> info=new ArrayList<UserApplyPricateCourseBean>();
 private List<ReplaceClassBean> replacebeans = new ArrayList<ReplaceClassBean>();
 /**
  * Passed as the last argument of getAllPrivateCourse and never changed here, so it is always sent
  * empty.
  */
 String week="";//没用为了传个参数

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
  View v = inflater.inflate(R.layout.activity_replace_class,container,false);
  rl_repse = (RelativeLayout) v.findViewById(R.id.title);
  rl_repse.setVisibility(View.GONE);//隐藏标题条
  pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
  lv_replaceclass = (ListView) v.findViewById(R.id.lv_replaceclass);
  rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
  page = 1;
  inits(page);//加载数据
  // The dialog is closed by dismissDialog on the worker thread in inits once the request returns.
  showDialog();
  pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
   @Override
   public void refresh() {
    new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
      // Resetting to 1 makes the request carry arg1 == 1, so handler replaces the list instead of
      // appending.
      page=1;
      inits(page);
      pullToRefreshLayout.finishRefresh();
     }
    },2000);
   }

   @Override
   public void loadMore() {
    new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
      // page was already advanced by handler, so after page 1 has loaded this asks for page 2.
      Log.e("", "再刷新"+page);
      inits(page);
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

 Handler handler = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   // For RESULT_OK msg.obj is the raw response; for RESULT_ERROR it is the message to toast.
   String data = msg.obj.toString();
   switch (msg.what) {
    case RESULT_OK:
     if (data != null) {
      try {
       JSONObject json = new JSONObject(data);
       String lists = json.getString("list");
       String isok = json.getString("ok");
       if (isok.equals("true")) {
        if (!TextUtils.isEmpty(lists)) {
         List<UserApplyPricateCourseBean> infodata = Api.parseCourse(lists);
         // arg1 is the page that was requested: page 1 swaps in the new rows, and any other page
         // appends them.
         if (msg.arg1 == 1) {
          info.clear();
          info = infodata;
         } else {
          info.addAll(infodata);
         }
         // Not reached when list is empty text, so a failed page is requested again on the next
         // pull-up.
         page += 1;
         if(info.size()!=0){
          rootViews.setVisibility(View.GONE);
          pullToRefreshLayout.setVisibility(View.VISIBLE);
          allPrivateCourseAdapter= new AllPrivateCourseAdapter(getActivity(),info,"2");
          lv_replaceclass.setAdapter(allPrivateCourseAdapter);
          // Scrolls to the first newly added row. For example, 20 old rows plus 20 new gives
          // position 20; on page 1, info is infodata, so the position is 0.
          lv_replaceclass.setSelection(info.size()-infodata.size());
          allPrivateCourseAdapter.notifyDataSetChanged();
         }else {
          rootViews.setVisibility(View.VISIBLE);
          pullToRefreshLayout.setVisibility(View.GONE);
         }
        }
       } else {
        Toast.makeText(getActivity(),"服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
       }
      } catch (Exception e) {
       e.printStackTrace();
       Toast.makeText(getActivity(),"服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
      }

     } else {
      Toast.makeText(getActivity(),"服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
     }
     break;
    case RESULT_ERROR:
     Toast.makeText(getActivity(),data, Toast.LENGTH_SHORT).show();
     break;
   }
  }
 };

 protected void inits(final int pagenow) {
  Thread thread = new Thread() {
   public void run() {
    try {
     // Falls back to fixed coordinates when no longitude is stored; otherwise both values come
     // from preferences.
     if(TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getlongitude())){
      lnt="108.943918";
      lat="34.321494";
     }else {
      lnt=PreferenceUtils.getInstance(getActivity()).getlongitude();
      lat=PreferenceUtils.getInstance(getActivity()).getlat();
     }
     String str = ContentApi.getAllPrivateCourse(PreferenceUtils.getInstance(getActivity()).getUID(),"",pagenow+"","20",PreferenceUtils.getInstance(getActivity()).getLoginRole()
     ,lnt,lat,week);
     // Closed before the result is posted, including when the response is empty.
     dismissDialog();
     if (!TextUtils.isEmpty(str)) {
      Message msg = new Message();
      msg.what = RESULT_OK;
      msg.obj = str;
      msg.arg1 = pagenow;
      handler.sendMessage(msg);
     } else {
      Message msg = new Message();
      msg.what = RESULT_ERROR;
      msg.obj = "服务器异常,请稍后重试";
      handler.sendMessage(msg);
     }
    } catch (Exception e) {
     // A thrown request only prints its trace: nothing is posted, so the list and page stay
     // unchanged.
     e.printStackTrace();
    }
   }
  };
  thread.start();
 }
}
