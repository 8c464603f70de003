/*
 * Binds HomeVenueCoach entries to venue rows showing a name, a follower count, a photo and a
 * follow-state icon. Each bind reads the entry's isfocus value to choose the icon. It loads the
 * photo with Glide from the server base URL plus the photo path, with disk caching off.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.HomeVenueCoach;

import java.util.List;

public class HomeVenueAdapter extends BaseAdapter {

    private List<HomeVenueCoach> ban;
    private Context mContext;

    public HomeVenueAdapter(Context con, List<HomeVenueCoach> ban) {
        this.mContext = con;
        this.ban = ban;
    }

    @Override
    public int getCount() {
        // A null list throws here, so the constructor must be given a list.
        return ban.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_venuercenter_activity_layout, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.imageview_venure);
            // The isfocus ImageView is looked up once per inflated row and reused through the tag
            // when the row is recycled.
            holder.isfocus=(ImageView) convertView.findViewById(R.id.isfocus);
            holder.tvName = (TextView) convertView.findViewById(R.id.vername_textview);
            holder.tvCount = (TextView) convertView.findViewById(R.id.vernore_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeVenueCoach model = ban.get(position);
        // An isfocus of 0 shows the normal icon and 1 shows followselect. Any other value leaves
        // the icon the recycled row last showed, or the layout's own icon on a fresh row.
        if(!TextUtils.isEmpty(model.getIsfocus()+"")){
            if(model.getIsfocus()==0){
                holder.isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.normal));
            }else if (model.getIsfocus() == 1) {
                holder.isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.followselect));
            }

        }else{
            holder.isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.normal));

        }
        holder.tvName.setText(model.getUname());
        // The follower count gets the suffix 人关注, so 5 becomes 5人关注.
        holder.tvCount.setText(model.getFocuscount() + "人关注");

        holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The zhanwei drawable shows while loading and on failure. With disk caching off, each
        // bind downloads the image again unless Glide's memory cache has it.
        Glide.with(mContext).load(BaseApi.getbaseurl() + model.getPhoto())
                .placeholder(R.drawable.zhanwei)
                .error(R.drawable.zhanwei)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_photo);
        return convertView;

    }

    private class ViewHolder {
        ImageView iv_photo;
        private TextView tvName;
        private ImageView isfocus;
        private TextView tvCount;
    }
}
