/*
 * Loads comments for the coach uid stored in PreferenceUtils, with the category argument "7", on a
 * worker thread, and renders them through handlers. handlers requires "ok" to equal "true" and a
 * "msg" key to be present. It then shows the parsed list, or the empty panel when no comments come
 * back. Every failure path, including a worker exception or bad JSON, ends in the same toast, and
 * messages that arrive after the fragment has detached are dropped.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.LiveCommentAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CheckcommentBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.MyListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckComment_LiveingFragment extends BaseFragment {

    private MyListView mv_lists;
    LiveCommentAdapter commentadapter;
    private RelativeLayout rootViews;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Inflates a fresh view every time and starts the fetch at once, so each view recreation
     * issues a new request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_check_comment, container, false);
        mv_lists = (MyListView) v.findViewById(R.id.mv_lists);
        rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
        bindData();
        return v;
    }

    @Override
    public void bindData() {
        // The worker also sends RESULT_ERROR when the call throws, so every attempt produces
        // either the list, the empty panel, or a toast.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.CheckComments(PreferenceUtils.getInstance(getActivity()).getcoachuid(),"7");
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        handlers.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
                        handlers.sendMessage(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常,请稍后重试";
                    handlers.sendMessage(msg);
                }
            }
        };
        thread.start();
    }
    /**
     * Binds to the looper of the thread that constructs the fragment. The worker posts here so
     * views are touched only on that thread.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops results that arrive after the fragment detaches. Without this check, the view
            // updates and toasts below would run with a null context.
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    JSONObject json = null;
                    try {
                        json = new JSONObject(data);
                        // "ok" is compared as the text "true". Any other value shows the toast.
                        String isoks = json.getString("ok");
                        // The value is ignored, but a missing "msg" key throws JSONException,
                        // which shows the generic toast.
                        json.getString("msg");
                        if (isoks.equals("true")) {
                            // The parser receives the whole response string, not one field of it.
                            List<CheckcommentBean> comments = Api.parseCoachComment(data);
                            if (comments.size()!=0){
                                rootViews.setVisibility(View.GONE);
                                mv_lists.setVisibility(View.VISIBLE);
                                // A new adapter replaces the old one on each load. An empty result
                                // hides the list and shows the rootViews panel instead.
                                commentadapter = new LiveCommentAdapter(getActivity(), comments);
                                mv_lists.setAdapter(commentadapter);
                                commentadapter.notifyDataSetInvalidated();
                            }else{
                                rootViews.setVisibility(View.VISIBLE);
                                mv_lists.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case RESULT_ERROR:
                    Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
}
