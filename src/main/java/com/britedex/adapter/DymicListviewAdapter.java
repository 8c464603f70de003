/*
 * Shows a list of CommunityDynamic posts, each row with the poster's name, text, like and comment
 * counts, an avatar loaded from the server base URL, and a nested grid of attached photos. The
 * constructor computes wh, the width of one photo cell, once from the screen width. Each time a
 * row is bound, initInfoImages sizes the nested grid from that cell width and the photo count,
 * then gives it a new MyGridviewAdapter over the post's photos. Avatars are loaded through the
 * shared ImageLoader instance.
 */
package com.britedex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.bean.Messagephoto;
import com.britedex.utils.SysUtils;
import com.britedex.weidt.MyGridViews;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DymicListviewAdapter extends BaseAdapter
{

	private Activity context;
	private LayoutInflater mInflater;
	private MyGridviewAdapter gridViewAdapter;
	private int wh;
	private List<CommunityDynamic> dynamics;
	private FinalBitmap finalBitmap;

	@SuppressWarnings("deprecation")
	public DymicListviewAdapter(Activity context,List<CommunityDynamic> dynamics)
	{
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// Cell width is the screen width minus the SysUtils.Dp2Px value for 99, split in three; if
		// that value is 297 on a 1080px-wide screen, wh = (1080 - 297) / 3 = 261.
		wh = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 99)) / 3;
		this.dynamics=dynamics;
		finalBitmap = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list view shows no rows.
		return dynamics == null ? 0 : dynamics.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dynamics == null ? null :  dynamics.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return dynamics == null ? null : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View v = null;
		// Views are built and bound only when the list has entries.
		if(dynamics.size() != 0 )
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.item_community_fragment_layout, null);
				holder = new ViewHolder();
				holder.iv = (ImageView) convertView.findViewById(R.id.circu_imageview);
				holder.gv_images = (MyGridViews) convertView.findViewById(R.id.direct_fragment_Imageview);
				holder.tvName = (TextView) convertView.findViewById(R.id.textview_xujia);
				holder.tvCount = (TextView) convertView.findViewById(R.id.directseed_fragment_textview);
				holder.textview_content = (TextView) convertView.findViewById(R.id.textview_content);
				holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
				holder.tv_message = (TextView) convertView.findViewById(R.id.directseed_fragment_textview1);
				holder.tv_publishtime = (TextView) convertView.findViewById(R.id.directseed_fragment_textview3);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			CommunityDynamic model = dynamics.get(position);
			holder.tvName.setText(model.getUname());
			holder.textview_content.setText(model.getDynamics());
			// Concatenating with an empty string hands setText a CharSequence; passing an int on
			// its own would select the string-resource-id overload instead.
			holder.tvCount.setText("" + model.getGoods());
			holder.tv_message.setText("" + model.getComments());
			holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The model's photo path is appended to the server base URL to form the avatar
			// address.
			ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv);

			// Called on every bind, so a recycled row's grid is resized and refilled for the
			// current post's photos.
			initInfoImages(holder.gv_images, model.getMessagephoto());
			v = convertView;
		}
		
		return v ;
	}

	/**
	 * Picks the grid's column count and width from the photo count: 1 photo uses one cell, 2 or 4
	 * use two columns plus one gap, and 3, 5 or 6 use three columns plus two gaps, each gap being
	 * Dp2Px of 2. With wh = 261 and a gap of 6px, four photos give w = 261 * 2 + 6 = 528 in a 2x2
	 * grid. Any other count, including 0, leaves w at 0 and the column count unchanged.
	 */
	public void initInfoImages(MyGridViews gv_images,List<Messagephoto> messagephoto)
	{
		int w = 0;
		int size = messagephoto.size();
		switch (size)
		{
			case 1:
				w = wh;
				gv_images.setNumColumns(1);
				break;
			case 2:
			case 4:
				w = wh * 2 + SysUtils.Dp2Px(context, 2);
				gv_images.setNumColumns(2);
				break;
			case 3:
			case 5:
			case 6:
				w = wh * 3 + SysUtils.Dp2Px(context, 2) * 2;

				gv_images.setNumColumns(3);
				break;
		}
		// Only the width is fixed; WRAP_CONTENT lets the grid grow tall enough for as many rows as
		// the photos need.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gv_images.setLayoutParams(lp);
		// A new adapter on each bind replaces the one from the row's previous item; the
		// gridViewAdapter field keeps only the most recent one.
		gridViewAdapter = new MyGridviewAdapter(context, messagephoto);
		gv_images.setAdapter(gridViewAdapter);
		gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
			}
		});
	}

	/**
	 * Holds the row's views, found once at inflation and reused through the view tag.
	 */
	static class ViewHolder
	{
		private ImageView iv,iv_zan;
		private MyGridViews gv_images;
		private TextView tvName;
		private TextView tvCount, textview_content, tv_message, tv_publishtime;
		RelativeLayout rl4;
	}

}
