package com.britedex.weidt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height grid as MyGridView under the name the community row uses. It extends
 * MyGridView, so a view inflated as either class can be cast to MyGridView.
 */
public class MyGridViews extends MyGridView {

    public MyGridViews(Context context) {
        super(context);
    }

    public MyGridViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
