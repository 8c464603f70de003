/*
 * Collects the genre and price for a private course application, then hands the updated course
 * bean on to the course-name screen. onCreate takes the bean and a tag from the intent, fills in
 * the price, wires the next row and the back button, and calls getflowtype. getflowtype fetches
 * the genre list on a worker thread and posts the raw response to handler. On the UI thread,
 * handler parses the list, marks the genre whose name matches the bean's ftname with isCheck "1",
 * and binds the list to the grid. The next-row click reads the genre marked "1", so it depends on
 * handler having filled schoolses first.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.AddCourseSchoolAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.Schools;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;
import com.britedex.util.HostConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 选择开设性课程流派
 */
public class AddCourseSchoolsActivity extends BaseActivity {
	@ViewInject(id = R.id.next_tv)
	private TextView next_tv;
	@ViewInject(id = R.id.editText_price)
	private EditText editText_price;
	/**
	 * Stays empty until the server response is parsed; until then the next-row click finds no
	 * checked genre and shows the incomplete-info toast.
	 */
	private List<Schools> schoolses=new ArrayList<Schools>();
	private ImageView iv_schooolback;// 返回键
	private List<Schools> myschools = new ArrayList<Schools>();// 选择了流派的集合
	private GridView gridView;// 初始化流派的GridView
	/** 自定义流派 */
	private RelativeLayout rl_otherflow;
	private List<String> clickid = new ArrayList<String>();
	private String begintime;// 上课时间段开始时间
	private String endtime;// 上课时间段结束时间
	private String weekstr;// 0,0,0,0,0,0 将星期平铺的字符串
	private ImageView images;
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_title;
	@ViewInject(id = R.id.tv_titlecomment)
	private TextView tv_titlecomment;
	
