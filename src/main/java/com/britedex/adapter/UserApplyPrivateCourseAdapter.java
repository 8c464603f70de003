/*
 * Shows a list of private-course bookings, one UserApplyPricateCourseBean per row, and maps each
 * row's status string to a button label and an action: evaluate, pay, start or end a class, book
 * again, cancel, or release again. Most server actions follow one pattern. A confirmation or
 * payment UI runs on the main thread, then a worker thread calls ContentApi, GxHttpClient or
 * HttpUtils, then a Handler reads the reply's "ok" field back on the main thread and either
 * changes the row's status or removes it from ban before calling notifyDataSetChanged. To pay, the
 * user picks a method in getMenuPop, which stores it in payid, and sendRequestPay acts on it.
 * Alipay fetches a signed order string and runs PayTask. Balance payment shows a keyboard dialog
 * and checks the full password on the server before paying. Fields such as payid, postions,
 * signes, myDialog and the popup's balance views are shared by these steps and hold only the
 * values of the latest flow.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.AddCourseTimeActivity;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.EvaluatesActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.activity.SetPayPassWordActivity;
import com.britedex.alipay.PayResult;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.util.CountDownUtil;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.GxHttpClient;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;
import com.britedex.view.RoundImageView;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.PasswordEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is also the listener for the keyboard dialog built in sendRequestPay: key presses
 * arrive in click and delete, and a complete password arrives in passwordFull.
 */
@SuppressLint("NewApi")
public class UserApplyPrivateCourseAdapter extends BaseAdapter implements CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {
    private Context mContext;
    /**
     * Backs every row; positions captured by click listeners and sent as Message.arg1 are indexes
     * into this list, and the handlers edit it in place by those indexes.
     */
    private List<UserApplyPricateCourseBean> ban;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Has the same value as RESULT_OK, but the two do not collide because SDK_PAY_FLAG messages
     * are sent only to mHandler and RESULT_OK messages only to the other handlers.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Builder of the bottom keyboard dialog, set when balance payment is chosen and dismissed
     * either by its delete button or after the password is full.
     */
    CommonDialog.Builder builder;
    CommonDialog.Builder builders;
    CustomerKeyboard mCustomerKeyboard;
    PasswordEditText mPasswordEditText;
    /**
     * Payment method picked in the popup, kept as text and parsed on confirm: "1" Alipay (set
     * whenever the popup opens), "2" WeChat, "3" balance once a pay password exists, "0" when none
     * is set.
     */
    String payid = "0";
    /**
     * Loading dialog created on the main thread just before a request starts; the request's thread
     * or its handler closes it through WeiboDialogUtils.closeDialog.
     */
    private Dialog myDialog;
    private MyCount mc;
    private int recLen = 0;
    private String singns;
    /**
     * Shared by all rows: each pending-payment row overwrites chaoshitime and countdownTime while
     * it binds, just before its own CountDownUtil is created from them.
     */
    private long chaoshitime;
    private long countdownTime;
    private String timefromServer;
    /**
     * tv holds the timer view of the pending-payment row bound most recently; MyCount and runnable
     * write into it.
     */
    TextView tv, tv_remaintime;
    /**
     * Alipay order string from the server's "msg" field, stored by handlers and then read by the
     * thread started in payV2.
     */
    String signes = "";
    /**
     * Row position of the balance payment in progress, kept as text because passwordFull receives
     * only the password and handler_passsame needs the row.
     */
    String postions = "";
    /**
     * Views of the payment popup opened most recently, kept as fields so that handlerchange can
     * show the balance in them when it arrives.
     */
    private TextView tv_change;
    private TextView tv_changes;
    private RelativeLayout ll_change;
    /**
     * Keyed by each row's timer TextView, so a recycled row view leads to the same entry and its
     * old countdown can be cancelled before a new one starts; put replaces an entry, and nothing
     * here removes one.
     */
    Map<View, CountDownUtil> leftTimeMap = new HashMap<>();

