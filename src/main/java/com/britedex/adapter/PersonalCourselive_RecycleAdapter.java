/*
 * RecyclerView adapter that lists private course time slots from the shared list ban, and lets the
 * current user book a slot. Each row shows the time range, the next date for its weekday, the
 * price, name and introduction, and tapping the row opens CourseDetialActivity. The button label
 * and click action depend on the item's status and on the logged-in user. Booking runs ifUpdate (a
 * confirm dialog), then inits (the network call on a worker thread), then handler, which on
 * success marks the item as status "1" and rebinds the list.
 */
package com.britedex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCourselive_RecycleAdapter extends RecyclerView.Adapter<PersonalCourselive_RecycleAdapter.ViewHolder> {
    private List<UserApplyPricateCourseBean> ban;
    private Context mContext;
    /**
     * Loading dialog shared between the confirm click that opens it and the worker thread in inits
     * that closes it.
     */
    private Dialog myDialog;
    /**
     * Message codes that inits posts to handler, which uses them to tell a server reply from an
     * empty one.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;

    public PersonalCourselive_RecycleAdapter(Context mContext, List<UserApplyPricateCourseBean> ban) {
        this.mContext = mContext;
        this.ban = ban;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_privatecourse, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 int position) {
        final UserApplyPricateCourseBean model = ban.get(position);
        // Rows alternate backgrounds by position parity, so even positions use bg_one and odd
        // positions use bg_six.
        if (position%2==0){
            holder.Iv_background.setBackgroundResource(R.drawable.bg_one);
        }else {
            holder.Iv_background.setBackgroundResource(R.drawable.bg_six);
        }

        holder.bt_appointment.setVisibility(View.VISIBLE);
        // Own courses, role "3" and logged-out users get no booking button
        if(model.getUid().equals(PreferenceUtils.getInstance(mContext).getUID())||PreferenceUtils.getInstance(mContext)
                .getLoginRole().equals("3")||TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())){
            holder.bt_appointment.setVisibility(View.GONE);
        }else{
            holder.bt_appointment.setVisibility(View.VISIBLE);
            // Holders are recycled, so the label and listener are cleared first. Without this, a
            // row could keep another row's text or booking click. Any status not matched below
            // leaves the button blank and without an action.
            holder.bt_appointment.setText("");
            holder.bt_appointment.setOnClickListener(null);
            if (TextUtils.isEmpty(model.getMystatus())) {
                // With no status, the row is bookable only when sold is "false". Any other sold
                // value leaves a blank button that does nothing.
                if (model.getSold().trim().equals("false")) {
                    holder.bt_appointment.setText("预约");
                    holder.bt_appointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bind-time position is captured so that ifUpdate and inits look
                            // up the same item in ban.
                            ifUpdate(position);
                        }
                    });
                }
            } else if (model.getMystatus().equals("1")) {
                holder.bt_appointment.setText("等待同意");
            } else if (model.getMystatus().equals("4")) {
                holder.bt_appointment.setText("等待上课");
            } else if (model.getMystatus().equals("5")) {
                holder.bt_appointment.setText("正在上课");
            } else if (model.getMystatus().equals("6")) {
                holder.bt_appointment.setText("去评价");
            } else if (model.getMystatus().equals("7")) {
                holder.bt_appointment.setText("去付款");
            } else if (model.getMystatus().equals("9")) {
                holder.bt_appointment.setText("再次预约");
                holder.bt_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ifUpdate(position);
                    }
                });
            }
        }

        holder.tv_long.setText(model.getBegintime()+"-"+model.getEndtime());
        // Weekday codes run 0 = Sunday to 6 = Saturday, matching getdate. A value outside 0–6
        // leaves tv_time unchanged, possibly with a recycled row's text.
        if (model.getWeeksday()==1){
            holder.tv_time.setText(getdate(1)+"星期一");
        }else if (model.getWeeksday()==2){
            holder.tv_time.setText(getdate(2)+"星期二");
        }else if (model.getWeeksday()==3){
            holder.tv_time.setText(getdate(3)+" 星期三");
        }else if (model.getWeeksday()==4){
            holder.tv_time.setText(getdate(4)+"星期四");
        }else if (model.getWeeksday()==5){
            holder.tv_time.setText(getdate(5)+"星期五");
        }else if (model.getWeeksday()==6){
            holder.tv_time.setText(getdate(6)+"星期六");
        }else if (model.getWeeksday()==0){
            holder.tv_time.setText(getdate(0)+"星期日");
        }
        holder.tv_classprice.setText("￥"+model.getPrice());
        holder.tv_classname.setText(model.getPrivatename());
        holder.tv_classdic.setText(model.getIntroduction());

        // The detail screen receives only display strings under the keys "name", "dis" and "time",
        // not the course id.
        holder.ll_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CourseDetialActivity.class);
                intent.putExtra("name",model.getPrivatename());
                intent.putExtra("dis",model.getIntroduction());
                intent.putExtra("time",model.getBegintime()+"-"+model.getEndtime());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ban.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_long;
        private TextView tv_time;
        private TextView tv_classprice;
        private Button bt_appointment;
        private ImageView Iv_background;
        private TextView tv_classname;
        private TextView tv_classdic;
        private RelativeLayout ll_course;

        public ViewHolder(View view) {
            super(view);
            tv_long = (TextView) view.findViewById(R.id.textview_classlong);
            tv_time = (TextView) view.findViewById(R.id.textview_classtime);
            tv_classprice = (TextView) view.findViewById(R.id.textview_classprice);
            bt_appointment = (Button) view.findViewById(R.id.bt_classappointment);
            Iv_background = (ImageView) view.findViewById(R.id.iv_classimages);
            tv_classname=(TextView) view.findViewById(R.id.textview_classname);
            tv_classdic=(TextView) view.findViewById(R.id.tv_classdic);
            ll_course=(RelativeLayout)view.findViewById(R.id.ll_course);

        }

    }
    /**
     * Shows the confirm dialog for the course at postionid, with the course name in red. Only the
     * confirm button goes on to the network request.
     */
    public void ifUpdate(final int postionid) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        // Views are used by id as they stand: the cancel handler is set on btn_soft_up_ok and the
        // confirm handler on btn_soft_up_cancel.
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
        tv_isok.setText(Html.fromHtml("确定预约" + "<font color=#CC0000>" + ban.get(postionid).getPrivatename()
                + "</font>" + "这节课?"));
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(layout);
        // Touches outside the dialog don't dismiss it, so the user has to pick one of the two
        // buttons.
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
            public void onClick(View v) {
                // The loading dialog is created before inits starts the worker, so it is already
                // showing while the request runs. The confirm dialog is then closed.
                myDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在预约...");
                inits(postionid);
                dialog.cancel();
            }
        });
    }

    /**
     * Runs ContentApi.ApplyCourse off the calling thread and hands the result to handler by
     * Message. Exceptions inside run are only printed, so no message is posted in that case.
     */
    protected void inits(final int position) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("","的"+ban.get(position).getCftid());
                    // Sends the course's cftid, the current user's UID, the course owner's uid,
                    // the price as a string, the literal "1" and the login role.
                    String str = ContentApi.ApplyCourse(ban.get(position).getCftid(),
                            PreferenceUtils.getInstance(mContext).getUID().toString(),
                            ban.get(position).getUid(),ban.get(position).getPrice()+"","1",PreferenceUtils.getInstance(mContext)
                                    .getLoginRole());
                    Log.e("","评论"+str);
                    // The loading dialog is closed before the result is posted, whether the reply
                    // is empty or not.
                    WeiboDialogUtils.closeDialog(myDialog);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // arg1 carries the list position so handler knows which item to mark as
                        // applied. The error branch needs no position.
                        msg.arg1 = position;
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

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the adapter. For a RESULT_ERROR message, obj already holds the text to toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    JSONObject json = null;
                    try {
                        // The reply must be JSON with string fields "ok" and "msg". A missing
                        // field or bad JSON throws JSONException, which is only printed, so the
                        // user sees no toast.
                        json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String datas = json.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, datas, Toast.LENGTH_SHORT).show();

                            // Setting status "1" makes the rebind show the waiting-for-approval
                            // label and drop the booking listener. notifyDataSetChanged rebinds
                            // every row.
                            ban.get(msg.arg1).setMystatus("1");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, datas, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

// 根据星期几取得本周或下周对应的日期

    public String getdate(final int x){
        // Works on the device's current date and time zone.
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 = Sunday to 7 = Saturday, so subtracting 1 gives the same 0–6 scale
        // as x.
        int d = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // A weekday later this week, or today, is reached by adding x-d days. For example, on a
        // Tuesday (d=2) with x=5, adding 3 days gives Friday.
        if(x>=d){
            calendar.add(Calendar.DAY_OF_MONTH, x-d);
        }else{
            // An earlier weekday rolls into next week. For example, on a Friday (d=5) with x=2,
            // adding 7-5+2=4 days gives next Tuesday.
            calendar.add(Calendar.DAY_OF_MONTH, 7-d+x);
        }
        // Calendar.MONTH is zero-based, hence the +1. DAY_OF_MONTH already reflects any month
        // rollover from add.
        return (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日";
    }

}
