/*
 * Shows a booked course from the "model" extra and lets the user pick one of three ratings, type a
 * comment and submit. Tag "1" shows the payout breakdown and submits through init
 * (getUserEvaluate). Any other tag submits through inits (getlivepingjia, which also sends class,
 * cftid and the stored UID). The radio buttons set checkid to 1, 2 or 3 and show the price at
 * 100%, 80% or 60%. Both submit paths run on a worker thread, close the loading dialog and pass
 * the reply to handlerpl, which on success opens CheckAppointmentHomeActivity with pid "1".
 */
package com.britedex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;


import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatesActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_price)
	private TextView tv_price;
	@ViewInject(id = R.id.tv_one)
	private TextView tv_one;
	@ViewInject(id = R.id.tv_two)
	private TextView tv_two;
	@ViewInject(id = R.id.tv_three)
	private TextView tv_three;
	@ViewInject(id = R.id.ll_prices)
	private LinearLayout ll_prices;
	@ViewInject(id = R.id.iv_prompt)
	private ImageView iv_prompt;
	@ViewInject(id = R.id.rl_other)
	private LinearLayout rl_other;
	@ViewInject(id = R.id.et_messge)
	private EditText et_messge;
	@ViewInject(id = R.id.rbPack)
	RadioButton rb_one;
	@ViewInject(id = R.id.rbBulk)
	RadioButton rb_two;
	@ViewInject(id = R.id.rbStorageWayOther)
	RadioButton rb_three;

	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;

	@ViewInject(id = R.id.textview_classname)
	private TextView textview_classname;
	@ViewInject(id = R.id.textview_classtime)
	private TextView textview_classtime;
	@ViewInject(id = R.id.tv_classdic)
	private TextView tv_classdic;
	@ViewInject(id = R.id.textview_classprice)
	private TextView textview_classprice;
	private String orderid;

	/**
	 * This is the rating sent as text; it defaults to 1, so submitting without tapping a radio
	 * button sends the first rating.
	 */
	private int checkid = 1;
	String payid = "0";
	String signes = "";
	private Dialog myDialog;
	private UserApplyPricateCourseBean userapply = new UserApplyPricateCourseBean();
	private String money = "";
	private TextView next_commit;
	String tag = "";

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	private static final int RESULT_ERROR = 4;
	/**
	 * RESULT_EVALUA marks a non-empty reply to parse and RESULT_ERROR marks a message to toast as
	 * is; both are read by handlerpl.
	 */
	private static final int RESULT_EVALUA = -1;

	private String singns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluates);
		tv_title.setText("付款评价");
		if (getIntent() != null) {
			userapply = (UserApplyPricateCourseBean) getIntent().getSerializableExtra(
					"model");

			tag = getIntent().getStringExtra("tag");
			 // The order id from the bean is the one value sent by both submit paths.
			 orderid = userapply.getOid();
			textview_classname.setText(userapply.getPrivatename());

			Log.e("", "哈哈" + orderid);
			// Weekdays map 1 to 6 as Monday through Saturday and 0 as Sunday; for example, 3 shows
			// "begin-end 星期三". Any other value leaves the time text as laid out.
			if (userapply.getWeeksday() == 1) {
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期一");
			} else if (userapply.getWeeksday() == 2) {
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期二");
			} else if (userapply.getWeeksday() == 3) {
				Log.e("", "哈哈" + userapply.getWeeksday());
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期三");
			} else if (userapply.getWeeksday() == 4) {
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期四");
			} else if (userapply.getWeeksday() == 5) {
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期五");
			} else if (userapply.getWeeksday() == 6) {
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期六");
			} else if (userapply.getWeeksday() == 0) {
				textview_classtime.setText(userapply.getBegintime() + "-"
						+ userapply.getEndtime() + " 星期日");
			}
			tv_classdic.setText(userapply.getIntroduction());
			textview_classprice.setText("￥" + userapply.getPrice());

			// tag must be present: getStringExtra returns null for a missing extra, and equals
			// would then throw here and again on submit.
			if (tag.equals("1")) {
				tv_one.setVisibility(View.VISIBLE);
				tv_two.setVisibility(View.VISIBLE);
				tv_three.setVisibility(View.VISIBLE);
				ll_prices.setVisibility(View.VISIBLE);
				iv_prompt.setVisibility(View.VISIBLE);

				tv_one.setText(Html.fromHtml("<font color=#FFA500>"+"好评"+"</font>"+"支付教练"+"<font color=#FFA500>"+"100%"+"</font>"+"的交易金额"));
				tv_two.setText(Html.fromHtml("<font color=#FFA500>"+"中评"+"</font>"+"支付教练"+"<font color=#FFA500>"+"80%"+"</font>"+"的交易金额"));
				tv_three.setText(Html.fromHtml("<font color=#FFA500>"+"差评"+"</font>"+"支付教练"+"<font color=#FFA500>"+"60%"+"</font>"+"的交易金额"));
				tv_price.setText("￥" + userapply.getPrice());

			} else {

				// Any tag other than "1" or "2" leaves the views as laid out, yet still submits
				// through inits.
				if (tag.equals("2")) {
					tv_one.setVisibility(View.INVISIBLE);
					tv_two.setVisibility(View.INVISIBLE);
					tv_three.setVisibility(View.INVISIBLE);
					ll_prices.setVisibility(View.GONE);
					iv_prompt.setVisibility(View.INVISIBLE);
					
				}
			}
		}
		rb_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkid = 1;

				tv_price.setText("￥" + userapply.getPrice());
			}
		});
		rb_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkid = 2;

				// Only the displayed text changes, and the product prints as a double: a price of
				// 50 shows "￥40.0". The value sent to the server is checkid, not this price.
				tv_price.setText("￥" + userapply.getPrice() * 0.8);

			}
		});
		rb_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkid = 3;
				tv_price.setText("￥" + userapply.getPrice() * 0.6);

			}
		});

		rl_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is opened before choosing the path because both paths close it, on
				// success and on failure.
				myDialog = WeiboDialogUtils.createLoadingDialog(
						EvaluatesActivity.this, "正在提交...");
				if (tag.equals("1")) {

					init();
				} else {
					inits();
				}
			}
		});
	}

	// 提交用户评价
	protected void init() {

		Thread thread = new Thread() {
			@Override
			public void run() {

				String str;
				try {
					// checkid and orderid are joined with "" to make text; a null orderid becomes
					// the text "null".
					str = ContentApi.getUserEvaluate(checkid + "",
							et_messge.getText().toString(), orderid + "");
					// The dialog is closed before the reply is checked, so it closes for an empty
					// reply as well as a good one.
					WeiboDialogUtils.closeDialog(myDialog);
					Log.e("", "桑德菲杰"+str+checkid);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_EVALUA;
						msg.obj = str;
						handlerpl.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlerpl.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(myDialog);
					// obtainMessage fills in what and obj and sendToTarget queues the message on
					// handlerpl, the same effect as building a Message by hand.
					handlerpl.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
				}
			}
		};
		thread.start();
	}

	// 提交直播评价
	protected void inits() {
		Thread thread = new Thread() {
			@Override
			public void run() {

				String str;
				try {
					// Unlike init, this call also sends the class id, the cftid and the stored UID
					// along with the order id, rating and comment.
					str = ContentApi.getlivepingjia(orderid + "",
							userapply.getClassid(), userapply.getCftid(),
							checkid + "", et_messge.getText().toString(),
							PreferenceUtils.getInstance(EvaluatesActivity.this).getUID().toString());
					WeiboDialogUtils.closeDialog(myDialog);
					if (!TextUtils.isEmpty(str)) {
						Message msg = new Message();
						msg.what = RESULT_EVALUA;
						msg.obj = str;
						handlerpl.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlerpl.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					WeiboDialogUtils.closeDialog(myDialog);
					handlerpl.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
				}
			}
		};
		thread.start();
	}

	// 评论
	Handler handlerpl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
					JSONObject json;
					// msg.obj must be non-null, because toString is called on it before the
					// switch.
					final String data = msg.obj.toString();
					switch (msg.what) {

					case RESULT_EVALUA:

						try {
							json = new JSONObject(data);
							String is = json.getString("ok");
							String msgs = json.getString("msg");
							// On success the activity finishes after starting the next screen, so
							// Back does not return to this form.
							if (is.equals("true")) {
								if(msgs!=null){
									Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT)
											.show();
									Intent intent = new Intent(EvaluatesActivity.this, CheckAppointmentHomeActivity.class);
									intent.putExtra("pid", "1");
									startActivity(intent);
									finish();
								}

							}else{
								Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT)
								.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Unlike the other error paths, which only log, a reply that cannot be
							// parsed here also shows a generic error toast.
							Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT)
							.show();

						}

						break;
					case RESULT_ERROR:
						Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT)
								.show();
						break;

					}
				};
			};

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
