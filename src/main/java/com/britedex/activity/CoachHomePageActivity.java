/*
 * Shows a coach's profile page: a header with photo, blurred backdrop, name, follow and fan counts
 * and introduction, above a four-tab ViewPager whose label colors and sliding cursor follow the
 * selected page. When a coach uid is stored, onCreate calls init, which fetches the coach record
 * on a worker thread. The handler then parses the record on the main thread, stores sign, info and
 * school names in preferences, calls initView and fills the header. The follow checkbox sends
 * follow or unfollow requests through getfocus, whose replies arrive in handlerde. The shared tags
 * flag keeps programmatic checkbox changes from sending requests.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.britedex.bean.CoachInfoBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.Infos;
import com.britedex.fragment.PerSigningsenuesFragment;
import com.britedex.fragment.PersonalCourseliveFragment;
import com.britedex.fragment.PersonalDynamicsFragment;
import com.britedex.fragment.PersonalInformationFragment;
import com.britedex.utils.PreferenceUtils;
import com.britedex.util.HttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the four tab buttons and as page-change listener for the pager, so
 * both tab clicks and swipes end in cursorAnim.
 */
public class CoachHomePageActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private LinearLayout btn_first;
    private LinearLayout btn_second;
    private LinearLayout btn_third;
    private LinearLayout btn_four;

    TextView textview_first;
    TextView textview_second;
    TextView textview_third;
    TextView textview_four;

    /**
     * Index-aligned with btnArgs and with pager pages 0 to 3, so a page position selects its label
     * directly.
     */
    private TextView[] textviews;

    private LinearLayout[] btnArgs;
    /**
     * Widths of the four tabs, filled on the first onPageSelected and null until then.
     */
    private int[] widthArgs;
    private ImageView cursor;
    private android.support.v4.view.ViewPager myviewpager;
    private ArrayList<Fragment> fragments;
    private Toolbar toolbar;

    private ImageView roundiagme;
    private TextView coachname;
    private TextView coachfcoure;
    private TextView tv_dis;
    private String coachid;

    /**
     * Running x offset of the cursor, rebuilt from zero on every cursorAnim call.
     */
    float cursorX = 0.0f;

    SlidrInterface df;

    private LinearLayout ll_function;

    CoachInfoBean coachinfo;
    LinearLayout linear_myfollow;
    LinearLayout linear_mymessage;
    LinearLayout linear_venuehome_myvip;
    ImageView images;
    ImageView imagess;
    CheckBox images_iscares;
    /**
     * Used as Message.what codes by both handlers, and they hide Activity's own RESULT_OK inside
     * this class.
     */
    private static final int RESULT_OK = 1;//请求成功
    private static final int RESULT_ERROR = 2;//请求失败

    private int girlBitWidth;
    private int girlBitHeight;
    /**
     * School names from each successful response are appended here and never cleared.
     */
    List<String> Coachschools = new ArrayList<String>();
    /**
     * Starts empty and is replaced by the parsed info after a successful response. getfocus and
     * the chat button read the coach's uid and name from it.
     */
    Infos infos = new Infos();
    List<Coachflow> coachflowList;
    String picurl;
    ImageView relative_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_home_page);
        // Without a stored coach uid, no request is made and initView is not reached from here, so
        // the layout stays unbound.
        if(!TextUtils.isEmpty(PreferenceUtils.getInstance(CoachHomePageActivity.this).getcoachuid())){
            init();
        }
    }

    @Override
    public void initView() {
        roundiagme = (ImageView) findViewById(R.id.roundiagme);
        coachname = (TextView) findViewById(R.id.coachname);
        coachfcoure = (TextView) findViewById(R.id.coachfcoure);
        tv_dis = (TextView) findViewById(R.id.tv_dis);
        images = (ImageView) findViewById(R.id.backdrop);
        myviewpager = (android.support.v4.view.ViewPager) findViewById(R.id.myviewpager);
        linear_myfollow = (LinearLayout) findViewById(R.id.linear_coachhome_myfollow);
        linear_mymessage = (LinearLayout) findViewById(R.id.linear_coachhome_pirmessage);
        linear_venuehome_myvip  = (LinearLayout) findViewById(R.id.linear_venuehome_myvip);
        ll_function = (LinearLayout) findViewById(R.id.ll_function);
        btn_first = (LinearLayout) findViewById(R.id.btn_first);
        btn_second = (LinearLayout) findViewById(R.id.btn_second);
        btn_third = (LinearLayout) findViewById(R.id.btn_third);
        btn_four = (LinearLayout) findViewById(R.id.btn_four);
        textview_first = (TextView)findViewById(R.id.textview_perinfomation);
        textview_second = (TextView)findViewById(R.id.textview_dynamic);
        textview_third = (TextView)findViewById(R.id.textview_courselive);
        textview_four = (TextView)findViewById(R.id.textview_signingsenues);

        // Order matters: cursorAnim and onPageSelected index these arrays by page position.
        btnArgs = new LinearLayout[]{btn_first,btn_second,btn_third,btn_four};
        textviews = new TextView[]{textview_first,textview_second,textview_third,textview_four};

        cursor = (ImageView) findViewById(R.id.cursor_btn);
        cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
        // Posting defers the measurement until after layout, when getWidth returns the real width.
        // For example, a 200px tab with 20px left padding gives a 160px cursor at x 20.
        btn_first.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                lp.width = btn_first.getWidth()  - btn_first.getPaddingLeft() *2;
                cursor.setLayoutParams(lp);
                cursor.setX(btn_first.getPaddingLeft());
            }
        });
        myviewpager.setOnPageChangeListener(this);

        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);
        btn_third.setOnClickListener(this);
        btn_four.setOnClickListener(this);

        // Fragment order must match the tab order, because tab i maps to page i.
        fragments = new ArrayList<Fragment>();
        fragments.add(new PersonalInformationFragment());
        fragments.add(new PersonalDynamicsFragment());
        fragments.add(new PersonalCourseliveFragment());
        fragments.add(new PerSigningsenuesFragment());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        myviewpager.setAdapter(adapter);
        resetButtonColor();
        // Highlights the label of whatever page the pager currently shows, after all four labels
        // are reset to black.
        textviews[myviewpager.getCurrentItem()].setTextColor(getResources().getColor(R.color.ba_blue));

        //点击评论进入评论管理页面
        linear_venuehome_myvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CoachHomePageActivity.this,CheckCommentActivity.class);
                startActivity(intent);
            }
        });

        images_iscares = (CheckBox) findViewById(R.id.iscarechecked);
        // A visitor who is not logged in is sent to login from both the chat and follow areas. No
        // checked-change listener is attached in this branch, so the checkbox never triggers
        // getfocus.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance(this).getUID())) {
            linear_mymessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(CoachHomePageActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            images_iscares.setClickable(false);//不可点击
            linear_myfollow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(CoachHomePageActivity.this,LoginActivity.class);
            startActivity(intent);
        }
    });


        }
        else {
            // The viewer is the coach, so the follow and chat areas are hidden. INVISIBLE keeps
            // their space in the layout.
            if ((PreferenceUtils.getInstance(this).getUID()).equals(PreferenceUtils.getInstance(this).getcoachuid())) {
                linear_myfollow.setVisibility(View.INVISIBLE);
                linear_mymessage.setVisibility(View.INVISIBLE);

            }

            else  {
                linear_myfollow.setVisibility(View.VISIBLE);
                linear_mymessage.setVisibility(View.VISIBLE);
                // Registered before the handler restores the follow state, so the handler raises
                // tags around that restore.
                images_iscares.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            //选中状态
                            if (tags == 0) {
                                getfocus(1);
                            }
                        } else {
                            //非选中状态
                            if (tags == 0) {
                                getfocus(0);
                            }
                        }
                    }
                });
            }
            //点击聊天
            linear_mymessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts a private chat with the coach's uid and name taken from infos. These
                    // are only filled after a successful fetch.
                    if (RongIM.getInstance() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");//1标识为教练
                        RongIM.getInstance().startConversation(CoachHomePageActivity.this, Conversation.ConversationType.PRIVATE, infos.getUid(), infos.getUname(), bundle);
                    }

                }
            });
        }
    }

    @Override
    public void bindData() {

    }

    /**
     * Sets all four labels to black. Callers then color the selected label blue.
     */
    public void resetButtonColor(){

        textview_first.setTextColor(Color.BLACK);
        textview_second.setTextColor(Color.BLACK);
        textview_third.setTextColor(Color.BLACK);
        textview_four.setTextColor(Color.BLACK);
    }
    @Override
    public void onClick(View whichbtn) {
        //四个按钮 分别设置 单击事件
        switch (whichbtn.getId()) {
            // 如果是第一个按钮被点击了
            case R.id.btn_first:

                // If the page actually changes, the pager also calls onPageSelected, which
                // recolors the labels and runs cursorAnim again. Clicking the current tab only
                // moves the cursor.
                myviewpager.setCurrentItem(0);

                cursorAnim(0);

                break;
            // 如果是第二个按钮被点击了
            case R.id.btn_second:

                myviewpager.setCurrentItem(1);

                cursorAnim(1);
                break;

            // 如果是第三个按钮被点击了
            case R.id.btn_third:

                myviewpager.setCurrentItem(2);

                cursorAnim(2);

                break;
            case R.id.btn_four:
                myviewpager.setCurrentItem(3);

                cursorAnim(3);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The widths are cached once, on the first page change, and later layout changes are not
        // picked up. Selecting page 0 first never reads them, because cursorAnim(0) measures the
        // first tab directly.
        if (widthArgs == null) {
            widthArgs = new int[]{btn_first.getWidth(), btn_second.getWidth(), btn_third.getWidth(),btn_four.getWidth()};
        }

        // Every label is cleared first, so only one label stays blue.
        resetButtonColor();

        // 被选中的按钮设置成蓝色,其他按钮恢复黑色
        textviews[position].setTextColor(getResources().getColor(R.color.ba_blue));
        // 移动光标
        cursorAnim(position);
    }
    /**
     * 移动被选中的按钮cursor
     *
     * @param curItem 点击的第几个按钮
     */
    @SuppressLint("NewApi")
    public void cursorAnim(int curItem) {
        // Reset is required, because the loop below adds to cursorX instead of assigning it.
        cursorX = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        if (curItem == 0) {
            // Tab 0 is measured directly, so this branch does not depend on widthArgs being
            // filled.
            lp.width = btnArgs[0].getWidth() - btnArgs[0].getPaddingLeft() * 2;
        } else {
            // The width comes from the cached widthArgs, but it subtracts tab 0's padding, not
            // this tab's own padding.
            lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
        }
        cursor.setLayoutParams(lp);
        // The x position is the sum of the live widths of all tabs to the left. For example, with
        // 200px tabs and 20px padding, curItem 2 gives 400 + 20 = 420 and a cursor width of 160.
        for (int i = 0; i < curItem; i++) {
            cursorX += btnArgs[i].getWidth();
        }
        cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
    }
    //图片占内存太大，退出activity的时候清除图片缓存
    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
    /**
     * Retries Bitmap.createBitmap once with the same arguments after an OutOfMemoryError. A second
     * OutOfMemoryError propagates to the caller.
     */
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height,
                                      Matrix m, boolean filter) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (OutOfMemoryError oom) {
            bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        }
        return bitmap;
    }

    /**
     * <p>Description: 获取有关联教练主页信息</p>
     */
    protected void init() {
        // The request runs off the main thread, and the result reaches the UI through handler. An
        // exception is printed and reported through handler as an error, so the page stays unbound.
        Thread thread = new Thread() {
            // Runs on a worker thread, because the request is a blocking network call.
            public void run() {
                try {
                    // Passes the viewer's uid, the coach's uid, the login role and the constant
                    // "1" to the coach-info request.
                    String infomation = ContentApi.getCoachInfo(PreferenceUtils.getInstance(CoachHomePageActivity.this).getUID(), PreferenceUtils.getInstance(CoachHomePageActivity.this).getcoachuid(), PreferenceUtils.getInstance(
                            CoachHomePageActivity.this).getLoginRole(), "1");
                    Log.e("","款减肥的"+infomation);
                    // An empty or null reply is treated like a failure and produces the same error
                    // message as an exception.
                    if (!TextUtils.isEmpty(infomation)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = infomation;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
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
    int tags=0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies that arrive after the activity has started finishing, so no view is
            // touched during teardown.
            if (CoachHomePageActivity.this.isFinishing()) {
                return;
            }
            // Both message kinds carry a String in obj, so toString never sees null here.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK://教练数据接收
                    try {

                        JSONObject json = new JSONObject(data);
                        // "map" is read before "ok" is checked, so a reply without "map" goes to
                        // the JSONException toast even when "ok" is false.
                        String maps = json.getString("map");
                        String isok = json.getString("ok");
                        //清除上一次的存储
                        PreferenceUtils.getInstance(CoachHomePageActivity.this).putsign("");
                        PreferenceUtils.getInstance(CoachHomePageActivity.this).putCoachInfo("");
                        PreferenceUtils.getInstance(CoachHomePageActivity.this.getBaseContext()).putCoachSchool("");
                        if (isok.equals("true")) {
                            JSONObject jsons = new JSONObject(maps);
                            String coachflow = jsons.getString("coachflow");
                            String signdata = jsons.getString("sign");
                            PreferenceUtils.getInstance(CoachHomePageActivity.this).putsign(signdata);
                            String infodata = jsons.getString("info");
                            PreferenceUtils.getInstance(CoachHomePageActivity.this).putCoachInfo(infodata);
                            coachflowList = ContentApi.parseCoachSchool(coachflow);
                            // Only ftname is kept from each parsed coachflow entry.
                            for (int i = 0; i < coachflowList.size(); i++) {
                                Coachschools.add(coachflowList.get(i).getFtname());
                            }
                            // Joins the names with commas and no trailing comma. For example,
                            // ["A","B","C"] becomes "A,B,C", and an empty list stores "".
                            String str = "";
                            for (int i = 0; i < Coachschools.size(); i++) {
                                str += Coachschools.get(i);
                                if (i < Coachschools.size() - 1) {
                                    str += ",";
                                }
                            }
                            PreferenceUtils.getInstance(CoachHomePageActivity.this).putCoachSchool(str);
                            // Views are bound only now, so every view field used below is null
                            // until a successful reply arrives.
                            CoachHomePageActivity.this.initView();
                            infos = ContentApi.parseCoachinfo(infodata);
                            ll_function.setVisibility(View.VISIBLE);
                            // With a photo, the round avatar and the Glide-blurred backdrop load
                            // from the same path. Without one, the avatar gets the default
                            // drawable.
                            if(!TextUtils.isEmpty(infos.getPhoto())){
                                roundiagme.setScaleType(ImageView.ScaleType.FIT_XY);
                                ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + infos.getPhoto(), roundiagme);
                                Glide.with(CoachHomePageActivity.this)
                                        .load(Api.getbaseurl()+infos.getPhoto())
                                        .bitmapTransform(new BlurTransformation(CoachHomePageActivity.this, 100))
                                        .into(images);
                            }
                            else{roundiagme.setImageResource(R.drawable.userphoto);}

                            // An isfocus of 1 checks the box under tags 1, so the listener skips
                            // the request. Values other than 0 or 1 leave the checkbox unchanged.
                            if(infos.getIsfocus()==0){
                                images_iscares.setChecked(false);
                            }
                            else if(infos.getIsfocus()==1)
                            {
                                tags=1;
                                images_iscares.setChecked(true);
                            }
                            // Reset after either branch, so later user taps send requests again.
                            tags=0;
                            roundiagme.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Runs for every reply, so the CENTER_CROP scale type replaces the
                            // FIT_XY set above.
                            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + infos.getPhoto(), roundiagme);
                            coachname.setText(infos.getUname());
                            // For example, 3 followed and 12 fans give "关注 3  |  粉丝 12".
                            coachfcoure.setText("关注 "+infos.getMyfocuscount()+"  |  "+"粉丝 "+infos.getFocuscount());
                            if(!TextUtils.isEmpty(infos.getIntroduction())){
                                tv_dis.setText(infos.getIntroduction());
                            }
                            else tv_dis.setText("这家伙很懒,什么都没留下");

                        }
                    }
                    catch(JSONException e){
                        // Malformed JSON leaves the stored preferences as already cleared and
                        // shows a retry toast.
                        e.printStackTrace();
                        Toast.makeText(CoachHomePageActivity.this.getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:

                    Toast.makeText(CoachHomePageActivity.this.getApplicationContext(), data, Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };
    //根据图片地址从网络加载图片
    public static Bitmap getbitmap(String imageUri) {
        // 显示网络上的图片
        Bitmap bitmap = null;
        // Blocking HTTP fetch that must run off the main thread. Android rejects network calls on
        // the main thread with a runtime exception that is not caught here.
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // imageUri is treated as a path relative to the API base URL.
            URL myFileUrl = new URL(BaseApi.getbaseurl() + imageUri);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();

            is = conn.getInputStream();


            // decodeStream returns null for data it cannot decode, so the caller must handle a
            // null result.
            bitmap = BitmapFactory.decodeStream(is);

        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on both caught errors, so the stream and connection are released
            // whenever the method returns.
            HttpUtils.close(is, conn);
        }
        // Returns null after an OutOfMemoryError or an IOException, since both are only printed.
        return bitmap;
    }

    /**
     * Sends a follow (1) or unfollow (0) request for the coach in infos. Its reply or failure goes
     * to handlerde.
     */
    public void getfocus(final int focusnum) {

        new Thread() {
            public void run() {
                // focusnum is sent as a string, such as "1" or "0".
                String ispass = ContentApi.isfocus(PreferenceUtils.getInstance(CoachHomePageActivity.this).getUID().toString(), infos.getUid(), focusnum + "");
                Log.e("", "飞遁鸣高" + ispass);
                if (!TextUtils.isEmpty(ispass)) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = ispass;
                    // arg1 carries the requested state, so handlerde can undo the checkbox when
                    // the request fails.
                    msg.arg1 = focusnum;
                    handlerde.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    msg.arg1 = focusnum;
                    handlerde.sendMessage(msg);
                }
            }
        }.start();
    }
    Handler handlerde = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both message kinds carry a String in obj.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK://关注结果接收
                    try {
                        // A reply that is not valid JSON is only printed, which leaves the
                        // checkbox in the user's new state.
                        JSONObject json = new JSONObject(data);
                        String isoks = json.getString("ok");
                        String msgs = json.getString("msg");
                        // The server's msg is shown whether "ok" is true or not. The checkbox is
                        // reverted when a request fails.
                        if (isoks.equals("true")) {
                            Toast.makeText(CoachHomePageActivity.this.getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CoachHomePageActivity.this.getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            tags = 1;
                            // Reverses the user's change: a failed follow (arg1 1) unchecks the
                            // box, and a failed unfollow (arg1 0) checks it. Setting tags to 1
                            // stops the listener from sending another request.
                            images_iscares.setChecked(msg.arg1 == 0);
                            tags = 0;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:

                    // Network failure or an empty reply shows the message from getfocus.
                    Toast.makeText(CoachHomePageActivity.this.getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    tags = 1;
                    // Same revert as a rejected reply, so the checkbox always matches the last
                    // state the server accepted.
                    images_iscares.setChecked(msg.arg1 == 0);
                    tags = 0;

                    break;
            }
        }
    };

}
