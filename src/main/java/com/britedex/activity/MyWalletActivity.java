/*
 * Shows the wallet: the user's balance, the first 20 transaction records, and buttons to set or
 * reset the payment password and to withdraw. Each server call runs on its own thread and posts
 * its reply to a dedicated Handler on the UI thread: handler for the balance, handleres for the
 * records and handlersss for the real-name check, while mHandler receives the Alipay authorization
 * result. The balance stored in money by handler is what the withdraw screen receives, so it stays
 * "0" until a valid balance reply arrives. Which buttons respond depends on the IsSetPass
 * preference, read in onCreate and again in onRestart.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.britedex.R;
import com.britedex.adapter.DirectseedAdapter;
import com.britedex.alipay.AuthResult;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.WalletDetailedBean;
import com.britedex.bean.ZfbUserInfo;
import com.britedex.util.HttpUtils;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.MyListView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseActivity {
   @ViewInject(id = R.id.iv_home_capture)
    private ImageView iv_home_capture;
    @ViewInject(id = R.id.tv_getmoney)
    private TextView getmoney;
    @ViewInject(id = R.id.tv_Resetpass)
    private TextView tv_Resetpass;
    @ViewInject(id = R.id.textview_money)
    private TextView textview_money;
    @ViewInject(id = R.id.lv_walletdetial)
    private MyListView mylist;
    @ViewInject(id = R.id.rootViews)
    private RelativeLayout rootViews;
    DirectseedAdapter walletdetial_adapter;
     /**
      * Error code shared by handleres and handlersss; their success replies use what = -1 instead.
      */
     private static final int RESULT_ERROR = 3;
     // 支付宝授权
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    private WebView mWebView;
    public static final String TARGET_ID = "YOUR_TARGET_ID";// 目标用户id
    // 合作身份者id
    public static final String PID = "YOUR_ALIPAY_PID";
    // 支付宝分配给开发者的应用ID
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    /**
     * Last valid balance with its quote marks removed, e.g. "12.50"; sent to WithDrawalActivity as
     * the money extra.
     */
    String money="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        Intent intent=getIntent();
        if (intent!=null){
            String money=intent.getStringExtra("getmoney");
        }
        //返回按钮，关闭页面
        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
       //判断用户之前是否已经设置过密码
        if (PreferenceUtils.getInstance(MyWalletActivity.this).getIsSetPass().equals("1")){
            tv_Resetpass.setText("重置密码");
            getmoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//实名认证
                    getisCerfiaction();
                }
            });
            tv_Resetpass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  openActivity(ResetActivity.class);
                }
            });
        }else if (PreferenceUtils.getInstance(MyWalletActivity.this).getIsSetPass().equals("0")){
            tv_Resetpass.setText("设置密码");
            // The reset label is hidden when no password is set; onRestart shows it again only on
            // its "1" branch.
            tv_Resetpass.setVisibility(View.INVISIBLE);
            getmoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(SetPayPassWordActivity.class);
                }
            });
        }
        // Balance and transaction records are fetched in parallel on separate threads and may
        // arrive in either order.
        getMoneynum();
        initData();
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            // Any Throwable from destroy is swallowed so the reference is still cleared below.
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
            }
            mWebView = null;
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultInf = authResult.getResult();
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getApplicationContext(), "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                        Log.e("","授权呀"+resultInf);
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getApplicationContext(), "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                        Log.e("","授权呀"+resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        };

    };
    /**
     * Runs the Alipay AuthTask with authInfo on a new thread, since authV2 waits for the user to
     * finish, then posts the result map to mHandler as SDK_AUTH_FLAG.
     */
    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(MyWalletActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    //获取钱包余额的接口
    protected void getMoneynum(){
         Thread thread=new Thread(){
             @Override
             public void run() {
                 try {
                     String str= GxHttpClient.httpPost(ContentApi.getUserChange(PreferenceUtils.getInstance(MyWalletActivity.this).getUID().toString()));
                     Message msg=new Message();
                     msg.what=-1;
                     msg.obj=str;
                     handler.sendMessage(msg);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         };
         thread.start();
    }
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what){
                case -1:
                      if (!TextUtils.isEmpty(data)){
                          // Strips every double quote; the second replace finds none left.
                          // Example: a reply "\"12.50\"" becomes 12.50.
                          String str = "" + data.replace("\"", "").replace("\"", "");
                          try {
                              // Parsed only to check that the reply is a number; on failure the
                              // break leaves the switch with ￥0 shown and money unchanged.
                              Double number = Double.valueOf(Double.parseDouble(str));
                          } catch (NumberFormatException e) {
                              textview_money.setText("￥0");
                              break;
                          }
                          // The text and money use the stripped reply as received, e.g. ￥12.50,
                          // not a reformatted number.
                          textview_money.setText("￥"+data.replace("\"", "").replace("\"", ""));
                          money=""+data.replace("\"", "").replace("\"", "");
                      }else {
                          textview_money.setText("￥0");
                      }
                    break;
            }
        }
    };
   //交易记录
    @Override
    public void initData() {
        // Fetches page 1 with 20 records of the transaction history for the stored user id and
        // hands the reply to handleres.
        Thread thread=new Thread(){
            @Override
            public void run() {
                try {
                    String str=ContentApi.getTransactionRecord(PreferenceUtils.getInstance(MyWalletActivity.this).getUID(),"1","20");
                    Log.e("","提现"+str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handleres.sendMessage(msg);
                    }else {
                        //加载错误
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handleres.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
}
    Handler handleres=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what){
                case -1:
                    try {
                        // Expected reply shape: an object with ok and a map object whose list
                        // field holds the records. map and list are read before ok is checked, so
                        // a reply missing either throws JSONException, which is only printed.
                        JSONObject json = new JSONObject(data);
                        String isok=json.getString("ok");
                        String map=json.getString("map");
                        JSONObject json2=new JSONObject(map);
                        String datainfo=json2.getString("list");
                       // ok is compared as the string "true", so any other value, including a
                       // missing flag, ends in the toast below.
                       if (isok.equals("true")){
                           //返回成功，加载 数据
                          final List<WalletDetailedBean> detialinfo=Api.parsewallet(datainfo);
                           // An empty record list hides the list and shows the rootViews
                           // placeholder.
                           if (detialinfo.size()!=0) {
                               mylist.setVisibility(View.VISIBLE);
                               rootViews.setVisibility(View.GONE);
                               // detialinfo is final so the click listener below can pass the
                               // tapped record to WalletDetialActivity as a Serializable "model"
                               // extra.
                               walletdetial_adapter = new DirectseedAdapter(getApplicationContext(), detialinfo);
                               mylist.setAdapter(walletdetial_adapter);
                               walletdetial_adapter.notifyDataSetInvalidated();
                               mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                       Intent intent = new Intent(MyWalletActivity.this, WalletDetialActivity.class);
                                       intent.putExtra("model", (Serializable) detialinfo.get(position));
                                       startActivity(intent);
                                   }
                               });
                           }else {
                               mylist.setVisibility(View.GONE);
                               rootViews.setVisibility(View.VISIBLE);
                           }
                       }else {
                           Toast.makeText(getApplicationContext(),"服务器异常,稍后请重试",Toast.LENGTH_SHORT).show();
                       }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:   //返回加载错误
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    public void bindData() {

    }

    /**
     * Sends "1", the user id and account on a background thread. The result is only logged.
     */
    protected void getChange(final String account){
               Thread thread=new Thread(){
                   @Override
                   public void run() {
                       try {
                           // account is the number that handlers reads from the parsed
                           // ZfbUserInfo.
                           String str=ContentApi.getMyChangers("1",PreferenceUtils.getInstance(MyWalletActivity.this).getUID(),account);
                           Log.e("","提现结果"+str);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               };
               thread.start();
    }
    //返回页面时按是否已设置密码重新设置按钮
    @Override
    protected void onRestart() {
        // Runs each time the activity comes back from another screen, such as the password
        // screens, so button text and listeners follow the current preference value.
        if (PreferenceUtils.getInstance(MyWalletActivity.this).getIsSetPass().equals("1")){
            tv_Resetpass.setText("重置密码");
            // Undoes the INVISIBLE set in onCreate once a password exists.
            tv_Resetpass.setVisibility(View.VISIBLE);
            getmoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//实名认证
                    getisCerfiaction();
                }
            });
            tv_Resetpass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(ResetActivity.class);
                }
            });
        }else if (PreferenceUtils.getInstance(MyWalletActivity.this).getIsSetPass().equals("0")){
            tv_Resetpass.setText("设置密码");
            getmoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(SetPayPassWordActivity.class);
                }
            });
        }
        super.onRestart();
    }
    //判断用户是否进行了实名认证
    public void getisCerfiaction(){
        new Thread(){
            public void run() {
                try {
                    // Sends the user id to the certification check; an empty reply and an
                    // exception both post the same RESULT_ERROR message to handlersss.
                    String str=HttpUtils.requstHttp(ContentApi.checkisCerfication(PreferenceUtils.getInstance(MyWalletActivity.this).getUID().toString()),null);
                    Log.e("","是否认证"+str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = str;
                        handlersss.sendMessage(msg);
                    }else {
                        //加载错误
                        Message msg = new Message();
                        msg.what =RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlersss.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handlersss.sendMessage(msg);
                }
            }
        }.start();
    }

    Handler handlersss=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what){
                case -1:
                    if (data!=null){
                        try {
                            // The reply is compared as a plain string: "1" opens
                            // WithDrawalActivity with the cached money, "0" and "2" ask for
                            // real-name verification first, and any other text does nothing.
                            if (data.equals("0")){
                                Toast.makeText(getApplicationContext(),"提现请先实名认证",Toast.LENGTH_SHORT).show();
                            }else if(data.equals("1")){
                                Intent intent=new Intent(MyWalletActivity.this,WithDrawalActivity.class);
                                intent.putExtra("money",money);
                                startActivity(intent);
                            }else if (data.equals("2")){
                                Toast.makeText(getApplicationContext(),"提现请先实名认证",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e){
                            return;
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"服务器异常",Toast.LENGTH_SHORT).show();
                    }
                    break;
                // data is the fixed server-error message posted by getisCerfiaction.
                case RESULT_ERROR:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Parses an ok/map reply into a ZfbUserInfo and passes its number to getChange; a reply whose
     * ok is not "true" shows a toast.
     */
    Handler handlers=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what){
                case -1:
                    try {
                        JSONObject json=new JSONObject(data);
                        String map=json.getString("map");
                        // map is read before ok is checked, so a reply without map throws
                        // JSONException and is only printed, even when ok is false.
                        if (json.getString("ok").equals("true")){
                            ZfbUserInfo userinfo=Api.parseZfbUserinfo(map);
                            getChange(userinfo.getUnmber());
                        }else {
                            Toast.makeText(getApplicationContext(),"服务器异常,稍后请重试",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
