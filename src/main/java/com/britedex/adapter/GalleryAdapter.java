/*
 * Binds venue and coach entries into RecyclerView cards showing a name, a follower count, a
 * follow-state icon and a photo. Clicks and long clicks go to an optional OnItemClickLitener,
 * which reports the row's layout position at the time of the click.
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
import com.britedex.bean.HomeVenueCoach;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	private Context mconntext;
	private List<HomeVenueCoach> ban;
	private LayoutInflater mInflater;

	public GalleryAdapter(Context context, List<HomeVenueCoach> mdata) {
		mInflater = LayoutInflater.from(context);
		this.ban = mdata;
		this.mconntext = context;
	}

	@Override
	public int getItemCount() {
		return ban.size();
	}

	@Override
	public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		// Inflated with the parent for layout parameters but not attached; RecyclerView attaches
		// it itself.
		View view = mInflater.inflate(R.layout.item_venuercenter_activity_layout, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.iv_photo = (ImageView) view.findViewById(R.id.imageview_venure);
		viewHolder.tvName =(TextView)view.findViewById(R.id.vername_textview);
		viewHolder.tvCount =(TextView)view.findViewById(R.id.vernore_textview);
		viewHolder.isfocus=(ImageView)view.findViewById(R.id.isfocus);
		return viewHolder;
	}

	private OnItemClickLitener mOnItemClickLitener;

	@Override
	public void onBindViewHolder(final GalleryAdapter.ViewHolder viewHolder, final int position) {
		final HomeVenueCoach model = ban.get(position);
		
		viewHolder.tvName.setText(model.getUname());
		// Example: a focus count of 12 shows as "12人关注".
		viewHolder.tvCount.setText(model.getFocuscount()+"人关注");
		 if(TextUtils.isEmpty(model.getIsfocus()+"")){
	    		viewHolder.isfocus.setImageDrawable(mconntext
						.getResources().getDrawable(R.drawable.normal));
	    		
	    	}else{
	    		// 0 shows the normal icon and 1 shows the followed icon. Any other value keeps
	    		// whatever icon the recycled row had before.
	    		if(model.getIsfocus()==0){
	    			viewHolder.isfocus.setImageDrawable(mconntext
							.getResources().getDrawable(R.drawable.normal));
	    		}else if(model.getIsfocus()==1){
	    			viewHolder.isfocus.setImageDrawable(mconntext
							.getResources().getDrawable(R.drawable.followselect));
	    		}
	    	}
		// 图片地址未变时不重复加载
		if (!model.getPhoto().equals(viewHolder.iv_photo.getTag())) {
			viewHolder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					BaseApi.getbaseurl() + model.getPhoto(),
					viewHolder.iv_photo);
			viewHolder.iv_photo.setTag(model.getPhoto());
		}

		// Handlers are attached only if a listener was set before the row was bound. Rows bound
		// earlier get no click handling until they are bound again.
		if (mOnItemClickLitener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read when the click happens, not captured at bind time, so
					// it reflects moves made after binding.
					int pos = viewHolder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
				}
			});

			viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int pos = viewHolder.getLayoutPosition();
					mOnItemClickLitener.onItemLongClick(viewHolder.itemView, pos);
					// Returning false leaves the long press unhandled, so the view may still
					// deliver a normal click when the press ends.
					return false;
				}
			});
		}
	}

	/**
	 * The four view fields are filled in by onCreateViewHolder, not by this constructor.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv_photo;
		private TextView tvName;
		private TextView tvCount;
		private ImageView isfocus;
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	/**
	 * Must be called before rows are bound for its handlers to be attached.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
}
