/*
 * Calls View.postOnAnimation, which needs API 16, to run a Runnable on the next animation frame.
 */
package com.britedex.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

  public static void postOnAnimation(View view, Runnable r) {
    view.postOnAnimation(r);
  }
}
