/*
 * Binds a list of private-course beans to swipeable list rows and drives booking and deleting
 * those courses. Each row shows the time range, the next calendar date for the course's weekday,
 * the price, the name and the introduction, plus an appointment button whose visibility depends on
 * the logged-in user. Booking and deleting go through the confirmation dialog in ifUpdate, which
 * starts a worker thread (inits or deletecourse) that calls ContentApi and posts a Message to
 * handler. handler parses the JSON reply on the thread that created the adapter, edits the shared
 * list and calls notifyDataSetChanged. The sets field is shared by every row's swipe listener so
 * that opening one row closes the others.
 */
package com.britedex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.activity.AddCourseTimeActivity;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.SwipeListLayout;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over the caller's list; the hosting Context must be an Activity, because the edit action
 * casts it to finish it.
 */
public class PrivateCourseAdapter extends BaseAdapter{
    /**
     * Backing list held by reference, not copied; handler changes it in place by setting mystatus
     * or removing rows.
     */
    private List<UserApplyPricateCourseBean> ban;
    private int tag;
    private Context mContext;
    /**
     * Swipe layouts currently open; after any row opens, that row is the only entry.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    // 返回成功
    private static final int RESULT_OK = 1;
    // 返回失败
    private static final int RESULT_ERROR = 2;
    //删除课程
    private static final int RESULT_DELETE = 3;
    /**
     * Stores the context, the list and tag as given.
     */
    public PrivateCourseAdapter(Context mContext, List<UserApplyPricateCourseBean> ban, int tag ){
        this.mContext = mContext;
        this.ban =ban;
        this.tag =tag;
    }

