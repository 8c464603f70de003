/*
 * Loads a list of people from the request built by ContentApi.getLiveuselist, using the id
 * returned by PreferenceUtils.getlivectid(), and shows it in a list once the view is created.
 * getLiveUserList runs the HTTP call on a worker thread and posts the raw reply to handler, which
 * parses the whole reply and installs a new NearManAdapter on the main thread. The pull-to-refresh
 * layout is looked up but given no listener here, and the list has no tap handling.
 */
package com.britedex.fragment;

import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.NearManAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.NearManBean;
import com.britedex.model.DirectseedModel;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class NearmanFragment extends BaseFragment {

    View v;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private PullToRefreshLayout pullToRefreshLayout;
    LocationManager locationManager;
    private String locationProvider;
    @ViewInject(id = R.id.iv_layout)
    private ImageView iv_layout;
    @ViewInject(id = R.id.tv_home_search)
    private TextView title;
    private List<DirectseedModel> infos = new ArrayList<>();
    DirectseedModel firstDirectseed = new DirectseedModel();
    DirectseedModel secondDirectseed = new DirectseedModel();
    NearManAdapter nearadapter;
    ListView listviews;
    ImageView images;
    Handler handlerpush = new Handler();
    private int TIME = 1000;

    /**
     * This field stays empty; the handler keeps parsed results in a local variable of the same
     * name.
     */
    List<NearManBean> userinfo = new ArrayList<>();

    List<NearManBean> nearmans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_near_man, container, false);
        listviews = (ListView) v.findViewById(R.id.listview_nearman);
        pullToRefreshLayout = v.findViewById(R.id.activity_list);
        // The only load; no refresh listener triggers another.
        getLiveUserList();

        return v;
    }

    @Override
    public void bindData() {

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    // An empty reply is ignored with no message, leaving any earlier list in
                    // place.
                    if (!TextUtils.isEmpty(data)) {
                        // Unlike the nearby screens, the whole reply is parsed, not a "list"
                        // field, and no "ok" flag is checked.
                        List<NearManBean> userinfo = Api.parsenearmans(data);
                        nearadapter = new NearManAdapter(getActivity(), userinfo);
                        listviews.setAdapter(nearadapter);
                        nearadapter.notifyDataSetChanged();
                    }

                    break;
                case RESULT_ERROR:
                    // A detached fragment skips the Toast; the RESULT_OK branch has no such check.
                    if (getActivity() == null) {
                        break;
                    }
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * RESULT_OK is sent whatever text comes back; only a thrown exception leads to RESULT_ERROR.
     */
    protected void getLiveUserList() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // HttpUtils.requstHttp gets the URL built by ContentApi.getLiveuselist and
                    // null as its second argument.
                    String str = HttpUtils.requstHttp(ContentApi.getLiveuselist(PreferenceUtils.getInstance(getActivity()).getlivectid()), null);
                    Log.e("", "回复" + str);

                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Printed, and the error is sent as RESULT_ERROR so it is shown to the user.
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
     * Adds nothing beyond the base class; a request still running afterwards will still post to
     * handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
