/*
 * Shows a venue's home page: a collapsing header with the venue photo, a blurred copy of it as
 * backdrop, name, follow counts and introduction, above four tab pages in a ViewPager whose
 * underline cursor follows the selected tab. onCreate starts init(), whose background thread
 * fetches the venue JSON and posts it to handler, which fills centerBean and the header on the
 * main thread; initView meanwhile finds the views and builds the tabs and pages. The follow
 * checkbox calls getfocus on a background thread, and handlerde shows the server's reply as a
 * toast. Whether a user id is stored decides whether the message and follow rows open
 * LoginActivity or act directly.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.r0adkll.slidr.model.SlidrInterface;
import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.api.Api;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.bean.VenueBean;
import com.britedex.fragment.CoachClassFragment;
import com.britedex.fragment.VenueCurriculumFragment;
import com.britedex.fragment.VenueIntroductionFragment;
import com.britedex.fragment.VenueVideoCourseFragment;
import com.britedex.utils.PreferenceUtils;
import com.britedex.util.HttpUtils;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueHomePageActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * These are the msg.what codes both background threads send to their handlers; being private
     * fields, they shadow Activity.RESULT_OK inside this class.
     */
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_OK = 1;
    private AppBarLayout appbar;
    private RelativeLayout title;
    private ViewPager myviewpager;
    private TextView textview_first, textview_second, textview_third, textview_four;
    private LinearLayout btn_first, btn_second, btn_third, btn_four;
    private LinearLayout ll_function;
    /**
     * textviews and btnArgs hold the four tab labels and tab buttons in page order, so one index
     * from 0 to 3 addresses page, label and button alike.
     */
    private TextView[] textviews;
    private ImageView cursor;
    private LinearLayout[] btnArgs;
    /**
     * Tab widths cached on the first onPageSelected call; null until then.
     */
    private int[] widthArgs;
    ImageView relative_layout;
    ImageView images;

    private ArrayList<Fragment> fragments;
    SlidrInterface sl;
    /**
     * Starts as an empty bean and is replaced on the main thread by whatever handler parses, which
     * handler checks for null; click handlers read it at click time, so a click before the fetch
     * completes sees the empty bean's values.
     */
    VenueBean centerBean = new VenueBean();

    float cursorX = 0;
    //    关注
    CheckBox images_iscares;
    //    关注
    TextView venuefcoure;
    //    场馆名称
    TextView textview_Venuename;
    //    介绍
    TextView tv_diss;
    //判断当前登录用户是否关注该场馆
    String isfocus = "";
    //判断是否关注
    int tags = 0;
    LinearLayout linear_myfollow, linear_mymessage, linear_myfree, linear_vip;
    ImageView bg_images ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachclass_home_page);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        //设置初始化的标题
        collapsingToolbarLayout.setTitle(" ");
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        title = (RelativeLayout) findViewById(R.id.title);
        // This listener sends 0 on check and 1 on uncheck; initView replaces it when a user id is
        // stored, so it stays only while the box is unclickable for users without one.
        images_iscares = (CheckBox) findViewById(R.id.iscarechecked);
        //点击是否收藏
        images_iscares.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getfocus(0);
                } else {
                    getfocus(1);
                }
            }
        });
        // init() starts the fetch before initView() finds the views; this holds because handler
        // runs on the main looper, which cannot deliver the reply until onCreate returns, by which
        // time every view handler touches has been found.
        init();
        initView();
    }

    @Override
    public void initView() {

        linear_myfollow = (LinearLayout) findViewById(R.id.linear_venuehome_myfollow);
        linear_mymessage = (LinearLayout) findViewById(R.id.linear_venuehome_pirmessage);
        linear_myfree = (LinearLayout) findViewById(R.id.linear_venuehome_myfreetime);
        linear_vip = (LinearLayout) findViewById(R.id.linear_venuehome_myvip);
        myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        //场馆名称
        textview_Venuename = (TextView) findViewById(R.id.venuename);
        //关注
        venuefcoure = (TextView) findViewById(R.id.veunefcoure);
        //介绍
        tv_diss = (TextView) findViewById(R.id.tv_diss);
        btn_first = (LinearLayout) findViewById(R.id.btn_first);
        btn_second = (LinearLayout) findViewById(R.id.btn_second);
        btn_third = (LinearLayout) findViewById(R.id.btn_third);
        btn_four = (LinearLayout) findViewById(R.id.btn_four);
        ll_function = (LinearLayout) findViewById(R.id.ll_function);
        textview_first = (TextView) findViewById(R.id.textview_perinfomation);
        textview_second = (TextView) findViewById(R.id.textview_dynamic);
        textview_third = (TextView) findViewById(R.id.textview_courselive);
        textview_four = (TextView) findViewById(R.id.textview_signingsenues);
        images = (ImageView) findViewById(R.id.roundiagme);
//介绍，视频课程，课程直播，签约教练
        btnArgs = new LinearLayout[]{btn_first, btn_second, btn_third, btn_four};

        textviews = new TextView[]{textview_first, textview_second, textview_third, textview_four};

        cursor = (ImageView) findViewById(R.id.cursor_btn);
        cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
        //提前获取控件
        btn_first.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
                        .getLayoutParams();
                // Posted so it runs after layout, when btn_first has a real width; before layout
                // getWidth returns 0. A 200 px tab with 10 px left padding gives a 180 px cursor
                // placed at x = 10.
                lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2;
                cursor.setLayoutParams(lp);
                cursor.setX(btn_first.getPaddingLeft());
            }
        });
        // Swipes and setCurrentItem calls both reach onPageSelected below, which recolours the
        // labels and moves the cursor.
        myviewpager.setOnPageChangeListener(this);
        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);
        btn_third.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        // Fragment order must match btnArgs and textviews, since the same index picks the page,
        // the label to colour and the cursor slot.
        fragments = new ArrayList<Fragment>();
        VenueIntroductionFragment con = new VenueIntroductionFragment();
        VenueVideoCourseFragment dyn = new VenueVideoCourseFragment();
        VenueCurriculumFragment cour = new VenueCurriculumFragment();
        CoachClassFragment signs = new CoachClassFragment();
        fragments.add(con);
        fragments.add(dyn);
        fragments.add(cour);
        fragments.add(signs);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        myviewpager.setAdapter(adapter);
        // Page 0 is shown after setAdapter, so its label is coloured here by hand.
        resetButtonColor();
        textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
        //课程时间
        linear_myfree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(VenueHomePageActivity.this, VenueLeaseActivity.class);
                intent.putExtra("tags", "2");
                Log.e("", "京东方");
                startActivity(intent);
            }
        });
        //VIP专线
        linear_vip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(VenueHomePageActivity.this, VIPListActivity.class);
                // Venue id and name are read from centerBean when the row is clicked, not when the
                // listener is set.
                intent.putExtra("venueid", centerBean.getUid());
                intent.putExtra("venuname", centerBean.getUname());
                startActivity(intent);
            }
        });
        bg_images = (ImageView) findViewById(R.id.backdrop);
        // With no stored user id, the message and follow rows open the login screen instead of
        // acting.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance(VenueHomePageActivity.this).getUID())) {
            //私信
            linear_mymessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(VenueHomePageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
             //关注
            images_iscares.setClickable(false);
            linear_myfollow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(VenueHomePageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            //是否关注
            images_iscares.setClickable(false);
            // Replaces the listener set in onCreate, as a CompoundButton keeps one such listener.
            // Checking sends 1 unless tags is 1, and unchecking sends 0. The box stays unclickable
            // until handler enables it after the venue loads, so centerBean's uid is known before
            // any request is sent.
            images_iscares.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (tags == 0) {
                            getfocus(1);
                        }

                    } else {
                        getfocus(0);
                    }
                }
            });
            //私信
            linear_mymessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Chat is started only when RongIM.getInstance() returns an instance;
                    // otherwise the click does nothing.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(VenueHomePageActivity.this, centerBean.getUid(), centerBean.getUname());
                }
            });
        }
    }

    @Override
    public void bindData() {
    }

    /**
     * Seconds since the epoch as a string: 1234567890123 ms becomes "1234567890".
     */
    public String getTime() {
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    /**
     * 重置所有文本的选中状态
     */

    public void resetButtonColor() {
        // Callers recolour the selected label after this, so exactly one tab shows ba_blue.
        textview_first.setTextColor(Color.BLACK);
        textview_second.setTextColor(Color.BLACK);
        textview_third.setTextColor(Color.BLACK);
        textview_four.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View whichbtn) {
        // Each tab button selects its page and moves the cursor to the same index.
        switch (whichbtn.getId()) {
            case R.id.btn_first:
                myviewpager.setCurrentItem(0);
                cursorAnim(0);
                break;
            case R.id.btn_second:
                myviewpager.setCurrentItem(1);
                cursorAnim(1);
                break;
            case R.id.btn_third:
                myviewpager.setCurrentItem(2);
                cursorAnim(2);
                break;
            case R.id.btn_four:
                myviewpager.setCurrentItem(3);
                cursorAnim(3);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Filled lazily on the first selection, after the tabs are laid out; later width changes
        // for tabs 1 to 3 are not picked up because the array is never refreshed.
        if (widthArgs == null) {
            widthArgs = new int[]{btn_first.getWidth(),
                    btn_second.getWidth(), btn_third.getWidth(),
                    btn_four.getWidth()};
        }
        resetButtonColor();
        // arg0 indexes textviews directly, so the adapter must hold exactly the four pages built
        // in initView.
        textviews[arg0].setTextColor(getResources().getColor(R.color.ba_blue));
        cursorAnim(arg0);
    }

    /***
     * 移动动画
     */
    @SuppressLint("NewApi")
    public void cursorAnim(int curItem) {
        // Moves the underline under tab curItem (0 to 3). Tab 0 gets its live width less its left padding taken twice.
        // Other tabs use the cached width less the first tab's left padding taken twice. x is the
        // live width of all preceding tabs plus the current tab's left padding: with 200 px tabs
        // and 10 px padding, tab 2 sits at 410. cursorX is a field, so it is reset before summing.
        cursorX = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
                .getLayoutParams();
        if (curItem == 0) {
            // Tab 0 uses its live width, while the other tabs read widthArgs, which onPageSelected
            // must already have filled.
            lp.width = btnArgs[0].getWidth() - btnArgs[0].getPaddingLeft() * 2;
        } else {
            lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
        }
        cursor.setLayoutParams(lp);
        // Sums the live widths of every tab before curItem to find the cursor's left edge.
        for (int i = 0; i < curItem; i++) {
            cursorX += btnArgs[i].getWidth();
        }
        cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
    }

    @Override
    protected void onDestroy() {
        // Glide's in-memory cache, which holds the blurred backdrop among other images, is cleared
        // before the activity is torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }




    //是否关注接口
    public void getfocus(final int focusnum) {
        // The request runs off the main thread; focusnum goes to the server as the string "0" or
        // "1", and the reply is passed to handlerde.
        Thread mThread = new Thread() {
            @Override
            public void run() {
                String str = ContentApi.isfocus(
                        PreferenceUtils.getInstance(VenueHomePageActivity.this).getUID().toString(),
                        centerBean.getUid(), "" + focusnum);
                // An empty or null reply becomes RESULT_ERROR carrying a fixed message, which
                // handlerde shows as a toast.
                if (!TextUtils.isEmpty(str)) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    handlerde.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handlerde.sendMessage(msg);
                }
            }
        };
        mThread.start();
    }

    //关注
    Handler handlerde = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both senders put a String in obj, so toString() returns the reply or the error text
            // itself.
            String data = msg.obj.toString();
            switch (msg.what) {
                //数据请求成功
                case RESULT_OK:
                    JSONObject json = null;
                    try {
                        json = new JSONObject(data);
                        // getString throws JSONException if "ok" or "msg" is missing; the catch
                        // below only prints it, so no toast appears.
                        String isoks = json.getString("ok");
                        String msgs = json.getString("msg");
                        // Both branches toast the server's msg, so the user sees it whether ok is
                        // "true" or not.
                        if (isoks.equals("true")) {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //服务器或网络异常
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    //获取网络图片
    public static Bitmap getbitmap(String imageUri) {
        //显示网络上的图片
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(BaseApi.getbaseurl() + imageUri);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, handing the stream and the connection to
            // HttpUtils.close.
            HttpUtils.close(is, conn);
        }
        return bitmap;
    }


    //初始化
    protected void init() {
        // Fetches the venue with the stored user id, venue uid and login role. Any exception is
        // printed and no message is sent, so the header then stays at its layout defaults.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String json = ContentApi.getVenueInfo(PreferenceUtils.getInstance(VenueHomePageActivity.this).getUID(),
                            PreferenceUtils.getInstance(VenueHomePageActivity.this).getvenueuid(),
                            PreferenceUtils.getInstance(VenueHomePageActivity.this).getLoginRole(),
                            "1");
                    if (!TextUtils.isEmpty(json)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = json;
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                //数据请求成功
                case RESULT_OK:
                    JSONObject json = null;
                    try {
                        json = new JSONObject(data);
                        // Both "sign" and "info" must be present; if either is missing, getString
                        // throws and the rest of this case is skipped.
                        String string_sign = json.getString("sign");
                        String string_info = json.getString("info");
                        centerBean = Api.parseVenuePerCenter(string_info);
                        if (null != centerBean) {

                            //存储当前场馆的课程价格
                            PreferenceUtils.getInstance(getBaseContext()).putvenuecourseprice(centerBean.getMouthvideoprice());
                            ll_function.setVisibility(View.VISIBLE);
                            PreferenceUtils.getInstance(VenueHomePageActivity.this).putvenueprice(centerBean.getMouthvideoprice());
                            if (!TextUtils.isEmpty(centerBean.getPhoto())) {
                                images.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Both image loads prefix the base URL: ImageLoader fills the
                                // avatar, and Glide loads the same photo blurred with radius 100
                                // into the backdrop.
                                ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + centerBean.getPhoto(), images);
                                Glide.with(VenueHomePageActivity.this).load(Api.getbaseurl() + centerBean.getPhoto()).bitmapTransform(new BlurTransformation(VenueHomePageActivity.this, 100)).into(bg_images);
                            } else {
                                images.setImageResource(R.drawable.userphoto);
                            }
                            textview_Venuename.setText(centerBean.getUname());
                            if (!TextUtils.isEmpty(PreferenceUtils.getInstance(VenueHomePageActivity.this).getUID())) {
                                // Follow is enabled only for a stored user, and only once the
                                // venue's uid is known.
                                images_iscares.setClickable(true);
                            }
                            venuefcoure.setText("关注 " + centerBean.getMyfocuscount() + "  |  粉丝 " + centerBean.getFocuscount());
                            if (!TextUtils.isEmpty(centerBean.getIntroduction())) {
                                tv_diss.setText(centerBean.getIntroduction());
                            } else {
                                tv_diss.setText("这家伙很懒,什么都没留下");
                            }
                            if (!TextUtils.isEmpty(centerBean.getIsfocus())) {
                                if (centerBean.getIsfocus().equals("0")) {
                                    // The box starts unchecked, so setting it to false changes
                                    // nothing and fires no listener.
                                    images_iscares.setChecked(false);
                                } else if (centerBean.getIsfocus().equals("1")) {
                                    // tags is 1 while setChecked(true) fires the listener
                                    // synchronously, so the logged-in listener sends no request
                                    // for this programmatic change.
                                    tags = 1;
                                    images_iscares.setChecked(true);
                                }
                                // Reset after either branch, so later user checks reach getfocus
                                // again.
                                tags = 0;
                            }
                        }
                        // Runs even when centerBean is null; the return value is not used.
                        Api.parsevenuether(string_sign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case RESULT_ERROR:
                    // Shows the fixed error text sent by init's thread.
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
