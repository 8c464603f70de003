/*
 * Plays a class's live stream and hosts the class's group chat beside it, with a viewer count
 * refreshed about once a second. onCreate reads classid and ctid from the launching intent and
 * starts several worker threads: order-id lookup, stream-URL lookup, live-in data, group join and
 * like-state check. Each thread posts its reply as a Message to `handler`, which runs on the main
 * thread and switches on `what`. RESULT_PATH configures and auto-starts the player, RESULT_GOUPID
 * builds the single chat page of the ViewPager, and CURRENT_GOUPSUSER writes the viewer count.
 * Leaving through the player's back button or the back key sends a quit-group request and clears
 * the player's stored progress first.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.api.Api;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachClassBean;
import com.britedex.bean.CoachInfoBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.GroupUserBean;
import com.britedex.bean.Infos;
import com.britedex.fragment.MyConversationFragment;
import com.britedex.util.HttpUtils;
import com.britedex.utils.AndroidBug5497Workaround;
import com.britedex.utils.FastBlur;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.FloatingActionButton;
import com.britedex.view.HVideoPlayer;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.InputBar;
import io.rong.imkit.RongExtension;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tab button and as the ViewPager's page listener, so tab
 * state and the cursor stay in step with swipes.
 */
public class LiveBroadCastsActivity extends FragmentActivity implements View.OnClickListener , ViewPager.OnPageChangeListener {
    private static final int HIDE_CONTROL_LAYOUT =  -1;
    /**
     * These codes are the `what` values exchanged between worker threads and `handler`. Inside
     * this class, RESULT_OK means 1 and hides Activity.RESULT_OK (-1).
     */
    private static final int RESULT_OK =  1;
    private static final int RESULT_ERROR =  2;
    private static final int RESULT_PATH=  3;
    private static final int RESULT_ISZAN =  4;
    private static final int RESULT_ZAN =  7;
    private static final int RESULT_GOUPID =  8;
    private static final int RESULT_QUITGOUP= 9;
    /**
     * Public code for a viewer-count reply, which `handler` handles by parsing the user list.
     */
    public static final int CURRENT_GOUPSUSER =  16;
    static RongExtension rongExtension;
    //底部按钮
    private LinearLayout[] btnArgs;
    //底部每个按钮的文字
    private TextView[] textviews;
    private TextView coachname,coachfcoure,tv_dis;
    //背景图片
    ImageView images;
    CheckBox images_iscares;
    ImageView imagess;

    //圆形头像
    private ImageView roundiagme;
    //存放Fragment的ArrayList
    private ArrayList<Fragment> fragments;
    //ViewPagerd的id
    private ViewPager myviewpager;
    //第一个按钮
    private LinearLayout btn_first,btn_second;
    //第一个按钮的文字
    TextView textview_first,textview_second;
    private ImageView cursor;
    private int girlBitWidth;
    private int girlBitHeight;
    /**
     * Recomputed from zero on every cursorAnim call as the sum of the widths of the buttons before
     * the selected one.
     */
    float cursorX = 0;
    /**
     * When non-null, initConversationList returns this instead of building a new chat fragment;
     * that method does not store the fragment it builds.
     */
    private Fragment mConversationFragment = null;
    private FloatingActionButton fabbutton2;
    List<Coachflow>coachflowList;
    private String coachid;
    CoachInfoBean coachinfo;
    List<String> Coachschools = new ArrayList<>();
    Infos infos=new Infos();
    private InputBar.Style mStyle;
    private CoachClassBean classBean;
    private String videoPath;
    private JZVideoPlayerStandard video;
    Fragment conversationList;
    private FrameLayout placeholder;
    int tags=0;
    /**
     * Stays "" until the RESULT_PATH reply arrives, so a report opened before then receives an
     * empty path.
     */
    private String livepath="";
    /**
     * Created on the UI thread during construction, so the polling runnable it schedules runs on
     * the main looper.
     */
    Handler handlerpushs=new Handler();

