/*
 * Fills a personal information screen from the user record saved in preferences, all at once in
 * onCreateView, with no request made. The record is parsed into a StudentBean, and its fields feed
 * three views: a masked phone number, the sex shown as 男 or 女, and the introduction. The
 * textviewschool, ll_renzheng and ll_liupai views are hidden.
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

public class UserHome_Introduction extends Fragment {
    TextView tv_inds;
    TextView textview_number;
    TextView textview_sex;
    TextView textviewschool;
    private ImageView iv_renzheng;
    TextView tv_renzheng;
    LinearLayout ll_renzheng;
    LinearLayout ll_liupai;
    LinearLayout ll_sex;
    List<String> Coachschools=new ArrayList<>();
    CoachInfoBean coachinfo;
    List<Coachflow> coachflowList;
    Infos infos=new Infos();
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * A default instance, so that the getters below run on a blank bean rather than on null when
     * no user has been stored.
     */
    StudentBean studentinfo=new StudentBean();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_informationfragment_layout, container, false);
        textviewschool= (TextView) view.findViewById(R.id.textviewschool);
        // The school line and the ll_liupai and ll_renzheng rows are hidden here; only the number,
        // sex and introduction views are filled.
        textviewschool.setVisibility(View.GONE);
        ll_renzheng= (LinearLayout) view.findViewById(R.id.ll_renzheng);
        ll_liupai= (LinearLayout) view.findViewById(R.id.ll_liupai);
        ll_sex= (LinearLayout) view.findViewById(R.id.ll_sex);
        ll_sex.setBackgroundColor(getResources().getColor(R.color.white));
        ll_liupai.setVisibility(View.GONE);
        ll_renzheng.setVisibility(View.GONE);
        textview_number= (TextView) view.findViewById(R.id.textview_number);
        textview_sex= (TextView) view.findViewById(R.id.textview_coachsex);
        tv_inds= (TextView) view.findViewById(R.id.tv_inds);
        // The stored user string is parsed only when it is non-empty; otherwise the default
        // studentinfo stays in place.
        if(!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getuser())){
            studentinfo= Api.parseStudentinfo(PreferenceUtils.getInstance(getActivity()).getuser());
        }
        // Keeps the first 3 and the last 4 of 11 characters, for example "12345678901" becomes
        // "123****8901". A missing number shows as empty, and a shorter one is shown unmasked.
        String mobile=studentinfo.getMobile();
        String phonenum=mobile==null?"":(mobile.length()<11?mobile:mobile.substring(0,3)+"****"+mobile.substring(7,11));
        textview_number.setText(phonenum);
        // Concatenating with "" would yield "null" for a missing value, so null is checked first.
        if(studentinfo.getSex()!=null&&!TextUtils.isEmpty(studentinfo.getSex()+"")){
            // The stored text "false" shows 女, and anything else shows 男.
            if("false".equals(studentinfo.getSex())){
                textview_sex.setText("女");
            }else{
                textview_sex.setText("男");
            }
        }
        // The introduction is set as returned, without an empty check.
        tv_inds.setText(studentinfo.getIntroduction());
        return view;
    }
}
