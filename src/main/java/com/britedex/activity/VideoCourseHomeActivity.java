/*
 * Shows one video course passed in through the intent. The screen has a three-tab pager and an
 * underline cursor that follows the selected tab, and it also drives buying and reviewing the
 * course. On create, and again on every restart while a user id is stored, a worker thread asks
 * the server whether the course is bought; the answer either shows the buy bar with the price or
 * leads to a check on whether a review may be posted. Buying opens a popup that chooses a payment
 * route in payid. That route either creates an order, fetches a signature and runs the Alipay
 * PayTask, or checks a payment password, creates an order and pays from the wallet balance. Every
 * network call runs on a new Thread and reports back through one of several Handlers, so all view
 * changes happen on the main thread.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.alipay.PayResult;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.bean.VideoCourseBean;
import com.britedex.fragment.VideoCourseCatalogFragment;
import com.britedex.fragment.VideoCourseEvaluatesFragment;
import com.britedex.fragment.VideoCourseInformationFragment;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.PasswordEditText;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseHomeActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {
	/**
	 * Message codes for the handlers below. Each code means something only to the handler it is
	 * sent to, and RESULT_OK and RESULT_ERROR are reused by several handlers with different
	 * payloads.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT_IFVAL = 3;
	private static final int RESULT_TOVAL = 4;
	private static final int RESULT_ZAN = 5;
	private static final int RESULT_ORDER = 6;
	private static final int RESULT_SIGIN = 7;
	private static final int RESULT_PATH = 3;
	private static final int RESULT_ISZAN = 4;
	/**
	 * Loading dialog shared by comment submission, the password check and the balance payment;
	 * only the dialog created most recently can be closed through this field.
	 */
	private Dialog myDialog;
	private ImageView backdrop;
	CommonDialog.Builder builder;
	PasswordEditText mPasswordEditText;
	CustomerKeyboard mCustomerKeyboard;
	/**
	 * ll_function is the buy bar and ll_functionval is the review bar; the handlers below switch
	 * between them as purchase and review state changes.
	 */
	private RelativeLayout ll_function, ll_functionval;
	private TextView tv_price, tv_dis;
	private ImageView iv_publishcomment;
	private EditText editText_comment;
	private RelativeLayout ll_change;
	private ViewPager myviewpager;
	private LinearLayout btn_first, btn_second, btn_third;
	TextView textview_first, textview_second, textview_third;
	private ArrayList<Fragment> fragments;
	private TextView coachfcoure;
	private VideoCourseBean venuecourse_bean;
	private int girlBitHeight;
	private int girlBitWidth;
	/**
	 * btnArgs and textviews are indexed by pager position 0 to 2, in the same order as the
	 * fragments added in initView.
	 */
	private LinearLayout[] btnArgs;
	private TextView[] textviews;
	private ImageView cursor;//当前滚动标签
	private TextView tv_change, tv_changes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_course_home);
		tv_price = findViewById(R.id.tv_price);
		ll_function = findViewById(R.id.ll_function);
		ll_functionval = findViewById(R.id.ll_functionval);
		iv_publishcomment = findViewById(R.id.iv_publishcomment);
		editText_comment = findViewById(R.id.editText_comment);
		backdrop = findViewById(R.id.backdrop);
		//从上个页面获取Bean对象  视频课程Bean
		Intent intent = getIntent();
		if (intent != null) {
			// The course bean must be present under "coursedata", because nearly every later
			// request reads its id, price or venue; the image path is relative and is appended to
			// the API base url.
			venuecourse_bean = (VideoCourseBean) intent.getSerializableExtra("coursedata");
			//加载课程图片
			if (venuecourse_bean.getVideoimage() != null) {
				ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + venuecourse_bean.getVideoimage(), backdrop);
			}
		}
		//加载UI控件
		initView();
		//查询是否有购买
		if (!TextUtils.isEmpty(PreferenceUtils.getInstance(this).getUID())) {
			// A guest has no user id, so the purchase check is skipped and the buy bar stays
			// hidden.
			isbuy();
		} else {
			ll_function.setVisibility(View.GONE);
		}
		//购买点击，弹出支付方式
		ll_function.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The balance request starts first, but its handler message can only be
					// processed after this click returns, so getMenuPop has already bound
					// tv_change and ll_change to the new popup by then.
					getMoneynum();
					getMenuPop(ll_function, 0);
			}
		});
	}
	//加载UI控件
	@Override
	public void initView() {
		coachfcoure = (TextView) findViewById(R.id.coachfcoure);
		tv_dis = (TextView) findViewById(R.id.tv_dis);
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		btn_first = (LinearLayout) findViewById(R.id.btn_first);
		btn_second = (LinearLayout) findViewById(R.id.btn_second);
		btn_third = (LinearLayout) findViewById(R.id.btn_third);
		textview_first = (TextView) findViewById(R.id.textview_perinfomation);
		textview_second = (TextView) findViewById(R.id.textview_dynamic);
		textview_third = (TextView) findViewById(R.id.textview_courselive);
		//初始化            标签控件     标签文字
		btnArgs = new LinearLayout[]{btn_first, btn_second, btn_third};
		textviews = new TextView[]{textview_first, textview_second, textview_third};
		cursor = (ImageView) findViewById(R.id.cursor_btn);
		//设置游标颜色
		cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
		//获取第一个标签宽度，设置游标宽度
		btn_first.post(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
				lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2 ;
				cursor.setLayoutParams(lp);
				//设置游标坐标
				cursor.setX(btn_first.getPaddingLeft());
			}
		});
		//绑定切换监听
		myviewpager.setOnPageChangeListener(this);
		//绑定标签监听
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		btn_third.setOnClickListener(this);
		//viewpager添加fragment界面
		fragments = new ArrayList<Fragment>();
		fragments.add(new VideoCourseCatalogFragment());
		fragments.add(new VideoCourseInformationFragment());
		fragments.add(new VideoCourseEvaluatesFragment());
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);
		//初始化标签颜色
		resetButtonColor();
	}
	//重设标签颜色
	public void resetButtonColor() {
		// Every label is reset before onPageSelected paints the current one, so exactly one label
		// is highlighted.
		textview_first.setTextColor(Color.BLACK);//黑色
		textview_second.setTextColor(Color.BLACK);
		textview_third.setTextColor(Color.BLACK);
	}
	@Override
	public void bindData() {

	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int position) {
		// Tab widths are captured once, on the first page change after layout; cursorAnim reads
		// widthArgs for every position above 0.
		if (widthArgs == null) {
			widthArgs = new int[]{btn_first.getWidth(), btn_second.getWidth(), btn_third.getWidth()};
		}
		resetButtonColor();
		//当前页标签为蓝色
		textviews[position].setTextColor(getResources().getColor(R.color.ba_blue));
		//移动游标
		cursorAnim(position);
	}
	//标签按钮宽度
	private int[] widthArgs;
	/**
	 * Running sum of the widths of the tabs to the left of the target tab; it is reset at the
	 * start of every cursorAnim call.
	 */
	float cursorX = 0f;
	@SuppressLint("NewApi")
	public void cursorAnim(int curItem) {
		// The width is the tab width minus the first tab's left padding on both sides, and x is
		// the sum of the earlier tab widths plus the current tab's left padding. With widths 120,
		// 150, 130 and a padding of 20, item 2 gets a width of 90 at x 290.
		cursorX = 0f;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// Position 0 reads the live width, so it works before widthArgs has been filled.
		if (curItem == 0) {
			lp.width = btnArgs[0].getWidth() - btnArgs[0].getPaddingLeft() * 2;
		} else {
			//游标宽度
			lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
		}
		//设置大小
		cursor.setLayoutParams(lp);
		//标签距离左边总宽度
		for (int i = 0; i < curItem; i++) {
			cursorX += btnArgs[i].getWidth();
		}
		//x是游标左边相对于父容器坐标
		//横坐标=标签总宽度+标签左边的间距
		cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_first:
				// setCurrentItem fires onPageSelected only when the page changes, so the direct
				// cursorAnim call places the cursor even when the tapped tab is already current.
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
		}
	}
	//查询是否购买课程
	public void isbuy() {
		// The raw response goes to handler as RESULT_OK; an empty response becomes RESULT_ERROR
		// with an empty text.
		new Thread() {
			public void run() {
				String result = ContentApi.getVideoCourseifBuy(venuecourse_bean.getId(),
						PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getUID());
				Log.e("", "都是都是" + result);
				if (!TextUtils.isEmpty(result)) {
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = result;
					VideoCourseHomeActivity.this.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "";
					VideoCourseHomeActivity.this.handler.sendMessage(msg);
				}
			}
		}.start();
	}
	//查询是否可以评价
	public void isbuyval() {
		new Thread() {
			public void run() {
				// The answer goes to handler as RESULT_IFVAL, and only an exact "true" there
				// enables the review bar.
				String result = ContentApi.getVideoCourseifBuyVal(venuecourse_bean.getId(),
						PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getUID());
				if (!TextUtils.isEmpty(result)) {
					Message msg = new Message();
					msg.what = RESULT_IFVAL;
					msg.obj = result;
					VideoCourseHomeActivity.this.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "";
					VideoCourseHomeActivity.this.handler.sendMessage(msg);
				}
			}
		}.start();
	}
	//评论
	public void videocoursetoval() {
		new Thread() {
			public void run() {
				// The comment text is trimmed before sending. The loading dialog opened by the
				// publish click is closed before the result is posted.
				String result = ContentApi.getVideocoursetoval(venuecourse_bean.getId(),
						editText_comment.getText().toString().trim(),
						PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getUID());
				WeiboDialogUtils.closeDialog(myDialog);
				if (!TextUtils.isEmpty(result)) {
					Message msg = new Message();
					msg.what = RESULT_TOVAL;
					msg.obj = result;
					VideoCourseHomeActivity.this.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "";
					VideoCourseHomeActivity.this.handler.sendMessage(msg);
				}
			}
		}.start();
	}
	/**
	 * Handles the buy check, the review eligibility check, review submission and order creation;
	 * every sender passes a non-null obj, which is converted to a string first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					if (!TextUtils.isEmpty(data)) {
						// Only the exact strings "true" and "false" change the views; any other
						// non-empty reply leaves the bars as they are.
						if (data.equals("true")) {
							ll_function.setVisibility(View.GONE);
							// A bought course leads on to the review eligibility check, so the buy
							// bar and review bar are never shown together from this path.
							isbuyval();//查询是否可以评价
						} else if (data.equals("false")) {//没有购买
							tv_price.setText(venuecourse_bean.getVideoprice()+"");
							ll_function.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_IFVAL:
					if (!TextUtils.isEmpty(data)) {
						if (data.equals("true")) {
							ll_functionval.setVisibility(View.VISIBLE);
							ll_function.setVisibility(View.GONE);
							// The listener is attached each time eligibility comes back true;
							// because onRestart repeats the chain, a new listener replaces the old
							// one.
							iv_publishcomment.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (!TextUtils.isEmpty(editText_comment.getText().toString().trim())) {
										myDialog = WeiboDialogUtils.createLoadingDialog(VideoCourseHomeActivity.this, "正在提交...");
										videocoursetoval();
									} else {
										Toast.makeText(getApplicationContext(), "请完善信息", Toast.LENGTH_SHORT).show();
									}
								}
							});
						} else if (data.equals("false")) {
							ll_functionval.setVisibility(View.GONE);
							ll_function.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_TOVAL:
					try {
						// A submit reply carries the string fields ok and msg. On success both
						// bars are hidden; otherwise the review bar stays visible so the user can
						// try again.
						JSONObject json = new JSONObject(data);
						String isoks = json.getString("ok");
						String msgs = json.getString("msg");
						if (isoks.equals("true")) {
							Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
							ll_functionval.setVisibility(View.GONE);
							ll_function.setVisibility(View.GONE);
						} else {
							Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
							ll_functionval.setVisibility(View.VISIBLE);
							ll_function.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_ERROR:
					Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
					break;
				case RESULT_ORDER:
					if (data != null) {
						try {
							JSONObject jsonorder = new JSONObject(data);
							String isok = jsonorder.getString("ok");
							String msgs = jsonorder.getString("msg");
							if (isok.equals("true")) {
								// map is read as text and parsed again, so it may arrive either as
								// a nested object or as a JSON string; it must contain orderid.
								String maps = jsonorder.getString("map");
								JSONObject jsonmap = new JSONObject(maps);
								String orderid = jsonmap.getString("orderid");
								// arg1 is the tag given to initvideoorder: 1 continues to the
								// Alipay signature, and 2 pays from the balance with the new order
								// id.
								if (msg.arg1 == 1) {
									initsigin(orderid);
								} else if (msg.arg1 == 2) {//零钱
									initchange(orderid);
								}
							} else {
								// Only the balance route has a loading dialog open at this point
								// (opened in passwordFull), so only that route closes it on
								// failure.
								if (msg.arg1 == 2) {
									WeiboDialogUtils.closeDialog(myDialog);
								}
								Toast.makeText(VideoCourseHomeActivity.this, msgs, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(VideoCourseHomeActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(VideoCourseHomeActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * Used only by payV2 and mHandlerpay.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Unlike handler, this one tolerates a null obj, because initsigin posts whatever the
			// signature API returns.
			String data = msg.obj == null ? null : msg.obj.toString();
			switch (msg.what) {
				case RESULT_SIGIN:
					if (data != null) {
						try {
							JSONObject jsonsigin = new JSONObject(data);
							String isok = jsonsigin.getString("ok");
							String msgs = jsonsigin.getString("msg");
							if (isok.equals("true")) {
								// The msg field of a successful signature reply is the signed
								// order string that payV2 hands to PayTask.
								signes = msgs;
								payV2(msg.arg1);
							} else {
								Toast.makeText(VideoCourseHomeActivity.this, msgs, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(VideoCourseHomeActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(VideoCourseHomeActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_ERROR:
					Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	/**
	 * Payment route chosen in the popup: "1" creates an order for Alipay, "2" only shows a
	 * not-available toast, "3" opens the password keyboard for balance payment, and "0" does
	 * nothing.
	 */
	String payid = "0";
	ImageView relative_layout;
	String signes = "";
	/**
	 * A new popup is inflated on every buy click. Opening it resets payid to "1" with the first
	 * option ticked, and it rebinds tv_change, tv_changes and ll_change so the balance handler
	 * updates the visible popup.
	 */
	private void getMenuPop(View v_location, int postion) {
		View popView = LayoutInflater.from(this).inflate(R.layout.layout_activity_pay, null);
		final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setDarkColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent_black));
		popupWindow.resetDarkPosition();
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.white));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v_location, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		RelativeLayout ll_zfb = popView.findViewById(R.id.ll_zfb);
		RelativeLayout ll_wx = popView.findViewById(R.id.relative_wx);
		tv_change = popView.findViewById(R.id.tv_change);
		tv_changes = popView.findViewById(R.id.tv_changes);
		ll_change = (RelativeLayout) popView.findViewById(R.id.ll_change);
		ImageView tv_wxpay = (ImageView) popView
				.findViewById(R.id.tv_wxpay);
		ImageView iv_zfb_select = (ImageView) popView.findViewById(R.id.iv_zfb_select);
		ImageView iv_change_select = (ImageView) popView.findViewById(R.id.iv_change_select);
		TextView tv_pay = popView.findViewById(R.id.tv_pay);
		ImageView tv_capay = popView.findViewById(R.id.tv_capay);
		TextView view1 = popView.findViewById(R.id.tv_change);
		iv_zfb_select.setVisibility(View.VISIBLE);
		payid = "1";
		tv_capay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Toast.makeText(VideoCourseHomeActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
			}
		});
		ll_zfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option listener shows its own tick and hides the other two, so exactly one
				// option looks selected.
				tv_wxpay.setVisibility(View.INVISIBLE);
				iv_zfb_select.setVisibility(View.VISIBLE);
				iv_change_select.setVisibility(View.INVISIBLE);
				payid = "1";
				Toast.makeText(VideoCourseHomeActivity.this, "支付宝支付", Toast.LENGTH_SHORT).show();
			}
		});
		ll_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.VISIBLE);
				iv_zfb_select.setVisibility(View.INVISIBLE);
				iv_change_select.setVisibility(View.INVISIBLE);
				payid = "2";
				Toast.makeText(VideoCourseHomeActivity.this, "暂未开发", Toast.LENGTH_SHORT).show();
			}
		});
		ll_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.INVISIBLE);
				iv_zfb_select.setVisibility(View.INVISIBLE);
				iv_change_select.setVisibility(View.VISIBLE);
				//验证是否设置支付密码
				if (PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getIsSetPass().equals("0")) {
					payid = "0";
					Intent intent = new Intent(VideoCourseHomeActivity.this, SetPayPassWordActivity.class);
					startActivity(intent);
				} else if (PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getIsSetPass().equals("1")) {
					payid = "3";
				}
			}
		});
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// payid always holds a numeric string here, so parseInt succeeds. The popup is
				// dismissed whatever route is taken.
				sendRequestPay(Integer.parseInt(payid), postion);
				popupWindow.dismiss();
			}
		});
	}

	public void sendRequestPay(int code, int postion) {
		if (code == 1) {
			initvideoorder(1);
		} else if (code == 2) {
			Toast.makeText(this, "微信支付暂未集成", Toast.LENGTH_SHORT).show();
		} else if (code == 3) {
			// Opens a bottom sheet with a custom number keyboard; keys reach click and delete, and
			// a full password triggers passwordFull.
			builder = new CommonDialog.Builder(this).fullWidth().fromBottom().setView(R.layout.dialog_customer_keyboard);
			builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭密码键盘
					builder.dismiss();
				}
			});
			builder.create().show();
			mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
			// Both listeners point back at this activity, which forwards key presses to the
			// password field.
			mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
			mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
			mPasswordEditText.setOnPasswordFullListener(this);
		}
	}
	//生成订单，tag为1时支付宝支付，为2时零钱支付
	protected void initvideoorder(final int tag) {
		// Creates the order on a worker thread and posts RESULT_ORDER to handler with arg1 set to
		// the tag. The price is sent as its string form, and exceptions are only printed.
		Thread thread = new Thread() {
			public void run() {
				try {
					String result = ContentApi.getzfbdetial("8",  //类型
							PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), //用户id
							venuecourse_bean.getVideovenue(), //场馆id
							venuecourse_bean.getId(), //课程id
							venuecourse_bean.getVideoprice() + "", //金额
							"视频课", //商品名称
							"暂无描述",  //描述
							PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),
							"",
							"",
							PreferenceUtils.getInstance(getApplicationContext()).getLoginRole());
					Log.e("", "结果呀NLKS" + result);
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_ORDER;
						msg.obj = result;
						msg.arg1 = tag;
						VideoCourseHomeActivity.this.handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						VideoCourseHomeActivity.this.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	//支付宝支付
	@SuppressLint("HandlerLeak")
	private Handler mHandlerpay = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(VideoCourseHomeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						PreferenceUtils.getInstance(VideoCourseHomeActivity.this).putvenuecourseisbuy("1");
						ll_function.setVisibility(View.GONE);
						ll_functionval.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(VideoCourseHomeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				default:
					break;
			}
		}
	};
	/**
	 * PayTask.payV2 blocks until the payment UI finishes, so it runs on its own thread and hands
	 * the result map to mHandlerpay. The second argument asks the SDK to show its loading
	 * indicator.
	 */
	public void payV2(int posin) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(VideoCourseHomeActivity.this);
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
	//获取支付宝支付签名
	protected void initsigin(final String orderid) {
		// Posts the signature response to handlers as RESULT_SIGIN without checking it; a null
		// reply is reported there as a server error.
		Thread thread = new Thread() {
			public void run() {
				try {
					String result = ContentApi.getleaguezfbsigin(orderid,
							PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getUID().toString());
					Message msg = new Message();
					msg.what = RESULT_SIGIN;
					msg.obj = result;
					VideoCourseHomeActivity.this.handlers.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	@Override
	public void click(String number) {
		// Each keyboard digit is appended to the password field; when the field fills, it calls
		// passwordFull.
		mPasswordEditText.addPassword(number);
	}

	@Override
	public void delete() {
		mPasswordEditText.deleteLastPassword();
	}


	@Override
	public void passwordFull(String password) {
		// The loading dialog stays open across the password check, order creation and balance
		// payment; it is closed on failure in handler_passsame or handler, or in initchange before
		// its reply is handled.
		myDialog = WeiboDialogUtils.createLoadingDialog(this, "正在付款...");
		//密码是否正确
		initPassSame(password);
		builder.dismiss();
	}
	//判断支付密码
	protected void initPassSame(final String pass) {
		Thread thread = new Thread() {
			public void run() {
				try {
					String result = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getUID(), pass);
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;
						VideoCourseHomeActivity.this.handler_passsame.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						VideoCourseHomeActivity.this.handler_passsame.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					VideoCourseHomeActivity.this.handler_passsame.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	Handler handler_passsame = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString().trim();
			switch (msg.what) {
				case RESULT_OK:
					// The trimmed reply must be exactly "true"; the order is then created with tag
					// 2, and handler continues to initchange.
					if (data.equals("true")) {//密码正确
						//零钱直接支付
						initvideoorder(2);
					} else {
						WeiboDialogUtils.closeDialog(myDialog);
						Toast.makeText(VideoCourseHomeActivity.this, "密码错误,付款失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_ERROR:
					WeiboDialogUtils.closeDialog(myDialog);
					Toast.makeText(VideoCourseHomeActivity.this, data, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	/*
   *获取零钱
   * */
	protected void getMoneynum() {
		// Fetches the wallet balance and posts it to handlerchange as RESULT_OK; exceptions are
		// only printed, which leaves the balance label unchanged.
		Thread thread = new Thread() {
			public void run() {
				try {
					String result = HttpUtils.requstHttp(ContentApi.getUserChange(PreferenceUtils.getInstance(VideoCourseHomeActivity.this).getUID().toString()), null);
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = result;
					VideoCourseHomeActivity.this.handlerchange.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	Handler handlerchange = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					if (!TextUtils.isEmpty(data)) {
						// Quotes are stripped before parsing, so a reply of "25.5" wrapped in
						// double quotes becomes 25.5.
						Double balance = Double.parseDouble("" + data.replace("\"", "").replace("\"", ""));
						tv_change.setText("零钱（剩余￥" + balance + "）");
						// For example, a price of 30 with a balance of 25.5 makes the balance
						// option unclickable and shows the shortfall note; if the price is within
						// the balance, the fresh popup is left as it is.
						if (venuecourse_bean.getVideoprice() > balance) {
							ll_change.setClickable(false);
							tv_changes.setVisibility(View.VISIBLE);
							tv_changes.setText("零钱不足，剩余零钱" + balance);
						}
					}
					break;
			}
		}
	};
	/*零钱支付*/
	protected void initchange(final String orderid) {
		// Pays the given order from the balance with a POST request. The loading dialog is closed
		// before the reply goes to handlerpay, which handles it the same way as a successful
		// Alipay payment.
		Thread thread = new Thread() {
			public void run() {
				try {
					String result = GxHttpClient.httpPost(ContentApi.PayforChange(orderid));
					WeiboDialogUtils.closeDialog(myDialog);
					if (!TextUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = result;
						VideoCourseHomeActivity.this.handlerpay.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						VideoCourseHomeActivity.this.handlerpay.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	Handler handlerpay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case RESULT_OK:
					try {
						// The reply carries the string fields ok and msg; only "true" marks the
						// course bought and shows the review bar.
						JSONObject json = new JSONObject(data);
						String isok = json.getString("ok");
						String msgs = json.getString("msg");
						if (isok.equals("true")) {
							Toast.makeText(VideoCourseHomeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
							PreferenceUtils.getInstance(VideoCourseHomeActivity.this).putvenuecourseisbuy("1");
							ll_function.setVisibility(View.GONE);
							ll_functionval.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(VideoCourseHomeActivity.this, msgs, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						Toast.makeText(VideoCourseHomeActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					break;
				case RESULT_ERROR:
					Toast.makeText(VideoCourseHomeActivity.this, data, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from another screen, such as the password setup or a payment, repeats the
		// purchase check so that the bars match the server state.
		if (!TextUtils.isEmpty(PreferenceUtils.getInstance(this).getUID())) {
			isbuy();
		}
	}
}
