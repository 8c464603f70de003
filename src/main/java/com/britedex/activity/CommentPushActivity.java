/*
 * Loads the user's comment notifications on a background thread and passes the raw response to a
 * Handler on the main thread. The handler parses the response and shows either the list or the
 * empty-state layout. The request uses the UID stored in PreferenceUtils and is sent once per
 * onCreate. A failed or empty response and a server answer of "ok" other than "true" both end in a
 * toast. An empty list swaps in the placeholder view instead.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.adapter.CommentPushAdapter;
import com.britedex.api.Api;
import com.britedex.api.ContentApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.CommunityDynamic;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论消息推送列表
 */
public class CommentPushActivity extends BaseActivity {
	@ViewInject(id = R.id.listview_commentpush)
	private ListView listview_commentpush;
	@ViewInject(id = R.id.tv_home_search)
	private TextView tv_home_search;
	@ViewInject(id = R.id.rootViews)
	private RelativeLayout rootViews;
	private CommentPushAdapter commentpush_adapter;
	private List<CommunityDynamic> dynamics = new ArrayList<CommunityDynamic>();
	/**
	 * These message codes hide Activity.RESULT_OK; here they only tag Handler messages and are
	 * never used as activity results.
	 */
	private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_push);
		tv_home_search.setText("消息");
		checkcommentpush();

	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the activity, which is
	 * the main thread. That is what lets handleMessage touch views.
	 */
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// checkcommentpush always sets obj to a non-empty string, either the response body or
			// the fixed error text, so toString does not meet a null here.
			String data = msg.obj.toString();
			switch (msg.what) {
			case RESULT_OK: // 成功
				try {
					JSONObject json = new JSONObject(data);
					// A missing "ok" or "list" key throws JSONException. It is printed and a
					// server error message is shown.
					String isok = json.getString("ok");
					String jsonlist = json.getString("list");
					// "ok" is compared as the string "true", not parsed as a boolean.
					if (isok.equals("true")) {
						// Each successful response replaces the whole list; nothing is appended.
						dynamics = Api.getDynamic(jsonlist);
						// When the list has items, the empty-state layout rootViews is hidden and
						// the list shown. A zero-length result does the reverse.
						if (dynamics.size() != 0) {
							rootViews.setVisibility(View.GONE);
							listview_commentpush.setVisibility(View.VISIBLE);
							commentpush_adapter = new CommentPushAdapter(
									CommentPushActivity.this, dynamics);
							listview_commentpush
									.setAdapter(commentpush_adapter);
							commentpush_adapter.notifyDataSetInvalidated();
						} else {
							rootViews.setVisibility(View.VISIBLE);
							listview_commentpush.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(CommentPushActivity.this
								.getApplicationContext(), "服务器异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CommentPushActivity.this
							.getApplicationContext(), "服务器异常，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}

				break;

			// The error text sent by the worker is shown as it is.
			case RESULT_ERROR: // 失败提示
				Toast.makeText(CommentPushActivity.this.getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void bindData() {

	}

	@Override
	public void initData() {

	}

	public void checkcommentpush() {
		// The network call runs off the main thread. TextUtils.isEmpty also treats a null response
		// as empty, which routes it to RESULT_ERROR.
		new Thread() {
			public void run() {
				String str = ContentApi
						.getCommentpush(PreferenceUtils.getInstance(
								CommentPushActivity.this).getUID(), "1", "20");
				Log.e("", "附近" + str);
				if (!TextUtils.isEmpty(str)) {
					Message msg = new Message();
					msg.what = RESULT_OK;
					msg.obj = str;
					handlers.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = RESULT_ERROR;
					msg.obj = "服务器异常，请稍后重试";
					handlers.sendMessage(msg);
				}

			};
		}.start();
	}
}
