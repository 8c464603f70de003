/*
 * Shows one community post passed in through the launching Intent, with its author, text, photo
 * grid, relative post time and comment and like counts, and lets a signed-in user comment, reply
 * to a comment, like or unlike the post, and share it to WeChat. Each network call runs on its own
 * background thread: getComments, inits and getDyzan each post a RESULT_OK or RESULT_ERROR Message
 * to a matching Handler, which updates the views on the UI thread. The post object in dynamic is
 * shared by all of them, and the like handler changes its count and liked flag in place. The field
 * subset holds the id of the comment being replied to, or "0" for a top-level comment; it is set
 * by the list's item callback and by the message icon, and reset after a successful post. onCreate
 * must fill dynamic before getComments starts, because that thread reads the post id.
 */
package com.britedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.adapter.Dymic_CommentAdapter;
import com.britedex.adapter.GridAdapter;
import com.britedex.api.Api;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.bean.DynamicComments;
import com.britedex.model.DirectseedModel;
import com.britedex.tools.MyInterface;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.utils.ShareUtils;
import com.britedex.weidt.CircularImage;
import com.britedex.weidt.MyGridView;
import com.britedex.weidt.SystemBarTintManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends Activity  {
	TextView textview_name;
/**
 * Reply callback handed to each Dymic_CommentAdapter; it stays null when no user id is stored,
 * because it is only assigned in the signed-in branch of onCreate.
 */
private  MyInterface.GetItemPosition editItem;
	private LinearLayout ll_zhanwei;
	@ViewInject(id = R.id.directseed_comment_textview)
	private TextView directseed_comment;
	@ViewInject(id = R.id.directseed_numm)
	private TextView directseed_numm;
	private TextView directseed_fragmen_time;
	private ImageView iv_publishcomment;
	@ViewInject(id = R.id.rl_ping)
	private RelativeLayout rl_ping;
	/**
	 * Inside this class, RESULT_OK means 1 and hides Activity.RESULT_OK.
	 */
	private  static final int RESULT_OK=1;
	private static final int RESULT_ERROR=2;
	ListView listviews;
	private int zannum;
	CircularImage image_d;
	@ViewInject(id = R.id.messsage)
	private ImageView messsage;
	List<DynamicComments> commentList =new ArrayList<DynamicComments>();
	
	private List<DirectseedModel> infos = new ArrayList<DirectseedModel>();
	DirectseedModel firstInfo = new DirectseedModel();
	DirectseedModel secondInfo = new DirectseedModel();
	/**
	 * Replaced by the Serializable extra in onCreate; every later read of the post's id, uid,
	 * counts and liked flag goes through this object.
	 */
	CommunityDynamic  dynamic =new CommunityDynamic(); 
	@ViewInject(id = R.id.iv_comzan)
	private ImageView iv_comzan;
	@ViewInject(id = R.id.share)
	private ImageView share;
	@ViewInject(id = R.id.rootViews)
	private RelativeLayout rootview;
	TextView textview_contentdel;
	MyGridView gridView;
	ImageView image;
	/**
	 * Reply target sent with a new comment: "0" means a top-level comment, otherwise the getMrid
	 * value of the comment picked in the list.
	 */
	private String subset = "0";
	GridAdapter grids;
	/**
	 * Role code from the Intent that decides which home page the avatar opens; "2", "3" and "4"
	 * are handled, and any other value or null leaves the avatar without a click listener.
	 */
	private String roid = "";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		
		setImmerseLayout();
		
		ll_zhanwei = (LinearLayout) findViewById(R.id.ll_zhanwei);
		ll_zhanwei.setVisibility(View.GONE);
      
		directseed_comment = (TextView) findViewById(R.id.directseed_comment_textview);
		directseed_numm = (TextView) findViewById(R.id.directseed_numm);
		rl_ping = (RelativeLayout) findViewById(R.id.rl_ping);
		share=(ImageView) findViewById(R.id.share);
		iv_comzan=(ImageView) findViewById(R.id.iv_comzan);
	messsage=(ImageView) findViewById(R.id.messsage);
		rootview=(RelativeLayout) findViewById(R.id.rootViews);
		image_d=(CircularImage) findViewById(R.id.circu_imageviewdetail);
		listviews=(ListView) findViewById(R.id.listview_nearman);
		textview_name=(TextView) findViewById(R.id.textview_name);
		gridView=(MyGridView) findViewById(R.id.direct_fragment_Imageviews);
		textview_contentdel=(TextView) findViewById(R.id.textview_contentdels);
		directseed_fragmen_time=(TextView) findViewById(R.id.directseed_fragmen_time);
	  	iv_publishcomment=(ImageView) findViewById(R.id.iv_publishcomment);
		editText_comment=(EditText) findViewById(R.id.editText_comment);
		// The filter rejects a whole insertion if it contains any character in the pattern's
		// ranges; see inputFilter below.
		editText_comment.setFilters(new InputFilter[]{inputFilter});//过滤特殊字符
	 if(getIntent()!=null){
		 // getSerializableExtra returns null if the extra is absent, so the cast and every dynamic
		 // call after it rely on the caller always supplying "dynamicespic".
		 Serializable people=getIntent().getSerializableExtra("dynamicespic");
		 roid=getIntent().getStringExtra("roid");
		 dynamic=(CommunityDynamic)people;
		 image_d.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(BaseApi.getbaseurl()+dynamic.getPhoto(), image_d);
		 textview_name.setText(dynamic.getUname());
		 if(!TextUtils.isEmpty(dynamic.getDynamics())){
			 textview_contentdel.setVisibility(View.VISIBLE);
			 textview_contentdel.setText(dynamic.getDynamics());
		 }else{
			 textview_contentdel.setVisibility(View.GONE);
		 }
		 // Each branch saves the author's uid through PreferenceUtils rather than an Intent extra,
		 // then opens the matching home page.
		 if(roid!=null){
			 if(roid.equals("2")){
				 image_d.setOnClickListener(new OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    	Intent intent=new Intent(CommentActivity.this, VenueHomePageActivity.class);
					    	PreferenceUtils.getInstance(CommentActivity.this).putvenueuid(dynamic.getUid());
					    	startActivity(intent);
					    }
					});
			 }else if(roid.equals("3")){
				 image_d.setOnClickListener(new OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    	Intent intent=new Intent(CommentActivity.this, CoachHomePageActivity.class);
					    	PreferenceUtils.getInstance(CommentActivity.this).putcoachuid(dynamic.getUid());
					    	startActivity(intent);
					    }
					});
			 }else if(roid.equals("4")){
				 image_d.setOnClickListener(new OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    	Intent intent=new Intent(CommentActivity.this, Ordinary_UserHomeActivity.class);
					    	PreferenceUtils.getInstance(CommentActivity.this).putuserhomeid(dynamic.getUid());
					    	startActivity(intent);
					    }
					});
			 }
		 }
		
		 directseed_comment.setText(dynamic.getComments());
		 directseed_numm.setText(dynamic.getGoods());
	  	 // Integer.parseInt throws NumberFormatException unless the goods count is a plain decimal
	  	 // string.
	  	 zannum=Integer.parseInt(dynamic.getGoods());
		// Month-day text used only when the post is two or more days old.
		SimpleDateFormat s = new SimpleDateFormat("MM-dd");
		String publishtime = s.format(dynamic.getMsgtime());
		 
		Date date = new Date();
		// Tapping the message icon switches back from replying to a top-level comment.
		messsage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText_comment.setHint("评论...");
				subset = "0";
			}
		});

		//获取时间差，转化成天
		long diff = date.getTime() - dynamic.getMsgtime();
		// Splits the age in milliseconds into whole days, then leftover hours, then leftover
		// minutes; for example 26 h 5 min (94,200,000 ms) gives days 1, hours 2, minutes 5.
		long days = diff / (1000 * 60 * 60 * 24);
		//获取小时
		long hours = (diff - (1000 * 60 * 60 * 24) * days) / (1000 * 60 * 60);
		//获取分钟 60*1000
		long minutes = (diff-(1000 * 60 * 60 * 24)*days-(1000 * 60 * 60)*hours)/(1000* 60);
		
		
		// The branches are checked in order: under a day with a non-zero hour shows "N小时之前",
		// exactly one day shows "昨天", two or more shows the MM-dd date, and under an hour shows
		// "刚刚" or "N分钟之前". The 26 h 5 min example above therefore shows "昨天".
		if(days==0&&hours!=0){
			//显示时间显示2小时之前
			directseed_fragmen_time.setText(hours+"小时之前");
			
		}else if(days==1){
			directseed_fragmen_time.setText("昨天");
		}else if(days>=2){
			//显示格式化时间文本--月日
			directseed_fragmen_time.setText(publishtime);
		}else if(days==0&&hours==0){//最近几分钟
			//最近几分钟
			if(minutes==0){
				directseed_fragmen_time.setText("刚刚");
			}else{
				directseed_fragmen_time.setText(minutes+"分钟之前");
			}
		}
		
	}
		// Runs after the Intent block so the thread sees the real post id instead of the empty
		// default CommunityDynamic.
		getComments();
		image=	(ImageView) findViewById(R.id.iv_home_capture);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		infos.add(firstInfo);
		infos.add(secondInfo);
			// One photo uses one column and two photos use two; three or more, or zero, use three,
			// though with zero the grid is hidden just below.
			if(dynamic.getMessagephoto().size()==1){
				gridView.setNumColumns(1);
			}else if(dynamic.getMessagephoto().size()==2){
				gridView.setNumColumns(2);
			}else{
				gridView.setNumColumns(3);
			}
			if(dynamic.getMessagephoto().size()!=0){
				gridView.setVisibility(View.VISIBLE);
				 grids = new GridAdapter(null, CommentActivity.this,dynamic.getMessagephoto());
				gridView.setAdapter(grids);
				grids.notifyDataSetChanged();
			}else{
				gridView.setVisibility(View.GONE);
			}
		
	
		// With no stored user id the comment bar is hidden, so neither the reply callback nor the
		// send button is wired.
		if(TextUtils.isEmpty(PreferenceUtils.getInstance(this).getUID())){
			rl_ping.setVisibility(View.GONE);
		}else{
			editItem=new MyInterface.GetItemPosition() {
			
				@Override
				public void getItemPosition(int position) {
					// position indexes the current commentList, which both handlers replace, so it
					// matches whichever list the adapter was built with.
					editText_comment.setHint("回复"+commentList.get(position).getUname());
					subset=	commentList.get(position).getMrid();
					subset=subset;
				}
			};	
			iv_publishcomment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
			
					// Blank or whitespace-only input is refused with a toast; otherwise the
					// trimmed text is sent by inits.
					if(!TextUtils.isEmpty(editText_comment.getText().toString().trim())){
						inits(subset);
						
						
					}else{
						Toast.makeText(CommentActivity.this, "请输入评论", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		}
	
		
		//判断集合中dynamic.	isGood的值，false说明当前用户没有对此活动点赞，true说明当前用户对此活动进行了赞，再次点击为取消
		if(dynamic.isGood()){
			iv_comzan.setImageDrawable(getResources().getDrawable(R.drawable.zan));
		}else{
			iv_comzan.setImageDrawable(getResources().getDrawable(R.drawable.fabulous_pic));
		}
		// The request sends the current liked flag: "true" asks the server to unlike, "false" to
		// like. The icon and count change only after handlerzan sees a successful reply.
		iv_comzan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断点赞状态，true为点赞，false不是点赞
				if(dynamic.isGood()){
					getDyzan("true");
				}else{
					getDyzan("false");
				}
			}
		});
	}
	
	public void weiXin(View v) {
		//弹出分享
		getMenu(v);
	}

	
	/**
	 * Fetches the comment list for this post in the background and hands the raw JSON to handler,
	 * or an error text if the reply is empty or the call throws.
	 */
	public void getComments() {
		new Thread() {

			@Override
			public void run() {
				// A thrown exception prints a stack trace and sends the error message, so the list
				// stays as it was.
				try {
					String json = HttpUtils.requstHttp(ContentApi.getCommentByDynamicid(dynamic.getMsid()), null);
					if (!TextUtils.isEmpty(json)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = json;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常,请稍后重试";
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常,请稍后重试";
					handler.sendMessage(msg);
					}
				}

		}.start();

	}
	
	/**
	 * 显示评论列表数据
	 */
	Dymic_CommentAdapter commentadapter;

	/**
	 * Created on the main thread as a field, so handleMessage runs on the UI thread. RESULT_OK
	 * carries the response JSON, and RESULT_ERROR carries the error text to toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Both message kinds carry a String in obj, so toString yields either the JSON or the
			// toast text.
			String data=msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				commentList=Api.parsecomments(data);
				// rootview is shown only when the post has no comments, and the list only when it
				// has at least one.
				if(commentList.size()!=0){
					rootview.setVisibility(View.GONE);
					
					listviews.setVisibility(View.VISIBLE);
					// A new adapter is built on every load instead of updating the old one,
					// because commentList is replaced by a new list object.
					commentadapter=new Dymic_CommentAdapter(CommentActivity.this, commentList,editItem, 1);
					listviews .setAdapter(commentadapter);
					commentadapter.notifyDataSetInvalidated();
				}else{
					rootview.setVisibility(View.VISIBLE);
					listviews.setVisibility(View.GONE);
				}
		
				break;
			case RESULT_ERROR://返回数据异常
				Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Posts the input text as a comment or reply; subsetid is "0" for a top-level comment or the
	 * id of the comment being answered. The result goes to handlers.
	 */
	protected void inits(final String  subsetid) {
		Thread thread = new Thread() {

			@Override
			public void run() {

				try {

					// Sends the post id, reply target, post author's uid, current user's uid and
					// the trimmed input text.
					String json = ContentApi.DymicComment(dynamic.getMsid(), subsetid,dynamic.getUid(),
							PreferenceUtils.getInstance(CommentActivity.this).getUID(), editText_comment
									.getText().toString().trim());
					
					if (!TextUtils.isEmpty(json)) {
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = json;
						handlers.sendMessage(msg);
					
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlers.sendMessage(msg);
						
					}
				

				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handlers.sendMessage(msg);
				}
			}

		};
		thread.start();
		

	}
	
	/**
	 * Expects a JSON reply with "ok", "msg" and "map", where map holds the new "comments" count
	 * and the refreshed comment data. A missing key throws JSONException, which is only printed,
	 * so the screen stays unchanged.
	 */
	Handler handlers=new Handler(){
				 
				@Override
				public void handleMessage(Message msg) {
					String data=msg.obj.toString();
					switch (msg.what) {
					case RESULT_OK:
						try {
							JSONObject jsonObject=new JSONObject(data);
							String map=jsonObject.getString("map");
							String isok=jsonObject.getString("ok");
							jsonObject.getString("msg");
							// ok is compared as the string "true"; any other value shows the
							// server-error toast.
							if(isok.equals("true")){
								JSONObject js=new JSONObject(map);
								String s=js.getString("comments");
							if(data!=null){
								Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
								directseed_comment.setText(""+s);
								// Clears the list still held by the old adapter before commentList
								// points to the list parsed from map.
								commentList.clear();
								commentList=Api.parsecomments(map);
								commentadapter=new  Dymic_CommentAdapter(CommentActivity.this, commentList,editItem, 1);
								listviews.setAdapter(commentadapter);
								listviews.setVisibility(View.VISIBLE);
								rootview.setVisibility(View.GONE);
								commentadapter.notifyDataSetInvalidated();
								((InputMethodManager) CommentActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
								// After a successful post the input is emptied and the reply
								// target goes back to top-level, so the next send is not a reply.
								editText_comment.setText("");
								editText_comment.setHint("评论...");
								subset = "0";
							}
							}else{
								Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case RESULT_ERROR:
						Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			};
	/**
	 * Returning "" drops the typed or pasted text; returning null keeps it unchanged. The toast
	 * appears on every rejected insertion.
	 */
	public InputFilter inputFilter = new InputFilter() {
		Pattern pattern = Pattern
				.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Matcher matcher = pattern.matcher(source);
			if (matcher.find()) {
				Toast.makeText(getApplicationContext(), "非法字符！", Toast.LENGTH_SHORT).show();
				return "";
				
			}else{
				return null;
			}
			
		}
	};
	EditText editText_comment;
	 
	 /**
	  * Forwards activity results to UMShareAPI so the share SDK gets the outcome of the WeChat
	  * share it launched.
	  */
	 @Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			}
	 
	 /**
	  * Opens a full-width, focusable sharing popup at the bottom of the screen over a translucent
	  * black background. Each option dismisses it and shares a link built from the author's uid.
	  */
	 private void getMenu(View v) {
			View popView = LayoutInflater.from(this).inflate(R.layout.pay_popupwindow, null);
			final PopupWindow popupWindow = new PopupWindow();// 创建
			popupWindow.setContentView(popView);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popupWindow.setAnimationStyle(R.style.popwin_anim_style);
			LinearLayout weixin = (LinearLayout) popView.findViewById(R.id.linear_weixin);
			LinearLayout weixincir = (LinearLayout) popView.findViewById(R.id.linear_weixincir);
	
			weixin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
		//将内容分享到微信
					ShareUtils.shareWebs(CommentActivity.this, "https://www.venue-share.example/venueinfo.jsp?uid="
									+ dynamic.getUid(), ContentApi.title,	dynamic.getUname(), "",R.drawable.rumeikeapp,SHARE_MEDIA.WEIXIN);
				}
			});
			weixincir.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
		//			将内容分享到朋友圈
					ShareUtils.shareWebs(CommentActivity.this, "https://www.venue-share.example/venueinfo.jsp?uid="
							+ dynamic.getUid(), ContentApi.title,	dynamic.getUname(), "",R.drawable.rumeikeapp,SHARE_MEDIA.WEIXIN_CIRCLE);
				}
			});
		}
	 //点赞接口
	 public void getDyzan(final String iszan) {
			// Runs the like or unlike request. arg2 records the flag that was sent, 1 for "true"
			// (was liked, now unliking) and 2 for "false", so handlerzan knows which way to move
			// the count.
			Thread thread = new Thread() {

				@Override
				public void run() {
					String json = ContentApi.getDianzan(dynamic.getMsid(),PreferenceUtils.getInstance(CommentActivity.this).getUID(),iszan);
					if (!TextUtils.isEmpty(json)) {
						
						if(iszan.equals("true")){
							Message msg = new Message();
							msg.what = RESULT_OK;
							msg.obj = json;
							msg.arg2=1;
							handlerzan.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = RESULT_OK;
						msg.obj = json;
						msg.arg2=2;
						handlerzan.sendMessage(msg);
					}
						
					} else {
						Message msg = new Message();
						msg.what = RESULT_ERROR;
						msg.obj = "服务器异常，请稍后重试";
						handlerzan.sendMessage(msg);
					}
				}

			};
			thread.start();
		}
	 
	 /**
	  * On ok "true" it flips the icon, the liked flag and the goods count together, so the next
	  * tap sends the opposite request. Any other ok value changes nothing, and an empty reply
	  * toasts an error.
	  */
	 Handler handlerzan=new Handler(){
			 
			@Override
			public void handleMessage(Message msg) {
				String data=msg.obj.toString();
				switch (msg.what) {
				case RESULT_OK:
					try {
						JSONObject jsonObject=new JSONObject(data);
					
						String isoks=jsonObject.getString("ok");
						jsonObject.getString("msg");
						if(isoks.equals("true")){
							
							if(msg.arg2==1){//取消点赞
								iv_comzan.setImageDrawable(getResources().getDrawable(R.drawable.fabulous_pic));
								// Unliking at a count of 1 sets "0" directly; otherwise it
								// subtracts one, so "5" becomes "4".
								if(Integer.parseInt(dynamic.getGoods())==1){
									
									dynamic.setGoods("0");
									directseed_numm.setText("0");
									
								}else{
									dynamic.setGoods((Integer.parseInt(dynamic.getGoods())-1)+"");
									directseed_numm.setText(dynamic.getGoods());
								}
								dynamic.setGood(false);
								
							}else{
								iv_comzan.setImageDrawable(getResources().getDrawable(R.drawable.zan));
								// Liking adds one to the count, so "4" becomes "5", and the label
								// and the stored value are set to the same number.
								directseed_numm.setText((Integer.parseInt(dynamic.getGoods())+1)+"");
								dynamic.setGoods((Integer.parseInt(dynamic.getGoods())+1)+"");
								dynamic.setGood(true);
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case RESULT_ERROR:
					Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		
		/**
		 * 设置状态栏透明
		 */
		public  void setImmerseLayout() {
			// On API 19 and above the status bar becomes translucent and is tinted with the
			// titleBar color. onCreate calls this right after setContentView.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);// 打开通知栏状态
				tintManager.setStatusBarTintResource(R.color.titleBar);//设置背景
			}
		}
	 
}
