/*
 * Shows the comments for a stored video course. onCreateView loads the course bean from shared
 * preferences and starts getComments(), which fetches the comments on a background thread and
 * posts the raw reply to the handler. The handler parses the reply into a list and shows it
 * through a comment adapter, or shows the empty view when the list is empty. Failures and empty
 * replies become a toast.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.ChevkCommentAdapter;
import com.britedex.adapter.Dymic_CommentAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.DynamicComments;
import com.britedex.bean.VideoCourseBean;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.NestedListView;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseEvaluatesFragment extends BaseFragment {
    NestedScrollView ns1;
    NestedListView lv_videocourseeval;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private RelativeLayout rootViews;
    VideoCourseBean videoCourseBean = new VideoCourseBean();
    /**
     * Replaced by each parsed reply; the adapter is built over this list.
     */
    List<DynamicComments> evaluates = new ArrayList<DynamicComments>();
    ChevkCommentAdapter chevkCommentAdapter;
    Dymic_CommentAdapter commentadapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_videocourseevaluete, container, false);
        lv_videocourseeval = (NestedListView)v.findViewById(R.id.lv_videocourseeval);
        rootViews = (RelativeLayout) v.findViewById(R.id.rootViews);
        ns1 = (NestedScrollView) v.findViewById(R.id.ns1);
        // The bean must be loaded before getComments(), because the request uses its id.
        videoCourseBean = PreferenceUtils.getBeanFromSp(getActivity(),
                "videodata", "videobean");
        getComments();
        return v;
    }
    @Override
    public void bindData() {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached are dropped, since the toast and
            // the adapter need an activity.
            if (getActivity() == null) {
                return;
            }
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (!TextUtils.isEmpty(data)) {
                        // Example: a reply that parses to two comments shows the scroll view with
                        // two rows; a reply that parses to none shows rootViews instead.
                        evaluates = Api.parseVideoCourseComments(data);
                        if (evaluates.size() != 0) {
                            ns1.setVisibility(View.VISIBLE);
                            rootViews.setVisibility(View.GONE);
                            // Built in mode 2 with a null third argument; a new adapter is set for
                            // each reply.
                            commentadapter = new Dymic_CommentAdapter(getActivity(), evaluates,null,2);
                            lv_videocourseeval.setAdapter(commentadapter);
                            commentadapter.notifyDataSetChanged();
                        }else {
                            ns1.setVisibility(View.GONE);
                            rootViews.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case RESULT_ERROR:
                    // For errors, obj carries the message text itself, so it is toasted as it is.
                    Toast.makeText(getActivity(),data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    protected void getComments() {
        // Requests the comment list URL for the course id through HttpUtils with a null second
        // argument. An empty reply posts RESULT_ERROR with the network error text.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception is printed and reported to the user as a network error.
                    String str = HttpUtils.requstHttp(ContentApi.getVideoCourseVal( videoCourseBean.getId()), null);
                    if (!TextUtils.isEmpty(str)) {
                        Message msgs = new Message();
                        msgs.what = RESULT_OK;
                        msgs.obj = str;
                        handler.sendMessage(msgs);
                    } else {
                        Message msgs = new Message();
                        msgs.what = RESULT_ERROR;
                        msgs.obj = "网络异常，请稍后重试";
                        handler.sendMessage(msgs);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msgs = new Message();
                    msgs.what = RESULT_ERROR;
                    msgs.obj = "网络异常，请稍后重试";
                    handler.sendMessage(msgs);
                }
            }

        };
        thread.start();
    }
}
