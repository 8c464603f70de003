package com.britedex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.model.DirectseedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip showing displayNum items at a time, each one fifth of the view width by
 * default. The selected item is scaled up and scrolled toward the left edge. init() must run
 * before the first layout, because onLayout builds the items from typeList and mInflater.
 */
public class MyGallery extends HorizontalScrollView {
	private int mWidth;

	// All the icons
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	// All the text views
	private List<TextView> textViews = new ArrayList<TextView>();

	// Index of the currently selected item
	private int selectedItemIndex = -1;
	private LayoutInflater mInflater;
	private Context mContext;
	private Handler handler;

	// List Item bar unit width
	private int itemWidth;
	// Displays the number of items in the list, the rest can be rolling
	private int displayNum = 5;

	// Default selected bar
	private int defaultIndex = 0;

	// Duration of the item zoom animation in milliseconds
	private int inoutTime = 200;
	// Animation child View of the zoom ratio, the default is 1.2
	private float scale = 1.2f;

	private View.OnClickListener itemClickListener;
	private List<DirectseedModel> typeList;
	/**
	 * Added to every scrollTo in the handler, so the selected item stops 5 px short of its offset.
	 */
	private int adjust = -5;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGallery(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Items are rebuilt only when the width changes. Each item gets an equal share, rounded
		// down: a width of 1080 gives 216 px.
		if (mWidth != getWidth()) {
			mWidth = getWidth();
			itemWidth = mWidth / displayNum;

			initImages(itemClickListener);
		}
	}

	/**
	 * Initialization
	 * 
	 * @param typeList
	 *            List items to display
	 * @param itemClickListener
	 *            Listening list items the Click event reference on the use of
	 */
	public void init(Context context, List<DirectseedModel> typeList,
			View.OnClickListener itemClickListener, int defaultIndex) {
		this.typeList = typeList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.defaultIndex = defaultIndex;

		this.setVerticalScrollBarEnabled(false);

		this.setHorizontalScrollBarEnabled(false);

		this.itemClickListener = itemClickListener;

		// Smooth scrolling: arg1 is the target offset, arg2 the current one;
		// each step moves a tenth of the remaining distance
		handler = new Handler() {
			// Each tick moves a tenth of the remaining distance. Going from 0 to 432 scrolls to 43
			// (38 after adjust), then to 81, and so on. Once under 10 px remain, each is 0, so it
			// jumps to the target and sends no further message.
			public void handleMessage(Message msg) {
				if (msg.arg1 > msg.arg2) {
					int each = (msg.arg1 - msg.arg2) / 10;
					// 滚动限制，如果超过了移动的目的位置给重置了
					if (msg.arg2 + each < msg.arg1 && each > 0) {
						scrollTo(msg.arg2 + each + adjust, 0);
					} else {
						scrollTo(msg.arg1 + adjust, 0);
					}
					// A fresh Message is needed because the one being handled is recycled after
					// handleMessage returns.
					Message message = new Message();
					message.arg1 = msg.arg1;
					if (each != 0) {
						message.arg2 = msg.arg2 + each;
						sendMessageDelayed(message, 1);
					}

				} else {
					int each = (msg.arg2 - msg.arg1) / 10;
					if (msg.arg2 - each > msg.arg1 && each > 0) {
						scrollTo(msg.arg2 - each + adjust, 0);
					} else {
						scrollTo(msg.arg1 + adjust, 0);
					}
					Message message = new Message();
					message.arg1 = msg.arg1;
					if (each != 0) {
						message.arg2 = msg.arg2 - each;
						sendMessageDelayed(message, 1);
					}
				}

			};
		};

	}

	/**
	 * Add picture List Item
	 * 
	 * @param itemClickListener
	 */
	@SuppressLint("NewApi")
	private void initImages(View.OnClickListener itemClickListener) {
		// Resetting selectedItemIndex to -1 makes selectItem(defaultIndex) pass its change check
		// and re-apply the zoom. typeList must be non-empty and defaultIndex within range, or the
		// list lookup throws.
		this.removeAllViews();
		imageViews.clear();
		textViews.clear();
		selectedItemIndex = -1;

		LinearLayout ll = new LinearLayout(mContext);

		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < this.typeList.size(); ++i) {
			DirectseedModel model = this.typeList.get(i);
			//Create a list item View
			RelativeLayout llitem = (RelativeLayout) mInflater.inflate(
					R.layout.item_merchant_album, null);
			llitem.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,
					LayoutParams.WRAP_CONTENT));
			ImageView image = (ImageView) llitem
					.findViewById(R.id.imageview_homecaoch);
			// Tag the view with its item index
			image.setTag(i);
			image.setOnClickListener(itemClickListener);
			TextView textView = (TextView) llitem
					.findViewById(R.id.vername_textview);
			textView.setText(model.getName());
			TextView textViewes = (TextView) llitem
					.findViewById(R.id.vernore_textview);
			textViewes.setText(model.getPrice() + "人关注");
			ll.addView(llitem);
			imageViews.add(image);
			textViews.add(textView);
			textViews.add(textViewes);

		}
		this.addView(ll);

		// Initially Select your page
		this.selectItem(defaultIndex);
	}

	/**
	 * Get page view of a page
	 * 
	 * @param postion
	 * @return
	 */
	public ImageView getItemView(int postion) {
		return imageViews.get(postion);
	}

	/**
	 * Move to another page
	 * 
	 * @param position
	 */
	public void selectItem(Integer position) {
		// A null position throws when unboxed for the comparison. The scroll target is position *
		// itemWidth, so item 2 at 216 px scrolls to 432.
		if (position != selectedItemIndex) {
			//Remove the last page of the icon zoom effect
			if (selectedItemIndex != -1) {
				imageViews.get(selectedItemIndex).startAnimation(
						scaleIn(inoutTime));
				textViews.get(selectedItemIndex * 2)
						.startAnimation(scaleIn(inoutTime));
			}
			// add selected items icon zoom effect

			imageViews.get(position).startAnimation(scaleOut(inoutTime));
			textViews.get(position * 2).startAnimation(scaleOut(inoutTime));
			selectedItemIndex = position;

			Message msg = new Message();
			// Scroll to the selected item
			msg.arg1 = position * itemWidth;
			msg.arg2 = getScrollX();
			handler.sendMessage(msg);
		}
	}

	/**
	 * Choice of the next page
	 * 
	 * @return
	 */
	public int selectNext() {
		// At either end the selection is unchanged, and the current index is still returned.
		if (selectedItemIndex + 1 < imageViews.size()) {
			selectItem(selectedItemIndex + 1);
		}
		return selectedItemIndex;
	}

	/**
	 * Select the previous page
	 * 
	 * @return
	 */
	public int selectPrev() {
		if (selectedItemIndex > 0) {
			selectItem(selectedItemIndex - 1);
		}
		return selectedItemIndex;
	}

	/**
	 * Zoom in (large)
	 * 
	 * @param time
	 * @return
	 */
	private Animation scaleOut(long time) {
		Animation animation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(time);
		// Keeps the enlarged size after the animation ends. scaleIn omits this, so a shrunk view
		// returns to its normal size.
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * Zoom back (small)
	 * 
	 * @param time
	 * @return
	 */
	private Animation scaleIn(long time) {
		Animation animation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(time);
		return animation;
	}
}
