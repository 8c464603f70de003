/*
 * Shows one order passed in the launching intent as a serialized MyOrder under the key "model".
 * onCreate fills the number, name and amount labels, chooses the picture from the urlid code, then
 * rebuilds the ll_orderdetial container with text rows that depend on the states code. The fields
 * are bound from their ViewInject ids and are used right after setContentView, so that binding
 * must be in place by then.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.MyOrder;

import java.text.SimpleDateFormat;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderDetialActivity extends BaseActivity{
	@ViewInject(id = R.id.tv_home_search)
	private TextView title;
	@ViewInject(id = R.id.textviews1)
	private TextView textviews1;
	@ViewInject(id = R.id.textviews2)
	private TextView textviews2;
	@ViewInject(id = R.id.textviews3)
	private TextView textviews3;
	@ViewInject(id = R.id.iv_order)
	private ImageView iv_order;
	@ViewInject(id = R.id.iv_cancelorder)
	private ImageView iv_order_cancel;
	@ViewInject(id= R.id.ll_orderdetial)
	private LinearLayout ll_orderdetial;
	@ViewInject(id=R.id.imagesde)
	private ImageView imagesde;
	/**
	 * This default instance is replaced by the intent extra whenever an intent is present.
	 */
	MyOrder ordermodel = new MyOrder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detial);
		title.setText("订单详情");
		Intent intent = getIntent();
		if (intent != null) {
			ordermodel = (MyOrder) intent.getSerializableExtra("model");
			textviews1.setText("订单编号："+ordermodel.getOid());
			textviews2.setText(ordermodel.getOrdername());
			textviews3.setText("￥"+ordermodel.getPaymoney());
			imagesde.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Codes 1 and 5 show bundled drawables. Codes 2, 3, 4 and 7 load the base URL with
			// getOrderimage appended through ImageLoader. Any other code leaves the image view as
			// laid out.
			if (ordermodel.getUrlid().equals("1")) {
				imagesde.setImageDrawable(getResources().getDrawable(
						R.drawable.vipcoachclass));
				imagesde.setImageDrawable(getResources().getDrawable(R.drawable.sijiao));
			} else if (ordermodel.getUrlid().equals("2")) {
				ImageLoader.getInstance().displayImage(
						BaseApi.getbaseurl() + ordermodel.getOrderimage(),
						imagesde);
			} else if (ordermodel.getUrlid().equals("3")) {
				ImageLoader.getInstance().displayImage(
						BaseApi.getbaseurl() + ordermodel.getOrderimage(),
						imagesde);
			} else if (ordermodel.getUrlid().equals("4")) {
				ImageLoader.getInstance().displayImage(
						BaseApi.getbaseurl() + ordermodel.getOrderimage(),
						imagesde);
			} else if (ordermodel.getUrlid().equals("5")) {
				imagesde.setImageDrawable(getResources().getDrawable(R.drawable.tike));
			} else if (ordermodel.getUrlid().equals("7")) {
				ImageLoader.getInstance().displayImage(
						BaseApi.getbaseurl() + ordermodel.getOrderimage(),
						imagesde);
			}
			// State 0 gets three rows: payer, payee and description. State 1 adds creation,
			// payment and deal times for six rows. Any other state keeps the container's layout
			// content.
			if (ordermodel.getStates().equals("0")) {
				// The container is cleared first so the built rows replace the layout's children
				// instead of being appended to them.
				ll_orderdetial.removeAllViews();
				TextView t1 = new TextView(OrderDetialActivity.this);
				TextView t2 = new TextView(OrderDetialActivity.this);
				TextView t3 = new TextView(OrderDetialActivity.this);
				// setPadding takes raw pixels, so the 30 px left inset does not scale with screen
				// density.
				t1.setPadding(30, 10, 10, 10);
				t2.setPadding(30, 10, 10, 10);
				t3.setPadding(30, 10, 10, 10);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH：mm：ss");  
				Long createtime=new Long(ordermodel.getCreatetime());
				formatter.format(createtime);
				t1.setText("付款用户 ："+ordermodel.getPayuname());
				t2.setText("收款用户 ："+ordermodel.getGatuname());
				t3.setText("订单详情 ："+ordermodel.getOrderesc());
				ll_orderdetial.addView(t1);
				ll_orderdetial.addView(t2);
				ll_orderdetial.addView(t3);
			}else if (ordermodel.getStates().equals("1")) {
				ll_orderdetial.removeAllViews();
				TextView t1 = new TextView(OrderDetialActivity.this);
				TextView t2 = new TextView(OrderDetialActivity.this);
				TextView t3 = new TextView(OrderDetialActivity.this);
				TextView t4 = new TextView(OrderDetialActivity.this);
				TextView t5 = new TextView(OrderDetialActivity.this);
				TextView t6 = new TextView(OrderDetialActivity.this);
				t1.setPadding(30, 10, 10, 10);
				t2.setPadding(30, 10, 10, 10);
				t3.setPadding(30, 10, 10, 10);
				t4.setPadding(30, 10, 10, 10);
				t5.setPadding(30, 10, 10, 10);
				t6.setPadding(30, 10, 10, 10);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH：mm：ss");  
				// The numeric times are formatted as epoch milliseconds in the device's default
				// time zone.
				Long createtime=new Long(ordermodel.getCreatetime());
				String day = formatter.format(createtime);
				// Each time field goes through the same formatter, so all three rows share one
				// pattern.
				Long paytime=new Long(ordermodel.getPaymenttime());
				String payme = formatter.format(paytime);
				Long dealtime=new Long(ordermodel.getDealtime());
				String arrivetimes = formatter.format(dealtime);
				t1.setText("付款用户 ："+ordermodel.getPayuname());
				t2.setText("收款用户 ："+ordermodel.getGatuname());
				t3.setText("创建时间 ："+day);
				t4.setText("付款时间 ："+payme);
				t5.setText("成交时间 ："+arrivetimes);
				t6.setText("订单详情 ："+ordermodel.getOrderesc());
				ll_orderdetial.addView(t1);
				ll_orderdetial.addView(t2);
				ll_orderdetial.addView(t3);
				ll_orderdetial.addView(t4);
				ll_orderdetial.addView(t5);
				ll_orderdetial.addView(t6);
			}
		}
	}

	/**
	 * This is left empty because onCreate does all the binding.
	 */
	@Override
	public void bindData() {

	}

	/**
	 * This is left empty because the order comes only from the intent.
	 */
	@Override
	public void initData() {

	}

}
