/*
 * Shows nine categories of video courses as swipeable tabs and records the chosen category and the
 * search text as preference values through PreferenceUtils. onCreate builds nine fragments and a
 * matching list of nine titles, hands both to one pager adapter, and links the tab strip to the
 * pager. The tab listener and the search button then write two values: a video type from "1" to
 * "9" and the text in the search box. The field tags carries the current type from the tab
 * listener to the search button, so a search is stored under the tab last selected.
 */
package com.britedex.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.VideoCourseAdapter;
import com.britedex.adapter.ViewPagerAdapters;
import com.britedex.fragment.VideoCourseFragment;
import com.britedex.fragment.VideoCourseFragment2;
import com.britedex.fragment.VideoCourseFragment3;
import com.britedex.fragment.VideoCourseFragment4;
import com.britedex.fragment.VideoCourseFragment5;
import com.britedex.fragment.VideoCourseFragment6;
import com.britedex.fragment.VideoCourseFragment7;
import com.britedex.fragment.VideoCourseFragment8;
import com.britedex.fragment.VideoCourseFragment9;
import com.britedex.utils.PreferenceUtils;
import com.britedex.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程
 */

public class VideoCourseActivity extends FragmentActivity {

    private ViewPager view_pager;
    private TabLayout tab_layout;
    HorizontalListView h_listview;
    VideoCourseAdapter videoAdapter;
    private ImageView iv_home_capture;
    private EditText tv_home_searchs;
    private Button bt_search;
    private TextView tv_home_search;
    /**
     * Fragments and titles are filled in the same order and handed to the adapter together. Page i
     * of the pager holds fragments.get(i), and tab position i maps to type i+1. Adding or moving a
     * category therefore means changing both lists and both if-chains below.
     */
    private ArrayList<Fragment> fragments;
    ViewPagerAdapters pagerAdapter;
    List<String> strings = new ArrayList<>();
    /**
     * Video type of the current tab, equal to tab position plus one (1 to 9). The pager opens on
     * tab 0, so it starts at 1.
     */
    int tags=1;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        // Seeds the type with "1", the same value tags starts at, before the pager is built.
        PreferenceUtils.getInstance(this).putvideotype("1");

        bt_search = (Button) findViewById(R.id.bt_search);
        tv_home_searchs = (EditText) findViewById(R.id.tv_home_searchs);
        iv_home_capture = (ImageView) findViewById(R.id.iv_home_capture);
        // The translucent status flag exists from API 19 on, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent status bar; the later visibility call replaces the earlier one
            getWindow().getDecorView().setFitsSystemWindows(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The capture icon acts as a back button: it closes this screen and returns to the one
        // below it on the back stack.
        iv_home_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        fragments = new ArrayList<Fragment>();


        fragments.add(new VideoCourseFragment());
        fragments.add(new VideoCourseFragment2());
        fragments.add(new VideoCourseFragment3());
        fragments.add(new VideoCourseFragment4());
        fragments.add(new VideoCourseFragment5());
        fragments.add(new VideoCourseFragment6());
        fragments.add(new VideoCourseFragment7());
        fragments.add(new VideoCourseFragment8());
        fragments.add(new VideoCourseFragment9());

        strings = new ArrayList<String>();
        strings.add("流派");
        strings.add("体式");
        strings.add("瘦身塑形");
        strings.add("孕产");
        strings.add("理疗");
        strings.add("辅具");
        strings.add("中医经络");
        strings.add("哲学");
        strings.add("经管");

        pagerAdapter = new ViewPagerAdapters(getSupportFragmentManager(), fragments, strings);
        view_pager.setAdapter(pagerAdapter);
        // The type is cleared after the adapter is attached. Until a tab is selected or the search
        // button is pressed, the stored type stays empty while tags is still 1.
        PreferenceUtils.getInstance(this).putvideotype("");
        tab_layout.setupWithViewPager(view_pager);


        // Stores the typed text with the current tab's type.
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch writes the number held in tags as a string, e.g. tags 4 stores "4",
                // together with the search text trimmed of surrounding spaces. A value outside 1
                // to 9 matches no branch, and nothing is stored.
                if (tags==1){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("1");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());
                }else if (tags==2){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("2");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==3){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("3");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==4){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("4");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==5){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("5");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==6){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("6");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==7){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("7");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==8){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("8");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }else if (tags==9){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("9");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString().trim());

                }
            }
        });

        // The listener is registered after setupWithViewPager, so the tab selected while linking
        // never reaches it. For tab 0, tags therefore relies on its initial value of 1.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position p stores type p+1 and sets tags to the same number, e.g. selecting the
                // fourth tab (position 3) stores "4" and sets tags to 4. The search text is copied
                // untrimmed, unlike in the search button, so text typed earlier travels with every
                // tab switch without pressing search. Positions past 8 match no branch and leave
                // tags unchanged.
                if (tab.getPosition() == 0 ){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("1");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=1;
                }else if (tab.getPosition() == 1){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("2");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=2;
                }else if (tab.getPosition() == 2){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("3");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=3;
                }else if (tab.getPosition() == 3){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("4");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=4;
                }else if (tab.getPosition() == 4){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("5");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=5;
                }else if (tab.getPosition() == 5){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("6");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=6;
                }else if (tab.getPosition() == 6){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("7");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=7;
                }else if (tab.getPosition() == 7){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("8");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=8;
                }else if (tab.getPosition() == 8){
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideotype("9");
                    PreferenceUtils.getInstance(VideoCourseActivity.this).putvideolike(tv_home_searchs.getText().toString());
                    tags=9;
                }

            }

            // Nothing is written on leaving a tab, since the next onTabSelected overwrites both
            // values.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
