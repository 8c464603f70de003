/*
 * Binds a list of CoachClassBean items to video-card rows in a RecyclerView. Each bind makes two
 * Glide requests for the same cover URL. The first decodes the image as a Bitmap only to resize
 * the card to the image's aspect ratio, and the second draws the image into the photo view.
 * Tapping the teacher name opens a coach or venue home page, chosen by role id. Tapping the photo
 * opens ShiBoActivity with the item's data, and both click paths write ids into PreferenceUtils
 * before starting the activity. notifyData refills the list in place and redraws every row.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.ShiBoActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.bean.CoachClassBean;
import com.britedex.utils.ImageLoader;
import com.britedex.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {

    private Bitmap imageBitmap;
    /**
     * The constructor stores the caller's list reference, so notifyData changes the caller's list
     * too.
     */
    List<CoachClassBean> ban;
    private Context context;
    private List<Integer> heightList = new ArrayList<Integer>();
    private ImageLoader imageLoader;

    public MyRecyclerViewAdapter(Context context, List<CoachClassBean> ban) {
        this.context = context;
        this.ban = ban;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coachvideo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // An id is the row position, so it follows the position and not the item in that position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return ban.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Held in a final local so the click listeners below open the item that was bound here.
        final CoachClassBean model = ban.get(position);
        // The image is loaded into a SimpleTarget rather than a view, so the callback gets the
        // decoded pixel size and can resize the card to match.
        Glide.with(context).load(BaseApi.getbaseurl() + ban.get(position).getImageurl())
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource,
                                        GlideAnimation<? super Bitmap> glideAnimation) {
                // A row rebound to another item, or not laid out yet, keeps the height it has.
                if (holder.getAdapterPosition() != position || holder.iv_photo.getWidth() == 0) {
                    return;
                }
                // scale the item height to the image's aspect ratio at the view's width
                double proportion = resource.getWidth() / (holder.iv_photo.getWidth() * 1.0);

                // Example: a 1200x800 image in a 400 px wide view gives a proportion of 3.0 and a
                // height of 800 / 3.0 = 266.67, truncated to 266.
                int height = (int) (resource.getHeight() / proportion);
                // The container and the second image view get the same height, so the card and its
                // overlay stay aligned.
                ViewGroup.LayoutParams layoutParams = holder.et_venure.getLayoutParams();
                layoutParams.height = height;
                holder.et_venure.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamss = holder.imageview_venures.getLayoutParams();
                layoutParamss.height = height;
                holder.imageview_venures.setLayoutParams(layoutParamss);

            }
        });

        // FIT_XY stretches the image to the view. The proportions hold only once the height
        // callback above has run.
        holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
        // This second request for the same URL shows the placeholder while it loads and the same
        // image on error. DiskCacheStrategy.NONE keeps it out of Glide's disk cache.
        Glide.with(context).load(BaseApi.getbaseurl() + model.getImageurl())
                .placeholder(R.drawable.zhanwei)
                .error(R.drawable.zhanwei)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_photo);

        holder.tv_livename.setText(model.getName());
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        format.format(model.getCreateTime());
        // Shows the play count after a fixed "play count" label.
        holder.tv_livetime.setText("播放次数：" + model.getPlays());
        holder.tvName.setText(model.getTeacher());
        // The count view is hidden on every row, including recycled rows.
        holder.tvCount.setVisibility(View.GONE);

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "3" opens the coach page and role "2" the venue page; any other role does
                // nothing. A null role id throws NullPointerException.
                if (model.getRoleid().equals("3")) {
                    Intent intent = new Intent(context, CoachHomePageActivity.class);
                    // The user id is written to preferences before the activity starts; the intent
                    // carries no extras.
                    PreferenceUtils.getInstance(context).putcoachuid(model.getUserid());
                    context.startActivity(intent);
                } else if (model.getRoleid().equals("2")) {
                    Intent intent = new Intent(context, VenueHomePageActivity.class);
                    PreferenceUtils.getInstance(context).putvenueuid(model.getUserid());
                    context.startActivity(intent);
                }
            }
        });

        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent carries the video url, tag "2", the item id and the cover path. The
                // item id and user id are also written to preferences.
                Intent intent = new Intent(context, ShiBoActivity.class);
                intent.putExtra("url", model.getUrl());
                intent.putExtra("tag", "2");
                intent.putExtra("id",model.getId());
                intent.putExtra("classpic", model.getImageurl());
                PreferenceUtils.getInstance(context).putlivectid(model.getId());
                PreferenceUtils.getInstance(context).putcoachuid(model.getUserid());
                context.startActivity(intent);
            }
        });

    }

    /**
     * iv_photo holds the imageview_venure ImageView, which shows the cover. imageview_venures and
     * et_venure are resized to the measured height.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        private TextView tvName;
        private TextView tvCount;
        private TextView tv_livename;
        private TextView tv_livetime;
        private TextView tv_lives;
        private RelativeLayout et_venure;
        private ImageView imageview_venures;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.imageview_venure);
            tvName = (TextView) itemView.findViewById(R.id.vername_textview);
            tvCount = (TextView) itemView.findViewById(R.id.vernore_textview);
            tv_livename = (TextView) itemView.findViewById(R.id.livename);
            tv_livetime = (TextView) itemView.findViewById(R.id.livetime);
            tv_lives = (TextView) itemView.findViewById(R.id.live);
            et_venure = (RelativeLayout) itemView.findViewById(R.id.et_venure);
            imageview_venures = (ImageView) itemView.findViewById(R.id.imageview_venures);
        }
    }


    private OnRecyclerItemClickListener mOnItemClickListener;

    private onRecyclerItemLongClickListener mOnItemLongClickListener;

    /**
     * Row-click callback type that takes the clicked view and its position; setOnItemClickListener
     * stores it.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    interface onRecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


    public void setOnItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(onRecyclerItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * An empty list leaves the current rows untouched. A null list throws. If bans is the same
     * list as ban, clear() empties it before addAll copies from it.
     */
    public void notifyData(List<CoachClassBean> bans) {
        if (bans.size() != 0) {
            this.ban.clear();
            this.ban.addAll(bans);
            // Rebinds every row, which restarts both Glide requests for each visible row.
            notifyDataSetChanged();
        }
    }

}
