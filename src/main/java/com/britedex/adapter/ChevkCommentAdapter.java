/*
 * Shows a list of comments, one row per entry with the commenter's name and avatar, an evaluation
 * label, the comment text and its date as yyyy-MM-dd. Rows are recycled through a ViewHolder kept
 * in each view's tag, and every bind sets all five views again, so no recycled content carries
 * over.
 */
package com.britedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.CheckcommentBean;

import java.text.SimpleDateFormat;
import java.util.List;


public class ChevkCommentAdapter extends BaseAdapter {
    private Context mContext;
private List<CheckcommentBean> ban;
    MyChildListviewAdapter my_adater;



/**
 * The list is held by reference; getCount and getView read it on each call.
 */
public ChevkCommentAdapter(Context mContext, List<CheckcommentBean> ban) {
        this.mContext = mContext;
        this.ban = ban;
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
public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(
        R.layout.item_checkcomment, null);
        holder.tvName = (TextView) convertView.findViewById(R.id.textview_tasktstaged);
        holder.tv_evaluate = (TextView) convertView.findViewById(R.id.textview_taskneed);
        holder.iv_photo = (ImageView) convertView.findViewById(R.id.image_nears);
        holder.tv_des = (TextView) convertView.findViewById(R.id.textview_tasktst);
        holder.tv_time = (TextView) convertView.findViewById(R.id.textview_tasktime);
        convertView.setTag(holder);
        } else {
        holder = (ViewHolder) convertView.getTag();
        }
        CheckcommentBean model = ban.get(position);
        holder.tvName.setText(model.getUname());
        holder.tv_evaluate.setText(model.getEvaluateLabel());
        // CENTER shows the avatar unscaled and centered, so an image larger than the view is cut
        // at its edges.
        holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER);
        // The image URL is the API base URL with the photo path appended.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getPhoto(), holder.iv_photo);
        holder.tv_des.setText(model.getDres());
        // A new formatter per bind, so no formatter instance is shared between rows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The date is a string of epoch milliseconds, formatted in the device's default time zone.
        // A non-numeric value throws NumberFormatException. When the date is empty, the date
        // text is cleared.
        if (!TextUtils.isEmpty(model.getDate())) {
            // For example "86400000" becomes 86400000 ms and shows "1970-01-02" on a device set to
            // UTC.
            Long Btime = new Long(model.getDate());
            holder.tv_time.setText(format.format(Btime));
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous row's
            // date.
            holder.tv_time.setText("");
        }
        return convertView;
    }

/**
 * Holds the five views found once per inflated row.
 */
private class ViewHolder {
        private TextView tvName;
        private TextView tv_des;
        private TextView tv_time;
        private TextView tv_evaluate;
        private ImageView iv_photo;

    }

}
