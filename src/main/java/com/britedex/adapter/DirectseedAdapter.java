/*
 * Shows a list of WalletDetailedBean records as item_walletdetial rows, one row per record in list
 * order. getView inflates a row only when no recycled view is given and keeps its three text views
 * in a ViewHolder stored as the view's tag. It then fills each row with a label chosen by pay
 * type, a signed amount, and a label chosen by trade type. The list passed to the constructor is
 * kept as given, not copied.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.WalletDetailedBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class DirectseedAdapter extends BaseAdapter
{

	private Context mContext;
	/**
	 * Backing list, read directly by getCount and getView, so it must not be null.
	 */
	private List<WalletDetailedBean> ban;

	public DirectseedAdapter(Context context, List<WalletDetailedBean> list)
	{
		mContext = context;
		this.ban = list;
	}

	@Override
	public int getCount()
	{
		return ban.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		// The row position serves as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group)
	{
		ViewHolder holder;
		// Rows are inflated only when the list view has none to recycle; the holder tag spares
		// repeated findViewById calls on reused rows.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_walletdetial, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.walletway);
			holder.tvCount = (TextView) convertView.findViewById(R.id.money);
			holder.wallettime = (TextView) convertView
					.findViewById(R.id.wallettime);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		WalletDetailedBean model = ban.get(position);
		
		// Pay type codes "1" to "7" each select a fixed label; any other code sets no text, so the
		// view keeps whatever text it already holds.
		if (model.getPayType().equals("1"))
		{
			holder.tvName.setText("支付宝支出");
		} else if (model.getPayType().equals("2"))
		{
			holder.tvName.setText("余额支出");

		} else if (model.getPayType().equals("3"))
		{
			holder.tvName.setText("系统转入");

		} else if (model.getPayType().equals("4"))
		{
			holder.tvName.setText("微信支出");

		} else if (model.getPayType().equals("5"))
		{
			holder.tvName.setText("评价返款");

		} else if (model.getPayType().equals("6"))
		{
			holder.tvName.setText("提现支出");

		} else if (model.getPayType().equals("7"))
		{
			holder.tvName.setText("直播退款");
		}

		// getIsout true prefixes "+ " and false prefixes "- "; for a money value of 25 with
		// getIsout true the row shows "+ 25".
		if (model.getIsout())
		{
			holder.tvCount.setText("+ " + model.getMoney());
		} else
		{
			holder.tvCount.setText("- " + model.getMoney());

		}

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		Long Btime = new Long(model.getTradetime());
		String begintime = simple.format(Btime);

		// Trade type codes "1" to "7" select the label put in the wallettime view; other codes
		// leave that view's text unchanged.
		if (model.getTradetype().equals("1"))
		{
			holder.wallettime.setText("私教课程");
		} else if (model.getTradetype().equals("2"))
		{
			holder.wallettime.setText("会员卡");
		} else if (model.getTradetype().equals("3"))
		{
			holder.wallettime.setText("教练班");
		} else if (model.getTradetype().equals("4"))
		{
			holder.wallettime.setText("场地出租");
		} else if (model.getTradetype().equals("5"))
		{
			holder.wallettime.setText("替课");
		} else if (model.getTradetype().equals("6"))
		{
			holder.wallettime.setText("提现");
		} else if (model.getTradetype().equals("7"))
		{
			holder.wallettime.setText("直播");
		}

		return convertView;
	}

	/**
	 * Caches the row's text views so each is looked up once per inflated row.
	 */
	private class ViewHolder
	{

		private TextView tvCount, wallettime;

		private TextView tvName;
	}

}
