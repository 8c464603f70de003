/*
 * Shows a video course's weekly introduction: when the view is built, it reads a VideoCourseBean
 * saved in shared preferences and puts its weekintroduce text into the one TextView.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.bean.VideoCourseBean;
import com.britedex.utils.PreferenceUtils;

public class VideoCourseInformationFragment extends BaseFragment {


    private TextView tv_vcdis;
    VideoCourseBean videoCourseBean = new VideoCourseBean();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_videocourseinfor, container, false);
        tv_vcdis=(TextView)v.findViewById(R.id.tv_vcdis);
        // The stored bean, read from "videodata" under key "videobean", replaces the instance made
        // by the field initializer.
        videoCourseBean=PreferenceUtils.getBeanFromSp(getActivity(),"videodata","videobean");
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the fixed
        // fallback text.
        if (!TextUtils.isEmpty(videoCourseBean.getWeekintroduce())){
            tv_vcdis.setText(videoCourseBean.getWeekintroduce());
        }else{
            tv_vcdis.setText("暂无简介");
        }


        return v;
    }

    @Override
    public void bindData() {

    }

}
