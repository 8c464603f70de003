package com.britedex.weidt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britedex.model.ADInfo;

import java.util.List;

/**
 * The home screen's banner as a fragment (placed with a fragment tag in the home layout). Its
 * view is an ImageCycleView; the settings below are passed on to it.
 */
public class CycleViewPager extends Fragment {

    private ImageCycleView mCycleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCycleView = new ImageCycleView(getActivity());
        return mCycleView;
    }

    /** Whether paging wraps around from the last picture to the first. */
    public void setCycle(boolean cycle) {
        mCycleView.setCycle(cycle);
    }

    public boolean isCycle() {
        return mCycleView.isCycle();
    }

    /** Whether the pictures turn by themselves. */
    public void setWheel(boolean wheel) {
        mCycleView.setWheel(wheel);
    }

    /** Milliseconds between two automatic turns. */
    public void setTime(int time) {
        mCycleView.setTime(time);
    }

    public void setIndicatorCenter() {
        mCycleView.setIndicatorCenter();
    }

    /** See ImageCycleView.setData. */
    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        mCycleView.setData(views, infos, listener);
    }

    /** Told which banner picture was tapped. */
    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
