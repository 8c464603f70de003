/*
 * Shows a list of MyOrder items as order rows and runs each row's cancel, delete and pay actions.
 * getView picks the image, type label and action buttons from the order's urlid, its states value
 * and the login role read from PreferenceUtils. Each network call runs on a new Thread and sends
 * its answer as a Message to one of several Handlers made with the adapter, using message codes in
 * what and the row position in arg1. Paying by Alipay first fetches a signed order string and then
 * runs PayTask; paying from the balance checks the pay password typed on a custom keyboard and
 * then calls the balance-payment endpoint. Fields such as postions, deleteview, signes and payid
 * carry state between these steps, so they always hold the row or choice from the most recent
 * action.
 */
package com.britedex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.SetPayPassWordActivity;
import com.britedex.alipay.PayResult;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.MyOrder;
import com.britedex.tools.CustomerKeyboard;
import com.britedex.tools.MyInterface;
import com.britedex.util.HttpUtils;
import com.britedex.util.dialog.CommonDialog;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.ViewHelper;
import com.britedex.weidt.BackgroundDarkPopupWindow;
import com.britedex.weidt.PasswordEditText;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the keyboard and password-field listeners so the balance-payment dialog sends key
 * presses and the finished password back into this adapter.
 */
public class OrderAdapter extends BaseAdapter implements CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {
    private Context mContext;
    /**
     * Backing list of orders. The constructor keeps the caller's reference, so removals in
     * performDismiss and state changes in mHandler also change the caller's list.
     */
    private List<MyOrder> ban;
    /**
     * Text views in the most recently opened pay popup. handlerchange writes the fetched balance
     * into them, so they must be assigned by getMenuPop before a balance response arrives.
     */
    private TextView tv_change, tv_changes;
    private RelativeLayout relativeLayout;
    /**
     * Callback that receives a row's position and view, used only by SelfListener.
     */
    private MyInterface.GetItemPositions deleteItem;
    /**
     * builder holds the keyboard dialog opened by sendRequestPay, so passwordFull and the close
     * button can dismiss it later.
     */
    CommonDialog.Builder builder, builders;
    CustomerKeyboard mCustomerKeyboard;
    PasswordEditText mPasswordEditText;
    /**
     * Balance option row of the current pay popup; handlerchange makes it unclickable when the
     * balance cannot cover the order.
     */
    private RelativeLayout ll_change;
    /**
     * Message codes for the Handlers below. RESULT_OK means a different response type in each
     * Handler that receives it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Selected payment method as a string: "1", "2" or "3". It is parsed with Integer.parseInt
     * when the pay button is pressed.
     */
    String payid = "0";
    private static final int RESULT_ERROR = 3;
    private static final int RESULT_PAYCHANGE = 4;
    private static final int RESULT_OK = 5;
    private static final int RESULT_DELECT = 7;
    /**
     * Duration in milliseconds of the height collapse in performDismiss.
     */
    protected long mAnimationTime = 150;
    /**
     * Position of the row whose pay button was last pressed; the password check and the
     * balance-payment result both use it to find the order.
     */
    int postions = 0;
    /**
     * Signed order string from the server, stored by handlers just before payV2 reads it.
     */
    String signes = "";

