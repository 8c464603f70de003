package com.britedex.weidt;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * A PopupWindow that darkens the screen behind it while it is showing. The dark layer is drawn
 * over the window the popup is shown from and removed again on dismiss, whichever way the popup
 * is dismissed.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    /** Half-transparent black, used until setDarkColor gives another colour. */
    private int mDarkColor = 0x80000000;
    private ColorDrawable mDarkDrawable;
    private ViewGroup mDarkParent;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** Colour of the layer laid over the screen behind the popup (ARGB). */
    public void setDarkColor(int color) {
        mDarkColor = color;
        if (mDarkDrawable != null) {
            mDarkDrawable.setColor(color);
        }
    }

    /**
     * Puts the dark layer back over the whole screen behind the popup. Its size is taken again
     * from that screen when the popup is next shown.
     */
    public void resetDarkPosition() {
        if (mDarkDrawable != null && mDarkParent != null) {
            mDarkDrawable.setBounds(0, 0, mDarkParent.getWidth(), mDarkParent.getHeight());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // showAsDropDown(View) and showAsDropDown(View, int, int) both end here.
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        hideDark();
        super.dismiss();
    }

    private void showDark(View anchor) {
        hideDark();
        View root = anchor.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        mDarkParent = (ViewGroup) root;
        mDarkDrawable = new ColorDrawable(mDarkColor);
        resetDarkPosition();
        ViewGroupOverlay overlay = mDarkParent.getOverlay();
        overlay.add(mDarkDrawable);
    }

    private void hideDark() {
        if (mDarkParent != null && mDarkDrawable != null) {
            mDarkParent.getOverlay().remove(mDarkDrawable);
        }
        mDarkParent = null;
        mDarkDrawable = null;
    }
}
