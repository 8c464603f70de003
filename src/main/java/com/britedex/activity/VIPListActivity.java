/*
 * Lists the membership cards of the venue named by the "venueid" extra in a ListView inside a
 * pull-to-refresh layout, 20 per request. getvipcards(n) fetches on a worker thread and posts the
 * string to handler on the main thread, which parses it with Api.parseviplist, replaces the list
 * for page 1 or appends later pages, advances page and sets a new VIPCardsAdapter, or shows
 * rootViews when empty. Pull-down reloads page 1 and load-more asks for page, each after two
 * seconds.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.britedex.R;
import com.britedex.adapter.VIPCardsAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.VIPCards;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class VIPListActivity extends BaseActivity
{
    /**
     * Message codes for handler; they hide the RESULT_OK inherited from Activity, so here it is 1.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    @ViewInject(id = R.id.tv_home_search)
    TextView tv_title;
    @ViewInject(id = R.id.iv_home_capture)
    ImageView image;

	  @ViewInject(id = R.id.activity_list)
	  private PullToRefreshLayout pullToRefreshLayouts;
    @ViewInject(id=R.id.rootViews)
   private RelativeLayout rootViews;
    private ListView lv_vipcards;
    VIPCardsAdapter vipadapter;
    List<VIPCards> vipcards = new ArrayList<VIPCards>();
    private String venueid;
    private int page;

    private String venuname;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viplist);
        Intent intent = getIntent();
        if (intent != null)
        {
            venueid = getIntent().getStringExtra("venueid");
            venuname=getIntent().getStringExtra("venuname");
        }
        // The first fetch starts before lv_vipcards is found below; the reply is handled on the
        // main thread only after onCreate returns, so the view is set by then.
        getvipcards(1);
	      pullToRefreshLayouts.setRefreshListener(new BaseRefreshListener() {
		      @Override
		      public void refresh() {
			      new Handler().postDelayed(new Runnable() {
				      @Override
				      public void run() {
					      getvipcards(1);
					      pullToRefreshLayouts.finishRefresh();
				      }
			      }, 2000);
		      }

		      @Override
		      public void loadMore() {
			      new Handler().postDelayed(new Runnable() {
				      @Override
				      public void run() {
					      Log.e("", "再刷新" + page);
					      // Asks for the page after the last one answered, for example 2 after
					      // page 1 loaded.
					      getvipcards(page);
					      pullToRefreshLayouts.finishLoadMore();
				      }
			      }, 2000);
		      }


	      });
        tv_title.setText("会员卡");
        lv_vipcards = (ListView) findViewById(R.id.listview_cards);
        image.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View arg0)
            {
                finish();
            }
        });
    }

    /**
     * The parameter shadows the page field; the thread reads the parameter, and the field changes
     * only in handler.
     */
    public void getvipcards(final int page){

        new Thread(){

            public void run() {
                String str = ContentApi.getviplist(venueid, page + "", "20");
                Log.e("", "卡能反对党" + str);
                if (!TextUtils.isEmpty(str)) {
                    Message msg = new Message();
                    msg.what = RESULT_OK;
                    msg.obj = str;
                    // arg1 carries the requested page so the handler knows to replace or append.
                    msg.arg1 = page;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";

                    handler.sendMessage(msg);
                }
            }
        }.start();

    }

    Handler handler = new Handler()
    {

        public void handleMessage(Message msg)
        {
            String data = msg.obj.toString();
            switch (msg.what)
            {
                case RESULT_OK:// /* 正常连接网络 */
                    List<VIPCards> vipcard = Api.parseviplist(data);

                    if (msg.arg1 == 1) {
                        // Page 1 replaces the list object, so later pages append to the list
                        // returned for page 1.
                        vipcards = vipcard;
                    } else {
                        vipcards.addAll(vipcard);
                    }
                    // The field is set to the page after the one just answered, so the next
                    // load-more asks for the following page.
                    page = msg.arg1 + 1;


                    if(vipcards.size()!=0){
                        pullToRefreshLayouts.setVisibility(View.VISIBLE);
                        rootViews.setVisibility(View.GONE);
                        // Each response sets a new adapter over the whole list, with the venue
                        // name from the intent.
                        vipadapter = new VIPCardsAdapter(VIPListActivity.this, vipcards,venuname);
                        lv_vipcards.setAdapter(vipadapter);
                        vipadapter.notifyDataSetChanged();

                    }
                    else{
                        pullToRefreshLayouts.setVisibility(View.GONE);
                        rootViews.setVisibility(View.VISIBLE);
                    }


                    break;


                case RESULT_ERROR:
                    /* 网络连接失败 */



                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();

                    break;

                default:

                    break;
            }

        }

    };


    /**
     * Left empty; setup happens in onCreate.
     */
    @Override
    public void initData()
    {

    }


    @Override
    public void bindData()
    {

    }


}
