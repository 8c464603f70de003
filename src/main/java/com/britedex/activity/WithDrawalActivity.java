/*
 * Runs the withdrawal screen: the user enters an amount no higher than the balance passed in,
 * confirms with a payment password, and the amount is sent to the user's linked Alipay account. On
 * start, a saved flag picks one of two paths: an account already authorized loads its name and
 * photo through initData, while an unauthorized one fetches an auth string (initsign), runs the
 * Alipay SDK auth (authV2), exchanges the auth code (init) and then calls initData. Each network
 * call runs on its own thread and posts its result to a dedicated Handler, so every UI update
 * happens on the main thread. Submitting opens a bottom keyboard dialog, and a full password
 * starts initPassSame, then getChange.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.nostra13.universalimageloader.core.ImageLoader;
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

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawalActivity extends BaseActivity implements
        CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {

    @ViewInject(id = R.id.tv_home_search)
    private TextView tv_home_search;
    @ViewInject(id = R.id.tv_available_money)
    private TextView tv_available_money;
    @ViewInject(id = R.id.et_money)
    private EditText et_money;
    @ViewInject(id = R.id.tv_zfbname)
    private TextView tv_zfbname;
    @ViewInject(id = R.id.iv_zfbpphoto)
    private ImageView iv_zfbpphoto;
    @ViewInject(id = R.id.tv_commitchange)
    private TextView tv_commitchange;
    PasswordEditText mPasswordEditText;
    CustomerKeyboard mCustomerKeyboard;
    /**
     * Message codes for the handlers below; the network handlers use -1 for a server reply and
     * RESULT_ERROR for a failure, with the toast text carried in msg.obj.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    private static final int RESULT_ERROR = 3;
    /**
     * Last amount parsed from et_money by the text watcher, and the value getChange sends; it is
     * sent as withdrawals+"", so 12.5 becomes "12.5" and 100 becomes "100.0".
     */
    Double withdrawals = 0.0;
    /**
     * Set either from the "map" field after a new authorization or from the initData reply; it
     * stays null until one of those replies parses, and the password handler checks for that.
     */
    ZfbUserInfo userinfo;
    /**
     * Balance text from the "money" extra; it is parsed again on each keystroke to compare against
     * the entered amount.
     */
    String mymoney = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawal);
        tv_home_search.setText("提现");
        // Restricts input to digits and a decimal point, which keeps most text parseable by the
        // watcher's Double.parseDouble.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //已授权则加载支付宝账户信息，否则发起支付宝授权
        if(PreferenceUtils.getInstance(this).getZfbAtha().equals("1")){
            initData();
        }else {
            initsign();
        }
        Intent intent = getIntent();
        if(intent!=null){
             mymoney = intent.getStringExtra("money");
           tv_available_money.setText("可用余额："+Double.parseDouble(mymoney)+"元");
        }
        tv_commitchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-text check is needed as well as the zero check, because clearing the
                // field does not reset withdrawals; it keeps the last parsed value.
                if(TextUtils.isEmpty(et_money.getText().toString())||withdrawals==0.0){
                    Toast.makeText(WithDrawalActivity.this,"请输入要提现的金额",Toast.LENGTH_SHORT).show();
                }else {
                    // Checks the saved flag again at tap time because authorization may have
                    // failed after the screen opened.
                    if(PreferenceUtils.getInstance(WithDrawalActivity.this).getZfbAtha().equals("1")){
                        final CommonDialog.Builder builder = new CommonDialog.Builder(WithDrawalActivity.this).fullWidth().fromBottom()
                                .setView(R.layout.dialog_customer_keyboard);
                        builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.dismiss();
                            }
                        });
                        //底部弹出键盘
                        builder.create().show();
                        // The keyboard and password views exist only after create().show()
                        // inflates the dialog, so the listeners are attached after showing it;
                        // click, delete and passwordFull depend on these fields.
                        mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
                        mCustomerKeyboard.setOnCustomerKeyboardClickListener(WithDrawalActivity.this);
                        mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
                        mPasswordEditText.setOnPasswordFullListener(WithDrawalActivity.this);
                    }else {
                        Toast.makeText(WithDrawalActivity.this,"授权失败,不能提现",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        Double money = 0.0;
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("输入前确认执行该方法", "开始输入");
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    // A lone "." is rewritten to "0.", which fires this watcher again with a
                    // parseable value; "." itself is never parsed.
                    if(s.length() == 1 && s.toString().equals(".")){
                        et_money.setText("0.");
                    }
                    if(!s.toString().equals(".")){
                        Double amount = Double.parseDouble(s.toString());
                        Double balance = Double.parseDouble(mymoney);

                        // Example: balance "50" and input "60" give 60.0 > 50.0, so the balance
                        // line turns red and submit is made unclickable; typing back to "40"
                        // restores the balance text and makes it clickable.
                        if(amount>balance){
                            tv_available_money.setText("输入金额超过零钱金额");
                            tv_available_money.setTextColor(getResources().getColor(R.color.red));
                            tv_commitchange.setClickable(false);
                            tv_commitchange.setBackground(getResources().getDrawable(R.drawable.sty_bluetextview_input_select));
                        }else {
                            tv_available_money.setText("可用余额："+Double.parseDouble(mymoney)+"元");
                            tv_available_money.setTextColor(getResources().getColor(R.color.dimgray));
                            tv_commitchange.setClickable(true);
                            tv_commitchange.setBackground(getResources().getDrawable(R.drawable.bt_background_blue_select));
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Updates withdrawals only for parseable text; empty or "." input leaves the
                // previous value in place.
                if(!s.toString().equals("")&&!s.toString().equals(".")){
                    withdrawals = Double.parseDouble(s.toString());
                    Log.e("","最后的金额"+withdrawals);
                }
            }

        });

    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:{
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getApplicationContext(),
                                "授权成功" + "\n" + String.format("authCode:%s", authResult.getAuthCode()),Toast.LENGTH_SHORT).show();
                        // Stores the authorized flag before the code exchange, so later submit
                        // taps and later launches take the authorized path.
                        PreferenceUtils.getInstance(WithDrawalActivity.this).putIsZfbAtha("1");
                        init(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getApplicationContext(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),Toast.LENGTH_SHORT).show();
                        // After a failed authorization the submit listener is replaced, so every
                        // later tap only shows the toast until the screen is opened again.
                        tv_commitchange.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getApplicationContext(),
                                        "授权成功才能提现",Toast.LENGTH_SHORT).show();
                            }
                        });
                        Log.e("", "授权呀" + resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * The SDK's authV2 returns its result map directly, so it runs on a new thread and passes the
     * map to mHandler under SDK_AUTH_FLAG.
     */
    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(WithDrawalActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * Handles the withdrawal reply from getChange; -1 carries the raw JSON, RESULT_ERROR carries
     * toast text.
     */
    Handler handlergetmoney = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(data);
                        String msg1 = json.getString("msg");
                        String isok = json.getString("ok");
                        // Only an "ok" field equal to the string "true" counts as success; a
                        // missing "msg" or "ok" key throws JSONException, which is only logged.
                        if(isok.equals("true")){
                            Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(WithDrawalActivity.this,MyWalletActivity.class);
                            // Sends the re-parsed entered amount to the wallet screen, so "12.50"
                            // arrives as "12.5"; this screen then closes.
                            intent.putExtra("getmoney",""+Double.parseDouble(et_money.getText().toString()));
                            startActivity(intent);
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Posts withdrawals, the user's UID and the given account to the server; an empty reply or any
     * exception posts the same error text, so the user always gets a toast.
     */
    protected void getChange(final String account) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getMyChangers(withdrawals+"",PreferenceUtils.getInstance(WithDrawalActivity.this).getUID(),account);
                    Log.e("","提现结果"+str);
                    if(!TextUtils.isEmpty(str)){
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handlergetmoney.sendMessage(msg);
                    }else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlergetmoney.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handlergetmoney.sendMessage(msg);
                }
            }
        };
        thread.start();
    }
    /**
     * Receives the auth string from initsign and starts the SDK authorization with it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    // Removes every double quote from the reply so the auth string reaches authV2
                    // without the JSON string quotes.
                    String datas = "" + data.replace("\"", "").replace("\"", "");
                    authV2(datas);
                    break;
                case RESULT_ERROR:
                    showToastMsg(data);
                    break;

            }
        }
    };
    /**
     * Exchanges the SDK auth code, with the user's UID, for account data that the handlers handler
     * parses; an exception is only logged, so nothing is shown in that case.
     */
    protected void init(final String authCode) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getzfbathainfo(authCode,PreferenceUtils.getInstance(WithDrawalActivity.this).getUID());
                    Log.e("","结果"+str);
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = str;
                    // The message starts as a success and is switched to RESULT_ERROR only when
                    // the reply is empty.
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
     * Fetches the auth string by POSTing to the URL from ContentApi.getzfb_Autha(); as in init, an
     * exception posts no message and the screen gets no feedback.
     */
    protected void initsign() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = GxHttpClient.httpPost(ContentApi.getzfb_Autha());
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
    /**
     * Receives the code-exchange reply from init; on "ok" equal to "true" it parses the "map"
     * field into userinfo and then calls initData to load the account's name and photo for
     * display.
     */
    Handler handlers = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(data);
                        String map = json.getString("map");
                        String ok = json.getString("ok");
                        if(ok.equals("true")){
                            userinfo = Api.parseZfbUserinfo(map);
                            initData();
                        }else {
                            Toast.makeText(getApplicationContext(), "服务器异常,稍后请重试", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    showToastMsg(data);
                    break;
            }
        }
    };
    /**
     * Shows the linked account from the initData reply and replaces userinfo with a parse of the
     * whole reply.
     */
    Handler handler_zfbinfo = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(data);
                        userinfo = Api.parseZfbUserinfo(data);
                        // Each of these keys must be present; a missing one throws JSONException,
                        // which is only logged, and leaves the name and photo unset.
                        String cardname = json.getString("cardname");
                        String photo = json.getString("cardphoto");
                        String cardnumber = json.getString("cardnunmber");
                        Log.e("","支付宝用"+userinfo.getUname());
                        tv_zfbname.setText("提现到"+cardname+"支付宝账户");
                        //图片显示
                        iv_zfbpphoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage(photo, iv_zfbpphoto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Used both from onCreate and after a new authorization completes; an empty reply posts
     * RESULT_ERROR, but an exception posts nothing.
     */
    @Override
    public void initData() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getUserISAtha(PreferenceUtils.getInstance(WithDrawalActivity.this).getUID(),"1");
                    Log.e("","已经授权"+str);
                    //是否有数据
                    if(!TextUtils.isEmpty(str)){
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handler_zfbinfo.sendMessage(msg);
                    }else {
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

    /**
     * Keyboard callbacks feed digits and deletions into the password field inside the dialog; they
     * can only fire after the dialog has set mPasswordEditText.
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
     * Called by PasswordEditText when the password is complete; it starts the server check.
     */
    @Override
    public void passwordFull(String password) {
        initPassSame(password);
    }
    /**
     * Handles the password check; the reply is trimmed, and only an exact "true" continues to the
     * withdrawal.
     */
    Handler handler_passsame = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString().trim();
            switch (msg.what) {
                case -1:
                    if(data.equals("true")){
                        // userinfo is null if neither account load has finished or parsed, so
                        // there would be no account number to send.
                        if(userinfo == null){
                            Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        getChange(userinfo.getUnmber());
                    }else {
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
     * Sends the user's UID and the entered password for checking; an empty reply or an exception
     * posts RESULT_ERROR, so a failed check always ends in a toast.
     */
    protected void initPassSame(final String pass) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(WithDrawalActivity.this).getUID(),pass);
                    //是否有数据
                    if(!TextUtils.isEmpty(str)){
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handler_passsame.sendMessage(msg);
                    }else {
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

}
