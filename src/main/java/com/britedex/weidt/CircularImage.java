package com.britedex.weidt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round head photo of the community screens. It is the same view as CircleImageView, under
 * the name those screens use.
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
