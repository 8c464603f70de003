/*
 * Runs the sign-up screen. It checks the phone number as it is typed and when the password field
 * gains focus, asks a server whether the number is already taken, requests an SMS code, and then
 * submits the registration on a background thread. Each network thread reports back through one of
 * three Handlers (handlers, handler, handlered), each with its own message codes. A successful
 * registration saves the returned profile to PreferenceUtils. It then fetches a RongIM token,
 * connects with it, and opens MainActivity. The roleid field, the three handlers and userinfos are
 * shared between the UI listeners and these threads.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.apps.App;
import com.britedex.base.BaseActivity;
import com.britedex.bean.UserInfo;
import com.britedex.utils.MD5;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.weidt.CountDownButtonHelper;
import com.britedex.util.HostConfig;
import com.britedex.util.HttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @ViewInject(id = R.id.checked)
    private CheckBox checked;
    @ViewInject(id = R.id.agree)
    private TextView agree;
    /**
     * Message.what codes shared by all three handlers. RESULT_RONG is only sent by gettoken and
     * only handled by handlered.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_RONG = 3;
    private Dialog myDialog;
    private String edit_password;
    private EditText edittext_verificationCode;
    private String edit_verificationCode;
    /**
     * Set by the background threads just before each request, so it holds the number from the most
     * recent check or registration.
     */
    private String editphne;
    private EditText phonetext;
    TextView tilite;
    RadioButton r1;
    RadioButton r2;
    /**
     * "1" means no role has been picked yet: the register button refuses to submit while roleid
     * still equals "1". The radio listeners replace it with "4" (r1) or "3" (r2).
     */
    String roleid = "1";
    Button iv_home_message_flag;
    TextView register;
    ImageView images;
    /**
     * Replaced by the parsed server profile in handlered on a successful registration. gettoken
     * reads its uid afterwards.
     */
    UserInfo userinfos = new UserInfo();
    private EditText edittext_password;
    /**
     * Longitude and latitude sent with the registration, filled in by init from preferences or
     * from the fixed defaults.
     */
    String lnt;
    String lat;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        tilite = (TextView) findViewById(R.id.tv_home_search);
        tilite.setText("注册");
        images = (ImageView) findViewById(R.id.iv_home_capture);
        r1 = (RadioButton) findViewById(R.id.rb1);
        r2 = (RadioButton) findViewById(R.id.rb2);
        phonetext = (EditText) findViewById(R.id.tv_home_phones);
        edittext_verificationCode = (EditText) findViewById(R.id.edittext_verificationCode);
        edittext_password = (EditText) findViewById(R.id.et_password);
        // Each edit of the phone field goes through mTextWatcher, which starts the
        // duplicate-number check once the text reaches 11 characters.
        phonetext.addTextChangedListener(mTextWatcher);
        agree.setText(Html.fromHtml("我已阅读并同意<font color=#0FB4F9>《儒美客用户协议》</font>"));
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(UserRoleActivity.class);
            }
        });
        iv_home_message_flag = (Button) findViewById(R.id.iv_home_message);
        // The SMS button starts out clickable. handlers makes it unclickable during the countdown,
        // and the countdown's finish listener makes it clickable again.
        iv_home_message_flag.setClickable(true);
        //设置会员角色
        r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every check change, including when the button is unchecked. So switching
                // roles with a short password shows this toast and moves focus to the password
                // field, but the role is still recorded.
                if (edittext_password.getText().toString().length() < 6) {
                    Toast.makeText(getBaseContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
                    edittext_password.requestFocus();
                    edittext_password.findFocus();
                }
                // Only a newly checked state writes roleid. Unchecking never restores "1", so
                // roleid keeps the last role chosen.
                if (r1.isChecked()) {
                    roleid = "4";
                }
            }
        });
        r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (edittext_password.getText().toString().length() < 6) {
                    Toast.makeText(getBaseContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
                    edittext_password.requestFocus();
                    edittext_password.findFocus();
                }
                if (r2.isChecked()) {
                    roleid = "3";
                }
            }
        });
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Wrapped in OnMultiClickListener so that taps closer together than one second send only
        // one SMS request.
        iv_home_message_flag.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(phonetext.getText().toString())) {
                    sendSms(phonetext.getText().toString());
                } else {
                    Toast.makeText(RegisterActivity.this, "请填写需要注册的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        register = (TextView) findViewById(R.id.tv_registers);
        register.setOnClickListener(new View.OnClickListener() {
            // The first branch rejects the form when any field is empty, no role was picked
            // (roleid still "1") or the agreement box is unchecked. Only after that is the
            // 6-character password minimum checked. The phone format is not checked here; that
            // happens in the focus and text listeners.
            @Override
            public void onClick(View v) {
                //判断按钮上的一些单选框必填的不能为空，如果为空点击按钮的话就提示让他们填写完善后再提交
                if (TextUtils.isEmpty(phonetext.getText().toString()) ||
                        TextUtils.isEmpty(edittext_password.getText().toString())
                        || roleid.equals("1") || TextUtils.isEmpty(edittext_verificationCode.getText().toString()) || checked.isChecked() == false) {
                    Toast.makeText(RegisterActivity.this, "请填写完整注册信息", Toast.LENGTH_SHORT).show();
                } else if (edittext_password.getText().toString().length() < 6) {
                    Toast.makeText(RegisterActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is created before init() starts its thread, because that
                    // thread closes myDialog once the request returns or fails.
                    myDialog = WeiboDialogUtils.createLoadingDialog(RegisterActivity.this, "注册并登陆...");
                    init();
                }
            }
        });
        // 焦点监听事件
        edittext_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // Only gaining focus triggers the check. Example: "13812345678" matches as
                    // prefix 13, digit 8, then eight digits, so CheckPhonenumber runs. A 10-digit
                    // entry fails the pattern, and focus is sent back to the phone field.
                    if (hasFocus) {
                        String telRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$";
                        boolean isok = phonetext.getText().toString().matches(telRegex);
                        if (isok) {
                            CheckPhonenumber();
                        } else {
                            Toast.makeText(getBaseContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                            phonetext.requestFocus();
                            phonetext.findFocus();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindData() {
    }

    //发送验证码短信到手机上面
    public void sendSms(final String phone) {
        new Thread() {
            public void run() {
                // The request URL is built from the phone number by ContentApi and then passed
                // through HostConfig.rewrite before it is opened.
                String str = ContentApi.getVerificationCodeUrl(phone);
                HttpURLConnection con = null;
                InputStream is = null;
                try {
                    URL url = new URL(HostConfig.rewrite(str));
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    is = con.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // The body is read in 1 KB chunks until read returns 0 or -1, then decoded
                    // with the platform default charset.
                    while ((len = is.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                    final byte[] result = bos.toByteArray();
                    final String res = new String(result);
                    // The Handler field was created with the activity on the main thread, so its
                    // messages are handled there whether they are sent from this Runnable or
                    // straight from the worker thread in the catch block.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Log.e("", "短信发送" + res);
                            // An empty body counts as a server error, and the server-error text is
                            // delivered as a RESULT_ERROR message instead of being parsed.
                            if (!TextUtils.isEmpty(res)) {
                                Message msg = new Message();
                                msg.what = RESULT_OK;
                                msg.obj = res;
                                handlers.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = RESULT_ERROR;
                                msg.obj = "服务器异常，请稍后重试";
                                handlers.sendMessage(msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure (bad URL, connection or read error) is reported as a network
                    // error. handlers then shows it as a toast.
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "网络异常，请稍后重试";
                    handlers.sendMessage(msg);
                } finally {
                    // The stream and connection are closed on both paths. HttpUtils.close receives
                    // whichever of them were opened, which may be null.
                    HttpUtils.close(is, con);
                }
            }
        }.start();
    }

    //验证手机号是否存在的线程
    public void CheckPhonenumber() {
        new Thread() {
            public void run() {
                // The number is read when the thread runs, not when the check was triggered.
                // editphne is also overwritten later by init.
                editphne = phonetext.getText().toString();
                String str = ContentApi.CheckPhoneIsExistUrl(editphne);
                HttpURLConnection con = null;
                InputStream is = null;
                try {
                    URL url = new URL(HostConfig.rewrite(str));
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    is = con.getInputStream();
                    // The Set-Cookie header is only logged; nothing else reads cookieString.
                    String cookieString = con.getHeaderField("Set-Cookie");
                    Log.e("TAG", "COOK值" + cookieString);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                    final byte[] result = bos.toByteArray();
                    final String res = new String(result);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(res)) {
                                Message msg = new Message();
                                msg.what = RESULT_OK;
                                msg.obj = res;
                                // Answers go to handler, not handlers. It moves focus according to
                                // the server's "ok" field instead of starting a countdown.
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = RESULT_ERROR;
                                msg.obj = "服务器异常，请稍后重试";
                                handler.sendMessage(msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "网络异常，请稍后重试";
                    handler.sendMessage(msg);
                } finally {
                    HttpUtils.close(is, con);
                }
            }
        }.start();
    }

    /**
     * 校验手机号码
     *
     * @param phoneNumber
     * @return 校验通过返回true，否则返回false
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Anchored 11-digit pattern. Example: "18512345678" is valid, while "18112345678" is
        // rejected because 1 is not in the set [0,5-9] after 18. This stricter pattern is separate
        // from the inline regexes that the listeners use.
        boolean isValid = false;
        CharSequence inputStr = phoneNumber;
        /*
         * 手机号不能携带其他字符或汉字
         */
        String phone = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(phone);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    protected void init() {

        // Unlike the other two threads, this one calls ContentApi.register directly, which returns
        // the response text (or throws) instead of opening the connection here.
        Thread thread = new Thread() {
            public void run() {
                try {
                    editphne = phonetext.getText().toString();
                    edit_verificationCode = edittext_verificationCode.getText().toString();
                    edit_password = edittext_password.getText().toString();
                    //获取当前的经纬度，没有则使用西安的作为默认的经纬度
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(getApplicationContext()).getlongitude())) {
                        lnt = "108.943918";
                        lat = "34.321494";
                    } else {
                        lnt = PreferenceUtils.getInstance(getApplicationContext()).getlongitude();
                        lat = PreferenceUtils.getInstance(getApplicationContext()).getlat();
                    }
                    // The password is sent as its MD5 digest, never as plain text. roleid is
                    // whatever the radio listeners last set.
                    String str = ContentApi.register(editphne, MD5.digest(edit_password), lnt,
                            lat, roleid, edit_verificationCode);
                    // The dialog is closed before the result is posted, on both the success path
                    // and the exception path, so it is always dismissed.
                    WeiboDialogUtils.closeDialog(myDialog);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // Registration results go to handlered, which parses the profile and
                        // continues the login chain.
                        handlered.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlered.sendMessage(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(myDialog);
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "网络异常，请稍后重试";
                    handlered.sendMessage(msg);
                }
            }
        };
        thread.start();

    }

    /**
     * Connects only when the name returned by App.getCurProcessName matches the application's
     * package name, so calls from any other process do nothing. All three callbacks only log the
     * outcome.
     */
    private void connect(String token) {

        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("", "融云链接1");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("", "融云链接2");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("", "融云链接3");
                }
            });
        }
    }

    /**
     * Called by handlered right after userinfos is replaced, so the uid sent here is the newly
     * registered user's. The second argument is passed as the fixed string "2".
     */
    public void gettoken() {
        new Thread() {
            public void run() {
                try {
                    String str = ContentApi.ronggettokent(userinfos.getUid(),
                            "2");
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_RONG;
                        msg.obj = str;
                        handlered.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlered.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // A failure here is only printed. No RESULT_ERROR is sent, so the user is not
                    // told when the token request fails.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Handles SMS-code results. Any RESULT_OK body that is not valid JSON or lacks "ok" or "msg"
     * is dropped after printing the exception.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        final String msgs = json.getString("msg");
                        // The server's "msg" is shown as a toast whether "ok" is true or not. The
                        // countdown starts only when "ok" is "true" and the message text exactly
                        // equals the success string.
                        if (json.getString("ok").equals("true")) {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            if (msgs.equals("发送成功")) {
                                // The helper is given the button, the label text, 120 and 1. The
                                // button is made unclickable here, and only the finish listener
                                // makes it clickable again.
                                final CountDownButtonHelper helper = new CountDownButtonHelper(iv_home_message_flag, "发送验证码", 120, 1);
                                iv_home_message_flag.setClickable(false);
                                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                    @Override
                                    public void finish() {
                                        Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT).show();
                                        iv_home_message_flag.setClickable(true);
                                    }
                                });
                                helper.start();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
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

        ;
    };
    /**
     * Handles the duplicate-number check. When "ok" is "false", the server's message is shown and
     * focus returns to the phone field. When "ok" is "true", focus moves silently to the password
     * field. Any other value does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        final String isok = json.getString("ok");
                        final String msgs = json.getString("msg");
                        if (isok.equals("false")) {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            phonetext.requestFocus();
                            phonetext.findFocus();
                        } else if (isok.equals("true")) {
                            edittext_password.requestFocus();
                            edittext_password.findFocus();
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

        ;
    };
    /**
     * Handles both the registration reply (RESULT_OK or RESULT_ERROR) and the RongIM token reply
     * (RESULT_RONG).
     */
    Handler handlered = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        final String isok = json.getString("ok");
                        final String mags = json.getString("msg");
                        if (isok.equals("true")) {
                            String map = json.getString("map");
                            // userinfos must be replaced before gettoken starts, because the token
                            // thread reads its uid.
                            userinfos = Api.ParseUserBean(map);
                            gettoken();
                            //把各项数据存到本地
                            PreferenceUtils.getInstance(RegisterActivity.this).putUID(userinfos.getUid());
                            PreferenceUtils.getInstance(RegisterActivity.this).putuserid(userinfos.getUserid());
                            if (!TextUtils.isEmpty(userinfos.getSex())) {
                                PreferenceUtils.getInstance(RegisterActivity.this).putSex(userinfos.getSex());
                            }
                            PreferenceUtils.getInstance(RegisterActivity.this).putuserphoto(userinfos.getPhoto());
                            PreferenceUtils.getInstance(RegisterActivity.this).putUserName(userinfos.getUname());
                            PreferenceUtils.getInstance(RegisterActivity.this).putLoginRole(userinfos.getRoleid());
                            PreferenceUtils.getInstance(RegisterActivity.this).putoldphone(userinfos.getMobile());
                            PreferenceUtils.getInstance(RegisterActivity.this).putCid(userinfos.getCid());
                            PreferenceUtils.getInstance(RegisterActivity.this).putintroduce(userinfos.getIntroduction());
                            PreferenceUtils.getInstance(RegisterActivity.this).putIsSetPass(userinfos.getPlaypass());
                            PreferenceUtils.getInstance(RegisterActivity.this).putarea(userinfos.getCname());
                            PreferenceUtils.getInstance(RegisterActivity.this).putIsZfbAtha(userinfos.getIfAuthorization());
                            Toast.makeText(getApplicationContext(), mags, Toast.LENGTH_SHORT).show();
                            // The activity finishes after opening MainActivity. The RESULT_RONG
                            // reply from gettoken can still arrive after this.
                            openActivity(MainActivity.class);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), mags, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                // The token is read from a nested object: the reply's "map" string is parsed again
                // as JSON, and its "token" is stored before connect uses it.
                case RESULT_RONG:
                    String obj = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String map = jsonObject.getString("map");
                        JSONObject jsonObject1 = new JSONObject(map);
                        String token = jsonObject1.getString("token");
                        PreferenceUtils.getInstance(RegisterActivity.this).putrongtonken(token);
                        connect(token);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
    };

    //判断手机号输入正确和手机号是否存在的textwatch监听
    TextWatcher mTextWatcher = new TextWatcher() {

        // temp keeps the sequence passed to beforeTextChanged. editStart and editEnd hold the
        // selection read in afterTextChanged, which is used to cut extra characters.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            editStart = phonetext.getSelectionStart();
            editEnd = phonetext.getSelectionEnd();
            // A length of exactly 11 runs the same pattern as the password focus listener. A match
            // starts CheckPhonenumber. A mismatch only shows a toast and does not move focus.
            if (temp.length() == 11) {
                try {
                    String telRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$";
                    boolean isok = phonetext.getText().toString().matches(telRegex);
                    if (isok) {
                        CheckPhonenumber();
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
            //判断该输入框是否有大于11的，有的话就删除掉
            if (temp.length() > 11) {
                // Over 11 characters, this removes the text from one before the selection start to
                // the selection end. Example: typing a 12th digit at the end gives editStart =
                // editEnd = 12, so delete(11, 12) removes just that digit. The field is then reset
                // with setText.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                phonetext.setText(s);
                phonetext.setSelection(tempSelection);
            }
        }
    };

    //设置快速双击不管用的方法
    public abstract class OnMultiClickListener implements View.OnClickListener {
        //两次点击按钮的最小间隔，目前为1000
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click always passes the time check.
         */
        private long lastClickTime;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Example: clicks at t and t+400 ms leave only the first one handled. A click at
            // t+1000 ms passes, because the gap equals MIN_CLICK_DELAY_TIME. Only accepted clicks
            // update lastClickTime.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onMultiClick(v);
            }
        }
    }
}
