package com.britedex.view;

import android.view.View;

/**
 * Static setters for view properties, used by the order list's swipe-to-dismiss code.
 */
public class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
