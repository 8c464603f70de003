/*
 * Stand-in for RongCloud IMKit 2.x's RongIM (the IM SDK is not served by Maven Central and its server
 * cannot be reached here). connect answers onSuccess on the main thread for any non-empty token
 * (onTokenIncorrect for an empty one), so the login flow goes on; the user-info provider and cache are
 * kept; a private chat or conversation opens the plain ConversationActivity stand-in. No message is
 * sent or received.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

	private static final RongIM instance = new RongIM();

	private static UserInfoProvider userInfoProvider;
	private static final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private static String currentToken;

	private RongIM() {
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || token.length() == 0) {
					if (callback != null) {
						callback.onTokenIncorrect();
					}
					return;
				}
				currentToken = token;
				if (callback != null) {
					callback.onSuccess(token);
				}
			}
		});
	}

	/** The token of the open connection, or null when disconnected. */
	public static String getConnectedToken() {
		return currentToken;
	}

	public void disconnect() {
		currentToken = null;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	/** What the kit shows for a user: the cached info, else the provider's answer. */
	public UserInfo getUserInfo(String userId) {
		UserInfo userInfo = userInfoCache.get(userId);
		if (userInfo == null && userInfoProvider != null) {
			userInfo = userInfoProvider.getUserInfo(userId);
		}
		return userInfo;
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title, null);
	}

	public void startConversation(Context context, Conversation.ConversationType conversationType,
			String targetId, String title, Bundle bundle) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}
}