    @Override
    public int getCount() {
        // Row count follows the live list, so removals in handler shrink the ListView after
        // notifyDataSetChanged.
        return ban.size();
    }
    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private RelativeLayout rl_course;
        private SwipeListLayout swipeListLayout;
        private TextView tv_long,
                tv_time,
                tv_classprice,
                tv_classname,
                tv_classdic,
                tv_top,
                tv_delete;
        private Button bt_appointment;

    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up views only for a fresh row; a recycled convertView reuses the
        // holder stored in its tag.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_privatecourse, null);
            holder.tv_long = (TextView) convertView
                    .findViewById(R.id.textview_classlong);
            holder.swipeListLayout = (SwipeListLayout) convertView
                    .findViewById(R.id.sll_main);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.textview_classtime);
            holder.tv_classprice = (TextView) convertView
                    .findViewById(R.id.textview_classprice);
            holder.bt_appointment = (Button) convertView
                    .findViewById(R.id.bt_classappointment);
            holder.rl_course = (RelativeLayout) convertView
                    .findViewById(R.id.ll_course);
            holder.tv_classname = (TextView) convertView
                    .findViewById(R.id.textview_classname);
            holder.tv_classdic = (TextView) convertView
                    .findViewById(R.id.tv_classdic);
            holder.tv_top = (TextView) convertView
                    .findViewById(R.id.tv_top);
            holder.tv_delete = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final UserApplyPricateCourseBean model= ban.get(position);
        // Alternates backgrounds by position: rows 0, 2, 4 get bg_one, and rows 1, 3, 5 get
        // bg_six.
        if(position % 2 == 0) {
            holder.rl_course.setBackgroundResource(R.drawable.bg_one);
        } else{
            holder.rl_course.setBackgroundResource(R.drawable.bg_six);
        }
        //判断当前用户;3:管理人员
        holder.bt_appointment.setVisibility(View.VISIBLE);
        // Hides booking when the course belongs to the current user, the login role is "3", or no
        // UID is stored.
        if (model.getUid().equals(PreferenceUtils.getInstance(mContext).getUID())
                || PreferenceUtils.getInstance(mContext).getLoginRole().equals("3")
                || TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())) {
            //自己的课程,管理人员；不能预约
            holder.bt_appointment.setVisibility(View.GONE);
        } else {
            // Clears the text and listener left over from whatever course this recycled row showed
            // before.
            holder.bt_appointment.setText("");
            holder.bt_appointment.setOnClickListener(null);
            // With no mystatus the server's classstatus text is shown; mystatus codes 1, 2, 4 and
            // 5 map to fixed labels, and any other code leaves the button text empty.
            if (TextUtils.isEmpty(model.getMystatus())) {
                holder.bt_appointment.setText(model.getClassstatus());
            } else {
                if (model.getMystatus().equals("1")) {
                    holder.bt_appointment.setText("等待同意");
                } else if (model.getMystatus().equals("2")) {
                    holder.bt_appointment.setText("等待上课");
                } else if (model.getMystatus().equals("4")) {
                    holder.bt_appointment.setText("正在上课");
                } else if (model.getMystatus().equals("5")) {
                    holder.bt_appointment.setText("评价付款");
                }
            }
            // The click handler is attached only when the label is exactly "预约", which can only
            // come from classstatus; a click opens the booking dialog (tags 1).
            if (holder.bt_appointment.getText().equals("预约")) {
                holder.bt_appointment.setVisibility(View.VISIBLE);
                holder.bt_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ifUpdate(position,1);
                    }
                });
            }
        }
        // Each bind installs a fresh listener bound to this row's layout, so the listener always
        // refers to the view currently on screen.
        holder.swipeListLayout.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.swipeListLayout));
        holder.tv_long.setText(model.getBegintime()+"-"+model.getEndtime());
        // Weekday codes run 0 for Sunday to 6 for Saturday, matching getdate; a code outside 0–6
        // leaves tv_time with its previous text.
        if(model.getWeeksday()==1){
            holder.tv_time.setText(getdate(1)+"星期一");
        }else if((model.getWeeksday()==2)){
            holder.tv_time.setText(getdate(2)+"星期二");
        }else if((model.getWeeksday()==3)){
            Log.e("", "哈哈" + model.getWeeksday());
            holder.tv_time.setText(getdate(3) + " 星期三");
        }else if(model.getWeeksday()==4){
            holder.tv_time.setText(getdate(4)+"星期四");
        }else if(model.getWeeksday()==5){
            holder.tv_time.setText(getdate(5)+"星期五");
        }else if(model.getWeeksday()==6){
            holder.tv_time.setText(getdate(6)+"星期六");
        }else if(model.getWeeksday()==0){
            holder.tv_time.setText(getdate(0)+"星期日");
        }
        // Price is prefixed with the yuan sign, e.g. 80 shows as ￥80.
        holder.tv_classprice.setText("￥"+model.getPrice());
        holder.tv_classname.setText(model.getPrivatename());
        holder.tv_classdic.setText(model.getIntroduction());
        // The edit action opens AddCourseTimeActivity with the row's bean under "model" and tag
        // "3", then finishes the hosting Activity.
        holder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,AddCourseTimeActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("model", ban.get(position));
                intent.putExtra("tag","3");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
        // Delete opens the confirmation dialog in delete mode (tags 2).
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifUpdate(position, 2);
            }
        });
        // Tapping the row opens the detail screen with the name, introduction and the same
        // begin-end string as tv_long.
        holder.rl_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,CourseDetialActivity.class);
                intent.putExtra("name", model.getPrivatename());
                intent.putExtra("dis", model.getIntroduction());
                intent.putExtra("time", model.getBegintime()+"-"+model.getEndtime());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Returns the date of the next day whose weekday index is x, where 0 is Sunday; today counts
     * when it matches. d turns DAY_OF_WEEK (1 = Sunday) into 0–6. Example: on a Wednesday d = 3; x
     * = 1 gives 7 - 3 + 1 = 5 days ahead, the next Monday; x = 3 gives 0, today. MONTH is
     * zero-based, hence the +1, giving text such as "3月5日".
     */
    public String getdate(int x){
        Calendar calendar = Calendar.getInstance();
        int d=calendar.get(Calendar.DAY_OF_WEEK)-1;
        int daysAhead = 0;
        // 距离下一个星期x的天数，按日历进位以跨越月末
        if(x>=d){
           daysAhead=x-d;
        }
        else{
            daysAhead=7-d+x;
        }
        calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
        return (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日";
    }
    /**
     * Listener shared in spirit by all rows through sets, keeping at most one row swiped open.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // When a row opens, every other recorded row is closed with animation and dropped
            // before this one is recorded.
            if (status == SwipeListLayout.Status.Open) {
                // 保存当前打开的
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        /**
         * Animation callbacks need no work here.
         */
        @Override
        public void onStartCloseAnimation() {
        }

        @Override
        public void onStartOpenAnimation() {
        }
    }
    /**
     * Created on the thread that builds the adapter, so toasts, list edits and
     * notifyDataSetChanged run there rather than on the worker threads.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Every sender puts a String in obj: the raw JSON reply or a fixed error text.
            String data = msg.obj.toString();
            switch (msg.what) {
                // The booking reply must contain "ok" and "msg"; a missing key throws
                // JSONException, which is only printed.
                case RESULT_OK:
                    JSONObject json;
                    try {
                        json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String datas = json.getString("msg");
                        // On success the booked row's mystatus becomes "1", so its next bind shows
                        // "等待同意" and no click handler.
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, datas, Toast.LENGTH_SHORT).show();
                            ban.get(msg.arg1).setMystatus("1");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, datas, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shown when a worker got an empty reply.
                case RESULT_ERROR:
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                // The delete reply has the same shape; on success the row is matched by cftid
                // rather than by arg1.
                case RESULT_DELETE:
                    try {
                        JSONObject jsons = new JSONObject(data);
                        String isok = jsons.getString("ok");
                        String msgs = jsons.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            // The row is found by the cftid sent with the request.
                            // The list is shared with the caller, so the removal is visible there
                            // too.
                            String cftid = msg.getData().getString("cftid");
                            for (int i = 0; i < ban.size(); i++) {
                                if (TextUtils.equals(ban.get(i).getCftid(), cftid)) {
                                    ban.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext,msgs,Toast.LENGTH_SHORT).show();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the booking request on a new thread: course cftid, current UID, course owner uid,
     * price as a string, the literal "1" and the login role. An empty reply yields RESULT_ERROR;
     * an exception is printed and no message is sent, so the user sees nothing.
     */
    protected void inits(final int position) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.ApplyCourse(ban.get(position).getCftid(),
                            PreferenceUtils.getInstance(mContext).getUID().toString(), ban.get(position).getUid(),""+ban.get(position).getPrice(),"1",PreferenceUtils.getInstance(mContext).getLoginRole());
                    Log.e("", "评论" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // Carries the row index back so handler can update that bean's status.
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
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
     * Sends the delete request for cftid with the current UID on a new thread; the handling of
     * empty replies and exceptions matches inits.
     */
    protected void deletecourse(final String cftid, final int position) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // On success, the cftid goes back in the message data so the handler knows
                    // which row to drop.
                    String str = ContentApi.getshjanchu(PreferenceUtils.getInstance(mContext).getUID().toString(), cftid);
                    Log.e("", "评论" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_DELETE;
                        msg.obj = str;
                        msg.arg1 = position;
                        msg.getData().putString("cftid", cftid);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常,请稍后重试";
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
     * 《1》预约
     * 《2》删除
     * @param postionid
     * @param tags
     */
    public void ifUpdate(final int postionid, final int tags) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout
                .findViewById(R.id.btn_soft_up_cancel);
        // The prompt embeds the course name in red via Html.fromHtml; other tags values keep the
        // layout's default text.
        if (tags == 1) {
            tv_isok.setText(Html.fromHtml("确定预约" + "<font color=#CC0000>" + ban.get(postionid).getPrivatename() + "</font>" + "这节课?"));
        } else if(tags==2){
            tv_isok.setText(Html.fromHtml("确定删除" + "<font color=#CC0000>" + ban.get(postionid).getPrivatename() + "</font>" + "这节课?"));
        }
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(layout);
        // Touching outside does not close the dialog, so only the two buttons end it.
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
                // Confirm starts the matching worker; the cftid for a delete is read now, while
                // postionid still points at the row the user confirmed.
                if (tags == 1) {
                    inits(postionid);
                } else if (tags == 2) {
                    deletecourse(ban.get(postionid).getCftid(),postionid);
                }
                // The dialog closes at once, and the outcome arrives later as a toast from
                // handler.
                dialog.cancel();
            }
        });

    }
}
