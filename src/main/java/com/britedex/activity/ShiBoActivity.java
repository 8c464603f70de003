/*
 * Plays one video lesson picked by the launching intent's "tag" extra, in one of two player views,
 * and runs timers that read the player's clock text once a second. Depending on the tag, those
 * timers show a like prompt or end a free preview and offer a purchase. Network calls run on their
 * own threads and pass raw JSON strings back through several main-thread Handlers, keyed by the
 * RESULT_* codes. Payment goes from the method sheet to order creation, then either to Alipay
 * signing plus PayTask or to a password check plus balance payment; both paths resume the player
 * and cancel the preview timer. At startup, coach info is fetched, saved to preferences and used
 * to build a one-tab pager. The timers re-post themselves, so they are removed on back press, on
 * destroy and after a successful payment.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alipay.sdk.app.PayTask;
import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.alipay.PayResult;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachInfoBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.Infos;
import com.britedex.bean.VideoCourseBean;
import com.britedex.fragment.PersonalInformationFragment;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.FastBlur;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.ShareUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.view.FloatingActionButton;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.PasswordEditText;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiBoActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener{
	/**
	 * Message codes shared by the handlers below. Each handler switches on its own subset, so the
	 * same value can mean different things in different handlers, as RESULT_OK and SDK_PAY_FLAG
	 * both do.
	 */
	private static final int RESULT_OK=1;
	private static final int RESULT_ERROR=2;
	private static final int RESULT_PATH=3;
	private static final int RESULT_ISZAN=4;  /*视波课是否点过赞*/
	private static final int RESULT_ZAN=5;  /*视波课点赞*/
	private static final  int RESULT_ORDER=6;
	private static final int HIDE_CONTROL_LAYOUT = -1;
	private static final int RESULT_SIGIN=7;
	private static final int RESULT_ORDERS=8;
	private ViewPager myviewpager;
	private LinearLayout btn_first;
	private LinearLayout[] btnArgs;
	private TextView[] textviews;
	/**
	 * Static, so the values are shared by every instance and read by hideSupportActionBar, which
	 * is also static.
	 */
	public static boolean ACTION_BAR_EXIST = true;
	public static boolean TOOL_BAR_EXIST = true;
	TextView textview_first;
	/**
	 * Relative video path from the "url" extra, with any leading slash removed. It is appended to
	 * BaseApi.getbaseurl() for playback, for the saved-progress key and for share links.
	 */
	String videopath="";
	private ImageView cursor;
	private LinearLayout linear_tab;
	float cursorX=0;
	private RelativeLayout ll_change;
	private Dialog myDialog;
	CommonDialog.Builder builder;
	private TextView tv_changes;
	private FloatingActionButton fabbutton2;
	private TextView coachname;
	private TextView coachfcoure;
	private ArrayList<Fragment> fragments ;
	private int[] widthArgs;
	List<String>Coachschools=new ArrayList<String>();
		List<Coachflow> coachflowList ;
		Infos infos=new Infos();
		CoachInfoBean coachinfo;
		int tags=0;
		private String livepath="";
	private JZVideoPlayerStandard video;
	private JZVideoPlayerStandard videos;
		ProgressDialog loginDialog;
	private ImageView roundiagme;
	private String ctid;
	private String classpic;
	private TextView tv_change;
	private TextView tv_dis;
	private  String id;
	private String tagid;
	private String videoPath;
	private FrameLayout placeholder;
	Handler handlerpush=new Handler();
	Handler handlerpus=new Handler();
	Handler handlerpuvideo=new Handler();
	/**
	 * Payment method code as a digit string, parsed with Integer.parseInt when the pay button is
	 * tapped: "1" Alipay, "2" WeChat, "3" balance with a password already set, "0" balance with no
	 * password set yet.
	 */
	String payid="0";
	ImageView relative_layout;
	private int girlBitWidth;
	private int girlBitHeight;
	CheckBox images_iscares;

	ImageView images;
	ImageView imagess;
	Handler handlerpushs=new Handler();
	/**
	 * Poll period in milliseconds for every self-rescheduling runnable in this class.
	 */
	private int TIME=1000;
	String picurl;
	/**
	 * Signed order string returned by the signing request in RESULT_SIGIN; payV2 hands it to the
	 * Alipay SDK.
	 */
	String signes="";
	String postions="";
	VideoCourseBean videoBean=new VideoCourseBean();
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Handles preview-like and signing responses; a null obj becomes a null data string rather
	 * than an exception.
	 */
	Handler handlers=new Handler(){
		public void handleMessage(Message msg) {
			String data=msg.obj == null ? null : msg.obj.toString();
			switch (msg.what) {
				case RESULT_ERROR:     //如果报错了的话
					Toast.makeText(getApplicationContext(), data,
							Toast.LENGTH_SHORT).show();
					break;
				case RESULT_ISZAN:

					try {

						JSONObject json = new JSONObject(data);
						String isok = json.getString("ok");
						String msgs = json.getString("msg");
						if (isok.equals("true")) {
							// The server answered true, so start the clock watcher that shows the
							// like prompt once two minutes have played.
							handlerpush.postDelayed(runnable, TIME);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case RESULT_ZAN:

					try {

						JSONObject jsons = new JSONObject(data);
						String isok = jsons.getString("ok");
						jsons.getString("msg");
						if (isok.equals("true")) {


							// Like accepted: hide the prompt and stop its watcher so the panel
							// does not pop up again on the next tick.
							videos.ll_applys.setVisibility(View.GONE);
							handlerpush.removeCallbacks(runnable);

						}else{
							Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试",
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case RESULT_SIGIN:/*签名回调*/

					if (data != null) {
						try {


							JSONObject jsonsigin = new JSONObject(data);
							String isok = jsonsigin.getString("ok");
							String msgs = jsonsigin.getString("msg");

							if (isok.equals("true")) {
								// On success "msg" carries the signed order string itself, not a
								// message text. payV2 ignores its argument, and initsigin never
								// sets arg1, so it arrives here as 0.
								signes = msgs;
								payV2(msg.arg1);
							} else {

								Toast.makeText(ShiBoActivity.this, msgs, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ShiBoActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ShiBoActivity.this,"服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;



				default:
					break;
			}
		};
	};
	

	/**
	 * Handles the coach-info response from inites and order-creation responses from initorder and
	 * initvideoorder.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			String data=msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					try {

						JSONObject json = new JSONObject(data);
						String maps = json.getString("map");
						String isok = json.getString("ok");
						if (isok.equals("true")) {

							JSONObject jsons = new JSONObject(maps);

							// The "map" object carries the coach's flow list and an info blob; the
							// info string is saved to preferences as it is.
							String coachflow = jsons.getString("coachflow");
							String infodata = jsons.getString("info");
							PreferenceUtils.getInstance(ShiBoActivity.this).putCoachInfo(infodata);
							coachflowList = ContentApi.parseCoachSchool(coachflow);

							for (int i=0;i<coachflowList.size();i++){
								Coachschools.add(coachflowList.get(i).getFtname());


							}

							// Joins the flow names with commas and no trailing separator: names A,
							// B, C give "A,B,C". An empty list stores "".
							String str="";

							for (int i=0;i<Coachschools.size();i++){
								str =str+Coachschools.get(i);

								if(i<Coachschools.size()-1){

									str=str+",";
								}

							}
							PreferenceUtils.getInstance(ShiBoActivity.this).putCoachSchool(str);


							// The pager is built only after coach info is stored, presumably so
							// that the fragment can read it from preferences.
							initView();


						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试",
								Toast.LENGTH_SHORT).show();
					}


					break;
				case RESULT_ERROR:     //如果报错了的话
					Toast.makeText(getApplicationContext(), data,
							   Toast.LENGTH_SHORT).show();
					break;




				case RESULT_ORDER:/*订单回调*/

					if (data != null) {
						try {


							JSONObject jsonorder = new JSONObject(data);
							String isok = jsonorder.getString("ok");
							String msgs = jsonorder.getString("msg");

							if (isok.equals("true")) {
								String maps = jsonorder.getString("map");
								JSONObject jsonomap = new JSONObject(maps);
								String orderid = jsonomap.getString("orderid");/*订单号*/
								// arg1 carries the tag given to the order call: 1 is the Alipay
								// path (sign, then PayTask), anything else is the balance path,
								// which pays the order directly.
								if (msg.arg1 == 1) {
									initsigin(orderid);

								} else {
									initchange(orderid);
								}
							} else {
								// Tag 2 comes from the password flow, whose loading dialog is
								// still open and must be closed on failure.
								if (msg.arg1 == 2) {
									WeiboDialogUtils.closeDialog(myDialog);
								}
								Toast.makeText(ShiBoActivity.this, msgs, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ShiBoActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ShiBoActivity.this,"服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;

				case RESULT_ORDERS:/*订单回调*/

					if (data != null) {
						try {


							JSONObject jsonorders = new JSONObject(data);
							String isok = jsonorders.getString("ok");
							String msgs = jsonorders.getString("msg");

							if (isok.equals("true")) {
								// Handled the same way as RESULT_ORDER; no order call in this
								// class currently sends this code.
								String maps = jsonorders.getString("map");
								JSONObject jsonomaps = new JSONObject(maps);
								String orderid = jsonomaps.getString("orderid");
								if (msg.arg1 == 1) {
									initsigin(orderid);

								} else {
									initchange(orderid);
								}
							} else {
								if (msg.arg1 == 2) {
									WeiboDialogUtils.closeDialog(myDialog);
								}
								Toast.makeText(ShiBoActivity.this, msgs, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ShiBoActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ShiBoActivity.this,"服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shi_bo);

			linear_tab=(LinearLayout) findViewById(R.id.linear_tab);
			ShiBoActivity.hideSupportActionBar(this);
			Intent intent = getIntent();
			video = (JZVideoPlayerStandard) findViewById(R.id.jiecao_Player);
			videos=(JZVideoPlayerStandard) findViewById(R.id.jiecao_Players);
		videoBean=PreferenceUtils.getBeanFromSp(ShiBoActivity.this,"videodata", "videobean");
		if (intent != null) {
			// A leading "/" is stripped because the base URL is joined directly in front of the
			// path; for example, "/v/a.mp4" becomes "v/a.mp4".
			videopath=intent.getStringExtra("url");

			if (!TextUtils.isEmpty(videopath) && videopath.substring(0,1).equals("/")){
				videopath=videopath.substring(1, videopath.length());
			}
			tagid=intent.getStringExtra("tag");
			Log.e("","健身房"+tagid+videopath);
			id=intent.getStringExtra("id");
			classpic=intent.getStringExtra("classpic");
			if (!TextUtils.isEmpty(videopath)){
				video.report.setVisibility(View.GONE);
				// Tags 1 and 3 use the "videos" player and show the tab strip; tags 2, 4, 5, 6 and
				// 7 use the "video" player and hide it. Tag 1 also checks the like status and
				// enables sharing.
				if (tagid.equals("1")){
					initiszan();
					video.setVisibility(View.GONE);
					videos.setVisibility(View.VISIBLE);
					linear_tab.setVisibility(View.VISIBLE);
					// performClick on the start button begins playback at once, without waiting
					// for the user.
					videos.setUps(BaseApi.getbaseurl() + videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "试播");
					videos.startButton.performClick();
					videos.share.setVisibility(View.VISIBLE);
					videos.share.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getMenu();

						}
					});
				}else if(tagid.equals("2")){
					video.setVisibility(View.VISIBLE);
					videos.setVisibility(View.GONE);
					linear_tab.setVisibility(View.GONE);
					video.setUps(BaseApi.getbaseurl() + videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "教练上传");
					video.startButton.performClick();
					// Reports a play for this id; the response is logged but not used.
					initplay(id);
					video.share.setVisibility(View.GONE);
				}else if (tagid.equals("3")){
					video.setVisibility(View.GONE);
					videos.setVisibility(View.VISIBLE);
					linear_tab.setVisibility(View.VISIBLE);
					videos.setUps(BaseApi.getbaseurl() + videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "公开课");
					videos.startButton.performClick();
					videos.share.setVisibility(View.GONE);

				}else if (tagid.equals("4")){
					video.setVisibility(View.VISIBLE);
					videos.setVisibility(View.GONE);

					initcourseplay(id);
					linear_tab.setVisibility(View.GONE);
					video.setUps(BaseApi.getbaseurl()+ videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "团课视频");
					video.startButton.performClick();
					video.share.setVisibility(View.GONE);
				}else if (tagid.equals("5")){
					video.setVisibility(View.VISIBLE);
					videos.setVisibility(View.GONE);

					initcourseplay(id);
					// Tag 5 is a group-class video: start the preview timer, which ends playback
					// and offers a purchase after the allowed minutes.
					handlerpus.postDelayed(runnabl, TIME);

					linear_tab.setVisibility(View.GONE);
					video.setUps(BaseApi.getbaseurl() + videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "团课视频");
					video.startButton.performClick();
					video.share.setVisibility(View.GONE);
				}else if (tagid.equals("6")){
					video.setVisibility(View.VISIBLE);
					videos.setVisibility(View.GONE);
					// Tag 6 is a video course with its own preview timer and limits.
					handlerpuvideo.postDelayed(runnablevideo, TIME);
					linear_tab.setVisibility(View.GONE);
					video.setUps(BaseApi.getbaseurl() + videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "视频课");
					video.startButton.performClick();
					video.share.setVisibility(View.GONE);
				}else if (tagid.equals("7")){
					video.setVisibility(View.VISIBLE);
					videos.setVisibility(View.GONE);
					linear_tab.setVisibility(View.GONE);
					video.setUps(BaseApi.getbaseurl() + videopath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "视频课");
					video.startButton.performClick();
					video.share.setVisibility(View.GONE);
				}
			}
		}
		// Runs for every tag, including when the intent has no url, because the pager depends on
		// the coach info it fetches.
		inites();

	}
	/**
	 * 初始化view
	 */
	public void initView(){

		// The tab and cursor arrays hold a single entry, so the pager has one page and cursorAnim
		// only ever indexes 0.
		myviewpager=(ViewPager) findViewById(R.id.myviewpager);
		btn_first=(LinearLayout) findViewById(R.id.btn_first);
		textview_first=(TextView) findViewById(R.id.textview_perinfomation);
		btnArgs=new LinearLayout[]{btn_first};
		textviews=new TextView[]{textview_first};
		cursor=(ImageView) findViewById(R.id.cursor_btn);
		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
		// Deferred with post because the button has no width until it is laid out. With width 200
		// and left padding 20, the cursor is 160 wide and starts at x = 20.
		btn_first.post(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) cursor.getLayoutParams();
				lp.width = btn_first.getWidth()-btn_first.getPaddingLeft()*2;
				cursor.setLayoutParams(lp);
				cursor.setX(btn_first.getPaddingLeft());
			}
		});

		myviewpager.setOnPageChangeListener(this);
		btn_first.setOnClickListener(this);
		fragments=new ArrayList<Fragment>();

		fragments.add(new PersonalInformationFragment());

		MyFragmentPagerAdapter adapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),
															fragments);
		myviewpager.setAdapter(adapter);
		resetButtonColor();
		textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
	}
	/***
	 * 重置按钮颜色
	 */
	public void resetButtonColor(){

		textview_first.setTextColor(Color.BLACK);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override
	public void onPageSelected(int arg0) {
		// Widths are captured on the first page selection, when layout is already done.
		if(widthArgs==null){
			widthArgs=new int[]{btn_first.getWidth()};
		}
	resetButtonColor();
		textviews[arg0].setTextColor(getResources().getColor(R.color.ba_blue));
				cursorAnim(arg0);
	}
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem){
		// The cursor x is the summed widths of the tabs before curItem plus the current tab's left
		// padding, and its width is the tab width minus twice that padding. For curItem 0 the loop
		// adds nothing, so x equals the padding.
		cursorX=0;
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) cursor.getLayoutParams();
		lp.width = widthArgs[curItem]-btnArgs[0].getPaddingLeft()*2;
		cursor.setLayoutParams(lp);
		for(int i=0;i<curItem;i++){
			cursorX+=btnArgs[i].getWidth();
		}
		cursor.setX(cursorX+btnArgs[curItem].getPaddingLeft());
	}
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 2f;
		float radius = 2;

		// Records the source bitmap's size; the bitmap's pixels are not read here.
		girlBitWidth = bkg.getWidth();
		girlBitHeight = bkg.getHeight();
		// The overlay is half the view's measured size: a 400x300 view gives a 200x150 bitmap. A
		// view not yet measured has size 0, and Bitmap.createBitmap rejects zero dimensions.
		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		// FastBlur is called with radius 2, and the blurred bitmap becomes the view's background.
		overlay=FastBlur.doBlur(overlay, (int)radius, true);

		view.setBackground(new BitmapDrawable(getResources(), overlay));
		System.out.println(System.currentTimeMillis() - startMs + "ms");

	}
	/**
	 * Fetches the image on a worker thread, then registers a pre-draw listener on images that
	 * blurs the default drawable into its background.
	 */
	protected void inits(final String url) {
		Thread thread = new Thread(){
			public void run() {
				if (!TextUtils.isEmpty(url)) {
					getbitmap(url);
					final Bitmap bitmap2=BitmapFactory.decodeResource(ShiBoActivity.this.getResources(),R.drawable.moren);
					// The listener stays registered and returns true, so the blur runs again
					// before each draw pass and drawing still goes ahead.
					images.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							blur(bitmap2,images);
							return true;
						}
					});
				}
			}
		};
		thread.start();
	}
	/**
	 * Downloads an image from the base URL plus the given path. It returns null when the download
	 * or decode fails, including on OutOfMemoryError, and closes the stream and connection in
	 * every case.
	 */
	public static Bitmap getbitmap(String imageUri) {
		// 显示网络上的图片
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL myFileUrl = new URL(BaseApi.getbaseurl() + imageUri);
			conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} finally {
			HttpUtils.close(is, conn);
		}

		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;

		}
	}
	/**
	 * Same coach-info request as inites, but the result is posted to handlers instead of handler.
	 */
	protected void init() {
		Thread thread = new Thread() {
			public void run() {

				try {
					String result = ContentApi.getCoachInfo(PreferenceUtils
							.getInstance(ShiBoActivity.this).getUID(), PreferenceUtils.getInstance(ShiBoActivity.this).getcoachuid(),PreferenceUtils
							.getInstance(ShiBoActivity.this).getLoginRole(),"1");
					if (!TextUtils.isEmpty(result)) {
						Message msg=new Message();
						msg.what=RESULT_OK;
						msg.obj=result;

						handlers.sendMessage(msg);
					} else {
						Message msg=new Message();
						msg.what=RESULT_ERROR;
						msg.obj="服务器异常，请稍后重试";

						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Asks the server about the like status for the stored live id; "2" is passed as the type
	 * argument to ContentApi.islivezans.
	 */
	public void initiszan() {
		Thread thread = new Thread() {
			public void run() {

				try {
					String result = ContentApi.islivezans(PreferenceUtils
							.getInstance(ShiBoActivity.this).getUID(), PreferenceUtils.getInstance(ShiBoActivity.this).getlivectid(),"2");
					if (!TextUtils.isEmpty(result)) {
						Message msg=new Message();
						msg.what=RESULT_ISZAN;
						msg.obj=result;

						handlers.sendMessage(msg);
					} else {
						Message msg=new Message();
						msg.what=RESULT_ERROR;
						msg.obj="服务器异常，请稍后重试";

						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	/**
	 * Sends the like with iszan as the string "true" or "false". tag rides in arg1, which the
	 * RESULT_ZAN branch does not read.
	 */
	public void initzanSubmit(final Boolean  iszan,final int tag) {
		Thread thread = new Thread() {
			public void run() {

				try {
					String result = ContentApi.livedianzan(PreferenceUtils
							.getInstance(ShiBoActivity.this).getUID(), PreferenceUtils.getInstance(ShiBoActivity.this).getlivectid(),"2",""+String.valueOf(iszan));
					if (!TextUtils.isEmpty(result)) {
						Message msg=new Message();
						msg.what=RESULT_ZAN;
						msg.obj=result;
						msg.arg1=tag;

						handlers.sendMessage(msg);
					} else {
						Message msg=new Message();
						msg.what=RESULT_ERROR;
						msg.obj="服务器异常，请稍后重试";

						handlers.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	@Override
	public void onBackPressed() {
		// When the player consumes the press, for example to leave fullscreen, the activity stays
		// open.
		if (JZVideoPlayer.backPress()) {
			return;
		}

        // The key matches the URL passed to setUps, so the next visit starts from the beginning
        // rather than a saved position.
        JZVideoPlayer.clearSavedProgress(ShiBoActivity.this, BaseApi.getbaseurl()+videopath);
		handlerpush.removeCallbacks(runnable);
		handlerpus.removeCallbacks(runnabl);
		handlerpuvideo.removeCallbacks(runnablevideo);
		super.onBackPressed();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback when the activity leaves the foreground; the timers keep being posted
		// until back press or destroy.
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	protected void onDestroy() {
		// The runnables re-post themselves, so without these removals they would keep firing
		// against views of a destroyed activity.
		handlerpush.removeCallbacks(runnable);
		handlerpus.removeCallbacks(runnabl);
		handlerpuvideo.removeCallbacks(runnablevideo);
		super.onDestroy();
	}
	/**
	 * Like-prompt watcher for tag 1. Each tick reads the minutes field of the "videos" player's
	 * clock text and shows the like panel from minute 2 on.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Re-posted before any parsing, so a clock text without a colon, where substring
				// throws and the exception is caught below, does not end the loop.
				handlerpush.postDelayed(this, TIME);


				// In the normal (not playing) state the full-time text is read; in other states
				// the current-time text is read. These drive the fullscreen and inline panels
				// respectively.
				if (videos.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL){
					livetimes=videos.full_time.getText().toString();
					// The minutes are the digits before the first colon: "02:15" gives 2, which
					// shows the panel, and "01:59" gives 1, which does not.
					int result=Integer.parseInt(livetimes.substring(0, livetimes.indexOf(":")));

					if (result >= 2) {
						videos.ll_applys_full.setVisibility(View.VISIBLE);
						videos.cb_applylive_full.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								initzanSubmit(true,1);
							}
						});
						videos.cb_applylive2_full.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Dismissing from the fullscreen panel also hides the inline one,
								// then stops the watcher.
								if (videos.ll_applys.getVisibility()==View.VISIBLE) {
									videos.ll_applys.setVisibility(View.GONE);
								}
								videos.ll_applys_full.setVisibility(View.GONE);
								handlerpush.removeCallbacks(runnable);
							}
						});
					}

				}else{
					livetime=videos.currentTimeTextView.getText().toString();
					int result=Integer.parseInt(livetime.substring(0, livetime.indexOf(":")));
					if (result >= 2) {
						videos.ll_applys.setVisibility(View.VISIBLE);
						videos.cb_applylive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								initzanSubmit(true,1);
							}
						});
						videos.cb_applylive2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								videos.ll_applys.setVisibility(View.GONE);
								handlerpush.removeCallbacks(runnable);
							}
						});
					}
				}


				System.out.println("do...");

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	// 视频课试看时长检查
	Runnable runnablevideo = new Runnable() {
		@Override
		public void run() {
			try {
				// Preview limit for tag 6. When the player is in the normal state, a full time of
				// 3 minutes or more triggers backPress; otherwise, once current playback reaches
				// minute 5, the player is paused with a purchase prompt.
				handlerpuvideo.postDelayed(this, TIME);


				if (videos.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL){
					if (!TextUtils.isEmpty(video.full_time.getText().toString())) {
						livetime = video.full_time.getText().toString();
						int result = Integer.parseInt(livetime.substring(0, livetime.indexOf(":")));
						if (result >= 3) {

							JZVideoPlayer.backPress();
						}
					}
				}else{

					if (!TextUtils.isEmpty(video.currentTimeTextView.getText().toString())) {
						livetime = video.currentTimeTextView.getText().toString();
						int result = Integer.parseInt(livetime.substring(0, livetime.indexOf(":")));
						if (result >= 5) {
							video.changeUitoPuse();
							video.tv_vide.setText("试看结束，购买后可看全部课程");
							video.mRetryBtn.setText("立即购买");
							video.mRetryBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The balance request is started before the sheet is built.
									// Its reply is handled on the main thread after this click
									// returns, by which point getMenuPop has assigned tv_change
									// and ll_change.
									getMoneynum();
									getMenuPop(linear_tab, 2);
								}
							});
						}
					}
				}
				System.out.println("do...");

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	/**
	 * Variant of the like watcher on handlerpushs with a 10-minute threshold; it reads current
	 * time only in the normal state.
	 */
	Runnable runnables = new Runnable() {
		@Override
		public void run() {
			try {
				handlerpushs.postDelayed(this, TIME);

				if (videos.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL){
					livetime=videos.currentTimeTextView.getText().toString();
					int result=Integer.parseInt(livetime.substring(0, livetime.indexOf(":")));

					if (result >= 10) {
						videos.ll_applys.setVisibility(View.VISIBLE);
						videos.cb_applylive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								initzanSubmit(true,1);
							}
						});
						videos.cb_applylive2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								videos.ll_applys.setVisibility(View.GONE);
								handlerpushs.removeCallbacks(runnable);
							}
						});
					}
				}
				System.out.println("do...");

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	// 团课视频试看时长检查
	Runnable runnabl = new Runnable() {
		// Preview limit for tag 5 (group class): backPress when the full time is 2 minutes or more
		// in the normal state, and a purchase prompt from minute 10 of playback otherwise.
		@Override
		public void run() {
			try {
				handlerpus.postDelayed(this, TIME);


				if (video.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL){
					if (!TextUtils.isEmpty(video.full_time.getText().toString().toString())) {
						livetime = video.full_time.getText().toString();
						int result = Integer.parseInt(livetime.substring(0, livetime.indexOf(":")));
						if (result >= 2) {

							JZVideoPlayer.backPress();
						}
					}
				}else{
					if (!TextUtils.isEmpty(video.currentTimeTextView.getText().toString())){

						livetime=video.currentTimeTextView.getText().toString();
						int result=Integer.parseInt(livetime.substring(0, livetime.indexOf(":")));
						if (result >= 10) {
							video.changeUitoPuse();
							video.tv_vide.setText("试看结束，购买团课后可看全部课程");
							video.mRetryBtn.setText("立即购买");
							video.mRetryBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									getMoneynum();
									getMenuPop(linear_tab, 2);
								}
							});

						}
					}
				}
				System.out.println("do...");

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	/**
	 * livetime and livetimes hold the last clock text read by the watchers.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
	String livetime="";
	String livetimes = "";
	/**
	 * Bottom share sheet with two targets; each shares a web link built from the video path, the
	 * coach uid and the lesson id.
	 */
	private void getMenu() {
		// 视频界面的弹窗
		View popView = LayoutInflater.from(this).inflate(
				R.layout.pay_popupwindow, null);
		final PopupWindow popupWindow = new PopupWindow();
		popupWindow.setContentView(popView);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Semi-transparent black background; PopupWindow needs a background drawable to dismiss on
		// outside touches.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setFocusable(true);
		// Anchored to the cursor view, which exists in the layout even before the pager is built.
		popupWindow.showAtLocation((View) findViewById(R.id.cursor_btn), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		LinearLayout weixin = (LinearLayout) popView
				.findViewById(R.id.linear_weixin);
		LinearLayout weixincir = (LinearLayout) popView
				.findViewById(R.id.linear_weixincir);

		weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				ShareUtils.shareWeb(
						ShiBoActivity.this,
						BaseApi.getbaseurl()+"liveplayvideoshare.do?playpath="+videopath+"&uid="+PreferenceUtils.getInstance(ShiBoActivity.this).getcoachuid()+"&id="+id,
						ContentApi.title,ContentApi.text, "", R.drawable.tike,
						SHARE_MEDIA.WEIXIN);

			}
		});

		weixincir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				ShareUtils.shareWeb(
						ShiBoActivity.this,
						BaseApi.getbaseurl()+"liveplayvideoshare.do?playpath="+videopath+"&uid="+PreferenceUtils.getInstance(ShiBoActivity.this).getcoachuid()+"&id="+id,
						ContentApi.title, ContentApi.text,"", R.drawable.sijiao,
						SHARE_MEDIA.WEIXIN_CIRCLE);


			}
		});

	}
	//友盟的结果回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng SDK so that share callbacks are delivered after
		// returning from the share target.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Fetches coach info with role and flag "1" and posts the result to handler, whose RESULT_OK
	 * branch saves it and calls initView.
	 */
	protected void inites() {
		Thread thread = new Thread() {
			public void run() {

				try {
					String result = ContentApi.getCoachInfo(PreferenceUtils
							.getInstance(ShiBoActivity.this).getUID(), PreferenceUtils.getInstance(ShiBoActivity.this).getcoachuid() ,PreferenceUtils
							.getInstance(ShiBoActivity.this).getLoginRole(),"1");
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;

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
	/**
	 * Notifies the server of a course play; the response is discarded.
	 */
	protected void initcourseplay(final String palyid) {
		Thread thread = new Thread() {
			public void run() {
				try {
					HttpUtils.requstHttp(ContentApi.getVideoCourseplays(palyid),null);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}};
		thread.start();

	}
	protected void initplay(final String palyid) {
		Thread thread = new Thread() {
			public void run() {
				try {
				String str=HttpUtils.requstHttp(ContentApi.getPlayCount(palyid),null);
					Log.e("","那打算"+str);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	/** Hide SupportActionBar if exists. */
	@SuppressLint("RestrictedApi")
	public static void hideSupportActionBar(Context context) {
		// Hides the AppCompat action bar without animation, if one is found for the context, then
		// sets the window to fullscreen.
		if (ACTION_BAR_EXIST) {
			AppCompatActivity appCompatActivity = JZUtils.getAppCompActivity(context);
			if (appCompatActivity != null) {
				ActionBar ab = appCompatActivity.getSupportActionBar();
				if (ab != null) {
					ab.setShowHideAnimationEnabled(false);
					ab.hide();
				}
			}
		}
		if (TOOL_BAR_EXIST) {
			JZUtils.getWindow(context).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	/**
	 * Loads the user's balance for the sheet. The raw response goes to handlerchange, including an
	 * empty or null one, because no emptiness check happens here.
	 */
	protected void getMoneynum() {

		Thread thread = new Thread() {
			public void run() {
				try {
					String result = HttpUtils.requstHttp(ContentApi.getUserChange(PreferenceUtils
							.getInstance(ShiBoActivity.this).getUID().toString()),null);


					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = result;

					handlerchange.sendMessage(msg);


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			;
		};
		thread.start();
	}
	Handler handlerchange=new Handler(){
		public void handleMessage(Message msg) {
			String data=msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:

					if (!TextUtils.isEmpty(data)){
						// The body is a quoted number: the quotes are removed, so "\"12.5\""
						// parses to 12.5.
						Double balance=Double.parseDouble(""+data.replace("\"","").replace("\"",""));
						Double price=Double.parseDouble(PreferenceUtils.getInstance(ShiBoActivity.this).getprice());
						tv_change.setText("零钱（剩余￥"+balance+"）");
						// With price 20 and balance 12.5, the balance row is made unclickable and
						// the shortfall text appears; the row is not re-enabled here when the
						// balance is enough.
						if (price>balance){
							ll_change.setClickable(false);
							tv_changes.setVisibility(View.VISIBLE);
							tv_changes.setText("零钱不足，剩余零钱"+(balance));
						}
					}


					break;

				default:
					break;
			}
		};
	};

	/**
	 * Creates a group-class order (type "9") using the venue uid and price from preferences; arg1
	 * passes the tag through to the RESULT_ORDER branch.
	 */
	protected void  initorder(final int tag) {

		Thread thread = new Thread() {
			public void run() {
				try {
					String result = ContentApi.getzfbdetial("9",PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),
							PreferenceUtils.getInstance(getApplicationContext()).getvenueuid(),"",
							PreferenceUtils.getInstance(getApplicationContext()).getvenueprice(),"团课视频","暂无描述",
							PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),"","",PreferenceUtils.getInstance(ShiBoActivity.this.getApplicationContext()).getLoginRole());
					Log.e("","结果呀NLKS"+result);
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_ORDER;
						msg.obj = result;
						msg.arg1 = tag;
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
	/**
	 * Creates a video-course order (type "8") from the cached videoBean's venue, id and price.
	 */
	protected void  initvideoorder(final int tag) {

		Thread thread = new Thread() {
			public void run() {
				try {
					String result = ContentApi.getzfbdetial("8",PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),
							videoBean.getVideovenue(),videoBean.getId(),
							videoBean.getVideoprice()+"","视频课","暂无描述",
							PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),"","",PreferenceUtils.getInstance(ShiBoActivity.this.getApplicationContext()).getLoginRole());

					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_ORDER;
						msg.obj = result;
						msg.arg1 = tag;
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
	private void  getMenuPop(View view, final int postion ){
		View popView = LayoutInflater.from(this).inflate(
				R.layout.layout_activity_pay, null);
		// BackgroundDarkPopupWindow dims the screen behind the sheet with the 50% black color set
		// next.
		BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置PopupWindow背景全黑 ,让背景变暗
		popupWindow.setDarkColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent_black));
		// Called after the dark color is set, before the sheet is shown.
		popupWindow.resetDarkPosition();
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.color.white));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		RelativeLayout ll_zfb = (RelativeLayout) popView.findViewById(R.id.ll_zfb);
		RelativeLayout ll_wx = (RelativeLayout) popView.findViewById(R.id.relative_wx);
		tv_change = (TextView) popView.findViewById(R.id.tv_change);
		tv_changes = (TextView) popView.findViewById(R.id.tv_changes);
		ll_change=(RelativeLayout) popView.findViewById(R.id.ll_change);
		ImageView tv_wxpay=(ImageView)popView.findViewById(R.id.tv_wxpay);
		ImageView iv_zfb_select = (ImageView) popView.findViewById(R.id.iv_zfb_select);
		ImageView iv_change_select=(ImageView) popView.findViewById(R.id.iv_change_select);
		TextView tv_pay=(TextView) popView.findViewById(R.id.tv_pay);
		ImageView tv_capay = (ImageView) popView.findViewById(R.id.tv_capay);
		TextView view1=(TextView)popView.findViewById(R.id.tv_change);

		iv_zfb_select.setVisibility(View.VISIBLE);
		// Alipay is preselected both on screen and in payid, so paying without touching a row uses
		// code 1.
		payid="1";
		tv_capay.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

				Toast.makeText(ShiBoActivity.this,"支付取消",Toast.LENGTH_SHORT).show();
			}
		});
		ll_zfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.INVISIBLE);
				iv_zfb_select.setVisibility(View.VISIBLE);
				iv_change_select.setVisibility(View.INVISIBLE);
				payid="1";
				Toast.makeText(ShiBoActivity.this,"支付宝支付",Toast.LENGTH_SHORT).show();

			}
		});
		ll_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				tv_wxpay.setVisibility(View.VISIBLE);
				iv_zfb_select.setVisibility(View.INVISIBLE);
				iv_change_select.setVisibility(View.INVISIBLE);
				payid="2";
				Toast.makeText(ShiBoActivity.this,"暂未开发",Toast.LENGTH_SHORT).show();
			}
		});
		ll_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.INVISIBLE);
				iv_zfb_select.setVisibility(View.INVISIBLE);
				iv_change_select.setVisibility(View.VISIBLE);
				// With no pay password ("0"), payid becomes 0, which sendRequestPay ignores, and
				// the user is sent to set one; with a password ("1"), code 3 opens the keypad.
				if(PreferenceUtils.getInstance(ShiBoActivity.this).getIsSetPass().equals("0")){
					payid="0";
					Intent intent=new Intent(ShiBoActivity.this, SetPayPassWordActivity.class);
					startActivity(intent);
				}else if(PreferenceUtils.getInstance(ShiBoActivity.this).getIsSetPass().equals("1")){
					payid="3";
				}
			}
		});
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// payid must be a digit string here, because Integer.parseInt throws on anything
				// else.
				sendRequestPay(Integer.parseInt(payid), postion);
				popupWindow.dismiss();
			}
		});

	}
	/**
	 * Dispatches on the method code: 1 creates the order with tag 1 (Alipay), 2 shows a toast, 3
	 * opens the keypad dialog for the balance password, and other codes do nothing.
	 */
	public void sendRequestPay(int code, int postion) {

		if (code == 1) {
			// Tag 5 uses the group-class order, and every other tag uses the video-course order.
			if (tagid.equals("5")) {
				initorder(1);
			}else{
				initvideoorder(1);
			}

		} else if (code == 2) {
			//微信支付
			Toast.makeText(ShiBoActivity.this,"微信支付暂未集成",Toast.LENGTH_SHORT).show();
		} else if (code == 3) {
			//零钱支付
			builder = new CommonDialog.Builder(this).fullWidth().fromBottom().setView(R.layout.dialog_customer_keyboard);
			// The keypad and password field come from the dialog's layout, so they can be looked
			// up only after create().show() has inflated it.
			builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					builder.dismiss();
				}
			});
			builder.create().show();
			mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
			mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
			mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
			mPasswordEditText.setOnPasswordFullListener(this);

		}
	}
	CustomerKeyboard mCustomerKeyboard;

	PasswordEditText mPasswordEditText;
	/**
	 * Checks the entered pay password on a worker thread. Empty replies and exceptions both reach
	 * the handler as RESULT_ERROR, so the loading dialog gets closed.
	 */
	protected void initPassSame(final String pass) {

		Thread thread = new Thread() {
			public void run() {
				try {
					String result = ContentApi.IfPayPassSame(PreferenceUtils
							.getInstance(ShiBoActivity.this).getUID(),pass);

					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;

						handler_passsame.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";

						handler_passsame.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler_passsame.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	Handler handler_passsame = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString().trim();
			switch (msg.what) {

				case RESULT_OK:
					// A "true" reply creates the order with tag 2, which routes to balance payment
					// via initchange.
					if (data.equals("true")) {

						if (tagid.equals("5")) {
							initorder(2);
						}else{
							initvideoorder(2);
						}


					} else {
						// The loading dialog opened in passwordFull is closed here because no
						// order call follows.
						WeiboDialogUtils.closeDialog(myDialog);

						Toast.makeText(ShiBoActivity.this, "密码错误,付款失败",
								Toast.LENGTH_SHORT).show();

					}
					break;
				case RESULT_ERROR:
					WeiboDialogUtils.closeDialog(myDialog);
					Toast.makeText(ShiBoActivity.this, data, Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
			}
		}

		;
	};

	@Override
	public void click(String number) {
		// Keypad digits are appended to the password field, which calls passwordFull once it is
		// full.
		mPasswordEditText.addPassword(number);
	}

	@Override
	public void delete() {
		mPasswordEditText.deleteLastPassword();
	}

	@Override
	public void passwordFull(String password) {
		// The loading dialog is kept in myDialog so the later handlers can close it on failure or
		// after balance payment.
		myDialog = WeiboDialogUtils.createLoadingDialog(this, "正在付款...");
		initPassSame(password);
		builder.dismiss();
	}


	/*支付宝的支付方式*/
	@SuppressLint("HandlerLeak")
    private Handler mHandlerpay = new Handler() {
        // Receives the Alipay SDK result map from payV2's thread and turns it into a PayResult.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Payment succeeded: resume playback, hide the preview overlay and cancel
                        // whichever preview timer this tag started.
                        video.startButton.performClick();
                        video.tv_vide.setVisibility(View.INVISIBLE);
                        video.mRetryBtn.setVisibility(View.INVISIBLE);
                        if (tagid.equals("6")) {
                            handlerpuvideo.removeCallbacks(runnablevideo);
                        }else{
                            handlerpus.removeCallbacks(runnabl);
                        }
                        Toast.makeText(ShiBoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(ShiBoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        };
    };
	/**
	 * PayTask.payV2 blocks until the payment flow returns, so it runs on a new thread, and its
	 * result map is posted back to mHandlerpay.
	 */
	public void payV2(int posin) {

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(ShiBoActivity.this);
				// The true argument asks the SDK to show its loading indicator during the call.
				Map<String, String> result = alipay.payV2(signes, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandlerpay.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * Requests the signed payment string for the order and posts it as RESULT_SIGIN to handlers. A
	 * null result also reaches the handler, which treats it as a server error.
	 */
	protected void initsigin(final String orderid) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {


					String result = ContentApi.getleaguezfbsigin(orderid,PreferenceUtils.getInstance(ShiBoActivity.this).getUID().toString());

					Message msg = new Message();
					msg.what = RESULT_SIGIN;
					msg.obj = result;
					handlers.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		};
		thread.start();
	}
	/**
	 * Pays the order from the balance with a POST request and closes the loading dialog before
	 * posting the reply to handlerpay.
	 */
	protected void  initchange(final String orderid) {

		Thread thread = new Thread() {
			public void run() {
				try {
					String result = GxHttpClient.httpPost(
							ContentApi.PayforChange(orderid));

					WeiboDialogUtils.closeDialog(myDialog);
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;

						handlerpay.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";

						handlerpay.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	/**
	 * Final step of balance payment. On ok "true" it resumes the video and cancels the preview
	 * timer as mHandlerpay does; otherwise it shows the server's msg.
	 */
	Handler handlerpay = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:

					try {
						JSONObject json = new JSONObject(data);
						String isok = json.getString("ok");
						String msgs = json.getString("msg");
						// ok is compared as a string, so a JSON boolean true also matches because
						// getString turns it into "true".
						if (isok.equals("true")) {

							video.startButton.performClick();
							video.tv_vide.setVisibility(View.INVISIBLE);
							video.mRetryBtn.setVisibility(View.INVISIBLE);
							if (tagid.equals("6")) {
								handlerpuvideo.removeCallbacks(runnablevideo);
							}else{
								handlerpus.removeCallbacks(runnabl);
							}
							Toast.makeText(ShiBoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						}else{

							Toast.makeText(ShiBoActivity.this, msgs, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ShiBoActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

					break;
				case RESULT_ERROR:

					Toast.makeText(ShiBoActivity.this, data, Toast.LENGTH_SHORT)
							.show();
					break;


				default:
					break;
			}
		}

		;
	};
}
