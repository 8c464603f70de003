/*
 * Lists the sessions of one coach class. Each row shows the session's day and start time, its
 * description rendered as HTML and, in one mode, a live-status button. The start, end and current
 * times are compared as epoch seconds to choose between the replay, waiting and watch states.
 * Clicks open the replay player, the live room or a course detail screen. Before launching, the
 * session id (and, for replays, the coach uid) is written to PreferenceUtils.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.activity.LiveBroadCastsActivity;
import com.britedex.activity.ShiBoActivity;
import com.britedex.bean.CoachClassBean;
import com.britedex.bean.CoachClassCourse;
import com.britedex.utils.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 教练开课
 */
public class CoachClass_CourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CoachClassCourse> items;
    /**
     * The class these sessions belong to; it is passed to the live room and supplies the coach
     * uid. Inside getView a local named model shadows it, which is why the listeners use the
     * qualified CoachClass_CourseAdapter.this.model.
     */
    private CoachClassBean model;
    /**
     * A value of 1 hides the status button on every row; 2 shows the status based on time.
     */
    private int tag;

    public CoachClass_CourseAdapter(Context mContext,
                                    List<CoachClassCourse> items, CoachClassBean model, int tag) {
        this.mContext = mContext;
        this.items = items;
        this.model = model;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_coachclass_course, null);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.textview_zhous);

            holder.tv_description = (TextView) convertView
                    .findViewById(R.id.textview_zhou);
            holder.relative_classfive = (RelativeLayout) convertView.findViewById(R.id.relative_classfive);
            holder.live = (TextView) convertView.findViewById(R.id.live);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CoachClassCourse model = items.get(position);
        SimpleDateFormat sdf2 = null;
        sdf2 = new SimpleDateFormat("MM月dd日");
        // Day and time are joined with a space to match the yyyy-MM-dd HH:mm:ss pattern of
        // dateToTimestamp. A part that fails to parse yields 0, so in mode 2 a session whose end
        // time fails to parse always lands in the replay branch, because now is greater than 0.
        Long betime = dateToTimestamp(model.getDAY() + " " + model.getBegintime());
        Long edtime = dateToTimestamp(model.getDAY() + " " + model.getEndtime());
        Long nowtime = getTime();
        if (tag == 1) {
            holder.live.setVisibility(View.GONE);
        } else if (tag == 2) {
            // Example with begin 1000 and end 4600 seconds: now 5000 is past the end, so a replay
            // is offered when a play path exists. Now 500 shows the waiting label, and now 2000
            // shows the watch button.
            if (nowtime > edtime) {//回放
                if(!TextUtils.isEmpty(items.get(position).getLiveplaypath())){
                    holder.live.setVisibility(View.VISIBLE);
                    holder.live.setText("回放");
                    // The listener reads the row through items.get(position) at click time, so it
                    // sees the list as it stands when tapped.
                    holder.live.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ShiBoActivity.class);
                            intent.putExtra("url", items.get(position).getLiveplaypath());
                            intent.putExtra("tag","3");
                            PreferenceUtils.getInstance(mContext).putlivectid(items.get(position).getCtid());
                            PreferenceUtils.getInstance(mContext).putcoachuid(CoachClass_CourseAdapter.this.model.getCoachuid());
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    holder.live.setVisibility(View.VISIBLE);
                    holder.live.setText("回放正在处理中...");
                    // Clearing the listener matters because a recycled row may still carry a
                    // replay or watch listener from an earlier position.
                    holder.live.setOnClickListener(null);
                }
            } else if (nowtime < betime) {//等待开播
                holder.live.setVisibility(View.VISIBLE);
                holder.live.setText("等待开播");
                holder.live.setOnClickListener(null);
            } else if (nowtime >= betime && nowtime < edtime) {//直播中
                holder.live.setVisibility(View.VISIBLE);
                holder.live.setText("观看");
                holder.live.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LiveBroadCastsActivity.class);
                        intent.putExtra("classid", items.get(position).getClassid());
                        intent.putExtra("ctid", items.get(position).getCtid());
                        intent.putExtra("model", CoachClass_CourseAdapter.this.model);
                        PreferenceUtils.getInstance(mContext).putlivectid(items.get(position).getCtid());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        holder.tv_time.setText(model.getDAY() + " " + model.getBegintime());
        if (!TextUtils.isEmpty(model.getDescription())) {
            String dis = model.getDescription().toString();
            // Html.fromHtml treats newlines as ordinary whitespace, so they are turned into <br>
            // tags to keep the description's line breaks.
            String disx = dis.replace("\n", "<br>");
            holder.tv_description.setText(Html.fromHtml(disx));
        } else {
            holder.tv_description.setText("暂无");
        }


        // The listener is set on every bind, replacing the one on a recycled row. The detail
        // screen receives the description and a begin-end time range.
        holder.relative_classfive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseDetialActivity.class);
                intent.putExtra("name", "课程详情");
                intent.putExtra("dis", items.get(position).getDescription());
                intent.putExtra("time", items.get(position).getBegintime() + "-" + items.get(position).getEndtime());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_time;
        private TextView tv_description;
        private RelativeLayout relative_classfive;
        private TextView live;
    }

    /**
     * Parses in the device's default time zone and returns whole seconds since the epoch, dropping
     * the milliseconds. A string that does not match the pattern returns 0.
     */
    public static long dateToTimestamp(String time) {
        SimpleDateFormat simpleDateFormats = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date;
        long l = 0;
        try {
            date = simpleDateFormats.parse(time);
            l = date.getTime() / 1000;
        } catch (ParseException e) {
        }
        return l;
    }

    /**
     * Gives the current time in the same seconds unit as dateToTimestamp, so the two can be
     * compared directly.
     */
    public long getTime() {
        return System.currentTimeMillis() / 1000;
    }
}
