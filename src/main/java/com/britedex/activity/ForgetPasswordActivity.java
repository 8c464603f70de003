/*
 * Lets a user who forgot the password request a verification code for a phone number, then passes
 * the number and the typed code on to EditPassActivity. The phone field is prefilled from
 * PreferenceUtils when a stored number exists; otherwise a TextWatcher checks the number once it
 * reaches 11 characters and calls CheckPhonenumber. Both network calls run on new threads and POST
 * to a ContentApi URL passed through HostConfig.rewrite. Each hands the raw reply text to a
 * main-thread Handler as a Message whose what is RESULT_OK or RESULT_ERROR. handler reads the
 * code-request reply and starts the resend countdown, while handlers shows errors and acts on the
 * registration check.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CountDownButtonHelper;
import com.britedex.util.HostConfig;
import com.britedex.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    /**
     * These are message codes for the two Handlers' what field, not activity results; as static
     * fields of the same name, RESULT_OK here hides the inherited Activity constant inside this
     * class.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;

    EditText et_mescode;
    TextView tv_next;
    ImageView images;

    /**
     * Neither injected field is assigned anywhere in this class, so onCreate depends on ViewInject
     * having filled them by the time it runs right after setContentView.
     */
    @ViewInject(id = R.id.tv_home_search)
    TextView tv_title;
    @ViewInject(id = R.id.tv_next)
    TextView tv_nexttep;

    EditText et_rePhone;
    /**
     * Holds the number last sent to the registration check; it is written on that check's worker
     * thread.
     */
    private String editphne;
    Button iv_message_flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        tv_title.setText("忘记密码");
        // tv_next is looked up below with the same id, and a view keeps only one click listener,
        // so if both fields refer to the same view, the listener set later through tv_next
        // replaces this one.
        tv_nexttep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(EditPassActivity.class);
            }
        });
      images=(ImageView)findViewById(R.id.iv_home_capture);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_rePhone = (EditText) findViewById(R.id.tv_home_phone);
        // A stored number is shown as is and the watcher is not attached, so in that case typing
        // never triggers the registration check.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance(this).
                getoldphone())) {
            et_rePhone.setText(PreferenceUtils.getInstance(this).getoldphone
                    ());
        } else {
            et_rePhone.addTextChangedListener(mTextWatcher);
        }
        iv_message_flag = (Button) findViewById(R.id.iv_message_flag);
        iv_message_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; any non-empty text is sent without the
                // 11-digit pattern check the watcher applies.
                if (TextUtils.isEmpty(et_rePhone.getText().toString())) {
                  Toast.makeText(ForgetPasswordActivity.this, "请输入要修改的信息", Toast.LENGTH_SHORT).show();
                } else {
                    getphone(et_rePhone.getText().toString());
                }

            }
        });
        et_mescode = (EditText) findViewById(R.id.et_mescode);//校验码

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_rePhone.getText().toString()) && !TextUtils
                        .isEmpty(et_mescode.getText().toString())) {
                    // Sends the code and the phone number as the code and oldphone extras;
                    // finish() removes this screen so Back does not return to it.
                    Intent intent = new Intent(ForgetPasswordActivity.this,EditPassActivity.class);
                    intent.putExtra("code",et_mescode.getText().toString());
                    intent.putExtra("oldphone",et_rePhone.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入要修改的信息", Toast.LENGTH_SHORT).show();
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

    /**
     * Requests a verification code for phone on a new thread. A reply that was read goes to
     * handler, and any exception goes to handlers as RESULT_ERROR.
     */
    public void getphone(final String phone) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                InputStream is = null;
                try {
                    final String str = ContentApi.getVerificationCodeUrl(phone);
                    URL url = new URL(HostConfig.rewrite(str));
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    is = con.getInputStream();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // read returns -1 at end of stream, so the > 0 test ends the loop; each chunk
                    // of up to 1024 bytes is appended to bos.
                    while ((len = is.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                    final byte[] result = bos.toByteArray();

                    // Decodes with the platform default charset.
                    final String res = new String(result);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("", "手机号返回" + res);

                            Message msg = new Message();
                            msg.what = RESULT_OK;
                            msg.obj = res;
                            handler.sendMessage(msg);

                        }
                    });
                } catch (Exception e) {
                    // On any failure an error message is shown and the countdown does not start.
                    e.printStackTrace();
                    // The error goes to handlers because handler has no RESULT_ERROR case.
                    // obtainMessage and sendToTarget deliver it on the thread that created the
                    // Handler, which is the main thread because fields are set during activity
                    // construction.
                    handlers.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                } finally {
                    HttpUtils.close(is, con);
                }
            }
        }.start();
    }

    /**
     * Parses the code-request reply as JSON with string fields ok and msg. A missing field or
     * non-JSON text ends in the JSONException catch with no toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();

            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);

                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        // Any reply with ok "true" shows its msg. Only a msg exactly equal to the
                        // success text also starts the countdown, so {"ok":"true","msg":"发送成功"}
                        // shows a toast and starts it, while other true replies show the toast
                        // alone.
                        if (isok.equals("true")) {
                            Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_SHORT).show();
                            if (msgs.equals("发送成功")) {

                                // Starts a countdown on the send button with the arguments 120 and
                                // 1, using the button's own text as the label.
                                CountDownButtonHelper helper = new CountDownButtonHelper(iv_message_flag, "发送验证码", 120, 1);
                                helper.setOnFinishListener(new CountDownButtonHelper.
                                        OnFinishListener() {
                                    @Override
                                    public void finish() {
                                        Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT).show();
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


                default:
                    break;
            }
        }
    };


    TextWatcher mTextWatcher = new TextWatcher() {
        // temp keeps the CharSequence reference handed to beforeTextChanged, and its length is
        // read again in afterTextChanged.
        private CharSequence temp;  //监听前的文本
        private int editStart; //光标开始位置
        private int editEnd; //光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_rePhone.getSelectionStart();
            editEnd = et_rePhone.getSelectionEnd();
            // The check runs only when the length is exactly 11, so it fires once as the eleventh
            // character is typed and not again until the length leaves 11 and comes back.
            if (temp.length() == 11) {
                try {

                    // The pattern takes 11 digits: prefix 13x, 15x other than 154, 18x, 17x or
                    // 147, then eight digits. For example, 13800000000 matches, and 15400000000
                    // gets the toast.
                    String telRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$";
                    boolean isok = et_rePhone.getText().toString().matches(telRegex);
                    if (isok) {

                        CheckPhonenumber();

                    } else {

                        Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }

            }
            if (temp.length() > 11) {
                // Removes the character before the cursor. Typing a twelfth digit at the end
                // leaves editStart at 12, so the range 11 to 12 deletes that digit and the text is
                // 11 long again.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et_rePhone.setText(s);
                et_rePhone.setSelection(tempSelection);
            }
        }
    };


    /**
     * Handles the registration-check reply and errors from both network calls. RESULT_ERROR shows
     * msg.obj as a toast.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();

            switch (msg.what) {
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;

                case RESULT_OK:
                    try {

                        JSONObject json = new JSONObject(data);

                        String isok = json.getString("ok");
                        // The value is discarded, but the call still needs a msg field, so a reply
                        // without one falls into the JSONException catch.
                        json.getString("msg");
                        // In this reply, ok "true" means the number is not registered and only a
                        // toast is shown. ok "false" means it is registered, and focus moves to
                        // the code field; any other value does nothing.
                        if (isok.equals("true")) {
                            Toast.makeText(getApplicationContext(), "该手机号尚未注册", Toast.LENGTH_SHORT).show();
                        } else if (isok.equals("false")) {
                            et_mescode.requestFocus();
                            et_mescode.findFocus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;


            }
        }
    };

    /**
     * 判断这个手机号是否注册
     */
    public void CheckPhonenumber() {
        // The phone text is read inside the worker thread, so it is the field's content when the
        // thread runs.
        new Thread() {
            public void run() {


                editphne = et_rePhone.getText().toString();

                Log.e("", "注册前" + editphne);
                String str = ContentApi.CheckPhoneIsExistUrl(editphne);
                HttpURLConnection con = null;
                InputStream is = null;

                try {
                    URL url = new URL(HostConfig.rewrite(str));
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    is = con.getInputStream();
                    // The header may be absent, in which case getHeaderField returns null.
                    String cookeidstr = con.getHeaderField("Set-Cookie");
                    // only log whether a cookie was set, never its value
                    Log.e("TAG", "COOK值" + (cookeidstr != null));

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = is.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                    final byte[] result = bos.toByteArray();
                    final String res = new String(result);
                    Log.e("", "手机号" + res);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // An empty body counts as a server error rather than being parsed, so
                            // handlers never tries to parse an empty string as JSON.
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


                } catch (Exception e1) {
                    e1.printStackTrace();
                    handlers.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                } finally {
                    HttpUtils.close(is, con);
                }
            }
        }.start();


    }

}
