/*
 * Lists CoachClassBean entries as cards with the class photo, name, price and a head count. The
 * wording of the count depends on the tags mode chosen at construction. Rows reuse their views
 * through a ViewHolder stored in the view's tag, and photos load asynchronously through Universal
 * Image Loader's shared instance.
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
import com.britedex.bean.CoachClassBean;

import java.util.List;

public class CoachclassAdapter extends BaseAdapter {

    private Context mContext;

    private List<CoachClassBean> items;
    /**
     * A value of 1 labels the count as people currently in class, and 2 labels it as people
     * enrolled. Any other value binds nothing, leaving the row as inflated or as it was last
     * recycled.
     */
    private int tags;

    public CoachclassAdapter(Context mContext, List<CoachClassBean> items, int tags) {
        this.mContext = mContext;
        this.items = items;
        this.tags = tags;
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
                    R.layout.item_coachclass_activity_layout, null);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.direct_fragment_Imageview);
            holder.tvclassname = (TextView) convertView
                    .findViewById(R.id.directseed_fragment_textview);
            holder.tvPrice = (TextView) convertView
                    .findViewById(R.id.textviews);
            holder.tvCount = (TextView) convertView
                    .findViewById(R.id.ertsd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CoachClassBean model = items.get(position);
        if (this.tags == 1) {

            // The price gets a yen-sign prefix. Both modes bind the same price, name and photo and
            // differ only in the count text.
            holder.tvPrice.setText("￥" + model.getClassmoney());
            holder.tvclassname.setText(model.getClassname());
            holder.tvCount.setText(model.getBuyenroll() + "人在上课");

            // CENTER shows the image unscaled in the middle of the view; the URL is the base URL
            // joined with the bean's photo path.
            holder.iv.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getClassphoto(), holder.iv);
        } else if (this.tags == 2) {
            holder.tvPrice.setText("￥" + model.getClassmoney());
            holder.tvclassname.setText(model.getClassname());
            holder.tvCount.setText("已报名 " + model.getBuyenroll() + "人");

            holder.iv.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getClassphoto(), holder.iv);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv;
        private TextView tvclassname;
        private TextView tvPrice;
        private TextView tvCount;
    }


}
