/*
 * Loads a venue's coach classes into a grid and opens a class home page when a cell is tapped.
 * onCreateView inflates the layout and starts getCoachclass, whose worker thread posts either the
 * raw response or an error text to handlers. The handler parses the "list" field into
 * coachclassbean, then shows either the grid inside ns1 or the empty view rootViews. Item clicks
 * read coachclassbean by position, so they rely on it matching what the grid adapter shows.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.activity.CoachClassHomeActivity;
import com.britedex.adapter.CoachclassAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachClassBean;
import com.britedex.model.DirectseedModel;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachClassFragment extends Fragment {
    private static final int RESULT_OK = 1;
    private static final int RESULT_Error = 2;
    private GridView mygridview;
    private RelativeLayout rootViews;
    private NestedScrollView ns1;
    CoachclassAdapter coachClassAdapter;
    private List<DirectseedModel> infos = new ArrayList<DirectseedModel>();
    DirectseedModel firstModel = new DirectseedModel();
    DirectseedModel secondModel = new DirectseedModel();
    /**
     * Backing list of the grid, replaced on each successful load; the click listener indexes into
     * it by grid position.
     */
    List<CoachClassBean> coachclassbean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coachcalss_fragment_layout, container, false);
        mygridview = (GridView) v.findViewById(R.id.gridview_coachclassfrag);
        ns1 = (NestedScrollView) v.findViewById(R.id.ns1);
        rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
        // Started before the click listener is set. This is harmless because results arrive later
        // through handlers.
        getCoachclass();
        /**
         * 点击条目打开课程主页
         */
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CoachClassHomeActivity.class);
                // Passes tag "1" and the tapped class bean as an extra, which requires the bean to
                // be Serializable or Parcelable.
                intent.putExtra("tag","1");
                intent.putExtra("model",coachclassbean.get(position));
                startActivity(intent);
            }
        });
        return v;
    }


    /**
     * 获取场馆的教练课程列表
     */
    protected void getCoachclass() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Makes a single request with the venue uid and the fixed arguments "1" and
                    // "60"; no further pages are requested in this class.
                    String result = ContentApi.getcoachclassvenue(PreferenceUtils.getInstance(getActivity()).getvenueuid(),"1","60");
                    // A null or empty response is reported as an error whose text the handler
                    // shows as a toast.
                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = result;
                        handlers.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_Error;
                        msg.obj = "服务器异常";
                        handlers.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // On failure an error message is sent so the user is told; the grid keeps its previous state.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_Error;
                    msg.obj = "服务器异常";
                    handlers.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The fragment may be detached by the time the response arrives; returning early
            // avoids building an adapter or a toast without an Activity.
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject object = new JSONObject(data);
                        String CoachClassinfos = object.getString("list");
                        // Replaces the whole list with the parsed result rather than appending,
                        // since only one request is made.
                        coachclassbean = Api.parseVenueClass(CoachClassinfos);
                        if (coachclassbean.size() != 0) {
                            ns1.setVisibility(View.VISIBLE);
                            rootViews.setVisibility(View.GONE);
                            // The application context is used for the adapter, and the flag 1 is
                            // passed through unchanged.
                            coachClassAdapter = new CoachclassAdapter(getActivity().getApplicationContext(), coachclassbean,1);
                            mygridview.setAdapter(coachClassAdapter);
                            coachClassAdapter.notifyDataSetChanged();
                        } else {
                            ns1.setVisibility(View.GONE);
                            rootViews.setVisibility(View.VISIBLE);
                        }
                        Log.e("TAG", "防静电拉" + coachclassbean.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_Error:
                    // Shows the error text exactly as the worker thread supplied it.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
