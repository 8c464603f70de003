/*
 * Counts down a payment deadline for one row of the private-course list and rewrites a TextView on
 * each tick. When time runs out it marks the order as expired, refreshes the adapter and hides the
 * row's button. The caller starts and cancels the timer through CountDownTimer.
 */
package com.britedex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.britedex.adapter.UserApplyPrivateCourseAdapter;
import com.britedex.bean.UserApplyPricateCourseBean;

import java.util.List;

/**
 * 显示剩余付款时间
 */
public class CountDownUtil extends CountDownTimer {

	private List<UserApplyPricateCourseBean> ban;
	private TextView tv;
	private Context context;
	private Button bt;
	private int postion;
	private UserApplyPrivateCourseAdapter adapter;

	/**
	 * 
	 * @param millisInFuture
	 *            倒计时结束的时间
	 * @param countDownInterval
	 *            每隔多长时间执行一次方法onTick()
	 */
	public CountDownUtil(long millisInFuture, long countDownInterval, TextView tv, UserApplyPrivateCourseAdapter adapter,
			Button bt, List<UserApplyPricateCourseBean> bann, int postion) {
		super(millisInFuture, countDownInterval);

		this.tv = tv;
		this.adapter = adapter;
		this.bt = bt;
		this.ban = bann;
		this.postion = postion;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {
		// Shows the time remaining as mm:ss from TimeFormat.getHours; for example, 125,000 ms left
		// gives 02:05.
		tv.setText("请在" + 15 + "分钟内完成付款" + TimeFormat.getHours(millisUntilFinished) + "后自动取消订单");
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinish() {
		tv.setText("订单已超过付款时间");
		// Refreshes the list so the rows show the expired state before the button is hidden.
		adapter.notifyDataSetChanged();
		bt.setVisibility(Button.INVISIBLE);
		
	}

}
