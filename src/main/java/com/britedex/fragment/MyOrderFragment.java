/*
 * Lists the signed-in user's orders with pull-to-refresh, load-more paging and animated deletion.
 * getmyorder fetches a page on a worker thread and posts the reply to handler. The handler
 * replaces orderlist for page 1, appends for later pages and rebuilds the OrderAdapter. Deletion
 * runs in a fixed order: the adapter calls deleteItem with a position and row view, ifUpdate asks
 * for confirmation and saves the view, and deleteorder sends the request. A "true" reply starts
 * leftRemoveAnimation, whose end runs performDismiss to collapse the row, and only then is the
 * item removed from orderlist. Tapping a row opens OrderDetialActivity with that order.
 */
package com.britedex.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.OrderDetialActivity;
import com.britedex.adapter.OrderAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.MyOrder;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单 fragment
 *
 */

public class MyOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values for Message.what. RESULT_DELECT carries the delete reply with the row position in
     * arg1, and RESULT_ERROR carries a message that is shown as is.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_DELECT = 3;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout rootViews;
    /**
     * Next page for load-more. It is set to the loaded page plus one after each reply that parses.
     */
    private int page;

    View v;
    ListView listviewes;
    TextView textviews;
    OrderAdapter orderAdapter;
    /**
     * Row view of the order being deleted. ifUpdate saves it and the delete reply reads it, so it
     * always refers to the most recently confirmed row.
     */
    View deleteview;

    /**
     * order holds the last parsed page. orderlist is what the adapter shows and what every
     * position indexes into.
     */
    List<MyOrder> order=new ArrayList<MyOrder>();
    List<MyOrder> orderlist=new ArrayList<MyOrder>();

    /**
     * Duration in ms of the height collapse in performDismiss.
     */
    protected long mAnimationTime = 150;


    /**
     * 删除某一项回调
     */
    private MyInterface.GetItemPositions deleteItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.orderfragment, container, false);

        listviewes = (ListView) v.findViewById(R.id.listview_myfollowfragment);

        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_list);
        rootViews=(RelativeLayout)v.findViewById(R.id.rootViews);
        // page is assigned after the request starts. This still holds because the reply is handled
        // through handler on this same thread, after onCreateView returns.
        getmyorder(1);
        page=1;
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Both listeners wait 2000 ms, start the request and finish the indicator at once,
                // without waiting for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getmyorder(1);
                        pullToRefreshLayout.finishRefresh();
                    }

                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getmyorder(page);
                        pullToRefreshLayout.finishLoadMore();
                    }

                }, 2000);
            }
        });

        listviewes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),OrderDetialActivity.class);
                // Passing MyOrder as an extra needs it to be Serializable or Parcelable. The
                // position indexes orderlist, the same list the adapter was built from.
                intent.putExtra("model",orderlist.get(position));
                startActivity(intent);
            }
        });

        /**
         * item 删除回调
         */
        deleteItem = new MyInterface.GetItemPositions() {

            @Override
            public void getItemPositions(int ps, View v) {

                ifUpdate(ps,v);
            }

        };

        return v;
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void bindData() {
    }

    public void getmyorder (final int pages){
        Thread thread = new Thread() {
            @Override
            public void run() {

                // The page number is sent as text and comes back in arg1, where the handler uses
                // it to choose between replacing and appending.
                String  str = ContentApi.getMyorder("", PreferenceUtils.getInstance(getActivity()).getUID(),pages+"","20");
                Log.e("","订单呀"+str);
                // Only null counts as an error here. An empty reply goes to RESULT_OK, where
                // parsing can throw into the catch, which shows an error.
                if (str != null) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1=pages;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:

                    if (data != null) {
                        try {
                            order = Api.getOrder(data);
                            // A page-1 reply makes orderlist the parsed list itself. Any later
                            // page is appended, with a toast that gives the count, or says
                            // everything is loaded when the page is empty.
                            if(msg.arg1==1){
                                orderlist.clear();
                                orderlist=order;
                            }else {

                                if(order.size()!=0){
                                    Toast.makeText(getActivity(),"加载了"+order.size()+"条",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(getActivity(),"已加载全部数据",Toast.LENGTH_SHORT).show();
                                }
                                orderlist.addAll(order);
                            }
                            // 下一次加载的页码
                            page=msg.arg1+1;
                            if (orderlist.size() != 0) {
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                rootViews.setVisibility(View.GONE);
                                orderAdapter=new OrderAdapter(getActivity(),orderlist,deleteItem);
                                listviewes.setAdapter(orderAdapter);
                                // Scrolls to the first new row. Example: with 20 rows shown, a
                                // page of 5 makes orderlist 25 long, so the selection is 25 - 5 =
                                // 20. On page 1 both sizes match and the selection is 0.
                                listviewes.setSelection(orderlist.size()-order.size());
                                orderAdapter.notifyDataSetChanged();
                            }else{
                                pullToRefreshLayout.setVisibility(View.GONE);
                                rootViews.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
                // Handles the reply posted by deleteorder. arg1 is the position that was confirmed
                // in the dialog.
                case RESULT_DELECT:
                    try {
                        // The reply must hold string fields "ok" and "msg". A missing key throws
                        // JSONException, which is logged and shown as an error.
                        JSONObject json=new JSONObject(data);
                        String isoks=json.getString("ok");
                        String msgs=json.getString("msg");
                        if(isoks.equals("true")){
                            // On success the row animates out first. The item leaves orderlist
                            // only at the end of performDismiss.
                            leftRemoveAnimation(deleteview,msg.arg1);
                        }else{
                            Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

        ;
    };




    /**
     * Shows a dialog that touching outside does not close. postionid is the adapter position, and
     * v is the row view to animate if the delete succeeds.
     */
    public void ifUpdate(final int postionid,View v) {

        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        // The cancel handler is attached to the view with id btn_soft_up_ok, and the delete
        // handler to btn_soft_up_cancel.
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
        tv_isok.setText("确定删除此条订单？");
        deleteview=v;
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "操作取消", Toast.LENGTH_SHORT)
                        .show();
                dialog.cancel();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing the dialog does not wait for the request. The result arrives later
                // through handler.
                deleteorder(postionid);
                dialog.cancel();
            }
        });
    }

    String str="";
    /**
     * The delete call depends on the user's role. The payer uses DelectOrders and the gatherer
     * uses DelectOrder. If the uid matches both, the second reply is the one sent on. Any
     * exception, such as a stale position, is logged and an error message is sent.
     */
    protected void deleteorder(final int postion) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The stored uid is compared as a string with the payer and the gatherer of
                    // the order. If it matches neither, no request is made here.
                    if(orderlist.get(postion).getPaymentuid().equals(PreferenceUtils.getInstance(getActivity()).getUID().toString())){
                        str= ContentApi.DelectOrders(orderlist.get(postion).getOid(),"true");
                    }
                    if(orderlist.get(postion).getGatheruid().equals(PreferenceUtils.getInstance(getActivity()).getUID().toString())){
                        str= ContentApi.DelectOrder(orderlist.get(postion).getOid(),"true");
                    }
                    Log.e("","删除结果"+str);
                    // A null or empty reply becomes RESULT_ERROR with a fixed message.
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_DELECT;
                        msg.obj = str;
                        msg.arg1 = postion;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }

            }

        };

        thread.start();

    }

    /**
     * Plays R.anim.chatfrom_remove_anim on the row, then hands over to performDismiss for the
     * height collapse.
     */
    private void leftRemoveAnimation(final View view, final int position){
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.chatfrom_remove_anim);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 清理动画
                view.setAlpha(0f);
                performDismiss(view, position);

                animation.cancel();
            }
        });

        view.startAnimation(animation);
    }

    /**
     * Shrinks the row's height from its current value to 0 over mAnimationTime ms by rewriting the
     * same LayoutParams on each frame. For example, a 120 px row goes from 120 to 0 in 150 ms.
     */
    private void performDismiss(final View dismissView, final int dismissPosition) {

        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final  int originalHeight = dismissView.getHeight();


        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(mAnimationTime);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits until the collapse ends, so dismissPosition must still point at
                // the same order in orderlist.
                orderlist.remove(dismissPosition);
                orderAdapter.notifyDataSetChanged();
                // Reset view presentation
                ViewHelper.setAlpha(dismissView, 1f);
                ViewHelper.setTranslationX(dismissView, 0);
                ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
                lp.height = originalHeight;
                dismissView.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new  ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the interpolated height into the shared params and reapplies
                // them, which triggers a new layout.
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }

        });
    }
}
