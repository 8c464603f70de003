/*
 * Shows one wallet transaction that the caller passes as a serialized WalletDetailedBean under the
 * extra key "model". onCreate reads the bean once and copies its fields into the injected text
 * views: direction labels from getIsout, the amount, the trade time formatted as date and time,
 * the serial number, the balance and the source.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.base.BaseActivity;
import com.britedex.bean.WalletDetailedBean;

import java.text.SimpleDateFormat;

import net.tsz.afinal.annotation.view.ViewInject;

public class WalletDetialActivity extends BaseActivity {
    /**
     * The view fields are tied to their layout ids by the ViewInject annotations instead of
     * findViewById calls.
     */
    @ViewInject(id = R.id.tv_home_search)
    private TextView tv_home_search;
    @ViewInject(id = R.id.tv_money)
    private TextView tv_money;
    @ViewInject(id = R.id.paystyle)
    private TextView paystyle;
    @ViewInject(id = R.id.paytype)
    private TextView paytype;
    @ViewInject(id = R.id.tv_paytime)
    private TextView tv_paytime;
    @ViewInject(id = R.id.tv_paynumber)
    private TextView tv_paynumber;
    @ViewInject(id = R.id.tv_surplusmoney)
    private TextView tv_surplusmoney;
    @ViewInject(id = R.id.tv_remaks)
    private TextView tv_remaks;
    /**
     * This default bean is replaced by the intent extra in onCreate.
     */
    WalletDetailedBean walletdetial =new WalletDetailedBean();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detial);
        tv_home_search.setText("零钱明细");
        Intent intent = getIntent();
        if (intent!=null){
            walletdetial= (WalletDetailedBean) intent.getSerializableExtra("model");

            // True selects the income labels, false the expense labels.
            if (walletdetial.getIsout()){
                paytype.setText("入帐金额");
                paystyle.setText("收入");
            }else {
                paytype.setText("出帐金额");
                paystyle.setText("支出");
            }
            tv_money.setText(walletdetial.getMoney()+"");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Wrapping the value as a Long lets SimpleDateFormat.format treat it as milliseconds
            // since the epoch in the device time zone, e.g. 0 prints 1970-01-01 00:00:00 on a UTC
            // device.
            Long  Btime=new Long(walletdetial.getTradetime());
            tv_paytime.setText(sdf.format(Btime));
            tv_paynumber.setText(walletdetial.getSerialnumber());
            tv_surplusmoney.setText(walletdetial.getBalance()+"");
            tv_remaks.setText(walletdetial.getComefrom());
        }

    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void bindData() {

    }

    @Override
    public void initData() {

    }
}
