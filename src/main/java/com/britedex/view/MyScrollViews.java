/*
 * Adds no behaviour to ScrollView: each of its three constructors passes its arguments straight to
 * the matching superclass one, for inflation or use from code.
 */
package com.britedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the coach video screen.
 */
public class MyScrollViews extends ScrollView {

    public MyScrollViews(Context context) {
        super(context);
    }

    public MyScrollViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
