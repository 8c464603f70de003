/*
 * Builds one row per coach from item_venue_teather and fills it with the name and either the photo
 * or a placeholder. Click listeners are attached once per holder in onCreateViewHolder, not on
 * each bind. They look up the row's position when the tap happens, so recycled or shifted rows
 * report where they are now. onBindViewHolder only sets the text and image.
 */
package com.britedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.VenueTather;

import java.util.List;

/**
 * A venue's teaching staff in a sideways RecyclerView: each coach's photo and name. Taps and
 * long presses go to the OnItemClickLitener with the row's position.
 */
public class VenueTeatherAdapter extends RecyclerView.Adapter<VenueTeatherAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list is kept, not copied, so getItemCount and onBindViewHolder read it as it is
     * now, and changes to it show after a notify call.
     */
    private final List<VenueTather> mTeathers;
    private final LayoutInflater mInflater;
    /**
     * Null until setOnItemClickLitener is called; while null, taps do nothing and long presses
     * return false so default handling goes on.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public VenueTeatherAdapter(Context context, List<VenueTather> teathers) {
        mContext = context;
        mTeathers = teathers;
        mInflater = LayoutInflater.from(context);
    }

    /** Same callbacks as GalleryAdapter's listener, under this adapter's name. */
    public interface OnItemClickLitener extends GalleryAdapter.OnItemClickLitener {
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    @Override
    public int getItemCount() {
        return mTeathers.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_venue_teather, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is read at tap time, so one set after the rows are bound still works.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes back when the row was removed or the data changed before
                // layout ran; skipping it keeps the listener from getting -1.
                int position = holder.getAdapterPosition();
                if (mOnItemClickLitener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickLitener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VenueTather teather = mTeathers.get(position);
        holder.name.setText(teather.getUname());
        // Setting the placeholder on an empty or null path also clears a previous coach's image
        // left in a recycled row; otherwise the relative path is appended straight to the base URL
        // with no separator added.
        if (TextUtils.isEmpty(teather.getPhoto())) {
            holder.photo.setImageResource(R.drawable.userphoto);
        } else {
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + teather.getPhoto(), holder.photo);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_venue_teather, or the fields are null and binding
            // fails.
            photo = (ImageView) itemView.findViewById(R.id.iv_teather_photo);
            name = (TextView) itemView.findViewById(R.id.tv_teather_name);
        }
    }
}
