/*
 * Backs a list of task rows in which each row is a horizontal scroll view whose content is
 * stretched to the full screen width, so the buttons beside it start off-screen. A single shared
 * touch listener opens a row by paging it right after a leftward swipe and closes rows by paging
 * left. The open row is kept in mScrollView so that the next touch-down closes it first. getView
 * binds name and price text and resets every recycled row to closed.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.model.DirectseedModel;
import com.britedex.weidt.CircleImageView;

import java.util.List;

public class Adapter_Dailyquest extends BaseAdapter{
	
	Context context;
	
	List<DirectseedModel> models;
	/**
	 * Read once in the constructor. Every row's content layout gets this width, which pushes the
	 * buttons past the right edge so they only show after a scroll.
	 */
	private int mScreenWidth;
	private LinearLayout.LayoutParams mParams;
	/**
	 * One instance serves all rows, so startX and mScrollView are shared by every row.
	 */
	private ScrollViewScrollImpl mScrollImpl;
	/**
	 * The row that is swiped open, or null when none is open.
	 */
	public  HorizontalScrollView mScrollView;
	public boolean mLockOnTouch = false;
	
	
	public Adapter_Dailyquest(Context context,List<DirectseedModel> models){
		this.context=context;
		this.models=models;
		mScreenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		mParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollImpl = new ScrollViewScrollImpl();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of throwing.
		return models != null ? models.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	public void onDateChange(List<DirectseedModel> models)
	{
		this.models=models;
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHold viewHold;
		if (convertView==null) {
			viewHold=new ViewHold();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_taskfragment, null);
			viewHold.scrollView = (HorizontalScrollView) convertView;
			viewHold.scrollView.setOnTouchListener(mScrollImpl);
			viewHold.taskimage=(CircleImageView) convertView.findViewById(R.id.image_task);
			viewHold.tasktaged=(TextView) convertView.findViewById(R.id.textview_tasktstaged);
			viewHold.taskinfo=(TextView) convertView.findViewById(R.id.textview_taskneed);
			viewHold.tasktime=(TextView) convertView.findViewById(R.id.textview_tasktime);
			viewHold.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_tasklinear);
			viewHold.contentLayout.setLayoutParams(mParams);
			viewHold.deleteButton=(Button) convertView.findViewById(R.id.item_delete);
			viewHold.zhidingButton=(Button) convertView.findViewById(R.id.item_zhiding);
			
			viewHold.zhidingButton.setVisibility(View.GONE);
			
			
			convertView.setTag(viewHold);
		}else {
			viewHold= (ViewHold) convertView.getTag();
		}
		final DirectseedModel model=models.get(position);
		// Position and tags are set again on every bind because a recycled view may have shown
		// another item.
		viewHold.position=position;
		viewHold.deleteButton.setTag(viewHold);
		viewHold.zhidingButton.setTag(viewHold);
		viewHold.tasktaged.setText(model.getName());
		viewHold.taskinfo.setText(model.getPrice());
		
		// A recycled row may still be scrolled open from its earlier item, so it is snapped back
		// to closed.
		viewHold.scrollView.scrollTo(0, 0);
		
		return convertView;
	}
	
	public void scrollView(final HorizontalScrollView view, final int parameter) {
		// Posting puts the page scroll on the view's message queue, so it runs after the current
		// touch event instead of inside the callback.
		view.post(new Runnable() {

			@Override
			public void run() {
				view.pageScroll(parameter);
			}
		});
	}
	class ViewHold{
		private HorizontalScrollView scrollView;
		LinearLayout contentLayout;
		Button deleteButton;
		Button zhidingButton;
		CircleImageView taskimage;
		TextView tasktaged;
		TextView taskinfo;
		TextView tasktime;
		private int position;
	}
	// Swiping left by more than 50px reveals the item buttons; touching while one item is open closes it.
	private class ScrollViewScrollImpl implements View.OnTouchListener {
		/**
		 * X of the last touch-down. It is reset to 0 after a swipe opens a row.
		 */
		private float startX = 0.0f;

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			
			case MotionEvent.ACTION_DOWN:
				// While another row is open, this touch only closes that row and is consumed, so
				// the touched row neither scrolls nor starts a swipe.
				if (mScrollView != null) {
					scrollView(mScrollView, View.FOCUS_LEFT);
					mScrollView = null;
					mLockOnTouch = true;
					return true;
				}
				startX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				HorizontalScrollView view = (HorizontalScrollView) v;
				// Opens only when the finger ends more than 50px left of where it started. With a
				// start of 300, an end of 240 opens the row, while an end of 260 falls through to
				// closing.
				if (startX > event.getX() + 50.0f) {
					startX = 0.0f;
					scrollView(view, View.FOCUS_RIGHT);
					mScrollView = view;
					return false;
				}
				scrollView(view, View.FOCUS_LEFT);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture snaps the row closed.
				scrollView((HorizontalScrollView) v, View.FOCUS_LEFT);
				break;
			}
			return false;
		}

	}

	private class DeleteButtonOnclickImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}

	}
}
