/*
 * Lists coach classes fetched page by page from ContentApi.getCoachClassa, with a keyword search,
 * a three-way sort popup, pull-to-refresh and load-more. Every load goes through initDatas, which
 * runs the request on a new thread and posts either the raw reply or an error text to handler. The
 * handler parses the reply on the main thread, replaces or extends infoALL depending on which page
 * was requested, advances page and rebuilds the adapter. The fields like, order and page carry the
 * current keyword, sort and next page between calls, so search and the sort options set them
 * before calling initDatas(1, order).
 */
package com.britedex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.LiveBroadcastAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CoachClassBean;
import com.britedex.view.FloatingActionButton;
import com.britedex.weidt.BackgroundDarkPopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBroadcastActivity extends BaseActivity {


    @ViewInject(id = R.id.bt_search)
    private Button bt_search;
    @ViewInject(id = R.id.iv_home_capture)
    private ImageView iv_home_capture;
    @ViewInject(id = R.id.lv_livebradcast)
    private ListView lv_livebradcast;
    @ViewInject(id = R.id.view_coachcen)
    private View mains;
    @ViewInject(id = R.id.iv_coachsort)
    private ImageView iv_sorts;
    @ViewInject(id = R.id.activity_list)
    private PullToRefreshLayout pullToRefreshLayout;
    @ViewInject(id = R.id.tv_home_searchlive)
    private EditText searchlive;
    @ViewInject(id = R.id.tv_coachsort)
    private TextView tv_sort;
    @ViewInject(id = R.id.ll_data)
    private LinearLayout ll_data;
    @ViewInject(id = R.id.picmanget)
    private LinearLayout learn_sort;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootView;
    @ViewInject(id = R.id.fabbutton2)
    private FloatingActionButton fabbutton2;
    @ViewInject(id = R.id.nodata)
    private LinearLayout nodata;
    @ViewInject(id = R.id.tv_shibo)
    private TextView tv_shibo;


    /**
     * Search keyword sent with every request; it stays empty until the search button stores the
     * trimmed text from the search box.
     */
    private String like = "";
    private LiveBroadcastAdapter liveBroadcastAdapter;
    /**
     * infos holds only the rows of the latest reply, while infoALL is what the list shows; after a
     * page-1 reply both fields point to the same list.
     */
    private List<CoachClassBean> infos = new ArrayList<CoachClassBean>();
    private List<CoachClassBean> infoALL = new ArrayList<CoachClassBean>();
    /**
     * Message code for an empty reply; successful replies are posted with code -1.
     */
    private static final int RESULT_ERROR = 2;

    @ViewInject(id = R.id.live_type)
    private LinearLayout live_type;
    @ViewInject(id = R.id.iv_type)
    private ImageView iv_type;
    /**
     * Next page to request. handleMessage sets it to 2 after a page-1 reply and adds one after
     * each later reply, so load-more asks for the page after the last one received.
     */
    private int page;
    // The sort the popup last applied: 2 = start time, 1 = price ascending, 0 = price descending.
    private int order = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast);

        searchlive.setFilters(new InputFilter[]{inputFilter});
        page = 1;
        showDialog();
        // The first load asks for page 1 in start-time order, which matches the initial value of
        // order.
        initDatas(1, 2);

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                // The reload starts two seconds after the pull, and the refresh indicator closes
                // right after the request thread starts, not when the reply is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh reloads page 1 with the sort the popup last applied.
                        initDatas(1, order);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the page number the handler advanced after the last successful
                        // response, in the sort the popup last applied.
                        initDatas(page, order);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        learn_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the sort label and swaps the arrow icon while the popup is open; the
                // popup's dismiss listener puts both back.
                tv_sort.setTextColor(getResources().getColor(R.color.ba_blue));
                iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                click1(mains);
            }
        });
        fabbutton2.listenTo(lv_livebradcast);
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String keytag = searchlive.getText().toString().trim();
                // The keyword is kept in like so that later refresh and load-more requests keep
                // the same filter. The shown list empties until the search answers.
                infoALL.clear();
                if (liveBroadcastAdapter != null) {
                    liveBroadcastAdapter.notifyDataSetChanged();
                }
                like=keytag;
                showDialog();
                initDatas(1, order);


            }
        });
        // Same icon that the popup's dismiss listener restores.
        iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
        fabbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(LiveBroadcastActivity.this, VideoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }


    // order: 2 = start time, 1 = price ascending, 0 = price descending
    public void initDatas(final int pages, final int order) {

        // Runs the request off the main thread. pages and order are final so the thread reads the
        // values given at call time, and the order parameter shadows the field.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Sends the keyword, the fixed strings "20" and "1", the page and the sort
                    // code, all as strings, and waits for the reply text on this thread.
                    String str = ContentApi.getCoachClassa(like, "20", pages + "", "1", order + "");
                    dismissDialog();
                    Log.e("", "个人" + str);
                    // A non-empty reply goes to the handler as what = -1 with the requested page
                    // in arg1, which tells handleMessage whether to replace or append. An empty
                    // reply becomes RESULT_ERROR carrying the server-error text to toast.
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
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
                }

            }
        };
        thread.start();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may update views with results posted from the request thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both message kinds carry obj, either a reply or an error text, so it is turned into
            // a string before the switch.
            String data = msg.obj.toString();

            switch (msg.what) {
                case -1:
                    if (data != null) {
                        JSONObject json = null;
                        try {
                            // The reply must contain the string fields ok, msg and map. A missing
                            // key throws JSONException, which is printed and leaves the screen
                            // unchanged.
                            json = new JSONObject(data);
                            String isoks = json.getString("ok");
                            String msgs = json.getString("msg");
                            String maps = json.getString("map");
                            // Only the exact text "true" counts as success; any other value toasts
                            // msg.
                            if (isoks.equals("true")) {

                                infos = Api.parseCoachClass(maps);
                                // Page-1 replies (first load, refresh, search, new sort) replace
                                // the list, and any other page appends to it. Example: a page-1
                                // reply sets page to 1 and then 2, so the next load-more asks for
                                // page 2, and its reply moves page to 3.
                                if (msg.arg1 == 1) {
                                    page = 1;
                                    infoALL.clear();
                                    infoALL = infos;
                                } else {
                                    infoALL.addAll(infos);
                                }
                                page = page + 1;
                                // A non-empty list is shown with rootView hidden; an empty result
                                // hides the list and shows rootView instead.
                                if (infoALL.size() != 0) {
                                    lv_livebradcast.setVisibility(View.VISIBLE);
                                    rootView.setVisibility(View.GONE);
                                    // A new adapter is built over infoALL on every successful
                                    // reply.
                                    liveBroadcastAdapter = new LiveBroadcastAdapter(LiveBroadcastActivity.this, infoALL, 1);
                                    lv_livebradcast.setAdapter(liveBroadcastAdapter);
                                    // Scrolls to the first row of the newest batch. With 20 rows
                                    // already shown and 20 appended, this is 40 − 20 = 20; on page
                                    // 1 infoALL is infos, so it scrolls to 0.
                                    lv_livebradcast.setSelection(infoALL.size() - infos.size());
                                    liveBroadcastAdapter.notifyDataSetChanged();

                                    lv_livebradcast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(LiveBroadcastActivity.this, CoachClassHomeActivity.class);
                                            // position indexes infoALL, the list the adapter
                                            // shows; the tapped bean goes under "model" along with
                                            // the tag "2".
                                            intent.putExtra("model", infoALL.get(position));
                                            intent.putExtra("tag", "2");
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    lv_livebradcast.setVisibility(View.GONE);
                                    rootView.setVisibility(View.VISIBLE);

                                }

                            } else {
                                Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Opens the sort popup under the view v. Each of its three options resets page, dismisses the
     * popup, stores its code in order and reloads page 1 while the loading dialog is shown.
     */
    public void click1(final View v) {
        View contentView = View.inflate(this, R.layout.item_coachsort, null);
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A transparent background is set together with outside-touchable so that a touch outside
        // the popup can close it.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        // On Android 7.0 and above the popup is placed by hand just below v, with offsetY = v's
        // top in the window plus its height; for example, top 200 and height 100 give 300. From
        // 7.1 the height is also cut to screen height minus offsetY, 1920 − 300 = 1620, so the
        // popup ends at the screen bottom. Older versions use showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] mLocation = new int[2];
            v.getLocationInWindow(mLocation);
            int offsetY = mLocation[1] + v.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                int screenHeight = wm.getDefaultDisplay().getHeight(); // 屏幕高度
                popupWindow.setHeight(screenHeight - offsetY);
            }
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, offsetY);
        } else {
            popupWindow.showAsDropDown(v);
        }
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        // The layout has five rows; only the first three are used as sort options, and the last
        // two are hidden below.
        LinearLayout ll_zong = (LinearLayout) contentView.findViewById(R.id.ll_zong);
        LinearLayout ll_huanzhu = (LinearLayout) contentView.findViewById(R.id.ll_guanzhu);
        LinearLayout ll_haoping = (LinearLayout) contentView.findViewById(R.id.ll_haoping);
        LinearLayout ll_hig = (LinearLayout) contentView.findViewById(R.id.ll_hig);
        LinearLayout ll_down = (LinearLayout) contentView.findViewById(R.id.ll_down);
        TextView tv_one = (TextView) contentView.findViewById(R.id.tv_sort);
        TextView tv_two = (TextView) contentView.findViewById(R.id.tv_sort2);
        TextView tv_three = (TextView) contentView.findViewById(R.id.tv_sort3);
        TextView view = (TextView) contentView.findViewById(R.id.tv_sort4);
        tv_one.setText("开播时间");
        tv_two.setText("价格升序");
        tv_three.setText("价格降序");

        // Start-time sort, code 2.
        ll_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                page = 1;
                popupWindow.dismiss();
                showDialog();
                tv_sort.setText("开播时间");
                order = 2;
                initDatas(1, order);
            }
        });
        // Price ascending, code 1.
        ll_huanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                popupWindow.dismiss();
                showDialog();
                tv_sort.setText("价格升序");
                order = 1;
                initDatas(1, order);
            }
        });


        // Price descending, code 0.
        ll_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                page = 1;
                popupWindow.dismiss();
                tv_sort.setText("价格降序");
                showDialog();
                order = 0;
                initDatas(1, order);
            }
        });

        ll_down.setVisibility(View.GONE);
        ll_hig.setVisibility(View.GONE);

        // Undoes the label colour and icon that the learn_sort click applied when the popup
        // opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_sorts.setImageDrawable(getResources().getDrawable(R.drawable.xiala));
                tv_sort.setTextColor(getResources().getColor(R.color.gray_tv));
            }
        });

    }

}
