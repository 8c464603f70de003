/*
 * Shows the user's schools in a grid, with a row that opens AddSchoolActivity and a back icon that
 * finishes. getflowtype sends a request on a new thread, reads the whole reply as text and passes
 * it to the Handler. The Handler runs on the main thread, parses the JSON and builds
 * MySchoolsAdapter over two lists taken from its map field. Network and parse failures end in a
 * toast. Grid positions reported through editItem are collected in clickid.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.MySchoolsAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.Schools;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;
import com.britedex.util.HostConfig;
import com.britedex.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolsActivity extends BaseActivity
{
	GridView gridView;
	ImageView images;
	MySchoolsAdapter myflowtype;

	
	@ViewInject(id = R.id.rootViewdsf) private RelativeLayout rootViewdsf;
	@ViewInject(id = R.id.tv_home_search) private TextView tv_title;

	@ViewInject(id = R.id.tv_titlecomment) private TextView tv_titlecomment;
	private List<Schools> schoolses = new ArrayList<Schools>();
	private List<Schools> myschools = new ArrayList<Schools>();
	/**
	 * Positions reported by the adapter, stored as strings in report order, duplicates included.
	 */
	List<String> clickid = new ArrayList<String>();
	private MyInterface.GetItemPosition editItem;
	private RelativeLayout rl_otherflow;
	/**
	 * These private constants hide Activity.RESULT_OK inside this class and serve only as Handler
	 * message codes.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; both message kinds carry a String in obj.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			String data = msg.obj.toString();
			switch (msg.what)
			{
			case RESULT_OK:
				try
				{
					JSONObject json = new JSONObject(data);

					// getString throws JSONException when a key is missing, which lands in the
					// catch below; a boolean ok is read back as the text "true".
					String isok = json.getString("ok");
					String map = json.getString("map");

					if (isok.equals("true"))
					{
						// Both lists are parsed from the same map text, and every entry of the
						// full list gets isCheck "0" before the adapter receives it.
						schoolses = Api.parseFlowtypes(map);
						myschools = Api.parseMyFlowtypes(map);
						gridView = (GridView)findViewById(R.id.school_gridviews);
						for (int i=0; i<schoolses.size(); i++) {
							schoolses.get(i).setIsCheck("0");
						} 
						// The adapter receives editItem and tv_titlecomment, so it can report
						// clicks and update that text view.
						myflowtype = new MySchoolsAdapter(MySchoolsActivity.this,schoolses,myschools,editItem,tv_titlecomment);
						gridView.setAdapter(myflowtype);
						myflowtype.notifyDataSetInvalidated();
						
					}

					else
					{
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}

				catch (JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_schools);
		tv_title = (TextView)findViewById(R.id.tv_home_search);
		tv_title.setText("瑜伽流派");
		images = (ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		rl_otherflow = (RelativeLayout)findViewById(R.id.rl_other);
		rl_otherflow.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				openActivity(AddSchoolActivity.class);
			}
		});
		// Assigned before getflowtype starts, so the adapter built later in the handler gets a
		// non-null callback.
		editItem = new MyInterface.GetItemPosition()
		{					
			@Override
			public void getItemPosition(int position)
			{								
				clickid.add(position+"");
				
			}
		};
		getflowtype();
		

	}
		
	/**
	 * Each call starts a new thread, and its result reaches the UI only through handler messages.
	 */
	public void getflowtype()
	{
		new Thread()
		{
			public void run()
			{
				HttpURLConnection con = null;
				InputStream is = null;
				try
				{

					String urlString = ContentApi.getallflowtype(PreferenceUtils.getInstance(MySchoolsActivity.this).getUID().toString());
					URL url = new URL(HostConfig.rewrite(urlString));
					con = (HttpURLConnection)url.openConnection();
					// No body is written, so whatever the request carries is in the URL.
					con.setRequestMethod("POST");

					is = con.getInputStream();

					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					byte[] buffer = new byte[1024];
					int len = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((len = is.read(buffer)) > 0)
					{
						bos.write(buffer, 0, len);
					}
					bos.flush();
					byte[] result = bos.toByteArray();
					// Decoded with the platform default charset, which is UTF-8 on Android.
					String res = new String(result);
					Log.e("", "这到底是怎么了" + res);

					if (res != null)
					{
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = res;
						handler.sendMessage(msg);

					}
					else
					{
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handler.sendMessage(msg);

					}
				}
				catch (Exception e)
				{
					// Any failure here sends RESULT_ERROR, including a malformed URL or an HTTP
					// error status, for which getInputStream throws.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handler.sendMessage(msg);
				}
				finally
				{
					// Runs after both success and failure, so is or con may still be null when
					// opening failed.
					HttpUtils.close(is, con);
				}
			};
		}.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_schools, menu);
		return true;
	}


	@Override
	public void initData()
	{
		
	}



	@Override
	public void bindData()
	{
		
	}
}
