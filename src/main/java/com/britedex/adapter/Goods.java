/*
 * Binds a list of Beans to checkbox rows and keeps at most one of them marked as checked. getView
 * shows each bean's name and checked flag. When a tap leaves a box checked, the listener rewrites
 * the flags in the shared list so only the tapped bean is true, then invalidates the adapter so
 * every visible row redraws from those flags. The checked state therefore lives in the Beans
 * objects, not in the views.
 */
package com.britedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.britedex.R;
import com.britedex.bean.Beans;

import java.util.List;

public class Goods extends BaseAdapter {
    private Context context;
    private List<Beans> data;
    public Goods(Context context, List<Beans> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so no row is built and data.get is never reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed: getItem returns null and every row reports id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View conertView, ViewGroup parent) {
        final MyView view;
        if (conertView == null){
            view = new MyView();
            conertView = View.inflate(context, R.layout.item_goods_attrs,null);
            view.attr = (CheckBox) conertView.findViewById(R.id.tv_good);
            // The holder is stored as the tag so a recycled row reuses its CheckBox lookup instead
            // of searching the layout again.
            conertView.setTag(view);
        }else{
            view = (MyView) conertView.getTag();
        }
        Beans model = data.get(position);
        view.attr.setText(model.getName());
        if (model.isChecked()){
            view.attr.setChecked(true);
        }else {
            view.attr.setChecked(false);
        }
        // A fresh listener is set on every bind so it captures this call's position. For example,
        // tapping row 2 of 4 to checked sets index 2 true and indices 0, 1 and 3 false. A tap that
        // unchecks the box leaves the flags as they were.
        view.attr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(view.attr.isChecked()==true){
                    for (int i = 0; i < data.size(); i++) {
                        if(i==position){
                            //根据是否选中记录，来赋值
                            data.get(position).setChecked(true);
                        }else{
                            data.get(i).setChecked(false);
                        }
                        notifyDataSetInvalidated();
                    }
                }
            }
        });
        return conertView;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    private class MyView {
        private CheckBox attr;
    }
}
