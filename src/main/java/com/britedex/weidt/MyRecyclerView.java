/*
 * Plain holder, not a View subclass, that keeps a scroll-change callback and fields for tracking a
 * touch gesture: down position, down time, slop, and tap, long-press and move flags.
 */
package com.britedex.weidt;

import android.view.View;
import android.widget.AdapterView;

public class  MyRecyclerView {
    private View mCurrentView;
    private AdapterView.OnItemClickListener mListener;
    public void setOnItemScrollChangeListener(
            OnItemScrollChangeListener mScrollChangeListener) {
        // Replaces any earlier listener; a null argument is stored as given.
        this.mItemScrollChangeListener = mScrollChangeListener;
    }

    public interface OnItemScrollChangeListener {
        public void onChange(View view, int position);
    }

    private OnItemScrollChangeListener mItemScrollChangeListener;
    // 滚动的时候的坐标
    private int mLastDownY;
    private int mLastDownX;
    private long mDownTime;
    private int touchSlop;
    private boolean isSingleTapUp = false;
    private boolean isLongPressUp = false;
    private boolean isMove = false;
}
