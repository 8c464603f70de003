/*
 * Shows either a fixed image or a web page, chosen by the "postion" string extra of the starting
 * intent. With "2", a WebView loads an H5 page under the base API URL and intercepts every link
 * the page opens: a user with no stored UID is sent to LoginActivity, and a logged-in user gets a
 * bottom popup that shares an invite link to WEIXIN or WEIXIN_CIRCLE through ShareUtils. Any other
 * value shows a centered drawable instead.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.base.BaseActivity;
import com.britedex.util.HostConfig;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.tsz.afinal.annotation.view.ViewInject;

public class ShowWebActivity extends BaseActivity{

    @ViewInject(id = R.id.wb_info)
    private WebView mWebView;
    @ViewInject(id = R.id.iv_webpic)
    private ImageView iv_webpic;

    /**
     * Starts as "" so the checks below have a value when there is no intent; "" is neither "2" nor
     * "1", so it leads to the image branch with the use drawable.
     */
    private String postion ="";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_show);


        if(getIntent() != null){
            postion=getIntent().getStringExtra("postion");
        }
        // Only "2" shows the web view; every other value hides it and shows the image.
        if(!postion.equals("2")){
            iv_webpic.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            iv_webpic.setScaleType(ImageView.ScaleType.CENTER);
            // "1" picks the certification image; any other value, including "", picks the use
            // image.
            if(postion.equals("1")){
                iv_webpic.setBackground(getResources().getDrawable(R.drawable.certification));
            }else{
                iv_webpic.setBackground(getResources().getDrawable(R.drawable.use));
            }
        }else{
            iv_webpic.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.getSettings().setJavaScriptEnabled(true);//支持js
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even if expired,
            // and goes to the network only otherwise.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);

            // The path is appended to the base URL, and the full string goes through
            // HostConfig.rewrite before loading.
            mWebView.loadUrl(HostConfig.rewrite(BaseApi.getbaseurl()+"H5/extensioner/index.jsp"));
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    boolean hasLigin;
                    if(!TextUtils.isEmpty(PreferenceUtils.getInstance(ShowWebActivity.this).getUID())){
                        getMenu();

                        hasLigin=true;
                    }else{
                        openActivity(LoginActivity.class);
                        hasLigin=super.shouldOverrideUrlLoading(view, url);
                    }
                    return hasLigin;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onPageFinished(view, url);

                }
            });

        }
    }

    /**
     * Builds a new popup on each call, full width and as tall as its content, at the bottom center
     * of the web view's window. Both rows dismiss it and share the same link, title and text,
     * differing only in target.
     */
    private void getMenu(){
        View popview = LayoutInflater.from(ShowWebActivity.this).inflate(R.layout.pay_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popview);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ARGB colour with alpha 0xb0 (176 of 255) over black, a translucent dark backdrop.
        ColorDrawable dw = new ColorDrawable( 0xb0000000 );
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.wb_info) , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        LinearLayout  weixin= (LinearLayout) popview.findViewById(R.id.linear_weixin);
        LinearLayout  weixincir= (LinearLayout) popview.findViewById(R.id.linear_weixincir);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The shared link is the promotion endpoint under the base URL with the stored
                // user id as the userid parameter.
                String content=BaseApi.getbaseurl()+"scorepromotion.do?userid="+PreferenceUtils.getInstance(ShowWebActivity.this).getuserid();
                String tytle = "云舒等你来加入";
                String tytlecontent="云舒给您最完美的瑜伽课程服务\n私教、替课、直播\n来和我一起分享赚钱吧！";
                ShareUtils. shareWebs(ShowWebActivity.this,content,tytle,tytlecontent, "", R.drawable.rumeikeapp, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
            }
        });
        weixincir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String content=BaseApi.getbaseurl()+"scorepromotion.do?userid="+PreferenceUtils.getInstance(ShowWebActivity.this).getuserid();
                String tytle = "云舒等你来加入";
                String tytlecontent="云舒给您最完美的瑜伽课程服务\n私教、替课、直播\n来和我一起分享赚钱吧！";
                ShareUtils. shareWebs(ShowWebActivity.this,content,tytle,tytlecontent, "", R.drawable.rumeikeapp, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);

            }
        });

    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
