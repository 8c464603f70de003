package com.britedex.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's video player view: the JiaoZi standard player as the app's fork has it, usable from
 * layouts and code.
 */
public class HVideoPlayer extends JZVideoPlayerStandard {

	public HVideoPlayer(Context context) {
		super(context);
	}

	public HVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
