/*
 * Turns the user's points into an Alipay withdrawal: it shows what the passed-in points are worth,
 * checks the typed amount against that, and on a tap either fetches the already-authorised account
 * or first runs Alipay authorisation. Every network call runs on a new thread and posts its reply
 * to a Handler created on the main thread, which updates views and starts the next step. An
 * authorised user goes through initData, handler_zfbinfo, the password dialog, initPassSame,
 * handler_passsame, getChange and handlergetmoney. A new user goes through initsign, handler,
 * authV2, mHandler, init and handlers, sharing userinfo and the typed amount between steps.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.britedex.R;
import com.britedex.alipay.AuthResult;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.ZfbUserInfo;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.PasswordEditText;

import java.math.BigDecimal;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two listener interfaces let the password dialog's keyboard send single key taps and, once
 * the field is full, the whole password back to this activity.
 */
public class ExchangeActivity extends BaseActivity implements CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener{
	@ViewInject(id = R.id.et_integralnum)
	private EditText et_integralnum;
	@ViewInject(id = R.id.tv_integral)
	private TextView tv_integral;
	@ViewInject(id = R.id.tv_integrSurplus)
	private TextView tv_integrSurplus;
	@ViewInject(id = R.id.rl_nextprice)
	private RelativeLayout rl_nextprice;
	/**
	 * Both views exist only after handler_zfbinfo has shown the password dialog, and click and
	 * delete use mPasswordEditText without a check.
	 */
	CustomerKeyboard mCustomerKeyboard;
	PasswordEditText mPasswordEditText;
	/**
	 * Filled from the server's JSON by handler_zfbinfo or handlers; its number is the account
	 * getChange pays out to.
	 */
	ZfbUserInfo userinfo;//支付宝
	/**
	 * The points count from the launching intent, kept as a string and parsed as an integer each
	 * time it is needed.
	 */
	String num="";//可提现的分数
	Double doublepic=0.00;
	/**
	 * SDK_AUTH_FLAG tags the Alipay result map and RESULT_ERROR tags a text to show; the other
	 * handlers use -1 for a successful server reply.
	 */
	private static final int SDK_AUTH_FLAG = 2;
	private static final int RESULT_ERROR = 3;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_AUTH_FLAG: {
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				String resultInfo = authResult.getResult();// 同步返回需要验证的信息
				String resultStatus = authResult.getResultStatus();
				// 判断resultStatus 为“9000”且result_code
				// 为“200”则代表授权成功
				if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
					Toast.makeText(getApplicationContext(), "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					Log.e("","授权呀"+resultStatus);
					Log.e("","授权"+authResult.getResultCode());


					// Storing "1" sends the next tap on the button straight to initData instead of
					// authorising again; init only stores the account and does not open the
					// password dialog.
					PreferenceUtils.getInstance(ExchangeActivity.this).putIsZfbAtha("1");
					// 用授权码获取支付宝用户信息
					init(authResult.getAuthCode());
				} else {
					// 其他状况，在此处会返回授权时的resultStatus
					Toast.makeText(getApplicationContext(),"授权失败"+String.format("authCode:%s", authResult.getAuthCode()),Toast.LENGTH_SHORT).show();
					// After a failed authorisation, the button's listener is replaced, so any
					// later tap only shows this toast and no longer reaches the amount checks
					// while this activity lives.
					rl_nextprice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Toast.makeText(getApplicationContext(), "授权成功才能提现", Toast.LENGTH_SHORT).show();
						}
					});

					Log.e("","授权呀"+resultStatus);
				}

			}
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		Intent intent=getIntent();
		if(intent !=null){
			num=intent.getStringExtra("num");
			// Each point is worth 0.02, so 500 points reads as 10.0 yuan.
			tv_integral.setText("您当前积分"+num+"分，可兑换"+Integer.parseInt(num)*0.02+"元");
			et_integralnum.addTextChangedListener(new TextWatcher() {
				// doubleone holds the typed amount and doubletwo the most that can be exchanged.
				// Both are recomputed on every change.
				Double doubleone=0.00,doubletwo=0.00;
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
					if(!s.toString().equals("")){
						// A lone "." becomes "0.". setText runs this watcher again with "0.",
						// which parses to 0.0, while this outer call skips parsing because its
						// text is still ".".
						if (s.length()==1&&s.toString().equals(".")){
							et_integralnum.setText("0.");
						}
						if(!s.toString().equals(".")){
							 doubleone=Double.parseDouble(s.toString());
							 doubletwo=Integer.parseInt(num)*0.02;
							// Example with 500 points and a limit of 10.0: typing 12 shows the
							// warning and makes the button unclickable, while typing 3.5 makes it
							// clickable again.
							if(doubleone>doubletwo){
								tv_integrSurplus.setVisibility(View.VISIBLE);
								tv_integrSurplus.setText("输入金额超过可兑换金额");
								rl_nextprice.setClickable(false);
								rl_nextprice.setBackground(getResources().getDrawable(R.drawable.sty_bluetextview_input_select));
							}else{
								// sub is used instead of plain subtraction so that a result like
								// 10.0 minus 3.5 carries no binary rounding noise.
								tv_integrSurplus.setText("可用余额："+sub(doubletwo,doubleone)+"元");
								tv_integrSurplus.setVisibility(View.INVISIBLE);
								rl_nextprice.setClickable(true);
								rl_nextprice.setBackground(getResources().getDrawable(R.drawable.bt_background_blue_select));
							}
						}
						
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
					Log.e("输入前确认执行该方法", "开始输入");
				}

				@Override
				public void afterTextChanged(Editable s) {

				}

			});
		}
		// A tap needs a non-empty, non-zero amount and then branches on the stored authorisation
		// flag.
		rl_nextprice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(et_integralnum.getText().toString())){
					// Inputs such as "0." or "0.0" parse to zero and only show the toast.
					if(Double.parseDouble(et_integralnum.getText().toString()) !=0){
						//提现 获取是否授权过
						if(PreferenceUtils.getInstance(ExchangeActivity.this).getZfbAtha().equals("1")){
							initData();
						}else{
							initsign();// 获取授权串

						}


						}else{
							Toast.makeText(ExchangeActivity.this, "请输入正确兑换金额", Toast.LENGTH_SHORT).show();
						}
				}else{
					Toast.makeText(ExchangeActivity.this, "请输入兑换金额", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	//调起支付宝授权
	public void authV2(final String authInfo) {
		// AuthTask.authV2 blocks until the user leaves the Alipay screen, so it runs on its own
		// thread and hands the result map to mHandler.
		Runnable authRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造AuthTask 对象
				AuthTask authTask = new AuthTask(ExchangeActivity.this);
				// 调用授权接口，获取授权结果
				Map<String, String> result = authTask.authV2(authInfo, true);
				Message msg = new Message();
				msg.what = SDK_AUTH_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}
	
	/**
	 * Receives the sign string from initsign: -1 starts Alipay authorisation with it, and
	 * RESULT_ERROR shows the text.
	 */
	Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
            case -1:
            	authV2(data);
                break;
            case RESULT_ERROR:
            	showToastMsg(data);
            	break;
            default:
            	break;
            }
        }
    };

	/**
	 * 已授权的用户信息，金额有效时弹出支付密码输入窗口
	 */
	Handler handler_zfbinfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what -1 carries the authorised account; RESULT_ERROR carries the text to show.
			String data = msg.obj.toString();
			switch (msg.what) {
				case -1:
					try {
						// Parsing first makes a reply that is not JSON throw JSONException, which
						// skips both the account parse and the dialog.
						new JSONObject(data);
						userinfo = Api.parseZfbUserinfo(data);
						if(!TextUtils.isEmpty(et_integralnum.getText().toString())&&!et_integralnum.getText().toString().trim().equals(0)){
							// The flag is checked again, so the dialog opens only for a user
							// stored as authorised.
							if(PreferenceUtils.getInstance(ExchangeActivity.this).getZfbAtha().equals("1")){
								//输入密码窗口
								final CommonDialog.Builder builder = new CommonDialog.Builder(ExchangeActivity.this)
										.fullWidth().fromBottom()
										.setView(R.layout.dialog_customer_keyboard);

								// The close control only dismisses the dialog; no password is
								// sent.
								builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										builder.dismiss();
									}
								});

								builder.create().show();
								// The keyboard and password field come from the dialog that was
								// just shown and are wired back to this activity, so click, delete
								// and passwordFull receive their events.
								mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
								mCustomerKeyboard.setOnCustomerKeyboardClickListener(ExchangeActivity.this);
								mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
								mPasswordEditText.setOnPasswordFullListener(ExchangeActivity.this);
							}else{
								Toast.makeText(getApplicationContext(),"授权失败,不能提现",Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(getApplicationContext(),"请输入要提现的金额",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case RESULT_ERROR:
					showToastMsg(data);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void initData() {//获取认证过的信息
    	 // Asks the server for the authorised account of the stored user id. A non-empty reply
    	 // goes to handler_zfbinfo as -1, and an empty one as RESULT_ERROR. An exception is only
    	 // printed and posts no message.
    	 Thread thread = new Thread(){
 	        @Override
 	        public void run() {
 	        	try {
 	    			String str=ContentApi.getUserISAtha
 	    			(PreferenceUtils.getInstance(ExchangeActivity.this).getUID(),"1");
 	    			Log.e("","已经授权"+str);
 	    			 if (!TextUtils.isEmpty(str)) {
 	    	                Message msg = new Message();
 	    	                msg.what = -1;
 	    	                msg.obj = str;
 	    	                handler_zfbinfo.sendMessage(msg);
 	    	            } else {
 	    	                Message msg = new Message();
 	    	                msg.what = RESULT_ERROR;
 	    	                msg.obj = "服务器异常，请稍后重试";
 	    	                handler_zfbinfo.sendMessage(msg);
 	    	            }

 	    		} catch (Exception e) {
 	    	            e.printStackTrace();
 	    			}
 	        }  
    	 };
    	 thread.start();  
	}
	@Override
	public void bindData() {
	}
	//两数相减
	public static double sub(double v1, double v2) {  
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        return b1.subtract(b2).doubleValue();//v1-v2
    } 
	
	
	/***
	 * 获取授权串
	 */

	protected void initsign() {
    	 // Fetches the string that Alipay authorisation needs. The message starts as -1 with the
    	 // reply and is turned into RESULT_ERROR with a fixed text when the reply is empty.
    	 Thread thread = new Thread(){
 	        @Override
 	        public void run() {
 	        	try {
 	    			String str=GxHttpClient.httpPost(ContentApi.getzfb_Autha());
 	    			Log.e("","授权结果"+str);
 	    			Message msg = new Message();
	                msg.what = -1;
	                msg.obj = str;
	                if (TextUtils.isEmpty(str)) {
	                	msg.what = RESULT_ERROR;
	                	msg.obj = "服务器异常，请稍后重试";
	                }
	                handler.sendMessage(msg);
 	    		} catch (Exception e) {
 	    	            e.printStackTrace();
 	    			}
 	        }  
    	 };
    	 thread.start();  
	}

/***
 * 用授权码获取支付宝用户信息
 * @param authCode
 */

	protected void init(final String authCode) {
		// Exchanges the Alipay auth code and the user id for the account details, which are posted
		// to handlers.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					String str = ContentApi.getzfbathainfo(authCode, PreferenceUtils.getInstance(ExchangeActivity.this).getUID());
					Log.e("", "结果" + str);
					Message msg = new Message();
					msg.what = -1;
					msg.obj = str;
					if (TextUtils.isEmpty(str)) {
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
					}
					handlers.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Expects JSON with "ok" and "map". Because "map" is read before "ok" is checked, a reply
	 * without it throws JSONException, which is only printed.
	 */
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case -1:

					try {
						JSONObject json = new JSONObject(data);
						String map = json.getString("map");

						if (json.getString("ok").equals("true")) {
							userinfo = Api.parseZfbUserinfo(map);
						} else {
							Toast.makeText(getApplicationContext(),
									"服务器异常,稍后请重试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case RESULT_ERROR:
					showToastMsg(data);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 判断密码是否一致
	 */
	Handler handler_passsame = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The reply is trimmed and must equal the text "true" for the withdrawal to start.
			String data = msg.obj.toString().trim();
			switch (msg.what) {
				case -1:
					if (data.equals("true")) {
						// userinfo was set by handler_zfbinfo before the dialog opened, and its
						// number is the payout account.
						getChange(userinfo.getUnmber());
					} else {
						Toast.makeText(getApplicationContext(),
								"密码错误", Toast.LENGTH_SHORT).show();
					}
					break;
				case RESULT_ERROR: {
					Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();

				}
				break;
				default:
					break;
			}
		}
	};
	/***
	 * 输入密码
	 */
    @Override
    public void click(String number) {
        // Each digit tapped on the custom keyboard is added to the masked password field.
        mPasswordEditText.addPassword(number);
    }

    @Override
    public void delete() {
        mPasswordEditText.deleteLastPassword();
    }

    /**
     * 密码输入完成
     * @param password
     */
    @Override
    public void passwordFull(String password) {

    	// The password field calls this once it is full, and the check runs on the server.
    	initPassSame(password);
       }

	/***
	 * 判断密码是否一致
	 */
	protected void initPassSame(final String pass) {
		Thread thread = new Thread() {
			@Override
			public void run() {

				try {
					// The server compares the typed password with the stored one for this user id.
					String str = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(ExchangeActivity.this).getUID(), pass);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = str;
						handler_passsame.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler_passsame.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/***
	 * 确定提现
	 * @param account
	 */

	protected void getChange(final String account) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The amount is read from the input field when the thread runs, so it is the
					// value shown at confirmation, trimmed.
					String str = ContentApi.getScoreWithdrawal(et_integralnum.getText().toString().trim(), PreferenceUtils.getInstance(ExchangeActivity.this).getUID(),account, "2");
					Log.e("", "提现结果" + str);
					Message msg = new Message();
					msg.what = -1;
					msg.obj = str;
					if (TextUtils.isEmpty(str)) {
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
					}
					handlergetmoney.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	/**
	 * Shows the server's "msg" in both cases, but closes the activity only when "ok" is "true", so
	 * a refused withdrawal leaves the screen open for another try.
	 */
	Handler handlergetmoney = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
				case -1:
					try {
						JSONObject json = new JSONObject(data);
						String msg1 = json.getString("msg");
						if (json.getString("ok").equals("true")) {
							Toast.makeText(getApplicationContext(),
									msg1, Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									msg1, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// There is no default branch, so other message codes are ignored.
				case RESULT_ERROR:
					showToastMsg(data);
					break;
			}
		}
	};


}
