/*
 * Binds signed venues into RecyclerView rows that show a circular photo and a name, and opens the
 * venue home page when a row is tapped. Each photo URL is the base URL from BaseApi followed by
 * the venue's photo path. The tapped venue's uid is not put in the intent. It is written to
 * PreferenceUtils before the activity starts, so the venue is handed over through preferences.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.bean.SignVenue;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CircleImageView;

import java.util.List;

public class VenuesiginAdapter extends RecyclerView.Adapter<VenuesiginAdapter.ViewHolder>{
    private Context mContext;
    /**
     * The caller's list is kept by reference, so row count and click lookups read its contents at
     * the time they run.
     */
    private List<SignVenue> venues;
    public VenuesiginAdapter(Context context ,List<SignVenue> list){
        this.mContext=context;
        this.venues=list;
    }
    @Override
    public VenuesiginAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_venue_sigining_layout, parent, false);
        return new VenuesiginAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(VenuesiginAdapter.ViewHolder holder, final int position) {
        View mView = holder.mView;
        SignVenue model = venues.get(position);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+model.getPhoto(), holder.image);
        holder.name.setText(model.getUname());
        // INVISIBLE hides the count icon on every row but still keeps its space in the layout,
        // unlike GONE.
        holder.countIcon.setVisibility(View.INVISIBLE);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,VenueHomePageActivity.class);
                // The position is captured at bind time. The uid is stored before startActivity,
                // so it is already saved when the activity is launched.
                PreferenceUtils.getInstance(mContext).putvenueuid(venues.get(position).getUid());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return venues.size();
    }
    /**
     * Holds the row's views, looked up once when the holder is created so binding does not search
     * the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        private CircleImageView image;
        private TextView name;
        private ImageView countIcon;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            image = (CircleImageView) view.findViewById(R.id.image_venuesigin);
            name = (TextView) view.findViewById(R.id.tv_venuesgin);
            countIcon = (ImageView)view.findViewById(R.id.textview_siginvenue);
        }
    }
}
