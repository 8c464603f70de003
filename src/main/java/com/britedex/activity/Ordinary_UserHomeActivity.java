/*
 * Shows another user's home page. A background thread fetches that user's info, and a main-thread
 * handler parses the JSON reply, builds the views and fills the header. A three-tab ViewPager with
 * a sliding cursor shows the introduction, dynamic and course fragments. Views are looked up only
 * inside initView, which runs from the handler after a successful reply, so every view field is
 * null until then. Follow and unfollow go through getfocus, whose reply returns on handlerde with
 * a tag that tells it which label to show.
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
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.britedex.bean.CoachInfoBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.Infos;
import com.britedex.bean.StudentBean;
import com.britedex.fragment.UserHome_CourseFragment;
import com.britedex.fragment.UserHome_DynamicFragment;
import com.britedex.fragment.UserHome_Introduction;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.RoundImageView;
import com.britedex.util.HttpUtils;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class Ordinary_UserHomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


	private ViewPager myviewpager;
	private LinearLayout btn_first;
	private LinearLayout btn_second;
	private LinearLayout btn_third;
	private ImageView cursor;

	/**
	 * Tab buttons in page order; index i matches fragment i in the pager and textviews[i].
	 */
	private LinearLayout[] btnArgs;
	private TextView[] textviews;
	/**
	 * Tab widths, captured on the first onPageSelected call and never refreshed; cursorAnim reads
	 * it for every tab except the first.
	 */
	private int[] widthArgs;
	private ArrayList<Fragment> fragments;
	/**
	 * Left offset of the cursor, rebuilt from zero on each cursorAnim call.
	 */
	float cursorX = 0;
	/**
	 * Message codes for the two handlers; inside this class they hide Activity.RESULT_OK and have
	 * nothing to do with activity results.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	/**
	 * Starts as an empty bean so the chat and follow calls have an object; it is replaced by the
	 * parsed reply, which may be null.
	 */
	StudentBean studentinfo=new StudentBean();
	List<String> Coachschools=new ArrayList<String>();
	Infos infos=new Infos();
	private TextView coachname;
	private TextView coachfcoure;
	private RoundImageView roundiagme;
	TextView textview_first, textview_second, textview_third;
	// 关注和私信
	LinearLayout linear_myfollow, linear_mymessage;
	private TextView tv_dis;
	private TextView tv_isfouse;
	CoachInfoBean coachinfo;
	List<Coachflow> coachflowList;
	private String coachid;
	private RelativeLayout ll_function;
	String picurl;
	SlidrInterface sl;
	ImageView images,imagess,relative_layout;
	LinearLayout linear_venuehome_myvip;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_ordinary_user_home);
	        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);  
	        collapsingToolbarLayout.setTitle(" ");  
		getIntent();
        init();
	 }

	@Override
	public void bindData() {
		
	}
	
	/**
	 * Binds views, wires the tabs and pager, and picks the follow and message handlers from the
	 * login state at the moment it runs. It runs from handler on each successful load, so a later
	 * login does not rewire the buttons until another load succeeds.
	 */
	@Override
	public void initView() {
		roundiagme = (RoundImageView) findViewById(R.id.roundiagme);
		coachname = (TextView) findViewById(R.id.coachname);
		coachfcoure = (TextView) findViewById(R.id.coachfcoure);
		tv_dis = (TextView) findViewById(R.id.tv_dis);
		images=(ImageView)findViewById(R.id.backdrop);
		tv_isfouse = (TextView) findViewById(R.id.tv_price);
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		linear_myfollow = (LinearLayout) findViewById(R.id.ll_foucs);
		linear_mymessage = (LinearLayout) findViewById(R.id.ll_message);

		btn_first = (LinearLayout) findViewById(R.id.btn_first);
		btn_second = (LinearLayout) findViewById(R.id.btn_second);
		btn_third = (LinearLayout) findViewById(R.id.btn_third);
		ll_function=(RelativeLayout)findViewById(R.id.ll_function);
		textview_first = (TextView) findViewById(R.id.textview_perinfomation);
		textview_second = (TextView) findViewById(R.id.textview_dynamic);
		textview_third = (TextView) findViewById(R.id.textview_courselive);
		btnArgs = new LinearLayout[] { btn_first, btn_second, btn_third };
		textviews = new TextView[] { textview_first, textview_second,
				textview_third };
		cursor = (ImageView) findViewById(R.id.cursor_btn);
		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
		// 光标

		// 得到宽度
		btn_first.post(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Runs after layout so btn_first has a real width; the cursor spans the first tab
				// minus its padding on both sides and starts at that padding.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
						.getLayoutParams();
				lp.width = btn_first.getWidth() - btn_first.getPaddingLeft()
						* 2;
				cursor.setLayoutParams(lp);
				cursor.setX(btn_first.getPaddingLeft());
			}
		});

		myviewpager.setOnPageChangeListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		btn_third.setOnClickListener(this);

		fragments = new ArrayList<Fragment>();
		fragments.add(new UserHome_Introduction());
		fragments.add(new UserHome_DynamicFragment());
		fragments.add(new UserHome_CourseFragment());
		// Fragment order here fixes which page each tab index selects.
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);
		resetButtonColor();
		textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
		
		// An empty UID means nobody is logged in, and both buttons then open LoginActivity
		// instead.
		if(!TextUtils.isEmpty(PreferenceUtils.getInstance(Ordinary_UserHomeActivity.this).getUID())){
			linear_myfollow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
				
					// The label text itself holds the follow state: "关注TA" sends a follow (focus
					// 1, tag 1) and "已关注" sends an unfollow (focus 0, tag 2); any other text does
					// nothing.
					if(tv_isfouse.getText().toString().equals("关注TA")){
						getfocus(1,1);//关注
					}else if(tv_isfouse.getText().toString().equals("已关注")){
						getfocus(0,2);//取消关注
					}
				}
			});

			linear_mymessage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Opens a private chat with the shown user by uid and name; when there is no
					// RongIM instance the tap is ignored.
					if (RongIM.getInstance() != null)
						RongIM.getInstance().startPrivateChat(
								Ordinary_UserHomeActivity.this,
								studentinfo.getUid(),
								studentinfo.getUname());

				}
			});
		}else{
			linear_myfollow.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Intent	intent=new Intent(Ordinary_UserHomeActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});

			linear_mymessage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent	intent=new Intent(Ordinary_UserHomeActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
		
		}
	}

	public void resetButtonColor() {
		textview_first.setTextColor(Color.BLACK);
		textview_second.setTextColor(Color.BLACK);
		textview_third.setTextColor(Color.BLACK);
	}

	/**
	 * Moving to a different page makes ViewPager call onPageSelected, which sets the highlight and
	 * fills widthArgs before cursorAnim reads it.
	 */
	public void onClick(View whichbtn) {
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
		}

	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * curItem indexes textviews and btnArgs directly, so it must stay within the three tabs.
	 */
	public void onPageSelected(int curItem) {
		if (widthArgs == null) { // 初始化宽度数组
			widthArgs = new int[] { btn_first.getWidth(),btn_second.getWidth(),btn_third.getWidth() };
		}
		resetButtonColor();
		textviews[curItem].setTextColor(getResources().getColor(
				R.color.ba_blue));
		cursorAnim(curItem);
	}

	@SuppressLint("NewApi")
	public void cursorAnim(int curItem) {
		cursorX = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		if (curItem == 0) {
			// The first tab uses its current width minus its left padding twice. The others use the
			// cached width minus the first button's left padding twice.
			lp.width = btnArgs[0].getWidth() - btnArgs[0].getPaddingLeft() * 2;
		} else {
			lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
		}
		cursor.setLayoutParams(lp);

		// cursorX is the sum of the widths of all tabs left of curItem. Example: tabs 120 px wide
		// with 10 px left padding and curItem 2 give width 120 - 20 = 100 and x = 240 + 10 = 250.
		for (int i = 0; i < curItem; i++) {
			cursorX += btnArgs[i].getWidth();
		}

		cursor.setX(cursorX+btnArgs[curItem].getPaddingLeft());

	}

	/**
	 * Loads the student info off the main thread. An exception sends an error message, so the page
	 * stays empty but a toast is shown.
	 */
	protected void init() {
		// 加载学员信息
		Thread th = new Thread() {
			public void run() {
				try {
					// Asks for the profile saved as the user home id, as seen by the logged-in
					// UID, passing the literal "4" as the third argument.
					String response = ContentApi.getUserinfos(PreferenceUtils.getInstance(Ordinary_UserHomeActivity.this).getuserhomeid(),PreferenceUtils.getInstance(Ordinary_UserHomeActivity.this).getUID(),"4");
					Log.e("","学员信息呀" + response);
					// An empty reply and any exception both end as RESULT_ERROR with the same
					// toast text.
					if (!TextUtils.isEmpty(response)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = response;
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
		th.start();
	}

	/**
	 * Created on the main thread while the activity is built, so its messages run on the UI
	 * thread, where views may be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				String datainfo = "";
				JSONObject json;
				try {
					 json = new JSONObject(data);
					 // The reply must carry "map" and "ok"; "map" is parsed again as an object
					 // whose "info" string is the user record. If ok is not "true", nothing is
					 // shown and initView never runs.
					 String maps=json.getString("map");
					 String isok=json.getString("ok");
					 if(isok.equals("true")){
						 JSONObject jsons=new JSONObject(maps);
						 datainfo= jsons.getString("info");
					// The raw info string is cached in preferences before it is parsed.
					PreferenceUtils.getInstance(Ordinary_UserHomeActivity.this).putuser(datainfo);
					initView();
					 studentinfo=Api.parseStudentinfo(datainfo);
					if(studentinfo!=null){
                    ll_function.setVisibility(View.VISIBLE);
					// isfocus "0" means not followed and "1" means followed; any other value
					// leaves the label as laid out.
					if(studentinfo.getIsfocus().equals("0")){
						tv_isfouse.setText("关注TA");
					}else if(studentinfo.getIsfocus().equals("1")){
						tv_isfouse.setText("已关注");
					}
					if(!TextUtils.isEmpty(studentinfo.getPhoto())){
						roundiagme.setScaleType(ImageView.ScaleType.CENTER_CROP);   
						// The same photo path feeds the round avatar and a strongly blurred
						// backdrop behind the header.
						ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+studentinfo.getPhoto(), roundiagme);//头像地址
						  Glide.with(Ordinary_UserHomeActivity.this).load(Api.getbaseurl()+studentinfo.getPhoto())
						  .bitmapTransform(new BlurTransformation(Ordinary_UserHomeActivity.this, 100))
				            .into(images);  
					}else{
						roundiagme.setImageResource(R.drawable.userphoto);
					}
					coachname.setText(studentinfo.getUname());
					coachfcoure.setText("关注 " + studentinfo.getMyfocuscount()
							+ "  |  " + "粉丝 " + studentinfo.getFocuscount());
					tv_dis.setText(studentinfo.getIntroduction());
					}else{
						Toast.makeText(getApplicationContext(),"服务器异常",Toast.LENGTH_SHORT).show();
					}
					 }
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Blocking download of an image under the base URL; it returns null on I/O errors or when
	 * decoding runs out of memory, and it must run off the main thread. The stream and connection
	 * go to HttpUtils.close in every case.
	 */
	public static Bitmap getbitmap(String imageUri) {
		// 获取网络上的图片
		Log.e("", "我的" + imageUri);
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL myFileUrl = new URL(BaseApi.getbaseurl()+imageUri);
			conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HttpUtils.close(is, conn);
		}
		return bitmap;
	}
	
	/**
	 * Reply handler for getfocus: when ok is "true", arg1 1 sets the label to followed and 2 sets
	 * it to not followed. The server's msg is shown either way.
	 */
	Handler handlerde = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				JSONObject json;
				try {
					 json = new JSONObject(data);
				
				String isoks=json.getString("ok");
				String msgs=json.getString("msg");
				if(isoks.equals("true")){
					Toast.makeText(getApplicationContext(),msgs, Toast.LENGTH_SHORT).show();
					if(msg.arg1==1){
						tv_isfouse.setText("已关注");
					}else if(msg.arg1==2){
						tv_isfouse.setText("关注TA");
					}
				}else{
					Toast.makeText(getApplicationContext(),msgs, Toast.LENGTH_SHORT).show();
				}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	//关注和取消关注
		public void getfocus(final int focusnum,final int tags){
			    // focusnum is sent to the server as the requested state, while tags only travels
			    // back in arg1 so handlerde knows which label to set.
			    new Thread(){

					@Override
					public void run() {
					
					String	response=ContentApi.isfocus(PreferenceUtils.getInstance(Ordinary_UserHomeActivity.this).getUID().toString(),studentinfo.getUid(),""+focusnum);
						Log.e("","飞遁鸣高" + response);
						// An empty reply is reported as RESULT_ERROR with no tag, so the label
						// stays as it was.
						if(!TextUtils.isEmpty(response)){
							Message msg=new Message();
							msg.what=RESULT_OK;
							msg.obj=response;
							msg.arg1=tags;
							handlerde.sendMessage(msg);
						}else{
							Message msg=new Message();
							msg.what=RESULT_ERROR;
							msg.obj="服务器异常，请稍后重试";
							handlerde.sendMessage(msg);
						}
					}
				}.start();
		}
	

}
