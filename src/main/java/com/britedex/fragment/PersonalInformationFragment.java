/*
 * Fills a read-only coach profile screen from data already saved in preferences, with no network
 * call. onCreateView inflates the layout and binds the text and image views. It then parses the
 * saved coach info string into an Infos object through ContentApi.parseCoachinfo, and writes the
 * masked phone number, sex, introduction and badge state from it. The school line is read from
 * preferences on its own, so it shows even when coach info is missing.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.bean.CoachInfoBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.Infos;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationFragment extends Fragment {
    TextView textviewschool;
    List<String> Coachschools = new ArrayList<String>();
    CoachInfoBean coachinfo;
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    TextView textview_number;
    TextView textview_sex;
    TextView tv_inds;
    Infos infos = new Infos();
    List<Coachflow> coachflowList;
    private ImageView iv_renzheng;
    TextView tv_renzheng;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.personal_informationfragment_layout,container,false);
        textviewschool= (TextView) v.findViewById(R.id.textviewschool);
        textview_number= (TextView) v.findViewById(R.id.textview_number);
        iv_renzheng= (ImageView) v.findViewById(R.id.tv_jiao);
        tv_renzheng= (TextView) v.findViewById(R.id.tv_renzheng);
        textview_sex= (TextView) v.findViewById(R.id.textview_coachsex);
        tv_inds= (TextView) v.findViewById(R.id.tv_inds);
        // The saved info is turned into text and compared with "null". Any other value is parsed;
        // a "null" result sends phone, sex and introduction to the placeholder branch below.
        if (!PreferenceUtils.getInstance(getActivity()).getCoachInfo().toString().equals("null")){
            infos= ContentApi.parseCoachinfo(PreferenceUtils.getInstance(getActivity()).getCoachInfo().toString());
            // Masking needs at least 11 characters because the second slice ends at index 11. For
            // example, "12345678901" keeps indexes 0-2 and 7-10 and shows "123****8901". A null or
            // shorter number leaves the field empty.
            if (infos.getMobile() != null && infos.getMobile().length() >= 11){
                String  phonenum =  infos.getMobile().substring(0, 3)+"****"+infos.getMobile().substring(7, 11);
                textview_number.setText(phonenum);
            }else{
                textview_number.setText("");
            }
            if (!TextUtils.isEmpty(infos.getSex()+"")){
                if( infos.getSex()){
                    textview_sex.setText("男");
                }else {
                    textview_sex.setText("女");
                }
            }
            if(TextUtils.isEmpty(infos.getIntroduction())){
                tv_inds.setText("暂无");
            }else {
                tv_inds.setText(infos.getIntroduction());
            }
            // Exactly one of the badge image and the badge text is visible: the image when
            // isvenue() is true, and the text otherwise.
            if (infos.isvenue()){
                iv_renzheng.setVisibility(View.VISIBLE);
                tv_renzheng.setVisibility(View.GONE);
            }else {
                iv_renzheng.setVisibility(View.GONE);
                tv_renzheng.setVisibility(View.VISIBLE);
            }

        }else {
            textview_number.setText("暂无数据");
            textview_sex.setText("暂无数据");
            tv_inds.setText("暂无数据");
        }



        // The school is read separately from coach info, so an empty school falls back to the
        // placeholder whichever branch ran above.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getCoachSchool())){
            textviewschool.setText("暂无数据");
        }else{
            textviewschool.setText(PreferenceUtils.getInstance(getActivity()).getCoachSchool());
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
