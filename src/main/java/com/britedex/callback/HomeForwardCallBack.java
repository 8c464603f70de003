/*
 * Declares a callback that receives a view together with an integer position.
 */
package com.britedex.callback;

import android.view.View;

public interface HomeForwardCallBack {
    public void onForward(View view, int position);
}