    /**
     * Receives two results: the Alipay outcome (SDK_PAY_FLAG, obj is the result Map) and the
     * balance-payment response (RESULT_PAYCHANGE, obj is a JSON string).
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("", "支付成功的" + resultStatus);
                        Log.e("", "支付成功" + resultInfo);
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Expects JSON with string fields "ok" and "msg". When ok is "true", the order at
                // postions gets states "1", and the refresh redraws that row with the completed
                // badge and no pay button.
                case RESULT_PAYCHANGE:
                    try {
                        JSONObject json = new JSONObject(data);
                        String msgs = json.getString("msg");
                        if (json.getString("ok").equals("true")) {
                            Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                            ban.get(postions).setStates("1");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常,请稍后重试" + msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //支付宝签名结果
    Handler handlers = new Handler() {
        // Belongs to handlers, which receives the signed order string from inits; it stores the
        // string in signes and starts payV2 for the row position carried in arg1.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // A null obj means no signature came back, so the error toast is shown instead of
            // starting payment.
            String data = msg.obj == null ? null : msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        signes = data;
                        payV2(msg.arg1);
                    } else {
                        Toast.makeText(mContext, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the balance fetched by getMoneynum and writes it into the current pay popup; arg1
     * is the row being paid.
     */
    Handler handlerchange = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (!TextUtils.isEmpty(data)) {
                        // Strips double quotes because the body may be a quoted JSON string; for
                        // example "\"12.5\"" becomes 12.5.
                        Double balance = Double.parseDouble("" + data.replace("\"", "").replace("\"", ""));
                        tv_change.setText("零钱（剩余￥" + balance + "）");

                        // If the order costs more than the balance, for example paymoney 30
                        // against balance 12.5, the balance option is disabled and the shortage
                        // text appears. Otherwise the option stays usable.
                        if (ban.get(msg.arg1).getPaymoney() > balance) {
                            ll_change.setClickable(false);
                            tv_changes.setVisibility(View.VISIBLE);
                            tv_changes.setText("零钱不足，剩余零钱" + balance);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //判断密码是否正确

    Handler handler_passsame = new Handler() {
        // Belongs to handler_passsame, which handles the pay-password check. A body of "true"
        // means the password matched, and then the order at postions is paid from the balance.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Trimmed so a trailing newline or spaces in the body still compare equal to "true".
            String data = msg.obj.toString().trim();
            switch (msg.what) {
                case RESULT_OK:
                    if (data.equals("true")) {
                        Toast.makeText(mContext, "密码正确", Toast.LENGTH_SHORT).show();
                        paychange(ban.get(postions).getOid());

                    } else {
                        Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    // RESULT_ERROR carries a ready-made message string in obj, which is shown as
                    // is.
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    //取消支付
    Handler handlerpaycal = new Handler() {
        // Belongs to handlerpaycal, which handles the cancel-order response from paycancels in the
        // same ok/msg JSON shape as the balance payment.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                            // deleteview is the row container recorded by ifUpdate when the
                            // confirmation dialog opened; arg1 is the list index to remove after
                            // the animation.
                            leftRemoveAnimation(deleteview, msg.arg1);
                        } else {
                            Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Delete response written by the worker thread in deleteorder and read back in that same
     * thread.
     */
    String str = "";
    /**
     * General Handler: RESULT_OK refreshes the list, RESULT_ERROR shows the message string in obj,
     * and RESULT_DELECT handles the delete-order response.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    if (data != null) {
                        try {
                            notifyDataSetInvalidated();
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(mContext, "服务器出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                
				case RESULT_ERROR:
					 Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
					break;
				// Delete response in ok/msg JSON form. Success only plays the remove animation;
				// the message is shown just on failure.
				case RESULT_DELECT:
					 try {
				            JSONObject json = new JSONObject(data);
				            String isoks = json.getString("ok");
				            String msgs = json.getString("msg");
				            if (isoks.equals("true")) {
				            	leftRemoveAnimation(deleteview, msg.arg1);
				            } else {
				            	Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
				            }
				        } catch (JSONException e) {
				            e.printStackTrace();
				            Toast.makeText(mContext, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
				        }
					break;
                default:
                    break;
            }
        }
    };

    /**
     * Caches a row's child views in the row's tag, so a recycled convertView skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        private ImageView iamges, iv_deleteorder;
        private TextView tv_orderid, tvName, tvCount, type, tv_orderfinsh;
        private RelativeLayout rl_orders;
        ImageView iv_order_cancel, iv_order_topay;

    }

    /**
     * The row layout and all actions read from ban, so the list must stay indexed the same way as
     * the positions ListView passes in.
     */
    public OrderAdapter(Context mContext, List<MyOrder> ban, MyInterface.GetItemPositions deleteItem) {
        this.mContext = mContext;
        this.ban = ban;
        this.deleteItem = deleteItem;
    }

    @Override
    public int getCount() {
        return ban.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; every method here reads the order straight from ban by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the position, so ids shift when an order is removed.
        return position;
    }

    /**
     * Binds one order row and chooses which action buttons it shows from the order kind, its
     * payment state and the user's login role.
     */
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_orderfragmets, null);
            holder.iamges = (ImageView) convertView.findViewById(R.id.imagesde);
            holder.tv_orderid = (TextView) convertView.findViewById(R.id.textviews1);
            holder.tvName = (TextView) convertView.findViewById(R.id.textviews2);
            holder.tvCount = (TextView) convertView.findViewById(R.id.textviews3);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.iv_order_topay = (ImageView) convertView.findViewById(R.id.iv_order);
            holder.iv_order_cancel = (ImageView) convertView.findViewById(R.id.iv_cancelorder);
            holder.rl_orders = (RelativeLayout) convertView.findViewById(R.id.rl_orders);
            holder.tv_orderfinsh = (TextView) convertView.findViewById(R.id.tv_ordefin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的条目可能之前被隐藏
        convertView.setVisibility(View.VISIBLE);
        MyOrder model = ban.get(position);
        // Overwritten on every bind, so this field only holds the container of the row bound last.
        relativeLayout = holder.rl_orders;
        holder.tv_orderid.setText("订单编号：" + model.getOid());
        holder.tvName.setText(model.getOrdername());
        holder.tvCount.setText("￥" + model.getPaymoney());
        // The default local image is set first, so an urlid outside the values below still shows
        // an image instead of one left from a recycled row.
        holder.iamges.setScaleType(ScaleType.CENTER_CROP);
        holder.iamges.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sijiao));
        // urlid picks the order kind: 1 private coaching and 5 substitute class use local images;
        // 2 member card, 3 coach class, 4 venue rental and 7 live stream load the image from the
        // base URL plus the order's image path.
        if (model.getUrlid().equals("1")) {
            holder.iamges.setScaleType(ScaleType.CENTER_CROP);
            holder.iamges.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sijiao));
            holder.type.setText("私教课程");
        } else if (model.getUrlid().equals("2")) {
            holder.iamges.setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getOrderimage(), holder.iamges);
            holder.type.setText("会员卡");
        } else if (model.getUrlid().equals("3")) {
            holder.iamges.setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getOrderimage(), holder.iamges);
            holder.type.setText("教练班");
        } else if (model.getUrlid().equals("4")) {
            holder.iamges.setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getOrderimage(), holder.iamges);
            holder.type.setText("场地出租");
        } else if (model.getUrlid().equals("5")) {
            holder.type.setText("替课");
            holder.iamges.setScaleType(ScaleType.CENTER_CROP);
            holder.iamges.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tike));
        } else if (model.getUrlid().equals("7")) {
            holder.type.setText("直播");
            holder.iamges.setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getOrderimage(), holder.iamges);
        }
        // Both buttons are hidden first because a recycled row may still show buttons from an
        // earlier order; the branches below show them again where needed.
        holder.iv_order_cancel.setVisibility(View.INVISIBLE);
        holder.iv_order_topay.setVisibility(View.INVISIBLE);
        // Only roles "4" and "3" get action buttons; for any other role both stay hidden and the
        // badge is left as it was.
        if (PreferenceUtils.getInstance(mContext).getLoginRole().equals("4")) {
        	//点击取消或删除订单
            if (model.getStates().equals("0")) {//未支付
            	
                // Role "4" can cancel or pay unpaid orders of kinds 1, 2, 3, 4 and 7.
                if (model.getUrlid().equals("1") || model.getUrlid().equals("2") || model.getUrlid().equals("3") || model.getUrlid().equals("4") || model.getUrlid().equals("7")) {
                	
                    holder.iv_order_cancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ordercancel));
                    holder.iv_order_topay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.topay));
                    holder.tv_orderfinsh.setVisibility(View.GONE);
                    holder.iv_order_cancel.setVisibility(View.VISIBLE);
                    holder.iv_order_topay.setVisibility(View.VISIBLE);
                    holder.iv_order_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The last argument 1 makes ifUpdate ask about cancelling and then
                            // call paycancels.
                            ifUpdate(position, holder.rl_orders, 1);
                        }
                    });
                    holder.iv_order_topay.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Order matters: getMenuPop assigns tv_change and ll_change before
                            // getMoneynum starts, so the later balance response has views to
                            // update. postions is recorded for the password-check path.
                            getMenuPop(holder.iv_order_topay, position);
                            getMoneynum(position);
                            postions = position;
                        }
                    });
                } else {
                    convertView.setVisibility(View.INVISIBLE);
                    holder.tv_orderfinsh.setVisibility(View.GONE);

                }
            } else if (model.getStates().equals("1")) {
                // A completed order shows the delete icon instead of cancel, and argument 0 makes
                // ifUpdate delete the order.
                holder.iv_order_cancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.delect));
                holder.tv_orderfinsh.setBackground(mContext.getResources().getDrawable(R.drawable.sty_ellipse_bgorange_tewhite));
                holder.tv_orderfinsh.setVisibility(View.VISIBLE);
                holder.tv_orderfinsh.setText("已完成");
                holder.iv_order_topay.setVisibility(View.GONE);

                holder.iv_order_cancel.setVisibility(View.VISIBLE);
                holder.iv_order_topay.setVisibility(View.GONE);
                holder.iv_order_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ifUpdate(position, holder.rl_orders, 0);
                    }
                });
                holder.iv_order_topay.setClickable(false);
            }
        } else if (PreferenceUtils.getInstance(mContext).getLoginRole().equals("3")) {
            if (model.getStates().equals("0")) {
                // Role "3" gets the same cancel and pay actions, but not for kind 1.
                if (model.getUrlid().equals("2") || model.getUrlid().equals("3") || model.getUrlid().equals("4") || model.getUrlid().equals("7")) {
                    holder.iv_order_cancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ordercancel));
                    holder.iv_order_topay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.topay));
                    holder.iv_order_cancel.setVisibility(View.VISIBLE);
                    holder.iv_order_topay.setVisibility(View.VISIBLE);
                    holder.tv_orderfinsh.setVisibility(View.GONE);
                    holder.iv_order_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ifUpdate(position, holder.rl_orders, 1);
                        }
                    });
                    holder.iv_order_topay.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMenuPop(holder.iv_order_topay, position);
                            getMoneynum(position);
                            postions = position;
                        }
                    });
                } else {
                    // For role "3", unpaid orders of kinds outside the list above show only an
                    // awaiting-payment badge and no actions.
                    holder.iv_order_cancel.setVisibility(View.INVISIBLE);
                    holder.tv_orderfinsh.setBackground(mContext.getResources().getDrawable(R.drawable.sty_ellipse_bgorange_tewhite));
                    holder.tv_orderfinsh.setVisibility(View.VISIBLE);
                    holder.tv_orderfinsh.setText("等待付款");
                    holder.iv_order_topay.setVisibility(View.GONE);
                }
            } else if (model.getStates().equals("1")) {
                holder.iv_order_cancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.delect));
                holder.tv_orderfinsh.setBackground(mContext.getResources().getDrawable(R.drawable.sty_ellipse_bgorange_tewhite));
                holder.tv_orderfinsh.setText("已完成");
                holder.tv_orderfinsh.setVisibility(View.VISIBLE);
                holder.iv_order_topay.setVisibility(View.GONE);
                holder.iv_order_cancel.setVisibility(View.VISIBLE);
                holder.iv_order_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ifUpdate(position, holder.rl_orders, 0);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Click listener that passes a fixed position and row view to the deleteItem callback.
     */
    class SelfListener implements View.OnClickListener {
        private int positon;
        private View itemView;

        public SelfListener(View itemView, int positon) {
            this.itemView = itemView;
            this.positon = positon;
        }

        @Override
        public void onClick(View v) {
            deleteItem.getItemPositions(positon, itemView);
        }
    }

    //支付方式的选择
    @SuppressWarnings("deprecation")
    private void getMenuPop(View view, final int postion) {
        // Builds the bottom pay popup with three options and pay and close buttons. The selection
        // marks are toggled by hand, and payid records the choice.
        View popView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_activity_pay, null);
        final BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Dims the screen behind the popup with a half-transparent black.
        popupWindow.setDarkColor(ContextCompat.getColor(mContext, R.color.fifty_percent_transparent_black));
        popupWindow.resetDarkPosition();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.white));
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);

        RelativeLayout ll_zfb = (RelativeLayout) popView.findViewById(R.id.ll_zfb);
        // Stored in fields, not locals, so handlerchange can reach this popup's balance views when
        // its response arrives.
        tv_change = (TextView) popView.findViewById(R.id.tv_change);
        tv_changes = (TextView) popView.findViewById(R.id.tv_changes);
        ll_change = (RelativeLayout) popView.findViewById(R.id.ll_change);
        RelativeLayout ll_wx = (RelativeLayout) popView.findViewById(R.id.relative_wx);
        ImageView tv_wxpay = (ImageView) popView.findViewById(R.id.tv_wxpay);
        ImageView iv_zfb_select = (ImageView) popView.findViewById(R.id.iv_zfb_select);
        ImageView iv_change_select = (ImageView) popView.findViewById(R.id.iv_change_select);
        TextView tv_pay = (TextView) popView.findViewById(R.id.tv_pay);
        ImageView tv_capay = (ImageView) popView.findViewById(R.id.tv_capay);

        // Alipay is preselected, and payid is reset to "1" on every open, so a choice made in an
        // earlier popup does not carry over.
        iv_zfb_select.setVisibility(View.VISIBLE);
        payid = "1";
        tv_capay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        ll_zfb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // tv_wxpay is the selection mark of option 2, shown while the other two marks are
                // hidden.
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.VISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = "1";
                Toast.makeText(mContext, "支付宝支付", Toast.LENGTH_SHORT).show();
            }
        });
        ll_wx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.VISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.INVISIBLE);
                payid = "2";
                Toast.makeText(mContext, "暂未开发", Toast.LENGTH_SHORT).show();
            }
        });
        // Once handlerchange marks ll_change unclickable for a short balance, taps no longer reach
        // this listener and payid cannot become "3".
        ll_change.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_wxpay.setVisibility(View.INVISIBLE);
                iv_zfb_select.setVisibility(View.INVISIBLE);
                iv_change_select.setVisibility(View.VISIBLE);
                payid = "3";
            }
        });
        tv_pay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes right after the request is sent; the outcome arrives later
                // through the Handlers.
                sendRequestPay(Integer.parseInt(payid), postion);
                popupWindow.dismiss();
            }
        });
    }

    //选择支付方式：
    public void sendRequestPay(int code, int postion) {
        // Code 1 fetches an Alipay signature, 2 only shows a toast, and 3 pays from the balance;
        // any other code does nothing.
        if (code == 1) {
            inits(ban.get(postion).getOid(), postion);
        } else if (code == 2) {
            Toast.makeText(mContext, "微信支付暂未集成", Toast.LENGTH_SHORT).show();
        } else if (code == 3) {
            // A stored flag of "1" means a pay password exists; otherwise the user is sent to set
            // one, and no payment is made.
            if (PreferenceUtils.getInstance(mContext).getIsSetPass().equals("1")) {
                builder = new CommonDialog.Builder(mContext).fullWidth().fromBottom().setView(R.layout.dialog_customer_keyboard);

                builder.setOnClickListener(R.id.delete_dialog, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                // The keyboard and password field inside the dialog report to this adapter: digits
                // reach click and delete, and the full password reaches passwordFull.
                builder.create().show();
                mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
                mCustomerKeyboard.setOnCustomerKeyboardClickListener(this);
                mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
                mPasswordEditText.setOnPasswordFullListener(this);
            } else {
                Intent intent = new Intent(mContext, SetPayPassWordActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    // 支付宝支付业务
    public void payV2(final int posin) {
        // Sends the signed order string to Alipay's PayTask and posts the result Map to mHandler
        // as SDK_PAY_FLAG.
        Log.e("", "加签的呀" + signes);
        String orderInfo = "";
        if (!signes.equals("")) {
            orderInfo = signes;
        }
        // A final copy, so the runnable uses the string captured at call time even if signes is
        // replaced before the thread runs.
        final String s = orderInfo;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is built from mContext cast to Activity, so the adapter must be created
                // with an Activity context for this path.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(s, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.arg1 = posin;
                // The callback runs on the worker thread, so the result goes through mHandler
                // before any toast is shown.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server for the signed order string for this order and the current user. Success
     * goes to handlers with the row position, and an exception becomes an error toast through
     * handler.
     */
    protected void inits(final String orderid, final int postion) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.getzfbsigin(orderid, PreferenceUtils.getInstance(mContext).getUID().toString());
                    Log.e("", "我的" + str);
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1 = postion;
                    handlers.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();
    }

    /**
     * Fetches the user's balance for the pay popup and passes it to handlerchange with the row
     * position.
     */
    protected void getMoneynum(final int postion) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = HttpUtils.requstHttp(ContentApi
                            .getUserChange(PreferenceUtils.getInstance(mContext).getUID()
                                    .toString()), null);
                    Log.e("", "我的天呀" + str);
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1 = postion;
                    handlerchange.sendMessage(msg);
                } catch (Exception e) {
                    // Failures are only logged, so the popup keeps its default balance text and
                    // the balance option stays clickable.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Adds one typed digit to the password field.
     */
    @Override
    public void click(String number) {
        mPasswordEditText.addPassword(number);
    }

    /**
     * Removes the last typed digit.
     */
    @Override
    public void delete() {
        mPasswordEditText.deleteLastPassword();
    }

    /**
     * Starts the background password check and closes the keyboard dialog right away; the check
     * result arrives later through handler_passsame.
     */
    @Override
    public void passwordFull(String password) {
        initPassSame(password);
        builder.dismiss();
    }

    /**
     * Checks the typed pay password for the current user. An empty response or an exception is
     * reported as RESULT_ERROR with a retry message.
     */
    protected void initPassSame(final String pass) {
        Thread thread = new Thread() {
            public void run() {
                String str;
                try {
                    str = ContentApi.IfPayPassSame(PreferenceUtils.getInstance(mContext).getUID(), pass);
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


    //调用接口 零钱支付
    protected void paychange(final String payorder) {
        // Pays the order from the balance. The JSON result goes to mHandler as RESULT_PAYCHANGE,
        // and an exception is shown through handler.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.checkvipchange(payorder, PreferenceUtils.getInstance(mContext).getUID());
                    Log.e("", "结果呀" + str);
                    Message msg = new Message();
                    msg.what = RESULT_PAYCHANGE;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();
    }

    //取消订单
    protected void paycancels(final int postions) {
        // Cancels the order at the given row by its oid. The list entry is read when the thread
        // runs, and the response reaches handlerpaycal with the same position.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = HttpUtils.requstHttp(ContentApi.getPayCancel(ban.get(postions).getOid()), null);
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    msg.arg1 = postions;
                    handlerpaycal.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();
    }

    //删除动画
    private void leftRemoveAnimation(final View view, final int position) {
        // Plays the remove animation on the row, then collapses it and removes the order.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chatfrom_remove_anim);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Alpha is set to 0 so the row stays hidden between the end of this animation and
                // the height collapse.
                view.setAlpha(0);
                performDismiss(view, position);
                animation.cancel();
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Shrinks the row's height to 0, removes the order from ban, and then restores the view so it
     * can be recycled for another row.
     */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        // For example, a 120-pixel row goes from 120 to 0 over mAnimationTime (150 ms), changing
        // its LayoutParams height on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(mAnimationTime);

        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The order is removed only after the collapse finishes, so positions stay valid
                // while the animation runs.
                ban.remove(dismissPosition);
                notifyDataSetChanged();
                //恢复没有删除前的位置
                com.britedex.view.ViewHelper.setAlpha(dismissView, 1f);
                // Alpha, translation and height go back to their values before removal, because
                // ListView will reuse this view for another order.
                com.britedex.view.ViewHelper.setTranslationX(dismissView, 0);
                ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
                lp.height = originalHeight;
                dismissView.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each animated value is written into the row's own LayoutParams and applied again
                // so the parent lays it out at the new height.
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Row container chosen in the last opened confirmation dialog; the cancel and delete handlers
     * animate this view out.
     */
    View deleteview;

    /**
     * Shows a confirmation dialog. A tags value of 0 deletes the order, and any other value
     * cancels it.
     */
    public void ifUpdate(final int postionid, final View v, final int tags) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        // btn_cancel is found by R.id.btn_soft_up_ok and dismisses the dialog; btn_ok is found by
        // R.id.btn_soft_up_cancel and confirms.
        Button btn_cancel = (Button) layout
                .findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout
                .findViewById(R.id.btn_soft_up_cancel);
        if (tags == 0) {
            tv_isok.setText("确定删除此条订单？");
        } else {
            tv_isok.setText("确定取消此条订单？");
        }
        // Recorded before the dialog shows, so the response handlers later know which row to
        // animate.
        deleteview = v;
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(layout);
        // Touching outside does not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "操作取消", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tags == 0) {
                    deleteorder(postionid);
                    dialog.cancel();
                } else {
                    paycancels(postionid);
                    dialog.cancel();
                }

            }
        });
    }

    // 删除订单
    protected void deleteorder(final int postion) {
        // Deletes the order through the endpoint that matches the user's part in it. If the user
        // is the payer, DelectOrders runs; if the user is the payee, DelectOrder runs. If the user
        // is both, the payee call runs second and its result is kept.
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Reset so an earlier result is not reused; if the user is neither payer nor
                    // payee, str stays empty and the error branch runs.
                    str = "";
                    if (ban.get(postion).getPaymentuid().equals(PreferenceUtils.getInstance(mContext).getUID().toString())) {
                        str = ContentApi.DelectOrders((ban.get(postion).getOid()), "true");
                    }
                    if (ban.get(postion).getGatheruid().equals(PreferenceUtils.getInstance(mContext).getUID().toString())) {
                        str = ContentApi.DelectOrder((ban.get(postion).getOid()), "true");
                    }
                    Log.e("", "删除结果" + str);
                    // A non-empty response goes to handler as RESULT_DELECT with the row position,
                    // where its ok/msg JSON decides whether the row is removed.
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_DELECT;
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
                    handler.obtainMessage(RESULT_ERROR, "服务器异常，请稍后重试").sendToTarget();
                }
            }
        };
        thread.start();
    }
}
