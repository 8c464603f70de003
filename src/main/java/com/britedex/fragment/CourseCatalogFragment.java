/*
 * Shows a course catalog list built from two default DirectseedModel objects, handed to a new
 * CourseCatalogAdapter each time the view is created.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.adapter.CourseCatalogAdapter;
import com.britedex.model.DirectseedModel;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogFragment extends Fragment{
    ListView listviews ;
    private List<DirectseedModel> infos=new ArrayList<DirectseedModel>();
    CourseCatalogAdapter  course_adapter;
    /**
     * Both entries are created once with the fragment and keep their default values; the same two
     * instances are shown again on every view creation.
     */
    DirectseedModel firstDirectseed=new DirectseedModel();
    DirectseedModel secondDirectseed=new DirectseedModel();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coursecatalog_fragment_layout, container, false);
        listviews=(ListView)v.findViewById(R.id.listview_coursecatalog);
        // infos lives as long as the fragment, so it is emptied before these same two
        // objects are added again.
        infos.clear();
        infos.add(firstDirectseed);
        infos.add(secondDirectseed);
        // A new adapter is built for every new view, over the same infos list.
        course_adapter=new CourseCatalogAdapter(getActivity(),infos);
        listviews.setAdapter(course_adapter);
        return v;
    }
}
