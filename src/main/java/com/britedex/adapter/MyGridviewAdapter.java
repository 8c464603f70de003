/*
 * Shows message photos as square grid cells, each about a third of the screen wide. A new cell's
 * ImageView gets its width and height once, at inflation, from the Activity's display metrics.
 * Each bind loads the photo path, prefixed with the base URL, through Universal Image Loader with
 * center crop. An Activity rather than a plain Context is required, to reach the window manager.
 */
package com.britedex.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.Messagephoto;

import java.util.List;

public class MyGridviewAdapter extends BaseAdapter {

	Activity mContext;
	private List<Messagephoto> messagephotos;

	public MyGridviewAdapter(Activity mContext, List<Messagephoto> messagephotos) {
		this.messagephotos = messagephotos;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {

		// The photo list must not be null; the cell count follows its current size.
		return messagephotos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_img, null);
			holder.img = (ImageView) convertView.findViewById(R.id.lv_item_iv_img);
			ViewGroup.LayoutParams p = holder.img.getLayoutParams();
			// Changes the ImageView's existing layout params before its first layout; a 1080 px
			// wide screen gives 1080 / 3 - 10 = 350 px per side, and reused cells keep that size.
			p.width = p.height = mGetScreenWidth() / 3 - 10;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Messagephoto model = messagephotos.get(position);
		holder.img.setScaleType(ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getMsgphoto(), holder.img);
		return convertView;
	}

	/**
	 * Returns the default display's width in pixels, as reported by the Activity's window manager.
	 */
	private int mGetScreenWidth() {// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Resources resources = mContext.getResources();
		DisplayMetrics dm2 = resources.getDisplayMetrics();
		return dm.widthPixels;
	}

	private class ViewHolder {

		private ImageView img;

	}
}
