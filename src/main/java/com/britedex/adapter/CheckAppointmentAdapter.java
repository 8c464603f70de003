/*
 * Shows a list of appointment time slots, one row per entry with its begin and end time joined by
 * a hyphen. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.CheckAppointmentBean;
import com.britedex.weidt.MyListView;

import java.util.List;


public class CheckAppointmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<CheckAppointmentBean> ban;
    MyChildListviewAdapter my_adater;



    /**
     * The list is held by reference, so changes the caller makes show after notifyDataSetChanged.
     */
    public CheckAppointmentAdapter(Context mContext, List<CheckAppointmentBean> ban) {
        this.mContext = mContext;
        this.ban = ban;
    }

    @Override
    public int getCount() {
        return ban.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    /**
     * Inflates a row only when no recycled view is given, otherwise reuses the holder from its
     * tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_appointment_timetitle, null);
            holder.tv_coursetime = (TextView) convertView.findViewById(R.id.coursetime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CheckAppointmentBean model = ban.get(position);
        // For example, begin "09:00" and end "10:00" give "09:00-10:00".
        holder.tv_coursetime.setText(model.getBegintime()+"-"+model.getEndtime());
        if (holder.tvCount != null) {
            holder.tvCount.setText(model.getWeeksday());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_coursetime;
        private TextView tvCount;
        private MyListView list_views;
    }

}
