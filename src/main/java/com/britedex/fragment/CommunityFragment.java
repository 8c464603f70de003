/*
 * Shows a paged feed of community posts split into a coach tab (role id "3") and a user tab ("4"),
 * each filtered by a segment into all posts or followed posts only. Every load goes through
 * getDynamics, which fetches one page of 20 on a background thread and posts the raw JSON to the
 * handler, tagged with the page number and role id. The handler drops replies whose role id no
 * longer matches type, replaces the list on page 1 and appends later pages, then advances page.
 * Tab clicks, segment clicks and pull-to-refresh all read or reset the shared fields type, isfocus
 * and page. Each tab or segment change installs a new refresh listener bound to its own arguments.
 */
package com.britedex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.activity.LoginActivity;
import com.britedex.activity.PubilshDynamicesActivity;
import com.britedex.adapter.CommunityAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.model.DirectseedModel;
import com.britedex.util.ToastUtil;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.FloatingActionButton;
import com.britedex.view.SegmentView;
import com.britedex.weidt.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class CommunityFragment extends Fragment implements View.OnClickListener {

    // Message.what codes the fetch thread uses: RESULT_OK for a non-empty response body,
    // RESULT_ERROR for an empty or null one.
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    // Request code checked in onRequestPermissionsResult, where a denial shows a toast asking the
    // user to enable read/write permission.
    private static final int REQUEST_CODE_WRITE_STORAGE = 1002;
    private static final int REQUEST_CODE_UNKNOWN_APP = 2001;

    public static CommunityFragment instance = null;
    private View rootView;
    private ImageView iv_push;

    private LinearLayout ll_dymiccoach, ll_dymicuser;
    private TextView tv_two, tv_three;
    private int[] widthArgs;
    //当前tag
    private int tag = 0;
    float cursorX = 0;
    // btnArgs and textviews hold the two tab containers and their labels in the same order, coach
    // first.
    private LinearLayout[] btnArgs;
    private TextView[] textviews;
    // Underline under the selected tab; its width and x are always derived from the coach tab's
    // width and left padding.
    private ImageView cursor;
    ListView listview_community;
    CommunityAdapter Direcadapter;
    // Posts shown in the list; a page-1 reply replaces this reference with the parsed list, and
    // later pages are appended to it.
    private List<CommunityDynamic> alldynamics = new ArrayList<>();
    private List<CommunityDynamic> dynamics = new ArrayList<>();
    private List<DirectseedModel> infos = new ArrayList<>();
    DirectseedModel firstModel = new DirectseedModel();
    DirectseedModel secondModel = new DirectseedModel();
    // Next page to request on load-more; the handler sets it to the received page plus one, and
    // tab or segment changes reset it to 1.
    private int page;    //页数
    // Longitude and latitude sent with each request, written by the fetch thread just before the
    // call.
    String lnt;
    String lat;
    private PullToRefreshLayout pullToRefreshLayout;
    private SegmentView sv_isfllow;
    // Placeholder shown instead of the list when the feed has no posts.
    private RelativeLayout rootViews;

    // This is the role id the follow segment sends: the coach tab's "3" until a tab click sets it
    // to "3" or "4".
    private String type = "3";
    // isfocus is true while the followed-only segment is selected; the tab listeners read it when
    // they fire, so they pick up later segment changes.
    private Boolean isfocus = false, isfllow = false;

    // Receives the results that getDynamics' background thread posts and updates the list views
    // from the handler's thread.
    Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            // obj is read before any check, which is why the error path posts an empty string
            // rather than null.
            String data = msg.obj.toString();
            // A reply arriving after the fragment is detached from its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case RESULT_OK:
                    // arg2 carries the role id the request was made with, so a slow coach reply
                    // arriving after switching to the user tab (type "4") is ignored.
                    if (msg.arg2 != Integer.parseInt(type)) {
                        break;
                    }

                    try {
                        JSONObject json = new JSONObject(data);
                        String jsonlist = json.getString("list");
                        // This local list shadows the field of the same name; the field is
                        // untouched here.
                        List<CommunityDynamic> dynamics = Api.getDynamic(jsonlist);

                        // arg1 is the requested page: page 1 (first load or refresh) replaces the
                        // list, and any later page is appended after a toast giving the count
                        // loaded or saying nothing more was found.
                        if (msg.arg1 == 1) {
                            alldynamics.clear();
                            alldynamics = dynamics;
                        } else {
                            if (dynamics.size() != 0) {
                                Toast.makeText(getActivity(), "加载了" + dynamics.size() + "条", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "暂无加载数据", Toast.LENGTH_SHORT).show();
                            }
                            alldynamics.addAll(dynamics);
                        }
                        // For example, after page 2 arrives page becomes 3, so the next load-more
                        // asks for page 3.
                        page = msg.arg1 + 1;
                        if (alldynamics.size() != 0) {
                            rootViews.setVisibility(View.GONE);
                            listview_community.setVisibility(View.VISIBLE);
                            // A new adapter is built on every reply with the whole list and the
                            // reply's role id.
                            Direcadapter = new CommunityAdapter(getActivity(), alldynamics, 1, msg.arg2);
                            listview_community.setAdapter(Direcadapter);
                            // Scrolls to the first newly loaded row: with 40 posts shown and 20
                            // appended, 60 minus 20 gives position 40; on page 1 both lists are
                            // the same, so it scrolls to 0.
                            listview_community.setSelection(alldynamics.size() - dynamics.size());
                            Direcadapter.notifyDataSetChanged();
                        } else {
                            // An empty result, on page 1 or after appending nothing, shows the
                            // placeholder and hides the list.
                            rootViews.setVisibility(View.VISIBLE);
                            listview_community.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case RESULT_ERROR:
                    Toast.makeText(getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    private FloatingActionButton fabbutton2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载fragment的布局

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.community_fragment_layout, container, false);
            // On KitKat and later the host window goes translucent under the status bar and is
            // laid out full screen, with fitsSystemWindows set on the decor view.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getActivity().getWindow().getDecorView().setFitsSystemWindows(true);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Wires the views, starts the first load (coach tab, all posts, page 1) and installs the
        // first refresh listener.
        listview_community = (ListView) rootView.findViewById(R.id.communty_listviews);
        fabbutton2 = (FloatingActionButton) rootView.findViewById(R.id.fabbutton2);
        fabbutton2.listenTo(listview_community);
        rootViews = (RelativeLayout) rootView.findViewById(R.id.rootViews);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_list);
        page = 1;
        getDynamics("3", false, 1);
        // This first listener always asks for the coach role id "3" and reads isfocus when it
        // fires.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Both callbacks wait 2000 ms before fetching; finishRefresh and finishLoadMore
                // run right after the fetch thread starts, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDynamics("3", isfocus, 1);
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDynamics("3", isfocus, page);
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });


        sv_isfllow = (SegmentView) rootView.findViewById(R.id.sv_isfllow);
        // Segment 0 shows all posts and segment 1 only followed ones; each resets page to 1, loads
        // the current type and installs a listener that passes that segment's fixed flag and reads
        // type when it fires.
        sv_isfllow.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                switch (position) {
                    case 0:
                        isfocus = false;
                        page = 1;
                        getDynamics(type, false, 1);
                        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                            @Override
                            public void refresh() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDynamics(type, false, 1);
                                        pullToRefreshLayout.finishRefresh();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void loadMore() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDynamics(type, false, page);
                                        pullToRefreshLayout.finishLoadMore();
                                    }
                                }, 2000);
                            }
                        });
                        break;
                    case 1:
                        isfocus = true;
                        page = 1;
                        getDynamics(type, true, 1);
                        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                            @Override
                            public void refresh() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDynamics(type, true, 1);
                                        pullToRefreshLayout.finishRefresh();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void loadMore() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDynamics(type, true, page);
                                        pullToRefreshLayout.finishLoadMore();
                                    }
                                }, 2000);
                            }
                        });

                        break;
                }
            }
        });

        ll_dymiccoach = (LinearLayout) rootView.findViewById(R.id.ll_dymic_coach);
        ll_dymicuser = (LinearLayout) rootView.findViewById(R.id.ll_dymic_user);
        tv_two = (TextView) rootView.findViewById(R.id.tv_coachdic);
        tv_three = (TextView) rootView.findViewById(R.id.tv_userdic);

        btnArgs = new LinearLayout[]{
                ll_dymiccoach, ll_dymicuser,
        };
        textviews = new TextView[]{
                tv_two, tv_three
        };

        cursor = (ImageView) rootView.findViewById(R.id.cursor_btns);
        cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));

        // Posted so the cursor is sized after layout, when the coach tab has a measured width; a
        // 200 px tab with 20 px left padding gives a 160 px cursor at x 20.
        ll_dymiccoach.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                //默认第一个选中
                lp.width = ll_dymiccoach.getWidth() - ll_dymiccoach.getPaddingLeft() * 2;
                cursor.setLayoutParams(lp);
                cursor.setX(ll_dymiccoach.getPaddingLeft());
            }
        });
        ll_dymiccoach.setOnClickListener(this);
        ll_dymicuser.setOnClickListener(this);
        if (widthArgs == null) {
            widthArgs = new int[]{
                    ll_dymiccoach.getWidth(), ll_dymicuser.getWidth(),
            };
        }
        infos.add(firstModel);
        infos.add(secondModel);
        // Both labels start black; no label is highlighted until a tab is clicked.
        resetButtonColor();
        //发布动态
        fabbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getUID())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        //有权限 打开发布页面
                        Intent intent = new Intent(getActivity(), PubilshDynamicesActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort("请到设置-应用管理中打开应用的拍照以及存储权限");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View whichbtn) {

        switch (whichbtn.getId()) {
            case R.id.ll_dymic_coach:
                tag = 2;
                // Clears the field list and swaps Direcadapter for one with no data that is not
                // set on the list view; the visible rows change only when the handler sets its new
                // adapter.
                dynamics.clear();
                Direcadapter = new CommunityAdapter(getActivity(), null, 1, 0);

                resetButtonColor();

                tv_two.setTextColor(getResources().getColor(R.color.ba_blue));

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                //默认第一个选中
                lp.width = ll_dymiccoach.getWidth() - ll_dymiccoach.getPaddingLeft() * 2;
                cursor.setLayoutParams(lp);
                cursor.setX(ll_dymiccoach.getPaddingLeft());
                type = "3";
                page = 1;
                getDynamics("3", isfocus, 1);
                pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                    @Override
                    public void refresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDynamics("3", isfocus, 1);
                                pullToRefreshLayout.finishRefresh();
                            }
                        }, 2000);
                    }

                    @Override
                    public void loadMore() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDynamics("3", isfocus, page);
                                pullToRefreshLayout.finishLoadMore();
                            }
                        }, 2000);
                    }
                });

                break;

            case R.id.ll_dymic_user:
                tag = 3;
                dynamics.clear();
                Direcadapter = new CommunityAdapter(getActivity(), null, 1, 0);
                resetButtonColor();
                tv_three.setTextColor(getResources().getColor(R.color.ba_blue));
                LinearLayout.LayoutParams lpes = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                lpes.width = ll_dymiccoach.getWidth() - ll_dymiccoach.getPaddingLeft() * 2;
                cursor.setLayoutParams(lpes);
                // The cursor keeps the coach tab's width and shifts right by the user tab's width;
                // with two 200 px tabs and 20 px padding it lands at x 220.
                cursor.setX(ll_dymiccoach.getPaddingLeft() + ll_dymicuser.getWidth());
                type = "4";
                page = 1;
                getDynamics("4", isfocus, 1);

                pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                    @Override
                    public void refresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDynamics("4", isfocus, 1);
                                pullToRefreshLayout.finishRefresh();
                            }
                        }, 2000);
                    }

                    @Override
                    public void loadMore() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDynamics("4", isfocus, page);
                                pullToRefreshLayout.finishLoadMore();
                            }
                        }, 2000);
                    }
                });
                break;
        }
    }

    /**
     * 重置按钮文字颜色
     */
    public void resetButtonColor() {
        tv_two.setTextColor(Color.BLACK);
        tv_three.setTextColor(Color.BLACK);
    }

    // On KitKat and later makes the status bar translucent and tints it with the titleBar colour
    // through SystemBarTintManager.
    public void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titleBar);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the cached rootView from its parent so the next onCreateView can attach the same
        // view again.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }


    // Fetches one page of posts for roleid on a new thread; roleid must parse as an int because it
    // is sent back in arg2, and isfocu goes to the server as "true" or "false".
    public void getDynamics(final String roleid, final Boolean isfocu, final int pages) {
        new Thread() {

            public void run() {
                // When no longitude is stored, fixed fallback coordinates are used for both
                // values; otherwise longitude and latitude are both read from preferences.
                if (TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getlongitude())) {
                    lnt = "108.943918";
                    lat = "34.321494";
                } else {
                    lnt = PreferenceUtils.getInstance(getActivity()).getlongitude();
                    lat = PreferenceUtils.getInstance(getActivity()).getlat();
                }
                // Page size is fixed at 20; user id and cid are read from preferences on this
                // thread.
                String str = ContentApi.getCommunityDynamics(pages + "", "20", PreferenceUtils.getInstance(getActivity()).getUID().toString(), isfocu + "", roleid, PreferenceUtils.getInstance(getActivity()).getCid().toString(), lnt, lat);

                Log.e("", "动态" + str);
                // TextUtils.isEmpty treats null and "" alike, so both become RESULT_ERROR; a
                // non-empty body goes to the handler with the page in arg1 and the numeric role id
                // in arg2.
                if (!TextUtils.isEmpty(str)) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1 = pages;
                    msg.arg2 = Integer.parseInt(roleid);
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "";
                    handler.sendMessage(msg);
                }
            }
        }.start();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                ToastUtil.showShort("请到设置-应用管理中打开应用的读写权限");
            }
        } else if (requestCode == CAMERAS) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }

        }
    }

    // Camera permission request code matched in onRequestPermissionsResult.
    private static final int CAMERAS = 200;
    private static final int INSTALL_PACKAGES_REQUESTCODE = 1001;


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 悬浮窗效果
     */
    LinearLayout mFloatLayout;
    WindowManager.LayoutParams wmParams;
    WindowManager mWindowManager;
    ImageView mFloatView;
    private static final String TAG = "FloatWindowTest";

}
