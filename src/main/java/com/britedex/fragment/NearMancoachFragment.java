/*
 * Shows nearby entries for the coach listing in one list, loaded once when the view is created.
 * getnearman sends the request on a worker thread with the stored coordinates, or fixed defaults,
 * and posts the raw reply to handlers. handlers parses the reply's "list" field on the main
 * thread, installs a new adapter and makes each tap open CoachHomePageActivity. The tapped entry's
 * id reaches that screen only through PreferenceUtils.
 */
package com.britedex.fragment;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.adapter.NearManAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.NearManBean;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class NearMancoachFragment extends BaseFragment {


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
    View v;

    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;

    /**
     * Entries from the last successful reply; the click listener indexes this list, so it must
     * match what the adapter shows.
     */
    List<NearManBean> nearmans =new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         v = inflater.inflate(R.layout.activity_near_man, container, false);
        listviews = (ListView) v.findViewById(R.id.listview_nearman);
        // The list is fetched once here and never reloaded by this fragment.
        getnearman();

        return v;
    }

    @Override
    public void bindData() {

    }
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is always set by getnearman, to the reply or to the fixed error text.
            final String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        // A reply without "ok" throws JSONException, which is printed and
                        // otherwise ignored.
                        String isoks = json.getString("ok");

                        if (isoks.equals("true")) {
                            // Only the "list" field is parsed, not the whole reply.
                            nearmans = Api.parsenearmans(json.getString("list"));
                            nearadapter = new NearManAdapter(getActivity(), nearmans);
                            listviews.setAdapter(nearadapter);

                            listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    Intent intent = new Intent(getActivity(),CoachHomePageActivity.class);
                                    // The coach id is saved first; the Intent carries no extras of
                                    // its own.
                                    PreferenceUtils.getInstance(getActivity()).putcoachuid(nearmans.get(arg2).getUid());
                                    startActivity(intent);

                                }
                            });

                        } else {
                            // A refused reply shows the same fixed text as an empty one.
                            Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    // Only the error branch skips a detached fragment; RESULT_OK has no such
                    // check.
                    if (getActivity() == null) break;
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * The reply comes back from ContentApi.getNearman directly, so the call runs on a new thread
     * and the result is handed to handlers.
     */
    public void getnearman() {
        new Thread() {
            public void run() {

                // The stored location, or the home screen's default when none is stored yet.
                String lnt = "108.943918", lat = "34.321494";
                // Stored lat is used only when a longitude is stored, keeping stored and default
                // values from being mixed.
                if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getlongitude())) {
                    lnt = PreferenceUtils.getInstance(getActivity()).getlongitude();
                    lat = PreferenceUtils.getInstance(getActivity()).getlat();
                }
                // Same call as NearManUserFragment except the last argument, "3" here instead of
                // "4".
                String str = ContentApi.getNearman(lnt, lat, "1", "30","3");
                Log.e("", "附近" + str);
                if(!TextUtils.isEmpty(str)){
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    handlers.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handlers.sendMessage(msg);
                }


            }
        }.start();
    }
}
