/*
 * Shows the recent-contacts chat list and keeps a preference flag, written with puthongdian, in
 * step with unread messages. When a UID is stored, inits fetches the list on a worker thread and
 * posts the text to handler. handler parses it, sets the flag, and swaps between the list and the
 * rootViews empty view. A runnable on handlerpush repeats every second from onActivityCreated
 * until onDestroyView, and fetches only when the REFRESH preference is non-empty. The view is
 * inflated once and reused across view recreations.
 */
package com.britedex.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.ChatListAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.bean.ChatListBean;
import com.britedex.bean.Friend;
import com.britedex.model.DirectseedModel;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ResourceAsColor", "NewApi"}) public class DirectseedFragment extends BaseFragment implements
		View.OnClickListener {
	// Set by getInstance. onDestroy clears it only if it still points at the fragment being
	// destroyed.
	public static DirectseedFragment instance = null;
	private View rootView;
	private TextView tv_titile;
	private ListView lv_message;
	private Button mUser1;
	/** Acquire user id. */
	private String mUserId;
	// Message codes for handler. Only RESULT_OK is acted on; RESULT_ERROR falls to the default
	// branch.
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private RelativeLayout rootViews;
	protected boolean temp;
	private ChatListAdapter chatadapter;
	ImageView message;
	private List<DirectseedModel> infos= new ArrayList<DirectseedModel>();
	DirectseedModel b1=new DirectseedModel();
	DirectseedModel b2=new DirectseedModel();
	private List<Friend> userIdList = new ArrayList<Friend>();
	String tokens = "";
	// Drives the polling runnable and is bound to the looper of the thread that constructs the
	// fragment.
	Handler handlerpush = new Handler();
	// Poll period in milliseconds for runnable.
	private int TIME = 1000;//每1秒
	
	// Lazily created shared instance, so later calls return the same fragment with its cached
	// views and polling state until that fragment is destroyed.
	public static DirectseedFragment getInstance() {
		if (instance == null) {
			instance = new DirectseedFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView survives onDestroyView, so a recreated view reuses the same inflated layout and
		// skips the lookups.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.directseed_fragment_layout, container, false);
			
			lv_message = (ListView) rootView.findViewById(R.id.lv_message);
			tv_titile = (TextView) rootView.findViewById(R.id.tv_home_search);
			tv_titile.setText("最近联系人");
			rootViews = (RelativeLayout) rootView.findViewById(R.id.rootViews);
			
			setImmerseLayout();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a stored UID the empty view is shown instead of fetching. Polling starts either
		// way and fetches once a UID and a REFRESH value appear.
		if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getUID())) {
			inits();
		} else {
			rootViews.setVisibility(View.VISIBLE);
			lv_message.setVisibility(View.GONE);
		}
		handlerpush.postDelayed(runnable, TIME);
		
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void bindData() {
		
	}

	@Override
	public void setImmerseLayout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 设置透明状态栏,这样才能让 ContentView 向上
			getActivity().getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(
					getActivity());
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(0);// 设置状态栏颜色
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the callback ends polling. The cached rootView is also detached from its parent
		// so the next onCreateView can hand it to a new container.
		handlerpush.removeCallbacks(runnable);
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	// Scratch list of unread chats from other users for one response. It is emptied once counted,
	// so each response starts from empty.
	final List<ChatListBean> chatlistweidu = new ArrayList<ChatListBean>();
	// Runs on the thread that created it, so the worker thread's result reaches the views here.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK:
				// 处理获取数据成功
				List<ChatListBean> chatlist = Api.parseChatlist(data);
				if (chatlist.size() != 0) {
					for (int i = 0; i < chatlist.size(); i++) {
						// The flag ends as "0" if any chat not from this user has isread "false",
						// and as "1" otherwise. For example, one self-sent chat plus one unread
						// chat from another user ends as "0", because the post-loop write
						// overrides the in-loop "1".
						if (chatlist.get(i).getFromuid().equals(PreferenceUtils.getInstance(getActivity()).getUID().toString())) {
							PreferenceUtils.getInstance(getActivity()).puthongdian("1");
						}else if(chatlist.get(i).getIsread().equals("false")){
							chatlistweidu.add(chatlist.get(i));
						}
					}
					if(chatlistweidu.size() == 0){
						PreferenceUtils.getInstance(getActivity()).puthongdian("1");
					}else{
						PreferenceUtils.getInstance(getActivity()).puthongdian("0");
						chatlistweidu.clear();
					}
					rootViews.setVisibility(View.GONE);
					lv_message.setVisibility(View.VISIBLE);
					// A new adapter is built for each response rather than refilling the old one.
					chatadapter = new ChatListAdapter(getActivity(), chatlist);
					chatadapter.notifyDataSetInvalidated();//数据发生改变更新界面
					lv_message.setAdapter(chatadapter);
				} else {
					rootViews.setVisibility(View.VISIBLE);
					lv_message.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 最近联系人
	 */
	 protected void inits() {
	 // The network call runs off the main thread. The body, or an error text when it is empty,
	 // goes to handler as a Message; exceptions are only printed, so no message is sent then.
	 Thread thread = new Thread() {
	 @Override
	 public void run() {
	 try {
	 String str = HttpUtils.requstHttp(ContentApi.getchatlist(PreferenceUtils.getInstance(getActivity()).getUID()), null);
	 Log.e("", "最近联系人"+str);
	 if (!TextUtils.isEmpty(str)) {
	 Message msg = new Message();
	 msg.what = RESULT_OK;
	 msg.obj = str.toString();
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
	 @Override
	 public void onStart() {
	 super.onStart();
	 }
	 @Override
	 public void onResume() {
	 super.onResume();
	 }
	 Runnable runnable = new Runnable() {
	 public void run() {
	 try {
	 // Rescheduling first keeps the one-second loop running even if the code below throws.
	 handlerpush.postDelayed(this, TIME);
	 if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getUID())) {//判断是否登入
	 // REFRESH works as a one-shot trigger: any non-empty value causes one fetch, after which it
	 // is reset to empty.
	 if (!TextUtils.isEmpty(PreferenceUtils.getInstance(getActivity()).getREFRESH())) {
	 Log.e("", "是否iusaf");
	 inits();
	 // This refreshes the existing adapter at once; the new data arrives later through handler.
	 if (chatadapter != null) {
	 chatadapter.notifyDataSetInvalidated();//直接进行界面更新
	 }
	 PreferenceUtils.getInstance(getActivity()).putREFRESH("");//清楚数据
	 }
	 } else {//未登入清楚聊天界面
	 // While logged out, each tick hides the list and shows the empty view.
	 rootViews.setVisibility(View.VISIBLE);
	 lv_message.setVisibility(View.GONE);
	 }
	 System.out.println("do...");
	 } catch (Exception e) {
	 e.printStackTrace();
	 System.out.println("exception...");
	 }
	 }
	 };
	
}
