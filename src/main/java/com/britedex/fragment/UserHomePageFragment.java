/*
 * Shows the signed-in student's mobile number, sex and introduction, read from user JSON held in
 * preferences; no network call is made. onCreateView hides the school, ll_renzheng and ll_liupai
 * rows, parses the stored text with Api.parseStudentinfo when it is present, and fills the three
 * text views once.
 */
package com.britedex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.api.Api;
import com.britedex.bean.CoachInfoBean;
import com.britedex.bean.Coachflow;
import com.britedex.bean.Infos;
import com.britedex.bean.StudentBean;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 约课时 个人信息
 *
 */
public class UserHomePageFragment extends Fragment {
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    TextView textviewschool;
    LinearLayout ll_renzheng;

    LinearLayout ll_liupai;
    LinearLayout ll_sex;
    TextView textview_number;
    TextView textview_sex;
    TextView tv_inds;
    TextView tv_renzheng;
    private ImageView iv_renzheng;
    List<Coachflow> coachflowList;
    List<String> Coachschools = new ArrayList<String>();

    CoachInfoBean coachinfo;
    Infos infos = new Infos();
    /**
     * Starts as a fresh bean, so when no user text is stored the views are filled from its unset
     * getters.
     */
    StudentBean studentinfo =new StudentBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.personal_informationfragment_layout,container,false);
        textviewschool = (TextView) v.findViewById(R.id.textviewschool);
        textviewschool.setVisibility(View.GONE);
        ll_renzheng = (LinearLayout) v.findViewById(R.id.ll_renzheng);
        ll_liupai = (LinearLayout) v.findViewById(R.id.ll_liupai);
        ll_sex = (LinearLayout) v.findViewById(R.id.ll_sex);
        ll_sex.setBackgroundColor(getResources().getColor(R.color.white));
        ll_liupai.setVisibility(View.GONE);
        ll_renzheng.setVisibility(View.GONE);
        textview_number = (TextView) v.findViewById(R.id.textview_number);
        textview_sex=(TextView)v.findViewById(R.id.textview_coachsex);
        tv_inds = (TextView) v.findViewById(R.id.tv_inds);
        // Parses only when stored user text exists; otherwise the default bean above is kept.
        if(!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getuser())){
            studentinfo=Api.parseStudentinfo(PreferenceUtils.getInstance(getActivity()).getuser());
        }
        textview_number.setText(studentinfo.getMobile());
        // The sex label is left as laid out when getSex returns null or empty text.
        if(studentinfo.getSex()!=null&&!TextUtils.isEmpty(studentinfo.getSex()+"")){
            // The stored text "false" shows 女, and anything else shows 男.
            if("false".equals(studentinfo.getSex())){
                textview_sex.setText("女");
            }else{
                textview_sex.setText("男");
            }
        }
        tv_inds.setText(studentinfo.getIntroduction());
        return v;
    }
}
