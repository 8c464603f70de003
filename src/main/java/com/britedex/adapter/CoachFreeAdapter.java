/*
 * Renders CoaFreeBean entries as live-broadcast rows showing the class photo, class name, start
 * day and the coach's name. Rows are recycled through a ViewHolder kept in the view's tag. The
 * photo is loaded asynchronously by Universal Image Loader's shared instance, which must be
 * configured before the first row binds.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.CoaFreeBean;

import java.util.List;

public class CoachFreeAdapter extends BaseAdapter {

    private Context mContext;

    private List<CoaFreeBean> items;
    private int tag;

    public CoachFreeAdapter(Context mContext, List<CoaFreeBean> items) {
        this.mContext = mContext;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_livebroadcast, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.imageview_venure);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.vername_textview);
            holder.tvCount = (TextView) convertView
                    .findViewById(R.id.vernore_textview);
            holder.tv_livename = (TextView) convertView
                    .findViewById(R.id.livename);
            holder.tv_livetime = (TextView) convertView
                    .findViewById(R.id.livetime);
            holder.tv_lives = (TextView) convertView
                    .findViewById(R.id.live);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CoaFreeBean model = items.get(position);

        // CENTER keeps the image at its own size in the middle of the view without scaling, unlike
        // the CENTER_CROP used for photos in CoachAdapter.
        holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER);
        // The URL is the server base URL joined with the bean's relative class-photo path.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getClassphoto(), holder.iv_photo);
        holder.tv_livename.setText(model.getClassname());
        holder.tv_livetime.setText("开播时间：" + model.getDay());
        holder.tvName.setText(model.getUname());
        // INVISIBLE rather than GONE keeps the space of the count, so this row's layout matches
        // rows that do show a count.
        holder.tvCount.setVisibility(View.INVISIBLE);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
        private TextView tvCount;
        private TextView tv_livename;
        private TextView tv_livetime;
        private TextView tv_lives;
        ImageView iv_photo;
    }


}
