/*
 * init builds two TextViews of equal weight, and each one's click handler calls select before
 * telling the listener. select rebuilds every segment's rounded, bordered background and text
 * colour from the five colour fields. That is why setSegmentColors, which subclasses call after
 * this constructor has run, ends by calling select again to repaint the current choice.
 */
package com.britedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;

/**
 * A two-part switch (segment 0 on the left, 1 on the right; attributes segmentLeftText and
 * segmentRightText). Segment 0 starts selected; tapping the other segment selects it and tells
 * the listener its position. These colours suit the blue title bar: the selected segment is
 * white with blue text.
 */
public class SegmentView extends LinearLayout {

    /**
     * Index in this array is the segment's position: 0 is the left one, 1 the right.
     */
    private final TextView[] mSegments = new TextView[2];
    private int mSelected;
    private int mSelectedTextColor = 0xFF2F80ED;
    private int mSelectedBackground = Color.WHITE;
    private int mNormalTextColor = Color.WHITE;
    private int mNormalBackground = Color.TRANSPARENT;
    private int mBorderColor = Color.WHITE;
    /**
     * May stay null; taps then still switch segments but tell no one.
     */
    private onSegmentViewClickListener mListener;

    public SegmentView(Context context) {
        super(context);
        init(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        String left = null;
        String right = null;
        // attrs is null only for the code-only constructor, so those segments start without text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentView);
            left = a.getString(R.styleable.SegmentView_segmentLeftText);
            right = a.getString(R.styleable.SegmentView_segmentRightText);
            a.recycle();
        }
        String[] texts = {left, right};
        // 6dp in pixels, for example 9px at density 1.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < mSegments.length; i++) {
            final int position = i;
            TextView segment = new TextView(context);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding, padding, padding, padding);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (texts[i] != null) {
                segment.setText(texts[i]);
            }
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the segment already selected changes nothing and does not reach the
                    // listener.
                    if (position == mSelected) {
                        return;
                    }
                    select(position);
                    if (mListener != null) {
                        mListener.onSegmentViewClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar's width evenly between the two segments.
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mSegments[i] = segment;
        }
        // Paints the starting state; the listener is not called for it.
        select(0);
    }

    /** Changes the colours; used by the differently coloured subclasses. */
    protected void setSegmentColors(int selectedTextColor, int selectedBackground,
                                    int normalTextColor, int normalBackground, int borderColor) {
        mSelectedTextColor = selectedTextColor;
        mSelectedBackground = selectedBackground;
        mNormalTextColor = normalTextColor;
        mNormalBackground = normalBackground;
        mBorderColor = borderColor;
        select(mSelected);
    }

    /**
     * Does not notify the listener, so only taps, not this call, reach it. A new GradientDrawable
     * is made per segment because each view needs its own drawable; the stroke is density
     * truncated to whole pixels, e.g. 1px at 1.5, and corners are 4dp.
     */
    private void select(int position) {
        mSelected = position;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mSegments.length; i++) {
            boolean selected = i == position;
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? mSelectedBackground : mNormalBackground);
            background.setStroke((int) density, mBorderColor);
            background.setCornerRadius(4 * density);
            mSegments[i].setBackground(background);
            mSegments[i].setTextColor(selected ? mSelectedTextColor : mNormalTextColor);
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        mListener = listener;
    }

    /** Told which segment was tapped: 0 for the left, 1 for the right. */
    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }
}