    /**
     * Receives the Alipay result map from the thread started in payV2, with the row position in
     * arg1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the Map<String, String> that PayTask.payV2 returns.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Sets the row to "4" so it shows "等待上课" without reloading the list from
                        // the server.
                        ban.get(msg.arg1).setStatus("4");
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
            }
        }

        ;
    };

    /**
     * Keeps the caller's list object itself, so rows removed by the handlers are removed from the
     * caller's list too.
     */
    public UserApplyPrivateCourseAdapter(Context mContext, List<UserApplyPricateCourseBean> ban) {
        this.mContext = mContext;
        this.ban = ban;
    }

    @Override
    public int getCount() {
        return ban.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from ban by position; no code in this class reads them through
        // this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    // 创建View方法
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Inflates item_agreefragment only when no recycled view is given, and stores a ViewHolder
        // in the view's tag so the child lookups run once per inflated view rather than on every
        // bind.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 通过LayoutInflater实例化布局(解析layout)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agreefragment, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_applyusername);
            holder.tv_coursename = (TextView) convertView.findViewById(R.id.textview_coursename);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.phone);
            holder.tv_classtime = (TextView) convertView.findViewById(R.id.tv_classtime);
            holder.iv_ground = (RoundImageView) convertView.findViewById(R.id.roundiagme);
            holder.bt_class = (Button) convertView.findViewById(R.id.bt_class);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_timer = (TextView) convertView.findViewById(R.id.timer);
            holder.bt_classs = (Button) convertView.findViewById(R.id.bt_classs);
            holder.tv_timers = (TextView) convertView.findViewById(R.id.textview_timers);
            // 给view设置一个标签内部类对象
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view keeps whatever the row it showed before set, so the main button, timer
        // and second button are reset to one default and each status branch shows only what it
        // needs. Status "1" booked, "4" waiting for class and "5" in class are labels only; "6"
        // evaluates, "7" pays, "2" and "3" confirm start and end, and "9" books or releases again.
        // Any other status leaves the main button blank and without a listener.
        final UserApplyPricateCourseBean model = ban.get(position);
        // 向数据填充
        holder.bt_class.setVisibility(View.VISIBLE);
        holder.tv_timer.setVisibility(View.INVISIBLE);
        holder.bt_classs.setVisibility(View.INVISIBLE);
        holder.bt_class.setText("");
        holder.bt_class.setOnClickListener(null);
        holder.tvName.setText("" + model.getTouname());
        holder.tv_coursename.setText("" + model.getPrivatename());
        holder.tv_price.setText("￥" + model.getPrice());
        holder.iv_ground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The photo field holds a path that is appended to the base URL.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getTophoto(), holder.iv_ground);
        holder.tv_phone.setText("" + model.getTomobile());
        // Weekday 0 is Sunday and 1 to 6 are Monday to Saturday; any other value leaves the
        // class-time text unchanged.
        if (model.getWeeksday() == 1) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期一");
        } else if (model.getWeeksday() == 2) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期二");
        } else if (model.getWeeksday() == 3) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期三");
        } else if (model.getWeeksday() == 4) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期四");
        } else if (model.getWeeksday() == 5) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期五");
        } else if (model.getWeeksday() == 6) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期六");
        } else if (model.getWeeksday() == 0) {
            holder.tv_classtime.setText(model.getBegintime() + "-" + model.getEndtime() + " 星期日");
        }
        // setClickable(false) only holds until a listener is set, because setOnClickListener makes
        // the view clickable again. A recycled button's text and listener are cleared above.
        if (model.getStatus().equals("1")) {
            holder.bt_class.setText("已预约");
            holder.bt_class.setClickable(false);
        } else if (model.getStatus().equals("4")) {
            holder.bt_class.setText("等待上课");
            holder.bt_class.setClickable(false);
        } else if (model.getStatus().equals("5")) {
            holder.bt_class.setText("正在上课");
            holder.bt_class.setClickable(false);
        } else if (model.getStatus().equals("6")) {
            holder.bt_class.setText("去评价");
            // Only this branch and the pay, confirm and status-9 branches set a listener, which
            // also makes the button clickable again.
            holder.bt_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EvaluatesActivity.class);
                    // The bean travels as an intent extra, so putExtra needs it to be Serializable
                    // or Parcelable.
                    intent.putExtra("model", model);
                    intent.putExtra("tag", "1");
                    mContext.startActivity(intent);
                }
            });
        } else if (model.getStatus().equals("7")) {
            // Status "7" awaits payment: the main button opens the payment popup and the timer
            // shows the time left in the 15-minute window.
            holder.bt_class.setText("去付款");
            holder.tv_timer.setVisibility(View.VISIBLE);
            holder.tv_timers.setVisibility(View.INVISIBLE);
            // The countdown starts only when a creation time is present; without one the timer
            // view is still shown, but no new countdown is set up for it.
            if (!TextUtils.isEmpty(model.getCreatetime())) {
                CountDownUtil tc = leftTimeMap.get(holder.tv_timer);
                if (null != tc) {
                    //如果为null，则说明该条目没有对应的计时器，不为空的话则说明该条目已有对应的计时器。
                    tc.cancel();                                                        //因为如果该条目已有对应的计时器，说明该计时器在用，需要中断，否则可能会出现时间跳动的问题
                }
                chaoshitime = (long) (15 * 60 * 1000);  // 15分钟付款时限（毫秒）
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
                try {
                    // The creation time is read as epoch milliseconds, formatted to whole seconds
                    // and parsed back, so its milliseconds are dropped: 1500000000123 becomes
                    // 1500000000000.
                    if (!TextUtils.isEmpty(ban.get(position).getCreatetime() + "")) {
                        Long Btime = new Long(ban.get(position).getCreatetime() + "");
                        String day = df.format(Btime);
                        Date serverDate = df.parse(day);
                        // Worked example: an order created 5 minutes ago gives duringTime 300000
                        // and countdownTime 900000 minus 300000, which is 600000, ten minutes;
                        // past 15 minutes the value turns negative.
                        long duringTime = (new Date().getTime() - serverDate.getTime());
                        countdownTime = chaoshitime - duringTime;
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // The new countdown gets the remaining time, a 1000 ms step, the timer and button
                // views, the list and the row position.
                CountDownUtil cdu = new CountDownUtil(countdownTime, 1000, holder.tv_timer, this, holder.bt_class, ban, position);
                cdu.start();
                leftTimeMap.put(holder.tv_timer, cdu);          //将该条目计时器与对应的labelDate放入map。
            }
            // Points the shared tv field at this row's timer, so the last status-7 row bound is
            // the one tv refers to.
            tv = holder.tv_timer;
            holder.bt_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The balance request starts first, but its reply is handled on the main
                    // thread only after this click returns, by which time getMenuPop has already
                    // set the popup views that handlerchange fills in.
                    getMoneynum(position);
                    getMenuPop(holder.bt_class, position);
                }
            });

        } else if (model.getStatus().equals("2")) {
            holder.bt_class.setText("确认上课");
            holder.bt_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog's id "2" leads to inites, which sends status "5" to the
                    // server.
                    ifUpdate(position, model.getTouname(), "2");
                }
            });
        } else if (model.getStatus().equals("3")) {
            holder.bt_class.setText("确认下课");
            holder.bt_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id "4" leads to initend, which sends status "6"; on success the row
                    // shows "去评价".
                    ifUpdate(position, model.getTouname(), "4");
                }
            });
        } else if (model.getStatus().equals("9")) {
            // Status "9" rows get buttons only for a logged-in user: the user whose id matches the
            // releaseid may release again or cancel the release, and anyone else may book again or
            // cancel the booking.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())) {
                if (model.getReleaseid().equals(PreferenceUtils.getInstance(mContext).getUID())) {
                    holder.bt_class.setText("再次发布");
                    holder.bt_class.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AddCourseTimeActivity.class);
                            Bundle bundle = new Bundle();
                            // The bean at this position is read again at click time, not the model
                            // captured when the row was bound.
                            intent.putExtra("model", ban.get(position));
                            intent.putExtra("tag", "1");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    // The second button appears only in the status-9 branches; every bind hides it
                    // again first.
                    holder.bt_classs.setVisibility(View.VISIBLE);
                    holder.bt_classs.setText("取消发布");
                    holder.bt_classs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ifUpdate(position, model.getTouname(), "7");
                        }
                    });
                } else {
                    holder.bt_class.setText("再次预约");
                    holder.bt_classs.setVisibility(View.VISIBLE);
                    holder.bt_classs.setText("取消预约");
                    holder.bt_class.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ifUpdate(position, model.getTouname(), "5");
                        }
                    });
                    holder.bt_classs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ifUpdate(position, model.getTouname(), "6");
                        }
                    });
                }
            }
        }
