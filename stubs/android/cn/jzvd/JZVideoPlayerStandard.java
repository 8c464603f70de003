/*
 * Stand-in for the JiaoZi video player's JZVideoPlayerStandard as the app's fork had it (no served
 * cn.jzvd version has the fork's members): the standard player's top bar, thumbnail and retry panel,
 * plus the fork's share/report buttons, full-screen time, trial-over tip (tv_vide with mRetryBtn) and
 * the "apply for live" panels (ll_applys, ll_applys_full). Plays nothing (see JZVideoPlayer).
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JZVideoPlayerStandard extends JZVideoPlayer {

	/** Saved playback positions of the fork; nothing is ever saved here. */
	public static List<Integer> positionrest = new ArrayList<Integer>();

	public ImageView backButton;
	public TextView titleTextView;
	public ImageView thumbImageView;
	public ImageView share;
	public ImageView report;
	public TextView full_time;
	public LinearLayout mRetryLayout;
	public TextView tv_vide;
	public TextView mRetryBtn;
	public LinearLayout ll_applys;
	public TextView cb_applylive;
	public TextView cb_applylive2;
	public LinearLayout ll_applys_full;
	public TextView cb_applylive_full;
	public TextView cb_applylive2_full;

	public JZVideoPlayerStandard(Context context) {
		this(context, null);
	}

	public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbImageView = new ImageView(context);
		addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout topContainer = new LinearLayout(context);
		backButton = new ImageView(context);
		titleTextView = new TextView(context);
		share = new ImageView(context);
		report = new ImageView(context);
		topContainer.addView(backButton);
		topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		topContainer.addView(share);
		topContainer.addView(report);
		addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

		full_time = new TextView(context);
		full_time.setText("00:00");
		bottomContainer.addView(full_time);

		mRetryLayout = new LinearLayout(context);
		mRetryLayout.setOrientation(LinearLayout.VERTICAL);
		tv_vide = new TextView(context);
		mRetryBtn = new TextView(context);
		mRetryLayout.addView(tv_vide);
		mRetryLayout.addView(mRetryBtn);
		mRetryLayout.setVisibility(View.GONE);
		addView(mRetryLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		ll_applys = new LinearLayout(context);
		cb_applylive = new TextView(context);
		cb_applylive2 = new TextView(context);
		ll_applys.addView(cb_applylive);
		ll_applys.addView(cb_applylive2);
		ll_applys.setVisibility(View.GONE);
		addView(ll_applys, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		ll_applys_full = new LinearLayout(context);
		cb_applylive_full = new TextView(context);
		cb_applylive2_full = new TextView(context);
		ll_applys_full.addView(cb_applylive_full);
		ll_applys_full.addView(cb_applylive2_full);
		ll_applys_full.setVisibility(View.GONE);
		addView(ll_applys_full, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	@Override
	public void setUp(String url, int screen, Object... objects) {
		super.setUp(url, screen, objects);
		titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
	}

	/** The fork's setUp with a plain title. */
	public void setUps(String url, int screen, String title) {
		setUp(url, screen, title);
	}

	/** The fork's pause with the tip panel (tv_vide and mRetryBtn) shown, as when a trial ends. */
	public void changeUitoPuse() {
		onStatePause();
		startButton.setVisibility(View.GONE);
		mRetryLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStateNormal() {
		super.onStateNormal();
		full_time.setText("00:00");
		thumbImageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStatePlaying() {
		super.onStatePlaying();
		thumbImageView.setVisibility(View.GONE);
		mRetryLayout.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
	}
}
