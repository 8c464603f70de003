package com.britedex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The two-part switch of SegmentView in blue for white screens: the selected segment is blue
 * with white text. Its listener type is SegmentView's, also reachable as
 * MyBlueSegmentView.onSegmentViewClickListener.
 */
public class MyBlueSegmentView extends SegmentView {

    private static final int BLUE = 0xFF2F80ED;

    public MyBlueSegmentView(Context context) {
        super(context);
        setSegmentColors(Color.WHITE, BLUE, BLUE, Color.WHITE, BLUE);
    }

    public MyBlueSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSegmentColors(Color.WHITE, BLUE, BLUE, Color.WHITE, BLUE);
    }

    public MyBlueSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSegmentColors(Color.WHITE, BLUE, BLUE, Color.WHITE, BLUE);
    }
}
