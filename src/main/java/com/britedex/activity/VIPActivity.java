/*
 * A membership-card detail screen that shows the card passed in the launching intent and lets a
 * logged-in user buy it with Alipay or account balance. The signup button opens a bottom payment
 * popup and, at the same time, fetches the user's balance so the balance row can be labelled or
 * disabled. Network calls run on plain worker threads and report back by posting Messages to one
 * of several Handlers, each of which starts the next step. Alipay goes init(1), handler, inits,
 * handlers, payV2, mHandler. Balance goes through the password keyboard, initPassSame,
 * handler_passsame, init(2), handler, paychange, mHandler.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.alipay.AuthResult;
import com.britedex.alipay.PayResult;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.VIPCards;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.FastBlur;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.view.RoundImageView;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.PasswordEditText;

import java.text.SimpleDateFormat;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPActivity extends BaseActivity implements CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener{
	/**
	 * Message.what codes for the handlers; separately, every worker posts what = -1 when its
	 * server reply is non-empty.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	private static final int RESULT_ERROR = 3;
	private static final int RESULT_PAYCHANGE = 4;
	TextView tilteview;
	/**会员卡支付*/
	TextView textview_signup,price;
	@ViewInject(id = R.id.textview_coachname)
	private TextView textview_coachname;
	@ViewInject(id = R.id.textview_vipcontent)
	private TextView textview_vipcontent;
	ImageView backdrop,images;
	String singns,VIPSID;
	TextView textviewsingn;
	@ViewInject(id=R.id.tv_vipprice)
	private TextView tv_vipprice;
	@ViewInject(id=R.id.tv_oldvipprice)
	private TextView tv_oldvipprice;
	@ViewInject(id=R.id.vipname)
	private TextView vipname;

	@ViewInject(id=R.id.Surplus)
	private TextView Surplus;

	private Dialog myDialog;
	@ViewInject(id = R.id.textview_cycleinfo)
	private TextView textview_cycleinfo;
	/**
	 * signes holds the signed order string that handlers receives from inits and payV2 hands to
	 * the Alipay SDK.
	 */
	String cardphoto,signes="";
	@ViewInject(id=R.id.roundiagme)
	private RoundImageView roundiagme;
	/**
	 * payid records the chosen method as text: "1" Alipay, "2" WeChat, "3" balance; tv_pay's click
	 * parses it into the code for sendRequestPay.
	 */
	String gatheruid = "", payid="0";
	private TextView tv_changes;
	/**
	 * Set by handler from the order-creation reply; paycancels reads it from here rather than
	 * taking a parameter.
	 */
	private String orderid = "";
	VIPCards vipcards = new VIPCards();
	/**
	 * Login is checked only once, here, so the signup click either always opens LoginActivity or
	 * always opens the payment popup for this activity instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		tilteview = (TextView) findViewById(R.id.tv_home_search);
		images = (ImageView) findViewById(R.id.iv_home_capture);
		textview_signup = (TextView) findViewById(R.id.textview_signup);
		if(TextUtils.isEmpty(PreferenceUtils.getInstance(VIPActivity.this).getUID())) {
			textview_signup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openActivity(LoginActivity.class);
				}
			});
		}else{
			textview_signup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getMenuPop runs first so tv_change, tv_changes and ll_change are assigned
					// before handlerchange uses the balance reply from getMoneynum.
					getMenuPop();
					getMoneynum();
				}
			});
		}

		price =(TextView) findViewById(R.id.price);
		if(getIntent()!=null) {
			// The card comes from the "vipinfo" serializable extra; every later request reads its
			// uid, baseid, newmoney, typename and carddesc.
			vipcards = (VIPCards) getIntent().getSerializableExtra("vipinfo");
			// The image URL is the API base URL followed by the card's carddesc value.
			ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + vipcards.getCarddesc(), roundiagme);
			vipname.setText(vipcards.getCardname());
			Surplus.setText(vipcards.getDegree());
			textview_coachname.setText("");
			tilteview.setText(vipcards.getCardname());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			textview_cycleinfo.setText(vipcards.getIssuetime());
			textview_vipcontent.setText(vipcards.getCarddesc());
			tv_vipprice.setText("￥ " + vipcards.getNewmoney());
		}
		images.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Bitmap bkg = BitmapFactory.decodeResource(getResources(), R.drawable.vipcoachclass);
		backdrop = (ImageView) findViewById(R.id.backdrop);
	}
	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
	/**
	 * Draws bkg into an overlay scaled down by scaleFactor, blurs it with FastBlur and sets it as
	 * the view's background; setBackground needs API 16, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 8F;
		float radius = 2;

		// The overlay is the view's measured size divided by 8, for example 800x400 gives a 100x50
		// bitmap, so the blur works on few pixels.
		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Translating by the view's left and top scaled by 1/8 aligns the part of bkg behind the
		// view with the overlay's origin.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(getResources(), overlay));
		System.out.println(System.currentTimeMillis() - startMs + "ms");
	}
	/**
	 * Each call inflates a fresh popup, so the selection marks and any disabled balance row start
	 * over every time it opens.
	 */
	private void getMenuPop(){
		View popView = getLayoutInflater().inflate(R.layout.layout_activity_pay, null);
		final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setDarkColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent_black));
		// 重置背景样式
		popupWindow.resetDarkPosition();
		// 弹窗需要输入法
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 输入法弹出时调整布局
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.white));
		popupWindow.setFocusable(true);
		// Anchored to the signup button's window and placed at bottom center, so it slides up over
		// the screen's lower edge.
		popupWindow.showAtLocation((View) findViewById(R.id.textview_signup), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		//支付宝
		RelativeLayout ll_zfb = (RelativeLayout)popView.findViewById(R.id.ll_zfb);
		tv_change = (TextView)popView.findViewById(R.id.tv_change);
		tv_changes = (TextView)popView.findViewById(R.id.tv_changes);
		ll_change = (RelativeLayout)popView.findViewById(R.id.ll_change);
		RelativeLayout ll_wx = (RelativeLayout)popView.findViewById(R.id.relative_wx); //微信支付
		final ImageView tv_wxpay = (ImageView)popView.findViewById(R.id.tv_wxpay);
		final ImageView iv_zfb_select = (ImageView)popView.findViewById(R.id.iv_zfb_select);
		final ImageView iv_change_select = (ImageView)popView.findViewById(R.id.iv_change_select);
		TextView tv_pay = (TextView)popView.findViewById(R.id.tv_pay);
		ImageView tv_capay = (ImageView)popView.findViewById(R.id.tv_capay);
		//默认支付宝
		iv_zfb_select.setVisibility(View.VISIBLE);
		// Alipay is preselected here, so pressing pay without choosing still sends code 1.
		payid="1";
		tv_capay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Toast.makeText(VIPActivity.this,"支付取消",Toast.LENGTH_SHORT).show();
			}
		});
		ll_zfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.INVISIBLE);
				iv_zfb_select.setVisibility(View.VISIBLE);
				iv_change_select.setVisibility(View.INVISIBLE);
				payid="1";
				Toast.makeText(VIPActivity.this,"支付宝支付",Toast.LENGTH_SHORT).show();
			}
		});
		ll_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.VISIBLE);
				iv_zfb_select.setVisibility(View.INVISIBLE);
				iv_change_select.setVisibility(View.INVISIBLE);
				payid="2";
				Toast.makeText(VIPActivity.this,"暂未开发",Toast.LENGTH_SHORT).show();
			}
		});

		// Only this row can later be made unclickable, by handlerchange when the balance is below
		// the card price.
		ll_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxpay.setVisibility(View.INVISIBLE);
				iv_zfb_select.setVisibility(View.INVISIBLE);
				iv_change_select.setVisibility(View.VISIBLE);
				payid="3";
			}
		});
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes right after the request starts; each method then shows its own
				// UI (nothing more for Alipay until the SDK opens).
				sendRequestPay(Integer.parseInt(payid));
				popupWindow.dismiss();
			}
		});
	}
	/**支付*/
	public void sendRequestPay(int code){
		// Code 1 starts the Alipay order chain and code 2 only shows a toast. Code 3 opens a
		// bottom dialog with a numeric keyboard and a password field, where this activity is the
		// listener for both.
		if (code == 1){
			init(1);
		}else if (code== 2){
			Toast.makeText(this,"微信支付暂未集成",Toast.LENGTH_SHORT).show();
		}else if(code == 3){
			builder = new CommonDialog.Builder(this)
					.fullWidth()
					.fromBottom()
					.setView(R.layout.dialog_customer_keyboard);

			builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
			builder.create().show();
			// Keyboard taps reach the password field through click and delete below; once the
			// field is full, passwordFull starts the password check.
			mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
			mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
			mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
			mPasswordEditText.setOnPasswordFullListener(this);
		}
	}
	CommonDialog.Builder builder;
	CustomerKeyboard mCustomerKeyboard;
	PasswordEditText mPasswordEditText;
	// 获取SDK版本号
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
	}
	/**
	 * Receives the final results: the Alipay SDK map (SDK_PAY_FLAG), an auth map (SDK_AUTH_FLAG),
	 * a generic error, and the balance-payment JSON from paychange (RESULT_PAYCHANGE).
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// Computed for every message, though only RESULT_PAYCHANGE parses it.
			String data =msg.obj.toString();
			switch (msg.what) {
				case SDK_PAY_FLAG:{
					// Success is judged only by resultStatus being exactly "9000"; any other
					// status, including one still pending, shows the failure toast.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case SDK_AUTH_FLAG:{
					@SuppressWarnings("unchecked")
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();
					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						Toast.makeText(getApplicationContext(), "授权成功" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					} else {
						// 其他状态值则为授权失败
						Toast.makeText(getApplicationContext(), "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case RESULT_ERROR:{
					Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
				case RESULT_PAYCHANGE:{
					try {
						// The balance reply is JSON with string fields ok and msg; ok "true" shows
						// msg, anything else shows the error text plus msg.
						JSONObject json = new JSONObject(data);
						String isok = json.getString("ok");
						String msgs = json.getString("msg");
						if (isok.equals("true")) {
							Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试"+msgs, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
				break;

				default:
					break;
			}
		};
	};
	/**
	 * 支付宝支付
	 */
	public void payV2() {
		// PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
		// the result map back to mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(VIPActivity.this);
				Map<String, String> result = alipay.payV2(signes, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * Handles the order-creation reply from init. arg1 carries the method chosen there, so 1
	 * continues to inits (Alipay signing) and 2 continues to paychange (balance deduction).
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final String data  = msg.obj.toString();
			switch (msg.what) {
				case -1:{
					try {
						JSONObject json = new JSONObject(data);
						String map = json.getString("map");
						String isok = json.getString("ok");
						// map and orderid are read before ok is checked, so a reply missing them
						// goes to the catch and shows the server-error toast even if ok is false.
						String newOrderid = new JSONObject(map).getString("orderid");
						if (isok.equals("true")) {
							orderid = newOrderid;
							if (msg.arg1 == 1) {
								inits(newOrderid);
							} else if (msg.arg1 == 2) {
								paychange(newOrderid);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				default:
					break;
			}
		}
	};
	//支付宝跟零钱
	protected void init(final  int pay){
		// Creates the order on a worker thread; pay (1 Alipay, 2 balance) travels in arg1 so
		// handler can choose the next step.
		Thread thread = new Thread(){
			@Override
			public void run() {
				try	{
					Log.e("","值呀"+gatheruid+vipcards.getTypename()+vipcards.getCarddesc());
					// The current user's UID is sent in two argument positions, with the card's
					// owner uid, base id, price, type name and description in between.
					String str =  ContentApi.getzfbdetial("2",PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),vipcards.getUid(), vipcards.getBaseid(), vipcards.getNewmoney()+"", vipcards.getTypename(), vipcards.getCarddesc(), PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),"", "",PreferenceUtils.getInstance(VIPActivity.this).getLoginRole());
					// Closes the "paying" dialog that passwordFull opened for the balance path, as
					// soon as the order reply arrives.
					WeiboDialogUtils.closeDialog(myDialog);
					Log.e("","会原卡"+str);
					if (!TextUtils.isEmpty(str)){
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						msg.arg1 = pay;
						handler.sendMessage(msg);
					}else {
						WeiboDialogUtils.closeDialog(myDialog);
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "";
						handlers.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			};};
		thread.start();
	}

	/**
	 * Asks the server to sign the Alipay order for orderid; handlers receives the reply and, on
	 * ok, starts payV2.
	 */
	protected void inits(final String orderid){
		Thread thread = new Thread(){
			@Override
			public void run() {
				try	{
					String str =  ContentApi.checkissalevip(orderid, PreferenceUtils.getInstance(getApplicationContext()).getUID().toString());
					if (!TextUtils.isEmpty(str)){
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						handlers.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "";
						handlers.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			};};
		thread.start();
	}
	/**
	 * Sends a cancel request for the stored orderid; handlerpaycal shows the message from the
	 * posted reply.
	 */
	protected void paycancels(){
		Thread thread = new Thread(){
			@Override
			public void run() {
				try	{
					String str =  ContentApi.getPayCancel(orderid);
					String se = GxHttpClient.httpPost(str);
					Log.e("","结果呀"+se);
					if (!TextUtils.isEmpty(str)){
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						handlerpaycal.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "";
						handlers.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			};};
		thread.start();
	}
	/**
	 * On ok "true" the reply's msg is the signed order string, so it is stored in signes before
	 * payV2 reads it on its thread.
	 */
	Handler handlers = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			String data =msg.obj.toString();
			switch (msg.what) {
				case -1:{
					if(data!=null){
						Log.e("","记得是"+data);
						try {
							JSONObject json = new JSONObject(data);
							String isok = json.getString("ok");
							String msgs = json.getString("msg");
							if(isok.equals("true")){
								signes = msgs;
								payV2();
							}else{
								Toast.makeText(getApplicationContext(),msgs,Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				default:
					break;
			}
		};
	};
	/**
	 * Both outcomes show the server's msg; only malformed JSON falls back to the generic error
	 * toast.
	 */
	Handler handlerpaycal = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			String data =msg.obj.toString();
			switch (msg.what) {
				case -1:{
					try {
						JSONObject json = new JSONObject(data);
						String isok = json.getString("ok");
						String msgs = json.getString("msg");
						if(isok.equals("true")){
							Toast.makeText(getApplicationContext(),msgs,Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getApplicationContext(),msgs,Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				default:
					break;
			}
		};
	};

	/**
	 * Called by CustomerKeyboard for each digit; the field itself decides when it is full.
	 */
	@Override
	public void click(String number) {
		mPasswordEditText.addPassword(number);
	}

	@Override
	public void delete() {
		mPasswordEditText.deleteLastPassword();
	}
	/**
	 * The loading dialog stays open through the password check and order creation; init closes it
	 * once the order reply comes back.
	 */
	@Override
	public void passwordFull(final String password) {
		myDialog = WeiboDialogUtils.createLoadingDialog(this,
				"正在付款...");
		initPassSame(password);
		builder.dismiss();
	}
	/**
	 * Checks the entered payment password for the current UID on a worker thread and posts the raw
	 * reply to handler_passsame.
	 */
	protected void initPassSame(final String pass){
		Thread thread = new Thread(){
			@Override
			public void run() {
				try	{
					String str =  ContentApi.IfPayPassSame(PreferenceUtils.getInstance(VIPActivity.this).getUID(), pass);
					if(!TextUtils.isEmpty(str)){
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						handler_passsame.sendMessage(msg);
					}else{
						WeiboDialogUtils.closeDialog(myDialog);
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						// Unlike the other workers, the error text is carried in obj, and
						// handler_passsame shows it directly.
						msg.obj = "服务器异常，请稍后重试";
						handler_passsame.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			};};
		thread.start();
	}
	Handler handler_passsame = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// Trimmed because the reply is compared as plain text, not parsed as JSON.
			String data = msg.obj.toString().trim();
			switch (msg.what) {
				case -1: {
					if (data.equals("true")) {
						Toast.makeText(getApplicationContext(),"密码正确",Toast.LENGTH_SHORT).show();
						// A correct password starts order creation with pay = 2, which continues
						// to paychange once the order id is known.
						init(2);
					} else {
						WeiboDialogUtils.closeDialog(myDialog);
						Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				case RESULT_ERROR:
					Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};
	private TextView tv_change;
	private RelativeLayout ll_change;
	/**
	 * Turns the balance reply into the label on the popup's balance row and disables that row when
	 * the balance can't cover the card price.
	 */
	Handler handlerchange = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			String data =msg.obj.toString();
			switch (msg.what) {
				case -1:{
					if(!TextUtils.isEmpty(data)){
						// Quotes are stripped before parsing, so a reply of "12.5" wrapped in
						// quotes becomes 12.5; with a card price of 30, 30 > 12.5 disables the
						// row.
						Double balance = Double.parseDouble(""+data.replace("\"","").replace("\"",""));
						tv_change.setText("零钱（剩余￥"+balance+"）");
						if(vipcards.getNewmoney()>(balance)){
							//不足够一次性支付
							ll_change.setClickable(false);
							tv_changes.setVisibility(View.VISIBLE);
							tv_changes.setText("零钱不足，剩余零钱"+(balance));
						}
					}
				}
				break;
				default:
					break;
			}
		};
	};
	/**
	 * Asks the server to pay orderid from the user's balance; the JSON reply goes to mHandler as
	 * RESULT_PAYCHANGE.
	 */
	protected void paychange(final String payorder){
		Thread thread = new Thread(){
			@Override
			public void run() {
				try	{
					String str =  ContentApi.checkvipchange(payorder, PreferenceUtils.getInstance(VIPActivity.this).getUID());
					if (!TextUtils.isEmpty(str)){
						Message msg = new Message();
						msg.what = RESULT_PAYCHANGE;
						msg.obj = str;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "";
						handlers.sendMessage(msg);
					}
					Log.e("","结果呀"+str);
				}catch(Exception e){
					e.printStackTrace();
				}
			};};
		thread.start();
	}
	/**
	 * 获取当前账户对应的零钱
	 */
	protected void getMoneynum(){
		// ContentApi.getUserChange builds the request for the user's UID, and HttpUtils.requstHttp
		// performs it; a non-empty body goes to handlerchange.
		Thread thread = new Thread(){
			@Override
			public void run() {
				try	{
					String str =  ContentApi.getUserChange(PreferenceUtils.getInstance(VIPActivity.this).getUID().toString());
					String se = HttpUtils.requstHttp(str,null);
					Log.e("","我的天呀"+se);
					if (!TextUtils.isEmpty(se)){
						Message msg = new Message();
						msg.what = -1;
						msg.obj = se;
						handlerchange.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "";
						handlers.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			};};
		thread.start();
	}
}
