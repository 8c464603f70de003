/*
 * Screen with a list of areas: a nested adapter renders each AreaBean's pname in a
 * province_list_item row. initData finds lv_home_province and attaches whatever adapter mAdapter
 * holds, and onCreate only sets the layout.
 */
package com.britedex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.AdapterBase;
import com.britedex.base.BaseActivity;
import com.britedex.bean.AreaBean;
import com.britedex.model.Province;

import java.util.List;

public class LocationActivity extends BaseActivity {


    ListView lv_home_province;
    ImageView images;
    TextView textview;

    private MyAdapter mAdapter;

    private List<Province> mList;

    /**
     * Renders each item as one province_list_item row. The items reach AdapterBase through the
     * constructor and must be AreaBean instances, because getView casts each one.
     */
    class MyAdapter extends AdapterBase {
        private List<AreaBean> arealist;

        public MyAdapter(Context pContext, List<AreaBean> pList) {
            super(pContext, pList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Reuses a recycled row and its Holder when one is given, so findViewById runs only
            // when a row is first inflated.
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.province_list_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_province_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            AreaBean pro = (AreaBean) getItem(position);
            holder.tv_name.setText(pro.getPname());
            return convertView;
        }

        class Holder {
            private TextView tv_name;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

    }

    @Override
    public void initData() {
        // The view is looked up here rather than in onCreate, and mAdapter is attached as it
        // stands when initData runs.
        lv_home_province = (ListView) findViewById(R.id.lv_home_province);
        lv_home_province.setAdapter(mAdapter);

    }

    @Override
    public void bindData() {

    }

}
