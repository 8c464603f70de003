/*
 * Shows a venue's profile, built from the venue uid stored in preferences: phone, address, HTML
 * introduction, two badges and a horizontal list of its coaches. init() fetches the profile on a
 * background thread and posts it to handler, which fills the views on the main thread and keeps
 * the parsed VenueBean in centerBean. For login role "3", the response's issign value sets the
 * sign label. In state "5", tapping the label opens a confirmation dialog built by ifUpdate; its
 * confirm button calls inits(), which sends the signing request, and handler shows the result as
 * RESULT_SIGN. inits() reads centerBean, so it relies on the profile having been parsed first.
 */
package com.britedex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.adapter.VenueTeatherAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.VenueBean;
import com.britedex.bean.VenueTather;
import com.britedex.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueIntroductionFragment extends Fragment {
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Message code for the response to the signing request sent by inits().
     */
    private static final int RESULT_SIGN=3;
    private TextView tv_home_phone,tv_home_address,tv_venueintroduction,textview_perinfo,tv_sign,tv_qianyue;
    private ImageView iv_venuepic,iv_guanpic;
    private RecyclerView re_views;
    VenueTeatherAdapter venues_adapter;
    /**
     * Holds an empty bean until the first RESULT_OK replaces it with the parsed profile. Both the
     * sign dialog's name and the signing request's uid come from here.
     */
    VenueBean centerBean=new VenueBean();
    private RelativeLayout relative_classone,relative_classtwo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.venue_introductionfragment_layout, container,false);
        tv_sign= (TextView) v.findViewById(R.id.tv_signs);
        relative_classtwo= (RelativeLayout) v.findViewById(R.id.relative_classtwo);
        relative_classone= (RelativeLayout) v.findViewById(R.id.relative_classone);
        // Only role "3" sees the sign control. Every other role gets a gray first block and loses
        // the second block entirely.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getLoginRole())&&PreferenceUtils.getInstance(getActivity()).getLoginRole().equals("3")) {
            tv_sign.setVisibility(View.VISIBLE);
        }else{
            relative_classone. setBackgroundColor(getResources().getColor(R.color.bg_Gray_light));
            relative_classtwo.setVisibility(View.GONE);
        }
        tv_home_phone = (TextView) v.findViewById(R.id.tv_home_phone);
        iv_venuepic = (ImageView) v.findViewById(R.id.iv_venuepic);
        iv_guanpic = (ImageView) v.findViewById(R.id.iv_guanpic);
        tv_home_address = (TextView) v.findViewById(R.id.tv_home_address);
        re_views = (RecyclerView) v.findViewById(R.id.id_recyclerview_horizontal);
        tv_qianyue= (TextView) v.findViewById(R.id.tv_qianyue);
        textview_perinfo= (TextView) v.findViewById(R.id.textview_perinfo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The coach list scrolls horizontally.
        re_views.setLayoutManager(linearLayoutManager);
        tv_venueintroduction = (TextView) v.findViewById(R.id.tv_venueintroduction);
        // Called after every view is bound, because handler writes to these fields when the
        // response arrives.
        init();
        return v;
    }
    /**
     * Loads the venue profile with the user id, venue id, login role and a fixed "1". An empty
     * response posts RESULT_ERROR. An exception is printed and also posts RESULT_ERROR.
     */
    protected void init() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getVenueInfo(PreferenceUtils.getInstance(getActivity()).getUID(),PreferenceUtils.getInstance(getActivity()).getvenueuid(),PreferenceUtils.getInstance(getActivity()).getLoginRole(),1+"");
                    Log.e("", "场馆主页" + str);
                    if (!TextUtils.isEmpty(str)){
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }

        };
        thread.start();
    }
    /**
     * Every message posted in this file sets obj, so msg.obj.toString() always has a value to
     * read.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_ERROR:
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_OK:
                    try {
                        Log.e("","地方呀"+data);
                        if(data!=null) {
                            JSONObject json = new JSONObject(data);
                            // getString throws JSONException if "info" or "sign" is missing. The
                            // catch below only prints it, leaving every view as it was.
                            String infos = json.getString("info");
                            String signs=json.getString("sign");
                            if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getLoginRole()) && PreferenceUtils.getInstance(getActivity()).getLoginRole().equals("3")) {
                                // issign is read only for role "3". If the key is absent, the
                                // exception skips the rest of the fill, including the profile
                                // fields.
                                String issign = json.getString("issign");
                                // Label by state: "0" awaiting consent, "1" refused, "2" agreed,
                                // "3" terminate, "5" sign. Only "5" attaches a click handler, and
                                // any other value leaves the label untouched.
                                if(issign.equals("0")){
                                    tv_sign.setText("待同意");
                                }else if(issign.equals("1")){
                                    tv_sign.setText("被拒绝");
                                }else if(issign.equals("2")){
                                    tv_sign.setText("已同意");
                                    tv_qianyue.setText("已成功签约");
                                }else if(issign.equals("3")){
                                    tv_sign.setText("解约");
                                    tv_qianyue.setText("已成功签约");
                                } else if (issign.equals("5")) {
                                    tv_sign.setText("签约");
                                    tv_sign.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // centerBean is read when the label is tapped, so it
                                            // already holds the bean assigned just below, even
                                            // though the listener is set first.
                                            ifUpdate(centerBean.getUname());
                                        }
                                    });
                                }
                            }
                            // Replaces the placeholder bean; inits() later sends this bean's uid.
                            centerBean=Api.parseVenuePerCenter(infos);
                            final List<VenueTather> venues=Api.parsevenuether(signs);
                            if (!TextUtils.isEmpty(centerBean.getVmobile())) {
                                // Keeps characters 0-2 and 7-10 and masks the rest. For example,
                                // 13812345678 becomes 138****5678. A number shorter than 11
                                // characters is shown as it is.
                                if (centerBean.getVmobile().length() >= 11) {
                                    String phonenum=centerBean.getVmobile().substring(0,3)+"****"+centerBean.getVmobile().substring(7,11);
                                    tv_home_phone.setText(phonenum);
                                } else {
                                    tv_home_phone.setText(centerBean.getVmobile());
                                }
                            }else{
                                tv_home_phone.setText("暂无");
                            }
                            if (!TextUtils.isEmpty(centerBean.getAddress())) {
                                tv_home_address.setText(""+centerBean.getAddress());
                            }else{
                                tv_home_address.setText("暂无");
                            }
                            if(!TextUtils.isEmpty(centerBean.getVenuecontext())) {
                                tv_venueintroduction.setText(Html.fromHtml(centerBean.getVenuecontext()));
                            }else{
                                tv_venueintroduction.setText("暂无");
                            }
                            // The badge is shown only for the exact text "true". An empty value
                            // leaves the visibility the layout declares.
                            if (!TextUtils.isEmpty(centerBean.getAuthentification())) {
                                if(centerBean.getAuthentification().equals("true")){
                                    iv_venuepic.setVisibility(View.VISIBLE);
                                }else{
                                    iv_venuepic.setVisibility(View.GONE);
                                }
                            }
                            if (!TextUtils.isEmpty(centerBean.getIschecked())) {
                                if(centerBean.getIschecked().equals("true")){
                                    iv_guanpic.setVisibility(View.VISIBLE);
                                }else{
                                    iv_guanpic.setVisibility(View.GONE);
                                }
                            }

                            // An empty coach list only changes the heading text and leaves any
                            // adapter set by an earlier response in place.
                            if(venues.size()==0){
                                textview_perinfo.setText("场馆师资    暂无教练团队");
                            }else{
                                textview_perinfo.setText("场馆师资 ");
                                venues_adapter = new VenueTeatherAdapter(getActivity(), venues);
                                re_views.setAdapter(venues_adapter);
                                venues_adapter.notifyDataSetChanged();
                                venues_adapter.setOnItemClickLitener(new VenueTeatherAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(), CoachHomePageActivity.class);
                                        // The chosen coach's uid is stored in preferences rather
                                        // than in the intent, before the coach page starts.
                                        PreferenceUtils.getInstance(getActivity()).putcoachuid(venues.get(position).getUid());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }

                                });
                            }
                        }else{
                            Toast.makeText(getActivity(),
                                    "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Signing result: when "ok" is "true", the label changes to awaiting signing. The
                // server's "msg" is toasted in both cases.
                case RESULT_SIGN://签约
                    try {
                        Log.e("","地方");
                        Log.e("","地方呀"+data);
                        JSONObject jsons = new JSONObject(data);
                        String isok=jsons.getString("ok");
                        String msgs=jsons.getString("msg");
                        if(isok.equals("true")){
                            tv_sign.setText("待签约");
                            Toast.makeText(getActivity(),msgs,Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),msgs,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Sends the signing request with the user uid, an empty string, the venue uid from centerBean,
     * the login role and "0". An empty response posts RESULT_ERROR, while an exception is only
     * printed and posts nothing.
     */
    protected void inits() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.SIGNING(PreferenceUtils.getInstance(getActivity()).getUID(),"", centerBean.getUid(), PreferenceUtils.getInstance(getActivity()).getLoginRole(), "0");
                    Log.e("", "签约的呀呀"+str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_SIGN;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }
    /**
     * Builds a confirmation dialog that cannot be dismissed by touching outside it.
     */
    public void ifUpdate(String vname){
        // 自定义的dialog布局
        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_dialog_style, null);
        TextView tv_isok= (TextView) layout.findViewById(R.id.isok);
        // The view with id btn_soft_up_ok is wired to cancel, and the view with id
        // btn_soft_up_cancel is wired to confirm.
        Button btn_cancel = (Button)layout. findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button)layout. findViewById(R.id.btn_soft_up_cancel);

        // The name is HTML-escaped before it goes inside the red font tag, so markup in a venue
        // name shows as text instead of being rendered.
        tv_isok.setText(Html.fromHtml("确定申请签约<font color=#CC0000>"+TextUtils.htmlEncode(String.valueOf(vname))+"</font>?"));

        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "操作取消", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog 消失
                inits();
                // inits() only starts a thread and returns, so the dialog closes before the
                // signing response arrives.
                dialog.cancel();
            }
        });

    }
}
