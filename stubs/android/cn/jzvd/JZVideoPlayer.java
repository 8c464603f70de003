/*
 * Stand-in for the JiaoZi video player's JZVideoPlayer (the app used a fork whose members no served
 * cn.jzvd version has). A FrameLayout that keeps the player state the app reads (currentState with the
 * CURRENT_STATE_* values, the url and screen from setUp) and its controls, and plays nothing: with no
 * media engine, startVideo goes from preparing straight to playing and the time stays at 00:00. There
 * is no fullscreen or tiny window, so backPress() has nothing to leave and answers false; no progress
 * is saved, so clearSavedProgress has nothing to clear.
 */
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class JZVideoPlayer extends FrameLayout {

	public static final int SCREEN_WINDOW_NORMAL = 0;
	public static final int SCREEN_WINDOW_LIST = 1;
	public static final int SCREEN_WINDOW_FULLSCREEN = 2;

	public static final int CURRENT_STATE_IDLE = -1;
	public static final int CURRENT_STATE_NORMAL = 0;
	public static final int CURRENT_STATE_PREPARING = 1;
	public static final int CURRENT_STATE_PLAYING = 3;
	public static final int CURRENT_STATE_PAUSE = 5;
	public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
	public static final int CURRENT_STATE_ERROR = 7;

	public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	/** The player that was last started and not yet released. */
	private static JZVideoPlayer currentPlayer;

	public int currentState = CURRENT_STATE_IDLE;
	public int currentScreen = SCREEN_WINDOW_NORMAL;
	public String url;

	public ImageView startButton;
	public SeekBar bottom_seek_progress;
	public TextView currentTimeTextView;
	public TextView totalTimeTextView;
	public LinearLayout bottomContainer;

	public JZVideoPlayer(Context context) {
		this(context, null);
	}

	public JZVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		startButton = new ImageView(context);
		startButton.setImageResource(android.R.drawable.ic_media_play);
		addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onStartClick();
			}
		});

		bottomContainer = new LinearLayout(context);
		currentTimeTextView = new TextView(context);
		currentTimeTextView.setText("00:00");
		bottom_seek_progress = new SeekBar(context);
		totalTimeTextView = new TextView(context);
		totalTimeTextView.setText("00:00");
		bottomContainer.addView(currentTimeTextView);
		bottomContainer.addView(bottom_seek_progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bottomContainer.addView(totalTimeTextView);
		addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setUp(String url, int screen, Object... objects) {
		this.url = url;
		this.currentScreen = screen;
		onStateNormal();
	}

	/** Starts the video; with no media engine it is "prepared" at once and plays from 00:00. */
	public void startVideo() {
		if (currentPlayer != null && currentPlayer != this) {
			currentPlayer.onStateNormal();
		}
		currentPlayer = this;
		currentState = CURRENT_STATE_PREPARING;
		onStatePlaying();
	}

	/** The start button as the player's own: start when idle, pause when playing, resume when paused. */
	protected void onStartClick() {
		if (url == null || url.length() == 0) {
			return;
		}
		if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
				|| currentState == CURRENT_STATE_AUTO_COMPLETE) {
			startVideo();
		} else if (currentState == CURRENT_STATE_PLAYING) {
			onStatePause();
		} else if (currentState == CURRENT_STATE_PAUSE) {
			onStatePlaying();
		}
	}

	protected void onStateNormal() {
		currentState = CURRENT_STATE_NORMAL;
		currentTimeTextView.setText("00:00");
		bottom_seek_progress.setProgress(0);
	}

	protected void onStatePlaying() {
		currentState = CURRENT_STATE_PLAYING;
	}

	protected void onStatePause() {
		currentState = CURRENT_STATE_PAUSE;
	}

	public static void releaseAllVideos() {
		if (currentPlayer != null) {
			currentPlayer.onStateNormal();
			currentPlayer = null;
		}
	}

	/** Pauses the playing video, as when its screen leaves. */
	public static void goOnPlayOnPause() {
		if (currentPlayer != null && currentPlayer.currentState == CURRENT_STATE_PLAYING) {
			currentPlayer.onStatePause();
		}
	}

	/** Plays on the video that goOnPlayOnPause paused. */
	public static void goOnPlayOnResume() {
		if (currentPlayer != null && currentPlayer.currentState == CURRENT_STATE_PAUSE) {
			currentPlayer.onStatePlaying();
		}
	}

	public static boolean backPress() {
		return false;
	}

	public static void clearSavedProgress(Context context, String url) {
	}

	/** Turns the player fullscreen on a tilt in the real library; there is no fullscreen here. */
	public static class JZAutoFullscreenListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
