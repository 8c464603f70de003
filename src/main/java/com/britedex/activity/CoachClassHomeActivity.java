/*
 * Shows the detail page of a coach class handed over in the launching intent and lets a logged-in
 * user buy it. onCreate fills the header, session list and price bar, and the intent's tag picks
 * one of two order flows and decides whether a share button appears. Each server call runs on its
 * own thread and reports back through one of several Handlers, which update views on the main
 * thread and often start the next step. A purchase goes from the payment popup to order creation,
 * then either to a pre-check and Alipay SDK payment, or to a wallet-password check and balance
 * payment. The fields payid, orderids, signes and myDialog carry state between these steps.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.adapter.CoachClass_CourseAdapter;
import com.britedex.alipay.PayResult;
import com.britedex.api.Api;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CoachClassBean;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.FastBlur;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.ShareUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.MyListView;
import com.britedex.weidt.PasswordEditText;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the keyboard and password-field callbacks so the wallet-password dialog built in
 * sendRequestPay can send its digits and its full-password event back to this activity.
 */
public class CoachClassHomeActivity extends BaseActivity implements CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {
    /**
     * Message.what codes for the handlers below; a plain server reply is posted with what = -1
     * instead, and each handler's switch reacts to -1 plus some of these codes.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int RESULT_ERROR = 3;
    private static final int RESULT_CHANGEPAY = 4;
    private static final int USER_LIVE = 5;
    private static final int NEWLY_CLASS = 6;
    /**
     * Replaced in onCreate by the bean from the intent's "model" extra; every request and label on
     * this page reads from it.
     */
    CoachClassBean classBean = new CoachClassBean();
    TextView tilteview;
    @ViewInject(id = R.id.iv_layout)
    private TextView iv_layout;
    ImageView lays;
    ImageView images;
    @ViewInject(id = R.id.textview_signup)
    private TextView textview_signup;
    @ViewInject(id = R.id.tv_price)
    private TextView tv_price;
    @ViewInject(id = R.id.roundiagme)
    private ImageView iv_bround;
    @ViewInject(id = R.id.textview_cgmc)
    private TextView tv_cgmc;
    @ViewInject(id = R.id.textview_jlmc)
    private TextView tv_jlmc;
    @ViewInject(id = R.id.textview_bmrs)
    private TextView textview_bmrs;
    @ViewInject(id = R.id.textview_zts)
    private TextView textview_zts;
    @ViewInject(id = R.id.textview_content)
    private TextView textview_content;
    @ViewInject(id = R.id.livepay)
    private RelativeLayout livepay;
    /**
     * Selected payment method as text: "1" Alipay, "2" WeChat, "3" wallet balance; getMenuPop
     * resets it to "1" each time the popup opens, and the pay button parses it with
     * Integer.parseInt.
     */
    String payid = "0";
    /**
     * Signed order string for the Alipay SDK, stored by handlers just before payV2 reads it on the
     * payment thread.
     */
    String signes = "";
    String gatheruid = "";
    @ViewInject(id = R.id.pays)
    private LinearLayout pays;
    private Dialog myDialog;
    private String cftid = "";
    /**
     * Order id from the most recent order-creation reply; paycancels sends this value.
     */
    private String orderids = "";
    /**
     * tv_change, tv_changes and ll_change are looked up in getMenuPop and written by
     * handlerchange, so they stay null until the payment popup has been inflated.
     */
    private TextView tv_change;
    private TextView tv_changes;
    private RelativeLayout ll_change;
    /**
     * Purchase mode from the intent: "1" and "2" choose different adapters and order requests;
     * onCreate and several handlers call equals on it.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @ViewInject fields are read below, so they have to be bound by the time
        // setContentView returns.
        setContentView(R.layout.activity_coach_home);
        tilteview = (TextView) findViewById(R.id.tv_home_search);
        images = (ImageView) findViewById(R.id.iv_home_capture);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        lays = (ImageView) findViewById(R.id.backdrop);
        Intent intent = getIntent();
        // The intent is expected to carry a CoachClassBean under "model"; the cast and all the
        // setters below assume it is present.
        if (intent != null) {
            Serializable serializable = intent
                    .getSerializableExtra("model");
            tag = intent.getStringExtra("tag");
            classBean = (CoachClassBean) serializable;
            tilteview.setText(classBean.getClassname());
            tv_cgmc.setText(classBean.getVname());
            tv_jlmc.setText(classBean.getUname());
            textview_bmrs.setText(classBean.getBuyenroll());
            textview_zts.setText(classBean.getPeriod());
            textview_content.setText("简介:  "+classBean.getIntroduce());
            tv_price.setText("￥ " + classBean.getClassmoney());
            // CENTER shows the cover at its own size, without scaling it to fit the round image
            // view.
            iv_bround.setScaleType(ImageView.ScaleType.CENTER);
            // getInstance is static, so calling it through the imageLoader field never reads the
            // field's value.
            imageLoader.getInstance().displayImage(BaseApi.getbaseurl() + classBean.getClassphoto(), iv_bround);
            // The same cover photo is loaded a second time with a radius-100 blur transformation,
            // to serve as the blurred backdrop behind the header.
            Glide.with(this).load(Api.getbaseurl() + classBean.getClassphoto()).bitmapTransform(new BlurTransformation(this, 100)).into(lays);
        }

        // Tag "1" shows the sessions in adapter mode 1 and always hides the share button; tag "2"
        // uses mode 2 and shows sharing only before the first session starts.
        if (tag.equals("1")) {
            coachClass_courseAdapter = new CoachClass_CourseAdapter(this, classBean.getClasstime(), classBean, 1);
            myListView.setAdapter(coachClass_courseAdapter);
            coachClass_courseAdapter.notifyDataSetInvalidated();
            iv_layout.setVisibility(View.INVISIBLE);
        } else if (tag.equals("2")) {
            coachClass_courseAdapter = new CoachClass_CourseAdapter(this, classBean.getClasstime(), classBean, 2);
            myListView.setAdapter(coachClass_courseAdapter);
            coachClass_courseAdapter.notifyDataSetInvalidated();
            SimpleDateFormat simpleDateFormats = new SimpleDateFormat("MM月dd日");
            // Start of the first session in epoch seconds, built from its DAY and begintime; the
            // list needs at least one entry. If parsing fails, dateToTimestamp returns 0, so
            // nowtime >= 0 holds and the share button stays hidden.
            Long betime = dateToTimestamp(classBean.getClasstime().get(0).getDAY() + "  " + classBean.getClasstime().get(0).getBegintime());
            Long nowtime = getTime();
            // Both values are in seconds. For example, betime 1000 and nowtime 900 means the class
            // has not started yet, so the share button is shown.
            if (nowtime >= betime) {
                iv_layout.setVisibility(View.INVISIBLE);
            } else {
                iv_layout.setVisibility(View.VISIBLE);
                iv_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMenu();
                    }
                });
            }
        }
        // With no stored UID the buy button only opens the login screen; the purchase-state checks
        // below are skipped.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance(this).getUID())) {
            textview_signup.setText("登陆后才能购买");
            pays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(LoginActivity.class);
                }
            });
        } else {
            if (tag.equals("2")) {
                // In tag "2" mode the class's own coach, or anyone viewing a class priced 0, never
                // sees the purchase bar; other users get a server check through initData first.
                if (PreferenceUtils.getInstance(this).getUID().equals(classBean.getCoachuid())) {
                    livepay.setVisibility(View.GONE);
                } else {
                    if (classBean.getClassmoney() == 0) {
                        livepay.setVisibility(View.GONE);
                    }else{
                        initData();
                    }
                }
            } else {
                // In tag "1" mode the bar is shown at once, with no check for an earlier purchase.
                livepay.setVisibility(View.VISIBLE);
                textview_signup.setText("立即购买");
                pays.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getMenuPop has to run before getMoneynum, because the balance reply
                        // writes into popup views that getMenuPop assigns.
                        getMenuPop();
                        getMoneynum();
                    }
                });
            }
        }

    }

    @Override
    public void initData() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getLiveBroadCast(PreferenceUtils.getInstance(CoachClassHomeActivity.this).getUID(), classBean.getClassid());
                    Log.e("", "借款单" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = USER_LIVE;
                        msg.obj = str;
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

    @Override
    public void bindData() {

    }

    /**
     * Main-thread receiver for order creation (-1), error toasts and the USER_LIVE reply; the
     * order replies carry in arg1 the pay path chosen by init or initorder.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every sender here sets obj, because toString is called before the switch.
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(data);
                        // "map" is read before "ok", so a reply without a map object lands in the
                        // JSONException branch and shows the generic server-error toast even when
                        // ok is false.
                        String map = json.getString("map");
                        String isok = json.getString("ok");
                        String orderid = new JSONObject(map).getString("orderid");
                        if (isok.equals("true")) {
                            orderids = orderid;
                            // arg1 1 continues the Alipay path with the pre-check in inits; arg1 2
                            // continues the wallet path by paying from the balance with
                            // getchangepay.
                            if (msg.arg1 == 1) {
                                inits(orderid);
                            } else if (msg.arg1 == 2) {
                                getchangepay(orderid);
                            }
                        } else {
                            // the loading dialog exists only on the wallet-password path
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                case USER_LIVE:
                    // The reply must be an integer string; 1 hides the purchase bar, and any other
                    // value shows it with the buy action wired to the payment popup.
                    int res = Integer.parseInt(data);
                    if (res == 1) {
                        livepay.setVisibility(View.GONE);
                    } else {
                        livepay.setVisibility(View.VISIBLE);
                        textview_signup.setText("立即购买");
                        pays.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMenuPop();
                                getMoneynum();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the pre-check reply from inits. Two exact plain-text replies are shown as they are;
     * anything else is parsed as JSON, and only ok "true" goes on to payment.
     */
    Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    if (data != null) {
                        // When inits gets an empty reply it posts a fallback text with what -1.
                        // That text matches neither string here, so JSON parsing fails and the
                        // generic error toast appears.
                        if (data.equals("该教练班已超过购买时间")) {
                            Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                        } else if (data.equals("该教练班已超过购买上限")) {
                            Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                        } else {
                            try {

                                JSONObject json = new JSONObject(data);
                                String isok = json.getString("ok");
                                String msgs = json.getString("msg");
                                if (isok.equals("true")) {
                                    // On success the msg field holds the order string for the
                                    // Alipay SDK, so it must be stored before payV2 starts its
                                    // thread.
                                    signes = msgs;
                                    payV2();
                                } else {
                                    Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Receives the result of paycancels and shows the reply's msg text in both the ok and not-ok
     * cases.
     */
    Handler handlerpaycal = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the wallet-password check; the reply is trimmed and has to equal "true" exactly.
     */
    Handler handler_passsame = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString().trim();
            switch (msg.what) {
                case -1:
                    if (data.equals("true")) {
                        Toast.makeText(getApplicationContext(), "密码正确", Toast.LENGTH_SHORT).show();
                        if (tag.equals("1")) {
                            // Pay path 2 marks the order as a balance payment, so handler will
                            // call getchangepay once the order id arrives.
                            init(2);
                        } else if (tag.equals("2")) {
                            initorder(2);
                        }
                    } else {
                        // myDialog was created in passwordFull before this check began, so it
                        // exists whenever this branch runs.
                        myDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Shows the wallet balance in the payment popup (-1) and the result of a balance payment
     * (RESULT_CHANGEPAY).
     */
    Handler handlerchange = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    if (!TextUtils.isEmpty(data)) {
                        // Quote marks are stripped before parsing, so a reply of "12.5" with
                        // quotes becomes 12.5 and the label shows that number.
                        Double balance = Double.parseDouble("" + data.replace("\"", "").replace("\"", ""));
                        tv_change.setText("零钱（剩余￥" + balance + "）");
                        // Example: a class price of 30 against a balance of 12.5 turns the balance
                        // row unclickable and shows the shortfall text. The row's click listener
                        // was set earlier in getMenuPop, so this setting holds.
                        if (classBean.getClassmoney() > balance) {
                            ll_change.setClickable(false);
                            tv_changes.setVisibility(View.VISIBLE);
                            tv_changes.setText("零钱不足，剩余零钱" + balance);
                        }
                    }

                    break;
                case RESULT_CHANGEPAY:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the bottom payment-method popup over a dimmed background. It starts with Alipay
     * selected, and each row moves the single check mark and updates payid.
     */
    private void getMenuPop() {
        View popView = getLayoutInflater().inflate(R.layout.layout_activity_pay, null);
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setDarkColor(ContextCompat.getColor(CoachClassHomeActivity.this, R.color.fifty_percent_transparent_black));
        popupWindow.resetDarkPosition();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(CoachClassHomeActivity.this, R.color.white));
        popupWindow.setFocusable(true);
        // The popup is anchored to the buy button at the bottom centre of the window; focusable
        // lets taps outside and the back key close it.
        popupWindow.showAtLocation((View) findViewById(R.id.textview_signup), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        final RelativeLayout ll_zfb = (RelativeLayout) popView.findViewById(R.id.ll_zfb);
        tv_change = (TextView) popView.findViewById(R.id.tv_change);
        tv_changes = (TextView) popView.findViewById(R.id.tv_changes);
        ll_change = (RelativeLayout) popView.findViewById(R.id.ll_change);
        RelativeLayout ll_wx = (RelativeLayout) popView.findViewById(R.id.relative_wx);
        final ImageView tv_wxpay = (ImageView) popView.findViewById(R.id.tv_wxpay);
        final ImageView iv_zfb_select = (ImageView) popView.findViewById(R.id.iv_zfb_select);
        final ImageView iv_change_select = (ImageView) popView.findViewById(R.id.iv_change_select);
        final TextView tv_pay = (TextView) popView.findViewById(R.id.tv_pay);
        ImageView tv_capay = (ImageView) popView.findViewById(R.id.tv_capay);
        iv_zfb_select.setVisibility(View.VISIBLE);
        payid = "1";
        tv_capay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Toast.makeText(CoachClassHomeActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.VISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = "1";
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.VISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = "2";
            }
        });
        ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.VISIBLE);
                payid = "3";
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after the request starts; a later outcome is reported
                // through toasts or the keyboard dialog.
                sendRequestPay(Integer.parseInt(payid));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Dispatches on payment method: 1 creates an order for the Alipay path, 2 only shows a
     * not-integrated toast, and 3 opens the wallet-password keyboard; any other code does nothing.
     */
    public void sendRequestPay(int code) {
        if (code == 1) {
            if (tag.equals("1")) {
                init(1);
            } else if (tag.equals("2")) {
                initorder(1);
            }
        } else if (code == 2) {
            Toast.makeText(this, "微信支付暂未集成", Toast.LENGTH_SHORT).show();
        } else if (code == 3) {
            // The builder is kept in a field so passwordFull can dismiss the keyboard dialog after
            // the last digit.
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
            // The views are fetched after create().show(), and both the keyboard and the password
            // field report to this activity's callbacks.
            mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
            mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
            mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
            mPasswordEditText.setOnPasswordFullListener(this);
        }
    }

    /**
     * PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread, and its
     * result map is handed to mHandler on the main thread.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CoachClassHomeActivity.this);
                // The true argument asks the SDK to show its own loading view while it works.
                Map<String, String> result = alipay.payV2(signes, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only result status "9000" counts as success; that hides the purchase bar on
                    // this page, and every other status shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("", "支付成功的" + resultStatus);
                        Log.e("", "支付成功" + resultInfo);
                        livepay.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float scaleFactor = 10;
        float radius = 2;
        Bitmap overlay = Bitmap.createBitmap(10,
                10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
                / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }

    /**
     * Creates an order for tag "1" classes, passing "3" and the venue uid. pay (1 Alipay, 2
     * balance) travels in arg1 so handler knows which step comes next.
     */
    protected void init(final int pay) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getzfbdetial("3", PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),
                            classBean.getVenueuid(), classBean.getClassid(),
                            classBean.getClassmoney() + "", classBean.getClassname(), classBean.getIntroduce(), PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), "", "", PreferenceUtils.getInstance(CoachClassHomeActivity.this).getLoginRole());
                    Log.e("", "结果呀NLKS" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        msg.arg1 = pay;
                        handler.sendMessage(msg);
                    } else {
                        // The loading dialog exists only on the balance path, hence the null check
                        // before it is closed after an empty reply.
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        msg.arg1 = pay;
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
     * Same request as init for tag "2" classes, but with "7" and the owner uid in the third
     * argument; the reply goes through the same handler and arg1 logic.
     */
    protected void initorder(final int pay) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getzfbdetial("7", PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(),
                            classBean.getOwnUid(), classBean.getClassid(),
                            classBean.getClassmoney() + "", classBean.getClassname(), classBean.getIntroduce(), PreferenceUtils.getInstance(getApplicationContext()).getUID().toString(), "", "", PreferenceUtils.getInstance(CoachClassHomeActivity.this).getLoginRole());
                    Log.e("", "结果呀的收年费" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        msg.arg1 = pay;
                        handler.sendMessage(msg);
                    } else {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        msg.arg1 = pay;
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
     * Runs the check before Alipay payment for the order just created. The reply, or a fallback
     * text when it is empty, goes to handlers, which decides whether payV2 starts.
     */
    protected void inits(final String orderid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.checkissaleclass(orderid,
                            PreferenceUtils.getInstance(getApplicationContext()).getUID().toString());
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handlers.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = "服务器异常,请稍后重试";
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
     * Cancels the order stored in orderids. handlerpaycal receives the value returned by
     * getPayCancel, not the response of the httpPost call.
     */
    protected void paycancels() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getPayCancel(orderids);
                    GxHttpClient.httpPost(str);
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = str;
                    handlerpaycal.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    CommonDialog.Builder builder;
    CustomerKeyboard mCustomerKeyboard;
    PasswordEditText mPasswordEditText;

    /**
     * Each keyboard key is appended to the password field, which calls passwordFull once it is
     * complete.
     */
    @Override
    public void click(String number) {
        mPasswordEditText.addPassword(number);
    }

    @Override
    public void delete() {
        mPasswordEditText.deleteLastPassword();
    }

    @Override
    public void passwordFull(String password) {
        // The loading dialog is created before the check starts, because the reply paths of
        // initPassSame, init, initorder and getchangepay dismiss it.
        myDialog = WeiboDialogUtils.createLoadingDialog(CoachClassHomeActivity.this, "正在支付...");
        initPassSame(password);
        builder.dismiss();
    }

    CoachClass_CourseAdapter coachClass_courseAdapter;
    ImageLoader imageLoader;
    @ViewInject(id = R.id.lv_Course)
    private MyListView myListView;
    List<CoachClassBean> coachClassBeanList = new ArrayList<CoachClassBean>();

    /**
     * Checks the wallet password for the current user. A non-empty reply goes to handler_passsame;
     * an empty one closes the loading dialog and posts an error toast.
     */
    protected void initPassSame(final String pass) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(CoachClassHomeActivity.this).getUID(), pass);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handler_passsame.sendMessage(msg);
                    } else {
                        myDialog.dismiss();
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

    /**
     * Fetches the user's wallet balance for the payment popup. The reply is posted as -1 even when
     * empty, and handlerchange skips empty text.
     */
    protected void getMoneynum() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = HttpUtils.requstHttp(ContentApi.getUserChange(PreferenceUtils.getInstance(CoachClassHomeActivity.this).getUID().toString()), null);
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = str;
                    handlerchange.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Pays the created order from the wallet balance. The loading dialog is closed as soon as the
     * call returns, whatever the reply.
     */
    protected void getchangepay(final String orderid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.checkclasschange(orderid, PreferenceUtils.getInstance(CoachClassHomeActivity.this).getUID());
                    myDialog.dismiss();
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_CHANGEPAY;
                        msg.obj = str;
                        handlerchange.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        // An empty reply posts an empty-text RESULT_ERROR to handlers, so the
                        // toast shown has no text.
                        msg.obj = "";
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
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch seconds; a parse
     * failure leaves the result at 0.
     */
    public static long dateToTimestamp(String time) {
        SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l = 0;
        try {
            Date date = simpleDateFormats.parse(time);
            l = date.getTime() / 1000;
        } catch (ParseException e) {

        }
        return l;
    }

    public long getTime() {
        // Epoch seconds, to compare with dateToTimestamp; integer division drops the remainder, so
        // 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Share popup anchored to the class-info view. Both buttons share the same class share page,
     * with the class id as query, name, introduction and photo, and differ only in the SHARE_MEDIA
     * target.
     */
    private void getMenu() {
        View popView = LayoutInflater.from(CoachClassHomeActivity.this).inflate(R.layout.pay_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.textview_classinfo), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        LinearLayout weixin = (LinearLayout) popView.findViewById(R.id.linear_weixin);
        LinearLayout weixincir = (LinearLayout) popView.findViewById(R.id.linear_weixincir);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ShareUtils.shareWebs(CoachClassHomeActivity.this, BaseApi.getbaseurl() + "livevideoshare.do?classid=" + classBean.getClassid(), classBean.getClassname(), classBean.getIntroduce(), BaseApi.getbaseurl() + classBean.getPhoto(), R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN);
            }
        });
        weixincir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ShareUtils.shareWebs(CoachClassHomeActivity.this, BaseApi.getbaseurl() + "livevideoshare.do?classid=" + classBean.getClassid(), classBean.getClassname(), classBean.getIntroduce(), BaseApi.getbaseurl() + classBean.getPhoto(), R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
    }

    /**
     * Sends the live-order request for this user and class on a background thread; the return
     * value is not read, and exceptions are only printed.
     */
    public void initliveorderid() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ContentApi.getliveorderid(PreferenceUtils.getInstance(CoachClassHomeActivity.this).getUID().toString(), classBean.getClassid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
