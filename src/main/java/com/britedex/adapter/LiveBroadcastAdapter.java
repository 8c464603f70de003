/*
 * Binds a list of CoachClassBean records to rows of item_livebroadcast in one of three display
 * modes, fixed by the tag given to the constructor. getView reuses rows through a ViewHolder
 * stored as the view tag. It loads the row image with Glide from the base URL plus a path from the
 * bean, then fills the text views. Mode 1 shows class name, start time, user name and price; modes
 * 2 and 3 show name and teacher and hide the price view. With any other tag, a new row keeps its
 * layout defaults and a reused row keeps its old contents.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.CoachClassBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveBroadcastAdapter extends BaseAdapter {
	private List<CoachClassBean> ban;
	private Context mContext;
	/**
	 * Display mode, read on every getView call; only the values 1, 2 and 3 fill the row.
	 */
	private int tag;

	public LiveBroadcastAdapter(Context mContext, List<CoachClassBean> ban,
			int tag) {
		this.mContext = mContext;
		this.ban = ban;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		// The row count follows the list's current size, so the list must not be null; later
		// changes to the shared list show up once notifyDataSetChanged is called.
		return ban.size();
	}

	@Override
	public Object getItem(int position) {
		// No item is returned, so callers that need the bean must index the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row can be reused: inflate one, look up its child views once
		// and keep them in a holder tagged on the view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_livebroadcast, null);
			holder.iv_photo = (ImageView) convertView
					.findViewById(R.id.imageview_venure);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.vername_textview);
			holder.tvCount = (TextView) convertView
					.findViewById(R.id.vernore_textview);
			holder.tv_livename = (TextView) convertView
					.findViewById(R.id.livename);
			holder.tv_livetime = (TextView) convertView
					.findViewById(R.id.livetime);
			holder.tv_lives = (TextView) convertView.findViewById(R.id.live);
			convertView.setTag(holder);
		} else {
			// The reused row's holder still points at the same child views, but they show the
			// previous row's content until it is overwritten below.
			holder = (ViewHolder) convertView.getTag();
		}
		CoachClassBean model = ban.get(position);
		if (tag == 1) {
			// Mode 1 crops the image to fill the view and loads the class photo with Glide's disk
			// cache turned off, so each load comes from memory or the network.
			holder.iv_photo.setScaleType(ScaleType.CENTER_CROP);
			Glide.with(mContext).load(BaseApi.getbaseurl() + model.getClassphoto()).placeholder(R.drawable.zhanwei)
					.error(R.drawable.zhanwei).diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(holder.iv_photo);
			holder.tv_livename.setText(model.getClassname());// 课程名称
			// DateFormat.format accepts a Date or a Number, reading a number as epoch milliseconds
			// in the device time zone; any other type throws IllegalArgumentException.
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
			holder.tv_livetime.setText("开播时间：" + format.format(model.getVcstattime()));// 开播时间
			holder.tvName.setText(model.getUname());// 姓名
			holder.tvCount.setText("￥" + model.getClassmoney());// 价钱

		} else if (tag == 2) {
			// Modes 2 and 3 stretch the image to the view bounds and load it from getImageurl
			// instead of the class photo.
			holder.iv_photo.setScaleType(ScaleType.FIT_XY);
			Glide.with(mContext).load(BaseApi.getbaseurl() + model.getImageurl()).placeholder(R.drawable.zhanwei)
					.error(R.drawable.zhanwei).diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(holder.iv_photo);
			holder.tv_livename.setText(model.getName());// 课程名称
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
			holder.tv_livetime.setText("创建时间：" + format.format(model.getCreateTime()));
			holder.tvName.setText(model.getTeacher());// 姓名
			// GONE collapses the price view's space; nothing in this adapter makes it visible
			// again.
			holder.tvCount.setVisibility(View.GONE);// 价钱

		} else if (tag == 3) {
			holder.iv_photo.setScaleType(ScaleType.FIT_XY);
			Glide.with(mContext).load(BaseApi.getbaseurl() + model.getImageurl()).placeholder(R.drawable.zhanwei)
					.error(R.drawable.zhanwei).diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(holder.iv_photo);
			// This second request downloads the same image as a Bitmap only so its size can be
			// logged. It does not touch holder.iv_photo.
			Glide.with(mContext)
					.load(BaseApi.getbaseurl() + model.getImageurl())
					.asBitmap()
					//必须
					.into(new SimpleTarget<Bitmap>() {
								  @Override
								  public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
									  // Runs once the bitmap has decoded; the bitmap is only
									  // measured and logged, never shown or kept.
									  int width = bitmap.getWidth();
									  int height = bitmap.getHeight();

									  Log.e("", "三" + position + "width " + width + "--------height " + height);

								  }
							  }
					);
			holder.tv_livename.setText(model.getName());// 课程名称
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
			format.format(model.getCreateTime());

			// The time line shows a play-count label with the constant 0, not a value from the
			// bean.
			holder.tv_livetime.setText("播放次数：" + 0);
			holder.tvName.setText(model.getTeacher());// 姓名
			holder.tvCount.setVisibility(View.GONE);// 价钱
		}
		return convertView;
	}

	/**
	 * Keeps the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView iv_photo;
		private TextView tvCount;
		private TextView tvName;// 姓名
		private TextView tv_livename;// 课程名称
		private TextView tv_livetime;
		private TextView tv_lives;

	}
}
