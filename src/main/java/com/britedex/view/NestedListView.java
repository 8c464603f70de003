package com.britedex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.britedex.weidt.MyListView;

/**
 * A list nested in a scrolling screen, showing all its rows. It is the same view as
 * weidt.MyListView, under the name the venue course and video evaluation screens use.
 */
public class NestedListView extends MyListView {

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