	private AddCourseSchoolAdapter myflowtype;
	/** 是否选择item ，默认不选中 */
	private MyInterface.GetItemPosition editItem;
	/**
	 * Replaced in onCreate by the "coursedata" extra; that cast yields null when the extra is
	 * absent.
	 */
	private UserApplyPricateCourseBean userApplyPricatebean=new UserApplyPricateCourseBean();
	/**
	 * Holds the ftid of the checked genre and is reset at the start of every next-row click.
	 */
	private String str="";
	/**
	 * Passed unchanged to both the next screen and the previous screen.
	 */
	private String tag="";
	/**
	 * Message codes for handler's what field; inside this class they hide Activity's own RESULT_OK
	 * constant.
	 */
	private static final int RESULT_OK=1;
	private static final int RESULT_ERROR=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcourse_class);
		
		Intent intent=getIntent();
		if (intent!=null) {
			Serializable serializable_cour=intent.getSerializableExtra("coursedata");
			tag=intent.getStringExtra("tag");
			userApplyPricatebean=(UserApplyPricateCourseBean)serializable_cour;
			if (userApplyPricatebean!=null) {
				// A stored price of 0 counts as unset, so the field is left empty rather than
				// showing "0.0".
				if (userApplyPricatebean.getPrice()!=0) {
					editText_price.setText(""+userApplyPricatebean.getPrice());
				}else{
					editText_price.setText("");
				}
			}
			
			
		}
		// 初始化自定义流派
		rl_otherflow = (RelativeLayout) findViewById(R.id.rl_other);
		rl_otherflow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str="";
				// Keeps the ftid of the last entry marked "1", so if several were checked the
				// later one wins.
				for (int i = 0; i < schoolses.size(); i++) {
					if (schoolses.get(i).getIsCheck().equals("1")) {
						str = schoolses.get(i).getFtid();
					}
				}
				if(TextUtils.isEmpty(editText_price.getText().toString().trim())||TextUtils.isEmpty(str)){
					Toast.makeText(getApplicationContext(), "请完善课程信息", Toast.LENGTH_SHORT).show();	
				}else{
					// Prices under 50 are rejected: "49.5" shows the minimum-price toast, while
					// "50" passes on to the next screen.
					if(Double.parseDouble(editText_price.getText().toString().trim())==0||Double.parseDouble(editText_price.getText().toString().trim())<50){
						Toast.makeText(getApplicationContext(), "最低价格为50元", Toast.LENGTH_SHORT).show();	
					}else{
						userApplyPricatebean.setFlowtype(str);
						userApplyPricatebean.setPrice(Double.parseDouble(editText_price.getText().toString().trim()));
							Intent intent=new Intent(AddCourseSchoolsActivity.this, AddCourseNameActivity.class);
							intent.putExtra("coursedata", userApplyPricatebean);
							intent.putExtra("tag", tag);
							startActivity(intent);
							// Finishing removes this screen, so going back from the name screen
							// does not return here.
							finish();	
					}
				}
			}
		});

		editText_price.setFilters(new InputFilter[] { inputFilter });
		editText_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 首位输入"."时自动补全为"0."
				if (!s.toString().equals("")) {
					// A lone "." becomes "0."; the setText call fires this listener again with
					// length 2, so the rewrite happens only once.
					if (s.length() == 1 && s.toString().equals(".")) {
						editText_price.setText("0.");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence ss, int start, int count,
					int after) {
				Log.e("输入前确认执行该方法", "开始输入");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		getflowtype();
		iv_schooolback = (ImageView) findViewById(R.id.iv_schooolback);
		iv_schooolback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back path sends the bean under the key "model", not "coursedata"; the empty
				// bundle adds no extras.
				Intent intent = new Intent(AddCourseSchoolsActivity.this, AddCourseTimeActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("model", userApplyPricatebean);
				intent.putExtra("tag", tag);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}
	public void getflowtype() {
		Thread t = new Thread() {
			public void run() {
				try {
					// Builds the request URL from the stored user id and passes it through
					// HostConfig.rewrite; the request is a POST with no body.
					String str = ContentApi.getallflowtype(PreferenceUtils
							.getInstance(AddCourseSchoolsActivity.this).getUID()
							.toString());
					URL url = new URL(HostConfig.rewrite(str));
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					InputStream is = null;
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					try {
						con.setRequestMethod("POST");
						is = con.getInputStream();
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) > 0) {
							bos.write(buffer, 0, len);
						}
						bos.flush();
					} finally {
						try {
							if (is != null) {
								is.close();
							}
						} finally {
							con.disconnect();
						}
					}
					byte[] result = bos.toByteArray();
					// Decodes the bytes with the platform default charset.
					String res = new String(result);
					// An empty body becomes an error toast, but exceptions are only printed, so a
					// failed request shows nothing and leaves the grid empty.
					if (!TextUtils.isEmpty(res)) {
						Message msg=new Message();
						msg.what=RESULT_OK;
						msg.obj=res;
						handler.sendMessage(msg);
					} else {
						Message msg=new Message();
						msg.what=RESULT_ERROR;
						msg.obj="服务器异常，请稍后重试";
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		t.start();
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			final String data=msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				try {
					JSONObject json=new JSONObject(data);
					String map=json.getString("map");
					schoolses.clear();
					// Replaces the list reference; the click listener and the new adapter both use
					// this parsed list.
					schoolses = Api.parseFlowtypes(map);
					gridView = (GridView) findViewById(R.id.school_gridviews);
					for (int i = 0; i < schoolses.size(); i++) {
						// With no ftname on the bean, every genre starts unchecked; otherwise only
						// the genre with the same name is checked.
						if(userApplyPricatebean.getFtname()!=null){
							if(userApplyPricatebean.getFtname().equals(schoolses.get(i).getFtname())){
								schoolses.get(i).setIsCheck("1");
							}else{
								schoolses.get(i).setIsCheck("0");
							}
						}else{
							schoolses.get(i).setIsCheck("0");
						}
					}
					
					myflowtype = new AddCourseSchoolAdapter(AddCourseSchoolsActivity.this, schoolses, editItem,next_tv);
					gridView.setAdapter(myflowtype);
					myflowtype.notifyDataSetInvalidated();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_ERROR:
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();	
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_schools, menu);
		return true;
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindData() {

	}
}
