package com.britedex.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android issue 5497: in a full-screen window (translucent status bar) the content
 * is not resized when the soft keyboard opens, so fields low on the screen end up under it.
 * This resizes the activity's content view to the part of the window the keyboard leaves free.
 */
public class AndroidBug5497Workaround {

    /** @param content the activity's content frame, findViewById(android.R.id.content) */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mChildParams;
    private int mUsableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        FrameLayout frame = (FrameLayout) content;
        mChildOfContent = frame.getChildAt(0);
        mChildParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        // In a full-screen window the visible part starts at the top of the screen.
        int usableHeight = visible.bottom;
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        if (fullHeight == 0) {
            // Not laid out yet.
            return;
        }
        int heightDifference = fullHeight - usableHeight;
        if (heightDifference > fullHeight / 4) {
            // The keyboard is probably showing: end the content where the keyboard starts.
            mChildParams.height = fullHeight - heightDifference;
        } else {
            mChildParams.height = fullHeight;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
