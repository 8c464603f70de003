/*
 * Shows message photos in a grid, sizing each cell from the screen width and the number of photos,
 * and loads each one with Glide from the server base URL plus the photo path. getCount also
 * rebuilds imagePaths, the full URL list that a tap hands to the photo-preview screen along with
 * the tapped position. The adapter works with one of two contexts, a plain Context or an Activity,
 * and inflation, image loading and the width lookup each branch on which one is set. The plain
 * Context is cast to Activity whenever the screen width is read or the preview is started.
 */
package com.britedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.britedex.R;
import com.britedex.api.Api;
import com.britedex.api.BaseApi;
import com.britedex.bean.Messagephoto;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView适配器
 */
@SuppressWarnings("ALL")
public class GridAdapter extends BaseAdapter {

    /**
     * Full image URLs in list order. The list is refilled on every getCount call so the preview
     * receives the current photos, and it stays empty until the grid first asks for the count.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private List<Messagephoto> messagephotos;
    /**
     * Request code passed to startActivityForResult, so the hosting activity sees 20 in
     * onActivityResult when the preview returns.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    Context mContext;
    Activity context;
 
    /**
     * Pass the context in use and null for the other; the branches below act only when exactly one
     * of the two is non-null.
     */
    public GridAdapter(Context mContext, Activity context,List<Messagephoto> messagephotos ) {
        this.messagephotos = messagephotos;
        this.mContext = mContext;
        this.context = context;
    }

    @Override
    public int getCount() {
		// Clearing first keeps the list from gaining duplicates, since the framework can call
		// getCount repeatedly.
		imagePaths.clear();
		Log.e("","就是数据"+messagephotos.size());
		for (int i = 0;i<messagephotos.size();i++){
			imagePaths.add(Api.getbaseurl() +messagephotos.get(i).getMsgphoto());
		}
        return messagephotos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	if(convertView == null){
    		holder=new ViewHolder();
			// Inflation happens only when exactly one context is set, and the layout is inflated
			// without a parent.
			if (mContext!=null&&context==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_img,null);
			}else if (mContext==null&&context!=null){
				convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_img,null);
			}
	    	holder.img = (ImageView) convertView.findViewById(R.id.lv_item_iv_img);
	    	convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
    	final Messagephoto model=messagephotos.get(position);
    	
    	holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	// Cell sizes by photo count, traced for a screen 1080 px wide: one photo gets 1080 by 580,
    	// two get 530 by 530, three get 350 by 350, four get 520 by 440, and any other count,
    	// including five or more, gets 350 by 350.
    	if (mContext!=null&&context==null){
			if ( messagephotos.size()==1) {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				// A single photo spans the full width, is 500 px shorter than it is wide, and uses
				// the zhanwei placeholder; every other count uses moren.
				p.width = mGetScreenWidth();
				p.height = p.width-500;

				// Disk caching is off, so each bind fetches the image again unless Glide's memory
				// cache already holds it.
				Glide.with(mContext).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.zhanwei)
						.error(R.drawable.zhanwei)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			} else if (messagephotos.size()==2) {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() / 2-10;
				p.height = p.width;

				Glide.with(mContext).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}else if (messagephotos.size()==3) {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() / 3-10;
				p.height = p.width;

				Glide.with(mContext).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}else if (messagephotos.size()==4){
				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				// Four photos get two columns, each 20 px narrower than half the screen, with
				// cells 80 px shorter than wide.
				p.width = mGetScreenWidth() /2-20;
				p.height =p.width-80;
				Glide.with(mContext).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}else {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() / 3-10;
				p.height = p.width;

				Glide.with(mContext).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}
		}else if (mContext==null&&context!=null){
			// Same sizing and placeholders as the branch above, but Glide is bound to the
			// Activity.
			if ( messagephotos.size()==1) {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth();
				p.height = p.width-500;

				Glide.with(context).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.zhanwei)
						.error(R.drawable.zhanwei)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			} else if (messagephotos.size()==2) {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() / 2-10;
				p.height = p.width;

				Glide.with(context).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}else if (messagephotos.size()==3) {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() / 3-10;
				p.height = p.width;

				Glide.with(context).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}else if (messagephotos.size()==4){
				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() /2-20;
				p.height =p.width-80;
				Glide.with(context).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}else {
// 通过ViewGroup.LayoutParams设置控件大小

				ViewGroup.LayoutParams p = holder.img.getLayoutParams();
				p.width = mGetScreenWidth() / 3-10;
				p.height = p.width;

				Glide.with(context).load(BaseApi.getbaseurl() + model.getMsgphoto())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.img);
			}
		}

		// A tap opens the preview at this position over all of imagePaths, with the extra "tag"
		// set to "1". mContext is used when it is set and is cast to Activity to start the preview
		// for a result.
		holder.img.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
				if (mContext!=null){
					PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
					intent.setCurrentItem(position);
					intent.setPhotoPaths(imagePaths);
					intent.putExtra("tag","1");
					((Activity)mContext).startActivityForResult(intent, REQUEST_PREVIEW_CODE);
				}else {
					PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
					intent.setCurrentItem(position);
					intent.setPhotoPaths(imagePaths);
					intent.putExtra("tag","1");
					context.startActivityForResult(intent, REQUEST_PREVIEW_CODE);
				}
    		}
    		
    	});


        return convertView;
    }

	/**
	 * Reads the default display's width in pixels through whichever context is set, reaching the
	 * WindowManager through an Activity in both paths. If neither single-context case applies, the
	 * fresh DisplayMetrics is returned untouched, giving a width of 0.
	 */
	private int mGetScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();

		if (mContext!=null&&context==null){
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			DisplayMetrics dm1 = mContext.getResources().getDisplayMetrics();
		}else if (context!=null&&mContext==null){
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
		}
		return dm.widthPixels; // 宽度（PX）

	}
    private class ViewHolder{
    	private ImageView img;
    }






}
