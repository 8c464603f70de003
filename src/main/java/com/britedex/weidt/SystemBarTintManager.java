package com.britedex.weidt;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of an activity whose window has a translucent status bar: a view of
 * the status bar's height is laid over the top of the window and given the tint. Every manager
 * made for the same activity works on the same tint view.
 */
public class SystemBarTintManager {

    private static final String TINT_VIEW_TAG = "SystemBarTintManager.statusBarTint";

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View tintView = decorView.findViewWithTag(TINT_VIEW_TAG);
        if (tintView == null) {
            tintView = new View(activity);
            tintView.setTag(TINT_VIEW_TAG);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            tintView.setLayoutParams(params);
            tintView.setVisibility(View.GONE);
            decorView.addView(tintView);
        }
        mStatusBarTintView = tintView;
    }

    /** Shows or hides the tint behind the status bar. */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Tints the status bar with a colour or drawable resource; 0 removes the tint. */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
