package com.britedex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.britedex.weidt.CircleImageView;

/**
 * The round head photo of the user home, VIP and private-course screens. It is the same view as
 * weidt.CircleImageView, under the name those screens use.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
