/*
 * Binds a list of VIPCards to rows that show each card's image, name, price and description. Each
 * row also has a button that opens VIPActivity with that card attached to the Intent. The vname
 * given at construction fills the same text field on every row.
 */
package com.britedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.VIPActivity;
import com.britedex.api.BaseApi;
import com.britedex.bean.VIPCards;

import java.util.List;

public class VIPCardsAdapter extends BaseAdapter {

    private Context mContext;
    private List<VIPCards> cards;
    /**
     * A single string shared by all rows, not a per-card value; every row's Termvalidity field
     * displays it.
     */
    private String vname;

    public VIPCardsAdapter(Context mContext, List<VIPCards> infos, String vname) {
        this.mContext = mContext;
        this.cards = infos;
        this.vname = vname;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its child views are cached in a
        // ViewHolder tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vipcardslist, null);
            holder.cardsrc = (ImageView) convertView.findViewById(R.id.cardsrc);
            holder.tv_vipprices = (TextView) convertView.findViewById(R.id.tv_vipprices);
            holder.vipcardtype = (TextView) convertView.findViewById(R.id.textview_vipcardtype);
            holder.tv_dis = (TextView) convertView.findViewById(R.id.tv_dis);
            holder.Termvalidity = (TextView) convertView.findViewById(R.id.textview_Termvalidity);
            holder.iv_Applyvip = (Button) convertView.findViewById(R.id.iv_Applyvip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VIPCards model = cards.get(position);
        // The card image URL is BaseApi's base URL with the card's image path appended.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getCardsrc(), holder.cardsrc);
        holder.vipcardtype.setText(model.getCardname());
        holder.tv_vipprices.setText("￥" + model.getNewmoney());
        // A fresh listener replaces the old one on each bind, so a recycled row's button opens the
        // card now at this position. The card goes into the Intent as an extra, so VIPCards must
        // be Serializable or Parcelable.
        holder.iv_Applyvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VIPActivity.class);
                intent.putExtra("vipinfo", model);
                mContext.startActivity(intent);
            }
        });
        holder.Termvalidity.setText(vname);
        holder.tv_dis.setText(model.getCarddesc());
        return convertView;
    }


    private class ViewHolder {
        private ImageView icon, cardsrc;
        private TextView vipcardtype, cardsmoney, tv_vipprices, Termvalidity, tv_dis;
        private Button iv_Applyvip;
    }

}