//点击事件跳转
        holder.iv_ground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login role "3" opens the ordinary-user home and role "4" the coach home; the id
                // to show goes through PreferenceUtils, not the intent, and any other role does
                // nothing.
                if (PreferenceUtils.getInstance(mContext).getLoginRole().equals("3")) {
                    Intent intent = new Intent(mContext, Ordinary_UserHomeActivity.class);
                    PreferenceUtils.getInstance(mContext).putuserhomeid(model.getReleaseid());
                    mContext.startActivity(intent);
                } else if (PreferenceUtils.getInstance(mContext).getLoginRole().equals("4")) {
                    Intent intent = new Intent(mContext, CoachHomePageActivity.class);
                    PreferenceUtils.getInstance(mContext).putcoachuid(model.getReleaseid());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one inflated row; getView stores it in the row view's tag and reads
     * it back when the view is recycled.
     */
    private class ViewHolder {
        // ListView的子list视图样式 组件
        private TextView tvName, tv_coursename, tv_classtime, tv_phone, tv_price, tv_timer, tv_timers;
        private RoundImageView iv_ground;
        private Button bt_class, bt_classs;

    }


    // 支付弹出
    private void getMenuPop(final View view, final int postion) {
        // Every call builds a new popup and new listeners; payid is reset to "1" with the Alipay
        // tick shown, so confirming at once pays by Alipay.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_activity_pay, null);
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setDarkColor(ContextCompat.getColor(mContext, R.color.fifty_percent_transparent_black));
        popupWindow.resetDarkPosition();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.white));
        popupWindow.setFocusable(true);
        // Shown at the bottom of the screen, full width, and anchored to the clicked button only
        // for its window token.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);


        RelativeLayout ll_zfb = (RelativeLayout) popView.findViewById(R.id.ll_zfb);
        RelativeLayout ll_wx = (RelativeLayout) popView.findViewById(R.id.relative_wx);
        // Saved in fields, not locals, because handlerchange writes the fetched balance into them
        // after this method has returned.
        tv_change = (TextView) popView.findViewById(R.id.tv_change);
        tv_changes = (TextView) popView.findViewById(R.id.tv_changes);
        ll_change = (RelativeLayout) popView.findViewById(R.id.ll_change);
        final ImageView tv_wxpay = (ImageView) popView.findViewById(R.id.tv_wxpay);
        final ImageView iv_zfb_select = (ImageView) popView.findViewById(R.id.iv_zfb_select);
        final ImageView iv_change_select = (ImageView) popView.findViewById(R.id.iv_change_select);
        final TextView tv_pay = (TextView) popView.findViewById(R.id.tv_pay);
        ImageView tv_capay = (ImageView) popView.findViewById(R.id.tv_capay);
        final TextView view1 = (TextView) popView.findViewById(R.id.tv_change);
        iv_zfb_select.setVisibility(View.VISIBLE);
        payid = "1";

        //取消支付
        tv_capay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });

        //支付宝支付
        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three payment choices share one pattern: show only their own tick and set
                // payid; the WeChat choice also warns that it is not implemented.
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.VISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = "1";
                Toast.makeText(mContext, "支付宝支付", Toast.LENGTH_SHORT).show();
            }
        });

        //微信支付
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.VISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = "2";
                Toast.makeText(mContext, "暂未开发", Toast.LENGTH_SHORT).show();
            }
        });

        //零钱支付
        ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing balance always shows its tick, but payid depends on the stored
                // pay-password flag.
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.VISIBLE);
                //判断是否设置过支付密码
                if (PreferenceUtils.getInstance(mContext).getIsSetPass().equals("0")) {
                    // Without a pay password the user is sent to set one and payid becomes "0";
                    // confirming then matches no branch in sendRequestPay, so nothing is paid. A
                    // flag other than "0" or "1" leaves payid unchanged.
                    payid = "0";
                    Intent intent = new Intent(mContext, SetPayPassWordActivity.class);
                    mContext.startActivity(intent);

                } else if (PreferenceUtils.getInstance(mContext).getIsSetPass().equals("1")) {
                    payid = "3";

                }
            }
        });
        //确认支付
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after the request starts; for balance payment the
                // keyboard dialog opens in its place.
                sendRequestPay(Integer.parseInt(payid), postion);
                popupWindow.dismiss();

            }
        });

    }

    //支付
    public void sendRequestPay(int code, int postion) {
        // Code 1 starts the Alipay flow with the row's order id, code 2 shows a toast only, code 3
        // opens the password keyboard, and any other code does nothing.
        if (code == 1) {
            inits(ban.get(postion).getOid(), postion);

        } else if (code == 2) {
            Toast.makeText(mContext, "微信支付暂未集成", Toast.LENGTH_SHORT).show();
        } else if (code == 3) {
            // 创建键盘
            builder = new CommonDialog.Builder(mContext)
                    .fullWidth()
                    .fromBottom()
                    .setView(R.layout.dialog_customer_keyboard);
            // The delete_dialog button only closes the keyboard; no payment request has been sent
            // at that point.
            builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            builder.create().show();
            // The keyboard and password views come from the dialog that was just created, and the
            // adapter listens to both.
            mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
            mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
            mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
            // The position is kept as text in postions until handler_passsame parses it back with
            // Integer.parseInt.
            postions = "" + postion;
            mPasswordEditText.setOnPasswordFullListener(this);

        }
    }

    /**
     * Runs the Alipay payment with the order string in signes on a new thread, then posts the
     * result map and the row position to mHandler.
     */
    public void payV2(final int posin) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // mContext is cast to Activity, so this path throws ClassCastException if the
                // adapter was built with a context that is not an Activity.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(signes, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // arg1 carries the row position through to mHandler, which marks that row as paid.
                msg.arg1 = posin;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Fetches the signed Alipay order string for the order id and the current user on a worker
     * thread and posts the raw reply to handlers with the position; if the call throws, the
     * exception is only printed, so no toast appears.
     */
    protected void inits(final String orderid, final int postion) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // getUID() is assumed non-null here, because toString() is called on it.
                    String str = ContentApi.getzfbsigin(orderid, PreferenceUtils.getInstance(mContext).getUID().toString());
                    Log.e("", "我的价钱" + str);
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1 = postion;
                    handlers.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Checks the signing reply: when "ok" is "true", the "msg" value is the order string, which is
     * stored in signes before payV2 runs for the same position; otherwise "msg" is shown as the
     * error text.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null reply becomes null data here, and the user then sees the server-error toast
            // rather than a crash.
            String data = msg.obj == null ? null : msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // getString throws JSONException when "ok" or "msg" is missing, which
                            // also ends in the server-error toast.
                            String isok = json.getString("ok");
                            String msgs = json.getString("msg");
                            if (isok.equals("true")) {
                                signes = msgs;
                                payV2(msg.arg1);
                            } else {
                                Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    //    操作确认对话框
    public void ifUpdate(final int postionid, String username, String id) {
        // Builds one confirmation dialog for five actions chosen by id: "2" start class, "4" end
        // class, "5" book again, "6" cancel booking, "7" cancel release. Any other id leaves the
        // prompt text as the layout set it.
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        // The button found under btn_soft_up_ok acts as cancel, and the one under
        // btn_soft_up_cancel confirms; the local names follow what each button does.
        Button btn_cancel = (Button) layout
                .findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
        if (id.equals("2")) {
            tv_isok.setText(Html
                    .fromHtml("确定开始<font " + "color=#CC0000>" + username + "</font>的课程?"));
        } else if (id.equals("4")) {
            tv_isok.setText(Html
                    .fromHtml("确定结束<font " + "color=#CC0000>" + username + "</font>的课程?"));
        } else if (id.equals("5")) {
            tv_isok.setText(Html
                    .fromHtml("确定再次预约<font " + "color=#CC0000>" + username + "</font>的课程?"));
        } else if (id.equals("6")) {
            tv_isok.setText(Html
                    .fromHtml("确定取消<font " + "color=#CC0000>" + username + "</font>的课程?"));
        } else if (id.equals("7")) {
            tv_isok.setText("确定取消发布的课程?");
        }
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(layout);
        // Touches outside the dialog do not close it; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "操作取消", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before the request thread starts; the chosen init
                // method's thread closes it when the reply or an exception arrives.
                myDialog = WeiboDialogUtils.createLoadingDialog(mContext, "请稍后...");
                if (id.equals("2")) {
                    inites(postionid); // 开始上课
                } else if (id.equals("4")) {
                    initend(postionid); // 确认下课
                } else if (id.equals("5")) {
                    initre(postionid);// 再次预约
                } else if (id.equals("6")) {
                    initDelectorder(postionid);//取消预约
                } else if (id.equals("7")) {
                    initCancel(postionid);//取消发布
                }
                // The confirmation closes at once, while the request keeps running on its thread.
                dialog.cancel();
            }
        });
    }

    /**
     * Starts the class by sending status "5" for the row's pdid and cftid. An empty reply goes to
     * handler as RESULT_ERROR with an error text.
     */
    protected void inites(final int postion) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getCoachstart(ban.get(postion).getPdid(), "5", ban.get(postion).getCftid());
                    // The loading dialog is closed as soon as the server call returns, before the
                    // reply is checked for emptiness.
                    WeiboDialogUtils.closeDialog(myDialog);
                    Log.e("", "等待" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = postion;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(myDialog);
                    // Error messages need no arg1, because RESULT_ERROR only shows the text in
                    // obj.
                    handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    /**
     * RESULT_OK carries the JSON reply and the position. When ok is "true", the row becomes "5"
     * locally without reloading the list. RESULT_ERROR carries text to show.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Every sender puts a non-null String in obj, either the reply or an error text, so
            // toString is applied to a real object.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "开始上课", Toast.LENGTH_SHORT).show();
                            // Status "5" is the "正在上课" label, so the row's button turns into plain
                            // text.
                            ban.get(msg.arg1).setStatus("5");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;

                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Ends the class with the same server call as inites but sends status "6", with the reply
     * going to handlerss; on success the row moves to "6" and offers evaluation.
     */
    protected void initend(final int postion) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getCoachstart(ban.get(postion).getPdid(), "6", ban.get(postion).getCftid());
                    WeiboDialogUtils.closeDialog(myDialog);
                    Log.e("", "等待" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = postion;
                        handlerss.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlerss.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(myDialog);
                    handlerss.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    Handler handlerss = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "去评价", Toast.LENGTH_SHORT).show();
                            // "6" makes getView show "去评价" and open EvaluatesActivity on click.
                            ban.get(msg.arg1).setStatus("6");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Books the course again for the row's pdid, sending "true" and the login role; the reply goes
     * to handlered, which drops the row on success rather than changing its status.
     */
    protected void initre(final int postion) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.ReStartclass(ban.get(postion).getPdid(), "true", PreferenceUtils.getInstance(mContext).getLoginRole().toString());
                    WeiboDialogUtils.closeDialog(myDialog);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = postion;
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
                    handlered.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    Handler handlered = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "预约成功", Toast.LENGTH_SHORT).show();
                            // remove(int) drops the row by index, so later rows move up by one;
                            // notifyDataSetChanged then binds them again with their new positions.
                            ban.remove(msg.arg1);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 余额支付
     */
    protected void initchange(final int posion) {
        // Pays the row's order from the user's balance once handler_passsame has confirmed the
        // password; the reply goes to handlerpay.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = GxHttpClient.httpPost(ContentApi.PayforChange(ban.get(posion).getOid()));
                    WeiboDialogUtils.closeDialog(myDialog);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = posion;
                        handlerpay.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlerpay.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(myDialog);
                    handlerpay.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    Handler handlerpay = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        // This line needs a "msg" key as well: a reply with "ok" true but no "msg"
                        // throws JSONException and shows the server-error toast instead of
                        // success.
                        json.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "付款成功，请等待上课", Toast.LENGTH_SHORT).show();
                            // Status "4" is what the row shows after paying by balance or by
                            // Alipay.
                            ban.get(msg.arg1).setStatus("4");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;

                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A CountDownTimer that writes the remaining whole seconds into tv on each tick and also shows
     * them as a toast.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv.setText("finish");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 29500 ms left shows 29.
            tv.setText("请等待30秒(" + millisUntilFinished / 1000 + ")...");
            Toast.makeText(mContext, (millisUntilFinished / 1000 + ""), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 计算剩余付款时间，并开始每秒刷新倒计时提示。
     */
    private void getTimeDuring(final int postion, View views) {
        // Uses the same remaining-time calculation as the status-"7" branch of getView, but
        // schedules runnable on handlersss instead of creating a CountDownUtil.
        chaoshitime = (long) (15 * 60 * 1000);  // 15分钟付款时限（毫秒）
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        try {
            if (!TextUtils.isEmpty(ban.get(postion).getCreatetime() + "")) {
                Long Btime = new Long(ban.get(postion).getCreatetime() + "");
                String day = df.format(Btime);
                Date serverDate = df.parse(day);
                long duringTime = (new Date().getTime() - serverDate.getTime());
                countdownTime = chaoshitime - duringTime;
                // The first run comes one second later, and runnable subtracts that second itself.
                handlersss.postDelayed(runnable, 1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    Handler handlersss = new Handler();
    /**
     * Each run subtracts 1000 ms and formats what is left as mm:ss: 600000 becomes 599000, shown
     * as "09:59". At "00:00" the timer view is hidden.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTime = countdownTime - 1000;
            SimpleDateFormat minforamt = new SimpleDateFormat("mm:ss");
            String hms = minforamt.format(Long.valueOf(countdownTime));
            tv.setText("请在15分钟内完成付款" + hms + "后自动取消订单");
            if (hms.equals("00:00")) {
                tv.setVisibility(View.GONE);
            }
            // The next run is posted on handler, not handlersss; a posted Runnable runs directly
            // and never goes through that handler's handleMessage.
            handler.postDelayed(this, 1000);
        }
    };

    // 取消已抢选课程
    protected void initDelectorder(final int posions) {
        // Cancels a booked course by posting the URL built from the row's order id; handlerdelect
        // removes the row on success.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = GxHttpClient.httpPost(ContentApi.DelectCourses(ban.get(posions).getOid()));
                    WeiboDialogUtils.closeDialog(myDialog);
                    Log.e("", "取消" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = posions;
                        handlerdelect.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlerdelect.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(myDialog);
                    handlerdelect.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    // 取消发布
    protected void initCancel(final int posions) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Calls Addusercourse with nine empty fields, the row's pdid and "false" to
                    // cancel the release. It shares handlerdelect, so success removes the row and
                    // shows the same "成功取消" toast.
                    String str = ContentApi.Addusercourse("", "", "", "", "", "", "", "", "", ban.get(posions).getPdid(), "false");
                    Log.e("", "凌空垫射" + str);
                    WeiboDialogUtils.closeDialog(myDialog);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = posions;
                        handlerdelect.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handlerdelect.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(myDialog);
                    handlerdelect.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    Handler handlerdelect = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "成功取消", Toast.LENGTH_SHORT).show();
                            // remove(Object) drops the first element equal to the bean at that
                            // position; the row is not changed in place.
                            ban.remove(ban.get(msg.arg1));
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };

//键盘回调
    @Override
    public void click(String number) {
        // Forwards each key from the custom keyboard to the password field taken from the current
        // keyboard dialog.
        mPasswordEditText.addPassword(number);        //输入键盘的密码
    }

    @Override
    public void delete() {
        mPasswordEditText.deleteLastPassword();        //删除键盘上的密码
    }

    @Override
    public void passwordFull(String password) {
        // Runs when the password field is full: it shows the loading dialog, starts the server
        // check and closes the keyboard without waiting for the answer.
        myDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在付款...");

        initPassSame(password);        //校验密码是否一致
        builder.dismiss();
    }

    protected void initPassSame(final String pass) {
        // The password reply is plain text, not JSON: handler_passsame trims it and compares it
        // with "true". Message.arg1 is not set, because the position is already stored in
        // postions.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(mContext).getUID(), pass);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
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
                    handler_passsame.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();

    }

    /**
     * On "true" the loading dialog stays open and the balance payment starts for the stored
     * position; initchange's thread closes it later. A wrong password or an error closes it here.
     */
    Handler handler_passsame = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString().trim();
            switch (msg.what) {
                case RESULT_OK:
                    if (data.equals("true")) {
                        initchange(Integer.parseInt(postions));
                    } else {
                        WeiboDialogUtils.closeDialog(myDialog);
                        Toast.makeText(mContext, "密码错误,付款失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    WeiboDialogUtils.closeDialog(myDialog);
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the user's balance as the payment popup opens and posts the raw reply to
     * handlerchange; if the call throws, the exception is only printed and the popup keeps its
     * layout text.
     */
    protected void getMoneynum(final int posion) {
        Thread thread = new Thread() {
            public void run() {
                try {

                    String str = HttpUtils.requstHttp(ContentApi.getUserChange(PreferenceUtils.getInstance(mContext).getUID().toString()), null);
                    Log.e("", "我的天呀" + str);
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1 = posion;
                    handlerchange.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    Handler handlerchange = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                //获取当前余额
                case RESULT_OK:
                    if (!TextUtils.isEmpty(data)) {
                        // The reply is a number, possibly in double quotes, which are stripped
                        // before parsing: "\"80.5\"" becomes 80.5 and is shown as "零钱（剩余￥80.5）".
                        String balanceText = data.replace("\"", "").replace("\"", "") + "";
                        Double balance = Double.parseDouble(balanceText);
                        tv_change.setText("零钱（剩余￥" + balance + "）");
                        // Worked example: price 100 and balance 80.5 disable the balance option
                        // and show the shortfall message; a price equal to the balance keeps it
                        // enabled.
                        if (ban.get(msg.arg1).getPrice() > balance) {
                            // The popup set its listener before this message was handled, so
                            // setClickable(false) is not undone by a later setOnClickListener.
                            ll_change.setClickable(false);
                            tv_changes.setVisibility(View.VISIBLE);
                            tv_changes.setText("零钱不足，剩余零钱" + balance);
                        }
                    }

                    break;
            }
        }

    };


}
