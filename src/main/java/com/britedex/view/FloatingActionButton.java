package com.britedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.britedex.R;

/**
 * A round 56dp action button floating over a list (e.g. "publish" on the community feed).
 * Once it listens to a list, it slides out of sight while the list scrolls down and comes back
 * when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    private static final int SIZE_DP = 56;

    private boolean mShown = true;

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.fab_background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(size, size);
    }

    /**
     * Hides the button while the list scrolls towards its end and shows it while it scrolls
     * back. This takes the list's scroll listener.
     */
    public void listenTo(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisible;
            private int mLastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (view.getChildCount() == 0) {
                    return;
                }
                int top = view.getChildAt(0).getTop();
                if (firstVisibleItem > mLastFirstVisible
                        || (firstVisibleItem == mLastFirstVisible && top < mLastTop)) {
                    show(false);
                } else if (firstVisibleItem < mLastFirstVisible
                        || (firstVisibleItem == mLastFirstVisible && top > mLastTop)) {
                    show(true);
                }
                mLastFirstVisible = firstVisibleItem;
                mLastTop = top;
            }
        });
    }

    private void show(boolean shown) {
        if (shown == mShown) {
            return;
        }
        mShown = shown;
        float offset = 0;
        if (!shown && getParent() instanceof View) {
            // Just below the bottom edge of its parent.
            offset = ((View) getParent()).getHeight() - getTop();
        }
        animate().translationY(offset).setDuration(200);
    }
}
