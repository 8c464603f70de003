/*
 * Binds HomeVenueCoach entries to rows showing a name, a follower count and a photo. It uses an
 * inflater built once from the constructor's context and loads images with Universal Image Loader.
 * getItem and getItemId both return the position itself.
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
import com.britedex.bean.HomeVenueCoach;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HomeVenueCoach> ban;
    /**
     * Shared field that every getView call reassigns, so after a bind it refers to that row's
     * holder. The initial instance is never attached to any view.
     */
    private ViewHolder holder=new ViewHolder();

    public HorizontalListViewAdapter(Context con,List<HomeVenueCoach>ban) {
        mInflater=LayoutInflater.from(con);
        this.ban=ban;
    }


    @Override
    public int getCount() {
        // A null list throws here, so the constructor must be given a list.
        return ban.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // each inflated row needs its own holder
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_venuercenter_activity_layout, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.imageview_venure);
            holder.tvName = (TextView) convertView.findViewById(R.id.vername_textview);
            holder.tvCount = (TextView) convertView.findViewById(R.id.vernore_textview);
            convertView.setTag(holder);
        } else {
            // Recycled rows carry their holder as the tag, so the view lookups run only once per
            // inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeVenueCoach model=ban.get(position); holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.tvName.setText(model.getUname());
        // The count gets the fixed suffix 人关注, so 3 becomes 3人关注.
        holder.tvCount.setText(model.getFocuscount()+"人关注");
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv_photo);


        return convertView;
    }



    private static class ViewHolder{
        private ImageView iv_photo;
        private TextView tvName, tvNames;
        private TextView tvCount;
    }




}
