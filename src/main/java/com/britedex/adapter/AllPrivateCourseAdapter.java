/*
 * Fills a list with private courses, one row per course showing its name and level, time slot with
 * weekday, price, description, instructor and avatar, and lets a logged-in user book a course that
 * is not their own. Tapping the booking button calls ifUpdate, which shows a confirmation dialog.
 * Confirming creates a loading dialog and starts a worker thread, init or inits as chosen by tag,
 * that calls ContentApi.ApplyCourse. The thread closes the loading dialog and posts the reply to
 * handler. On success handler sets that row's mystatus to "1" and redraws, so getView then shows
 * the waiting label. The tag given to the constructor also decides which home page the avatar
 * opens.
 */
package com.britedex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.WeiboDialogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;


public class AllPrivateCourseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Message.what codes the worker threads send to handler: RESULT_OK carries the raw server
     * reply and the row index, RESULT_ERROR carries a text to toast.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Rows shown, held by reference, so the status change made in handler writes into the caller's
     * list.
     */
    private List<UserApplyPricateCourseBean> ban;
    /**
     * Filled by StringData with the current time in GMT+8 as decimal strings; only mWay is
     * returned.
     */
    private String hour;
    private String minute;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;
    /**
     * Compared with "1" and "2": "1" makes avatars open the coach page and booking go through
     * inits, "2" makes booking go through init, and any value other than "1" makes avatars open
     * the ordinary user page.
     */
    private String tag;
    /**
     * Loading dialog created when a booking is confirmed and closed from the worker thread that
     * sends the request.
     */
    private Dialog myDialog;


    /**
     * tag must not be null, because getView and the confirm handler call tag.equals on it.
     */
    public AllPrivateCourseAdapter(Context mContext, List<UserApplyPricateCourseBean> ban,String tag) {
        this.mContext = mContext;
        this.ban = ban;
        this.tag=tag;
    }

    @Override
    public int getCount() {
        return ban.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_replacefragment, null);
            holder.tv_venuename = (TextView) convertView.findViewById(R.id.tv_applyusername);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_classprice);
            holder.bt_dis = (TextView) convertView.findViewById(R.id.bt_dis);
            holder.iv_ground = (ImageView) convertView.findViewById(R.id.roundiagme);
            holder.iv_ApplyReplaceCourse = (Button) convertView.findViewById(R.id.iv_ApplyReplaceCourse);
            holder.tv_coachname= (TextView) convertView.findViewById(R.id.tv_coachnames);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserApplyPricateCourseBean model = ban.get(position);
        // For example, privatename "Yoga" and ftname "Beginner" show as "Yoga" followed by
        // "[Beginner]" in blue.
        String nams = model.getPrivatename() + "<font color=#0FB5F8>[" + model.getFtname() + "]</font>";
        holder.tv_venuename.setText(Html.fromHtml(nams));
        holder.tv_price.setText("￥"+model.getPrice());
        holder.bt_dis.setText(model.getIntroduction());
        holder.tv_coachname.setText(model.getUname());
        holder.iv_ground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image URL is the API base URL with the photo path appended.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getPhoto(), holder.iv_ground);
        // The tapped row's uid is written to preferences rather than to the intent, before the
        // home activity is started.
        if(tag.equals("1")) {
            holder.iv_ground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CoachHomePageActivity.class);
                    PreferenceUtils.getInstance(mContext).putcoachuid(model.getUid());
                    mContext.startActivity(intent);
                }
            });
        }else{
            holder.iv_ground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Ordinary_UserHomeActivity.class);
                    PreferenceUtils.getInstance(mContext).putuserhomeid(model.getUid());
                    mContext.startActivity(intent);
                }
            });
        }
        // weeksday 0 means Sunday and 1 to 6 mean Monday to Saturday; for example 3 with times
        // 09:00 and 10:00 gives "09:00 - 10:00 星期三". Any other value sets no time text.
        if(model.getWeeksday()==1){
        holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期一");
        }else if(model.getWeeksday()==2){
            holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期二");
        }else if(model.getWeeksday()==3){
            holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期三");
        }else if(model.getWeeksday()==4){
            holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期四");
        }else if(model.getWeeksday()==5){
            holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期五");
        }else if(model.getWeeksday()==6){
            holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期六");
        }else if(model.getWeeksday()==0){
            holder.tv_time.setText(model.getBegintime() + " - " + model.getEndtime()+" "+"星期日");
        }
        // With no logged-in UID (null or empty), the booking button is hidden for every row.
        if(TextUtils.isEmpty(PreferenceUtils.getInstance(mContext)
                .getUID())){
            holder.iv_ApplyReplaceCourse.setVisibility(View.GONE);
        }else{
            // A user cannot book their own course, so the button is hidden when the row's uid
            // matches the logged-in UID.
            if(model.getUid().equals(PreferenceUtils.getInstance(mContext)
                    .getUID())){
                holder.iv_ApplyReplaceCourse.setVisibility(View.GONE);
            }else{
                holder.iv_ApplyReplaceCourse.setVisibility(View.VISIBLE);
                // sold is a text flag, "false" or "true"; an unsold course shows a label that
                // depends on mystatus.
                if(model.getSold().equals("false")) {
                    // An empty mystatus means no booking yet, so the button reads "预约" (book) and
                    // a tap asks for confirmation with the course name and action "1".
                    if (TextUtils.isEmpty(model.getMystatus())) {
                        holder.iv_ApplyReplaceCourse.setText("预约");
                        Integer.parseInt(StringData());
                        if (holder.iv_ApplyReplaceCourse.getText().equals("预约")) {
                            holder.iv_ApplyReplaceCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ifUpdate(position, model.getPrivatename(), "1");
                                }
                            });
                        }
                    } else if (model.getMystatus().equals("1")) {
                        // Statuses "1", "4", "5", "6" and "7" show a label instead of booking:
                        // waiting for approval, waiting for class, in class, review and pay.
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("等待同意");
                    } else if (model.getMystatus().equals("4")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("等待上课");
                    } else if (model.getMystatus().equals("5")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("正在上课");
                    } else if (model.getMystatus().equals("6")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("去评价");
                    } else if (model.getMystatus().equals("7")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("去付款");
                    } else if (model.getMystatus().equals("9")) {
                        // Status "9" offers booking again, with the same confirmation as an empty
                        // status.
                        holder.iv_ApplyReplaceCourse.setText("预约");
                        if (holder.iv_ApplyReplaceCourse.getText().equals("预约")) {
                            holder.iv_ApplyReplaceCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ifUpdate(position, model.getPrivatename(), "1");
                                }
                            });
                        }
                    } else {
                        // Any other status hides the button.
                        holder.iv_ApplyReplaceCourse.setVisibility(View.GONE);
                    }
                }else if(model.getSold().equals("true")){
                    // A sold course shows "已售出" (sold).
                    holder.iv_ApplyReplaceCourse.setClickable(false);
                    holder.iv_ApplyReplaceCourse.setText("已售出");
                }
            }
        }
        // A row tap opens the course detail screen, reading the entry at position when the tap
        // happens; the time extra has no spaces, e.g. "09:00-10:00".
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,CourseDetialActivity.class);
                intent.putExtra("name", ban.get(position).getUname());
                intent.putExtra("dis",ban.get(position).getIntroduction());
                intent.putExtra("time", ban.get(position).getBegintime()+"-"+ban.get(position).getEndtime());
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tv_tiletime;
        private TextView tv_time;
        private TextView tv_price;
        private TextView bt_dis;
        private ImageView iv_ground;
        private TextView tv_venuename;
        private Button iv_ApplyReplaceCourse;
        private TextView tv_coachname;
    }
    /**
     * Asks the user to confirm an action on row postionid; username appears only in the prompt,
     * and "1" (booking) is the only id that sets a prompt or sends a request.
     */
    public void ifUpdate(final int postionid, String username, final String id) {
        LayoutInflater inflaters = LayoutInflater.from(mContext);

        final View layout = inflaters.inflate(R.layout.layout_dialog_style,null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        // The view with id btn_soft_up_ok is wired as cancel and btn_soft_up_cancel as confirm, so
        // layout changes must keep these ids in these roles.
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
        if (id.equals("1")) {
            tv_isok.setText(Html.fromHtml("确定预约<font color=#CC0000>"+username+"</font>的课程?"));
        }
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(layout);
        // Touching outside does not dismiss the dialog.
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
                if (id.equals("1")) {
                    // The loading dialog is created before the thread starts, so myDialog is set
                    // when the thread closes it.
                    myDialog = WeiboDialogUtils.createLoadingDialog(
                            mContext, "正在预约...");
                    // tag "1" sends through inits and tag "2" through init.
                    if(tag.equals("1")){
                        inits(postionid);
                    }else if(tag.equals("2")){
                        init(postionid);
                    }
                }
                // The confirmation closes at once while the request runs on its own thread.
                dialog.cancel();
            }
        });
        }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * adapter, so the toasts and notifyDataSetChanged below run there and not on the worker
     * threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every sender in this class sets obj: a reply string or an error text.
            String data = msg.obj.toString();
            switch (msg.what) {

                case RESULT_OK:


                    try {
                        // The reply must be a JSON object with "ok" and "msg"; a missing key
                        // throws JSONException, which is only printed and shows no toast. A
                        // boolean true also reads as "true" through getString.
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String datas = json.getString("msg");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, datas, Toast.LENGTH_SHORT)
                                    .show();
                            // arg1 is the row index the request was sent for; status "1" makes the
                            // next getView show the waiting label.
                            ban.get(msg.arg1).setMystatus("1");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, datas, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case RESULT_ERROR:
                    // For RESULT_ERROR obj is the message text itself, not JSON.
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT)
                            .show();
                    break;

            }

        }

    };

    /**
     * Sends the booking for row position when tag is "2", passing the course's cftid, the row's
     * uid, then the logged-in UID, the price as text, "1" and the login role; the network call
     * runs off the calling thread.
     */
    protected void init(final int position) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.ApplyCourse(ban.get(position).getCftid(),
                            ban.get(position).getUid(),
                            PreferenceUtils.getInstance(mContext).getUID().toString(),
                            ban.get(position).getPrice() + "",
                            "1",
                            PreferenceUtils.getInstance(mContext).getLoginRole());


                    Log.e("", "评论" +str);
                    // The loading dialog is closed before the result is posted, whatever the
                    // reply.
                    WeiboDialogUtils.closeDialog(myDialog);
                    // A null or empty reply is reported as "服务器异常，请稍后重试" (server error, try again
                    // later).
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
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
                    WeiboDialogUtils.closeDialog(myDialog);
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }

            ;
        };
        thread.start();
    }
    /**
     * Same flow as init but used when tag is "1", with the two uid arguments swapped: the
     * logged-in UID comes second and the row's uid third.
     */
    protected void inits(final int position) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    String str = ContentApi.ApplyCourse(ban.get(position).getCftid(),
                            PreferenceUtils.getInstance(mContext).getUID().toString(),
                            ban.get(position).getUid(),
                            ban.get(position).getPrice()+"",
                            "1",
                            PreferenceUtils.getInstance(mContext).getLoginRole());

                    WeiboDialogUtils.closeDialog(myDialog);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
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
                    WeiboDialogUtils.closeDialog(myDialog);
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }

            ;
        };
        thread.start();
    }

    /**
     * Reads the current time in GMT+8 into the fields. The month gets +1 because Calendar months
     * start at 0, so March gives "3". The returned day of week counts Sunday as "1" and Saturday
     * as "7", so Wednesday gives "4", unlike the 0 to 6 weeksday values used in getView.
     */
    public String StringData() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
    
        hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(c.get(Calendar.MINUTE));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        return mWay;
    }

}