    ImageView relative_layout;
    String picurl;
    ProgressDialog loginDialog;
    /**
     * classid and ctid are replaced by the intent extras, which can be null. Joined as classid +
     * "_" + ctid they form the chat-group id, so "12" and "5" become "12_5" for join, quit, user
     * count and the conversation URI.
     */
    String classid="";
    String ctid="";
   public static final int CURRENT_STATE_PLAYING = 50;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    HVideoPlayer hVideoPlayer;
    /**
     * The accelerometer listener is registered only between onResume and onPause.
     */
    SensorManager senserManagers;
    JZVideoPlayer.JZAutoFullscreenListener mSensorEventListener;
    JZMediaSystem mediaSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broad_casts);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        // Pans the window when the keyboard opens instead of resizing it, which keeps the player's
        // size fixed while the user types in the chat.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initView();
        // Runs before the intent is read. The like check therefore uses the UID and live ctid
        // stored in preferences, not this intent's extras.
        initiszan();

        Intent intent=getIntent();
        // Assigned before any worker reply can reach `handler`. Messages are handled on the main
        // thread only after onCreate returns, so RESULT_PATH always finds `video` set.
        video = (JZVideoPlayerStandard) findViewById(R.id.jiecao_Player);




        //隐藏开始按钮
        video.startButton.setVisibility(View.INVISIBLE);
        if (intent!=null) {
             classid = intent.getStringExtra("classid");
            ctid = intent.getStringExtra("ctid");
            PreferenceUtils.getInstance(getApplicationContext()).putclassid(classid);
            PreferenceUtils.getInstance(getApplicationContext()).putclassCTID(ctid);
            classBean = (CoachClassBean) intent.getSerializableExtra("model");
            // Starts even when the ids are empty or null; only the stream and live-in requests
            // below are guarded.
            initliveorderid(classid);
            // The stream URL and live-in data need both ids. Without them no player is set up, but
            // the group join and viewer polling further down still start with the same ids.
            if (!TextUtils.isEmpty(ctid)&&!TextUtils.isEmpty(classid)) {
                getLivepath(classid, ctid);
                initDatas(ctid);
            } else {
                Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            }

       // Seek bar, current time and total time are hidden, and only the report button is shown in
       // the player chrome.
       video.bottom_seek_progress.setVisibility(View.INVISIBLE);
        video.currentTimeTextView.setVisibility(View.INVISIBLE);
        video.totalTimeTextView.setVisibility(View.INVISIBLE);
        video.share.setVisibility(View.INVISIBLE);
        video.report.setVisibility(View.VISIBLE);
        // Creating the manager and listener here matters because onResume registers them, and
        // onResume always follows onCreate.
        senserManagers = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
           // Hands the report screen the class model, the current stream path and ctid.
           video.report.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                               Intent intent=new Intent(LiveBroadCastsActivity.this, ReportActivity.class);
               intent.putExtra("model", classBean);
                       intent.putExtra("livepath", livepath);
                               intent.putExtra("ctid", ctid);

                 startActivity(intent);
               }
           });
        // Does the same cleanup as onBackPressed but finishes at once, without first letting the
        // player consume the press.
        video.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rongliveQuitGroup();
                // positionrest is a static collection on the player class, so emptying it affects
                // every player instance, not just this one.
                if ( JZVideoPlayerStandard.positionrest.size() != 0) {
                    JZVideoPlayerStandard.positionrest.clear();
                }
                JZVideoPlayer.clearSavedProgress(LiveBroadCastsActivity.this, null);
                finish();
            }
        });
        // Joins the chat group now. The first viewer-count poll fires TIME ms later and then
        // repeats.
        rongliveAddGroup();
        handlerpushs.postDelayed(runnables, TIME);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop. Without this, the runnable would keep rescheduling itself on
        // handlerpushs after the activity is gone. Threads already running can still post to
        // `handler`.
        handlerpushs.removeCallbacks(runnables);
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Polling interval in milliseconds, read by the runnable each time it reschedules itself.
     */
    private int TIME=1000;
    //每隔TIME毫秒刷新一次观看人数
    Runnable runnables= new Runnable() {
        @Override
        public void run() {
            try {
                //要做的事情
                handlerpushs.postDelayed(this, TIME);
                initDataout();

                System.out.println("do...");

            }catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }};



    /**
     * Only btn_first is wired, and btnArgs and textviews each hold one entry. Positions passed to
     * onPageSelected and cursorAnim must therefore be 0.
     */
    public void initView() {
                //头部信息
                roundiagme= (ImageView) findViewById(R.id.roundiagme);
                coachname= (TextView) findViewById(R.id.coachname);


                coachfcoure= (TextView) findViewById(R.id.coachfcoure);
                tv_dis= (TextView) findViewById(R.id.tv_dis);
                images= (ImageView) findViewById(R.id.backdrop);
                //myviewpager控件以及相关属性
                myviewpager = (ViewPager) findViewById(R.id.myviewpager);
                btn_first = (LinearLayout) findViewById(R.id.btn_first);
                cursor = (ImageView) findViewById(R.id.cursor_btn);
                //第一个按钮的文字
                textview_first = (TextView) findViewById(R.id.textview_perinfomation);
                //底部按钮
                btnArgs = new LinearLayout[]{btn_first};
                //底部每个按钮的文字
                textviews = new TextView[]{textview_first};
                //设置ViewPager的页面切换事件
                myviewpager.setOnPageChangeListener(this);
                //设置每个按钮的点击事件
                btn_first.setOnClickListener(this);
    }


    //设置未选中的按钮字体颜色为黑色
    public void resetButtonColor(){
        // Only the first tab's text exists, so resetting just that one covers the whole tab row.
        textview_first.setTextColor(Color.BLACK);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //ViewPager滑动事件，position代表滑动到哪一页
        //重置按钮字体颜色
        resetButtonColor();

        //滑动到第index 页时，index页对应的按钮字体颜色变为蓝色
        textviews[position].setTextColor(getResources().getColor(R.color.ba_blue));

        //调用游标动画
        cursorAnim(position);
    }
    /**
     * Width comes from the selected button's width minus twice its left padding, and x from the
     * summed widths of the earlier buttons plus the left padding. With 200px buttons and 20px
     * padding, item 0 gives width 160 at x 20, and item 1 gives width 160 at x 220. This needs
     * laid-out buttons, because getWidth is 0 before layout.
     */
    @SuppressLint("NewApi")
    public void cursorAnim(int curItem){
        //游标移动
        cursorX = 0;
        //游标的Layout参数
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        //游标的宽度设置为当前滑动到的页的按钮的宽度
        lp.width = btnArgs[curItem].getWidth()-btnArgs[0].getPaddingLeft()*2;
        //游标的参数跟新为当前参数
        cursor.setLayoutParams(lp);
        //设置游标动画动画移动到的位置
        for (int i = 0; i <curItem;i ++){
            cursorX += btnArgs[i].getWidth();
        }
        //设置动画移动到位置
        cursor.setX(cursorX+btnArgs[curItem].getPaddingLeft());
    }
    /**
     * Each case selects the matching page and moves the cursor to the same index. Of these ids,
     * only btn_first gets this listener in initView.
     */
    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_first:
                    //设置显示的页为第一页
                    myviewpager.setCurrentItem(0);
                    //游标动画
                    cursorAnim(0);
                    break;

                case R.id.btn_second:
                    //设置显示的页为第二页
                    myviewpager.setCurrentItem(1);
                    //游标动画
                    cursorAnim(1);

                    break;
                case R.id.btn_third:
                    //设置显示的页为第三页
                    myviewpager.setCurrentItem(2);
                    //游标动画
                    cursorAnim(2);

                    break;
                case R.id.btn_four:
                    //设置显示的页为第四页
                    myviewpager.setCurrentItem(3);
                    //游标动画
                    cursorAnim(3);

                    break;
                default:
                    break;
            }
    }

    @Override
    public void onBackPressed() {
        //返回键设置，有视频要播放时，先关闭播放器
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // The quit request runs on its own thread and is not awaited, so it can finish after the
        // activity has closed.
        rongliveQuitGroup();
        if ( JZVideoPlayerStandard.positionrest.size() != 0) {
            JZVideoPlayerStandard.positionrest.clear();
        }
        JZVideoPlayer.clearSavedProgress(this, null);
       super.onBackPressed();
    }

    /**
     * The overlay is the view's measured size divided by scaleFactor: a 1080×600 view gives a
     * 540×300 ARGB_8888 bitmap. That bitmap is blurred with radius 2 and set as the view's
     * background. The source bitmap only supplies girlBitWidth and girlBitHeight. The elapsed
     * milliseconds are printed.
     */
    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float radius = 2;
        float scaleFactor = 2;
        //获取原图的宽度
          girlBitWidth = bkg.getWidth();
        //获取原图的高度
        girlBitHeight = bkg.getHeight();
        Bitmap overlay =Bitmap.createBitmap((int)(view.getMeasuredWidth()/scaleFactor),(int)( view.getMeasuredHeight()/scaleFactor),Bitmap.Config.ARGB_8888);
        Canvas canvas =new Canvas(overlay);
        canvas.translate(-view.getLeft()/scaleFactor,-view.getTop()/scaleFactor);
        canvas.scale(1/scaleFactor,1/scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        overlay =FastBlur.doBlur(overlay,(int)radius,true);
        view.setBackground(new BitmapDrawable(getResources(),overlay));
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }

    /**
     * Downloads the remote image and decodes the default drawable on a worker thread. It then
     * registers a pre-draw listener on `images`, which calls blur with the default bitmap. The
     * listener returns true and stays registered, so blur runs before every draw of `images`. An
     * empty url skips everything.
     */
    protected void inits(final String url) {
        Thread thread = new Thread() {

            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    final Bitmap bitmap = getbitmap(url);
                    final Bitmap bitmap2 = BitmapFactory
                            .decodeResource(getResources(), R.drawable.moren);

                    //只有在绘制结束后才能调用blur方法，否则拿不到宽高
                    images.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    blur(bitmap2, images);
                                    return true;
                                }
                            });

                }
            }

        };
        thread.start();

    }


    /**
     * The argument is a path relative to BaseApi.getbaseurl(). Returns null when the connection
     * fails, memory runs out, or the stream does not decode. The stream and connection are always
     * closed in finally.
     */
    public static Bitmap getbitmap(String imageUri) {


        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {

            // Download Image from URL
            URL myFileUrl = new URL(BaseApi.getbaseurl()+imageUri);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            inputStream = conn.getInputStream();


            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            HttpUtils.close(inputStream, conn);
        }
        return bitmap;
    }

    /**
     * 获取直播地址
     * @param classid
     * @param ctid
     */
    public void getLivepath(final String classid, final String ctid) {
        new Thread() {

            public void run() {
               String result= ContentApi.getVideopath(classid, ctid);
                if (!TextUtils.isEmpty(result)) {
                    Message msg = new Message();
                    msg.what = RESULT_PATH;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    ;
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }

        }.start();

    }

    /**
     * Sends the stored UID and the given ctid. A non-empty reply goes out as RESULT_OK, which
     * `handler` saves raw through putliveuser. Any exception, such as a null UID, is only printed
     * and no message is sent.
     */
    public void initDatas(final String ctids){

        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = ContentApi.getlivein(PreferenceUtils.getInstance(LiveBroadCastsActivity.this).getUID().toString(), ctids);
                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        ;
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
     * 获取直播间观看人数
     */
    public void initDataout(){

        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = HttpUtils.requstHttp(ContentApi.getGroupUser(classid + "_" + ctid), null);
                    Log.e("","点就开始给"+result);

                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = CURRENT_GOUPSUSER;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        ;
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

      private Fragment initConversationList() {
                if(mConversationFragment == null) {
                    MyConversationFragment listFragment = new MyConversationFragment();
                    Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                            .appendQueryParameter("targetId", classid + "_" + ctid).
                                    appendQueryParameter("title", "").build();
                    listFragment.setUri(uri);
                    return listFragment;
                } else {
                    return mConversationFragment;
                }
          }


    /**
     * Created on the UI thread, so every reply from the worker threads is handled here on the main
     * thread and may touch views. Every sender in this class sets obj to a String.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data!=null) {
                        PreferenceUtils.getInstance(LiveBroadCastsActivity.this).putliveuser(data.toString());
                    }
                    break;
               // Code "200" replaces the pager adapter with one chat page and marks the first tab
               // blue. Any other non-empty code does nothing. A missing "code" key throws
               // JSONException, which is only printed.
               case  RESULT_GOUPID:
                   try {
                       JSONObject jsonObject = new JSONObject(data);
                       String code = jsonObject.getString("code");

                       if (!TextUtils.isEmpty(code)) {
                           if (code.equals("200")) {
                               fragments = new ArrayList<>();
                               conversationList = initConversationList();
                               fragments.add(conversationList);
                               MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
                               myviewpager.setAdapter(myFragmentPagerAdapter);
                               resetButtonColor();
                               textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
                           }

                       }  else {
                           Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                       }

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;

                // The URL is saved for the report screen. The player is set to normal-window mode
                // and then started by clicking the hidden start button, because the user has no
                // visible button to press.
                case RESULT_PATH:
                    if (data!=null) {
                        livepath=data;
                        if (JZVideoPlayerStandard.positionrest.size() != 0) {
                            JZVideoPlayerStandard.positionrest.clear();
                        }
                        video.setUp(data, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "直播");
                        video.thumbImageView.setBackground(getResources().getDrawable(R.drawable.zhanwei));
                        video.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        video.startButton.setVisibility(View.GONE);
                        // These orientation settings are static fields on the player class, so
                        // they apply to every player in the app from here on.
                        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        video.startButton.performClick();

                    }
                    break;
                case RESULT_ISZAN:

                        try {
                            // Both "ok" and "msg" must be present, or the whole case falls into
                            // the catch.
                            JSONObject jsonObject = new JSONObject(data);
                           String ok= jsonObject.getString("ok");
                            String msgs=jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    break;

                // Any "ok" value other than "true" shows the server-error toast. The tag passed by
                // initzanSubmit arrives in arg1.
                case RESULT_ZAN:
                    //点赞
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String ok= jsonObject.getString("ok");
                        String msgs=jsonObject.getString("msg");
                        if(ok.equals("true")){
                        }else{
                            Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Both "code" and "users" must be present, or nothing is updated. With code "200",
                // the count is the size of the parsed list: three users show "观看人数： 3 人". Other
                // codes toast.
                case CURRENT_GOUPSUSER:

                                 //人数
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        String userStr = jsonObject.getString("users");


                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("200")) {
                                List<GroupUserBean>users= Api.parseuserlist(userStr);
                                textview_first.setText("观看人数： "+users.size()+" 人");
                            }else{
                                Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        }  else {
                            Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }


        };
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Emptied on both resume and pause, so no stored entry from before the pause survives into
        // playback.
        if ( JZVideoPlayerStandard.positionrest.size() != 0) {

            JZVideoPlayerStandard.positionrest.clear();
        }
        // Accelerometer updates at normal rate feed the player's auto-fullscreen listener while
        // the activity is in the foreground. onPause unregisters it.
        Sensor accelerometerSensor = senserManagers.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        senserManagers.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        JZVideoPlayer.goOnPlayOnResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if ( JZVideoPlayerStandard.positionrest.size() != 0) {
            JZVideoPlayerStandard.positionrest.clear();
        }
        // Pausing playback and unregistering the sensor here keep both from running while the
        // activity is in the background.
        JZVideoPlayer.goOnPlayOnPause();
        senserManagers.unregisterListener(mSensorEventListener);
    }

    /**
     * Reads the UID and live ctid from preferences. A non-empty reply is posted as RESULT_ISZAN,
     * which `handler` only parses.
     */
    public void initiszan(){
        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = ContentApi.islivezans(PreferenceUtils.getInstance(LiveBroadCastsActivity.this).getUID(), PreferenceUtils.getInstance(LiveBroadCastsActivity.this).getlivectid(), "1");
                    Log.e("","是否点过赞"+result);

                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = RESULT_ISZAN;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        ;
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
     * iszan is sent as text, so Boolean.TRUE becomes "true" and a null Boolean becomes "null". tag
     * travels in arg1 to the RESULT_ZAN handling.
     */
    public void initzanSubmit(final Boolean iszan, final int tag){
        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = ContentApi.livedianzan(PreferenceUtils.getInstance(LiveBroadCastsActivity.this).getUID(), PreferenceUtils.getInstance(LiveBroadCastsActivity.this).getlivectid(), "1",""+String.valueOf(iszan));
                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = RESULT_ZAN;
                        msg.obj = result;
                        msg.arg1=tag;
                        handler.sendMessage(msg);
                        ;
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
     * The chat page is built only after this reply returns code 200. If classBean or the UID is
     * null, the exception is printed, no message is posted, and the pager stays empty.
     */
    public void rongliveAddGroup(){
        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = ContentApi.rongliveaddgroup(PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),classid + "_" + ctid,classBean.getName());
                    Log.e("","进入直播间"+result);

                    if (!TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = RESULT_GOUPID;
                        msg.obj = result;
                        handler.sendMessage(msg);
                        ;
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
     * The reply is only logged, and failures are printed without telling the user.
     */
    public void rongliveQuitGroup(){
        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = ContentApi.rongliveQuitgroup(PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),classid + "_" + ctid);
                    Log.e("","退出直播间"+result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();

    }
    /**
     * Written from the worker thread in initliveorderid; stays "" until that request returns.
     */
    private String orderid="";
    public void initliveorderid(final String classids){

        Thread thread = new Thread() {

            public void run() {
                try {
                    String result = ContentApi.getliveorderid(PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), classids);
                    Log.e("","你束带结发"+result);
                    orderid=result;
               orderid=orderid;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so its share and login flows receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
