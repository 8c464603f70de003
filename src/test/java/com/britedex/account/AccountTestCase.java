package com.britedex.account;

import android.app.Activity;

import com.britedex.R;
import com.britedex.ServerTestCase;
import com.britedex.activity.LoginActivity;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Helpers of the account tests: tap and log in as the user would, read what the replacement server stored. */
public abstract class AccountTestCase extends ServerTestCase {

	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Logs in on the login screen as the user would. */
	protected LoginActivity login(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.ed_name, mobile);
		type(login, R.id.ed_password, password);
		tap(login, R.id.textview_login);
		return login;
	}

	/** A file the server keeps from an upload. */
	@SuppressWarnings("unchecked")
	protected byte[] storedFile(String path) throws Exception {
		Object store = store();
		Field files = store.getClass().getDeclaredField("files");
		files.setAccessible(true);
		synchronized (store) {
			return ((Map<String, byte[]>) files.get(store)).get(path);
		}
	}

	private Object store() throws Exception {
		Field field = BackendServer.class.getDeclaredField("store");
		field.setAccessible(true);
		return field.get(server);
	}

	/** The rows of one of the server's tables, as stored. */
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> rows(String table) throws Exception {
		Object store = store();
		Method t = store.getClass().getDeclaredMethod("t", String.class);
		t.setAccessible(true);
		synchronized (store) {
			return new ArrayList<Map<String, Object>>((List<Map<String, Object>>) t.invoke(store, table));
		}
	}
}
