/*
 * Drives a ListView in one of three modes chosen by the constructor's tag. With tag 1 each row is
 * a video course from the course list. Tapping it saves the course and its price to preferences
 * and opens the course home page with the course as an extra. With tags 2 and 3 each row is a
 * numbered lesson from the YogaVideotime list. Tag 2 lets only the first lesson open the player as
 * a trial. Tag 3 lets every lesson open it, and the player is told which mode applies through its
 * "tag" extra.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.ShiBoActivity;
import com.britedex.activity.VideoCourseHomeActivity;
import com.britedex.api.BaseApi;
import com.britedex.bean.VideoCourseBean;
import com.britedex.bean.YogaVideotime;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程
 */
public class VideoCourseAdapter extends BaseAdapter {
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    private Context mContext;
    private List<VideoCourseBean> courses = new ArrayList<VideoCourseBean>();
    private boolean isShow;
    private int tag;
    private List<YogaVideotime> yogavideo;


    /**
     * Both lists are stored as given. With tag 1 only the course list is read; with any other tag
     * only the lesson list is read, by both getCount and getView.
     */
    public VideoCourseAdapter(Context context, List<VideoCourseBean> list, List<YogaVideotime> yogavideo, int tag) {
        mContext = context;
        courses = list;
        this.tag = tag;
        this.yogavideo = yogavideo;
    }

    @Override
    public int getCount() {
        // The row count follows the list the tag selects, so tag 2 with five lessons yields five
        // rows whatever the course list holds.
        if (tag == 1) {
            return courses.size();
        } else
            return yogavideo.size();


    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle. Its holder is stored in the
        // view's tag so later binds skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_videocourseadapter, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_venuepic);
            holder.tv_one = (TextView) convertView.findViewById(R.id.tvs_one);
            holder.tv_three = (TextView) convertView.findViewById(R.id.tvs_three);
            holder.tv_five = (TextView) convertView.findViewById(R.id.tvs_five);
            holder.tv_six = (TextView) convertView.findViewById(R.id.tvs_six);
            // Reassigned each time a row is inflated, so it points at the label of the most
            // recently created row.
            tvSix = holder.tv_six;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tag 1: course list, tag 2: lessons with a free trial on the first, tag 3: all lessons playable
        if (tag == 1) {
            VideoCourseBean model = courses.get(position);
            holder.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getVideoimage(), holder.iv_pic);
            holder.tv_one.setText(model.getVideoname());
            holder.tv_one.setTextSize(14);
            // The lesson count comes from the course's own nested lesson list, so a course with 12
            // lessons shows 共12节.
            holder.tv_six.setText("共" + model.getYogaVideotime().size() + "节");
            holder.tv_three.setText("￥ " + model.getVideoprice());
            holder.tv_five.setText("讲师：" + model.getUname() + " | " + "共" + model.getStudynumber() + "人在学习");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoCourseHomeActivity.class);
                    // The same course goes out twice: once as the "coursedata" intent extra, and
                    // once saved to preferences under "videodata"/"videobean". Its price is stored
                    // separately as text.
                    intent.putExtra("coursedata", courses.get(position));
                    PreferenceUtils.saveBean2Sp(mContext, courses.get(position), "videodata", "videobean");
                    PreferenceUtils.getInstance(mContext).putprice(courses.get(position).getVideoprice() + "");
                    mContext.startActivity(intent);
                }
            });
        } else if (tag == 2) {
            holder.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + yogavideo.get(position).getUrlimage(), holder.iv_pic);
            // Lesson numbers start at one, so the row at position 0 reads 第1节 followed by its
            // title.
            holder.tv_one.setText("第" + (position + 1) + "节" + " " + yogavideo.get(position).getTitle());
            holder.tv_one.setTextSize(14);
            // A recycled view may come from row 0. So the other rows hide the trial label and
            // clear the click listener explicitly, or they would keep the first lesson's label and
            // tap action.
            if (position == 0) {
                holder.tv_six.setVisibility(View.VISIBLE);
                holder.tv_six.setText("可试看五分钟");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShiBoActivity.class);
                        intent.putExtra("url", yogavideo.get(position).getUrl());
                        // The trial player gets "6" here and the full-access player gets "7" in
                        // tag mode 3. Both pass the lesson's url, week id and image path.
                        intent.putExtra("tag", "6");
                        intent.putExtra("id", yogavideo.get(position).getVideoweekid());
                        intent.putExtra("classpic", yogavideo.get(position).getUrlimage());
                        mContext.startActivity(intent);
                    }
                });

            } else {
                holder.tv_six.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
            }

            holder.tv_three.setText(yogavideo.get(position).getIntroduce());
        } else if (tag == 3) {
            holder.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + yogavideo.get(position).getUrlimage(), holder.iv_pic);
            holder.tv_one.setText("第" + (position + 1) + "节" + " " + yogavideo.get(position).getTitle());
            holder.tv_one.setTextSize(14);
            // No trial label is shown in this mode. A click listener is set on every row, so
            // recycled views always open the lesson now at this position.
            holder.tv_six.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShiBoActivity.class);
                    intent.putExtra("url", yogavideo.get(position).getUrl());
                    intent.putExtra("tag", "7");
                    intent.putExtra("id", yogavideo.get(position).getVideoweekid());
                    intent.putExtra("classpic", yogavideo.get(position).getUrlimage());
                    mContext.startActivity(intent);
                }
            });
            holder.tv_three.setText(yogavideo.get(position).getIntroduce());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_pic;
        private TextView tv_one;
        private TextView tv_two;
        private TextView tv_three;
        private TextView tv_four;
        private TextView tv_five;
        private TextView tv_six;
        private TextView tv_vipfree;
    }

    TextView tvSix;

}
