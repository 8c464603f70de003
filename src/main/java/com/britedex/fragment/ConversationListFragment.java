/*
 * Shows the chat SDK's conversation list as the only page of a ViewPager, under a header with a
 * fixed caption and a hidden capture icon. It registers a user-info provider with RongIM in both
 * onCreateView and onStart. The provider answers from the userInfo field and, on every lookup,
 * calls getuserinfo, which starts a new thread. That thread fetches the user over HTTP and posts
 * the response to handler. The handler parses the response, stores it in userInfo and pushes it
 * into RongIM's cache, so a user's name and photo appear only after that later refresh.
 */
package com.britedex.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.util.HttpUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListFragment extends Fragment {

    private TextView tv_home_search;
    private ImageView iv_home_capture;
    private ViewPager viewPager;
    private Fragment mConversationFragment = null;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Codes in Message.what that the worker thread in getuserinfo sends to handler, which switches
     * on them.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_RONG = 3;
    private static final int RESULT_USERINFO=4;
    static RongExtension ff;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.item_conversationlistfragment, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.main_viewpagers);


        iv_home_capture = (ImageView) v.findViewById(R.id.iv_home_capture);
        // INVISIBLE keeps the icon's space in the header layout, unlike GONE.
        iv_home_capture.setVisibility(View.INVISIBLE);
        tv_home_search = (TextView) v.findViewById(R.id.tv_home_search);
        tv_home_search.setText("最近联系人");

        // getUserInfo returns the userInfo field only when it belongs to the requested user. The
        // lookup runs on a background thread, and the result reaches RongIM later, when the
        // handler calls refreshUserInfoCache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                getuserinfo(userId);
                return userInfo != null && userId != null && userId.equals(userInfo.getUserId()) ? userInfo : null;
            }
        }, true);
        initMainViewPager();
        return v;
    }

    /**
     * Each call replaces the contents of fragmentList with the conversation fragment. The adapter's
     * page count always equals that list's size.
     */
    private void initMainViewPager() {
        Fragment conversationList = initConversationList();
        fragmentList.clear();
        fragmentList.add(conversationList);
        // The adapter is given the activity's support fragment manager rather than this fragment's
        // child manager, so the page fragment is added through the activity's manager.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // Sets how many neighbouring pages stay created; with the single page here it keeps
        // nothing extra.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Last user parsed by handler; written on the handler's thread and read by the provider
     * callbacks, which return it only for a matching id.
     */
    UserInfo userInfo;

    /**
     * 初始化 融云会话列表 Fragment.
     */
    private Fragment initConversationList() {
        // When no fragment is cached, builds the SDK list fragment and configures it through a
        // URI; otherwise the cached one is returned.
        if (mConversationFragment == null) {
            io.rong.imkit.fragment.ConversationListFragment listFragment = new io.rong.imkit.fragment.ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationList")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationFragment;
        }
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment and runs handleMessage there; the worker threads only send to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Read before the switch, so every message sent here needs a non-null obj.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:

                    break;
                case RESULT_ERROR:
                    // The request can finish after the fragment has detached, when getActivity()
                    // returns null and no toast can be shown.
                    if (getActivity() == null) {
                        break;
                    }
                    Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_USERINFO:
                    try {
                        // Expects an ok field equal to the string true and a map field whose
                        // string value is itself a JSON object with uname, photo and id; a missing
                        // key makes getString throw, and the exception is printed and the message
                        // dropped.
                        JSONObject jsuser=new JSONObject(data);
                        String isok = jsuser.getString("ok");
                        if(isok.equals("true")) {
                            String maps = jsuser.getString("map");
                            JSONObject jsusers = new JSONObject(maps);
                            String uname = jsusers.getString("uname");
                            String photo = jsusers.getString("photo");
                            String id=jsusers.getString("id");
                            if(uname!=null){
                                // photo is joined to ContentApi.getbaseurl() with no separator
                                // added, so the base must end where the photo path begins.
                                userInfo  = new UserInfo(id,uname, Uri.parse(ContentApi.getbaseurl() + photo));
                                // Pushes the user into RongIM's cache, because the provider call
                                // that asked for this id answered before this response arrived.
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onStart() {


        // Same provider as in onCreateView, set again on every start, before super.onStart().
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                getuserinfo(userId);
                return userInfo != null && userId != null && userId.equals(userInfo.getUserId()) ? userInfo : null;
            }
        }, true);

        super.onStart();
    }

    /**
     * Each call starts its own thread, so repeated lookups of one id each send a request, and
     * results reach handler in the order they complete.
     */
    public void getuserinfo(final String userid){
        new Thread() {
            public void run() {
                try {
                    String userinfos = HttpUtils.requstHttp(ContentApi.getuserinfos(userid), null);
                    Log.e("","何的很少复健科"+userinfos);
                    // A null or empty body becomes RESULT_ERROR; a thrown exception also becomes
                    // RESULT_ERROR, with an empty string as obj.
                    if (!TextUtils.isEmpty(userinfos)) {
                        Message res = new Message();
                        res.what = RESULT_USERINFO;
                        res.obj = userinfos;
                        handler.sendMessage(res);
                    } else {
                        Message res = new Message();
                        res.what = RESULT_ERROR;
                        res.obj = userinfos;
                        handler.sendMessage(res);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Message res = new Message();
                    res.what = RESULT_ERROR;
                    res.obj = "";
                    handler.sendMessage(res);
                }
            }
        }.start();

    }


}
