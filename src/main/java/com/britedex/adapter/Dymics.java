/*
 * Lists Replyinfo entries, each as a reply_item row whose single text view shows the reply
 * content. getView reuses a recycled row when one is given, keeping the text view in a ViewHolder
 * tag so it is found only once per inflated row.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.Replyinfo;

import java.util.List;

public class Dymics extends BaseAdapter
{

	private Context mContext;
	private List<Replyinfo> ban;

	public Dymics(Context context, List<Replyinfo> list)
	{
		mContext = context;
		this.ban = list;
	}

	@Override
	public int getCount()
	{
		// The list must be non-null; its size is the row count.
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
		// Positions double as item ids.
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup group)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.reply_item, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.lyt_text1);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final Replyinfo model = ban.get(position);

		// The text view is set on every bind, so a recycled row always shows the current entry's
		// content.
		holder.tv_content.setText(model.getReplycontext());
		return convertView;
	}

	private class ViewHolder
	{

		private TextView tv_content;
	}

}
