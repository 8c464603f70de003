package com.britedex.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row that swipes open sideways. Its first child is the hidden part (e.g. edit and delete
 * buttons) lying at the right edge; its second child is the row itself, laid over it. Dragging
 * the row to the left uncovers the hidden part; letting go opens or closes the row completely.
 */
public class SwipeListLayout extends ViewGroup {

    /** Whether the hidden part is uncovered. */
    public enum Status {
        Open, Close
    }

    private final ViewDragHelper mDragHelper;
    private View mHiddenView;
    private View mItemView;
    /** Left edge of the row view: 0 when closed, minus the hidden part's width when open. */
    private int mItemLeft;
    private Status mStatus = Status.Close;
    private OnSwipeStatusListener mListener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mItemView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return hiddenWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-hiddenWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mItemLeft = left;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    // The list must not take the touch while the row is being swiped.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && mItemLeft < -hiddenWidth() / 2);
                setStatus(open ? Status.Open : Status.Close, true);
            }
        });
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        mListener = listener;
    }

    /**
     * Opens or closes the row, sliding when smooth is true. The listener hears of the start of
     * the slide and of the new status.
     */
    public void setStatus(Status status, boolean smooth) {
        int targetLeft = status == Status.Open ? -hiddenWidth() : 0;
        if (mListener != null && mItemLeft != targetLeft) {
            if (status == Status.Open) {
                mListener.onStartOpenAnimation();
            } else {
                mListener.onStartCloseAnimation();
            }
        }
        if (smooth && mItemView != null
                && mDragHelper.smoothSlideViewTo(mItemView, targetLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mDragHelper.abort();
            mItemLeft = targetLeft;
            if (mItemView != null) {
                mItemView.offsetLeftAndRight(targetLeft - mItemView.getLeft());
            }
            invalidate();
        }
        if (status != mStatus) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatusChanged(status);
            }
        }
    }

    private int hiddenWidth() {
        return mHiddenView == null ? 0 : mHiddenView.getMeasuredWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHiddenView = getChildAt(0);
        mItemView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mItemView != null) {
            measureChild(mItemView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
            height = mItemView.getMeasuredHeight();
        }
        if (mHiddenView != null) {
            // The hidden part is as tall as the row and as wide as it wants to be.
            measureChild(mHiddenView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mHiddenView != null) {
            mHiddenView.layout(width - mHiddenView.getMeasuredWidth(), 0, width, height);
        }
        if (mItemView != null) {
            if (mStatus == Status.Open && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                mItemLeft = -hiddenWidth();
            }
            mItemView.layout(mItemLeft, 0, mItemLeft + width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Told when the row starts to open or close and when its status changes. */
    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }
}
