/*
 * Stores app state in one SharedPreferences file: a version code, the logged-in user (as JSON
 * encrypted through AESUtil), a checked flag and a password string. init must run before
 * getInstance returns a non-null instance, and later init calls are ignored. The version code and
 * the user are cached in fields after their first read or write. Once cached, changes written to
 * the file by other means are not seen.
 */
package com.britedex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.britedex.bean.UserInfo;
import com.britedex.util.AESUtil;
import com.britedex.util.GsonUtil;

public class SharedDataTool {

    /**
     * Only the first call's context is kept.
     */
    public static synchronized void init(Context context) {
        if (mSharedDataTool == null) {
            mContext = context;
            mSharedDataTool = new SharedDataTool(context);
        }
    }

    public static synchronized SharedDataTool getInstance() {
        return mSharedDataTool;
    }

    public SharedDataTool(Context context) {
        mSharedPreferences = context.getSharedPreferences(FLAG, Context.MODE_APPEND);
    }

    public synchronized void putVersionCode(int versionCode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_APPVERSION, versionCode);
        editor.commit();
        // The cache is updated after commit, so later getVersionCode calls skip the file.
        mVersionCode = versionCode;
    }

    public synchronized int getVersionCode() {
        // 0 means not yet loaded, so a stored 0, or no stored value, is read again on every call.
        if (mVersionCode == 0) {
            int storedVersionCode = mSharedPreferences.getInt(KEY_APPVERSION, 0);
            if ("".equals(storedVersionCode)) {
                mVersionCode = 0;
            } else {
                mVersionCode = storedVersionCode;
            }
        }
        return mVersionCode;
    }

    public synchronized boolean putUserInfo(UserInfo loginInfo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        try {
            // Exceptions from serializing, encrypting or writing land in the catch and return
            // false, and the cached user stays unchanged.
            String encryLoginInfo = AESUtil.myEncrypt(GsonUtil.getJsonStr(loginInfo));
            editor.putString(USETINFO, encryLoginInfo);
            boolean bResult = editor.commit();
            // The cache is set even when commit returns false.
            userinfo = loginInfo;
            return bResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized UserInfo getUserInfo() {
        if (userinfo == null) {
            String text = mSharedPreferences.getString(USETINFO, "");
            try {
                // With no stored user the cache stays null, so the next call reads the file again.
                if ("".equals(text)) {
                    userinfo = null;
                } else {
                    String decodingLoginInfo = AESUtil.myDecoding(text);
                    userinfo = GsonUtil.getObject(decodingLoginInfo, UserInfo.class);
                }
            } catch (Exception e) {
                // A failed decrypt or parse is logged, and null is returned.
                e.printStackTrace();
            }
        }
        return userinfo;
    }

    private static SharedDataTool mSharedDataTool;
    private static Context mContext;
    private UserInfo userinfo;
    private SharedPreferences mSharedPreferences;

    /** 版本号 */
    private static final String KEY_APPVERSION = "KEY_APPVERSION";
    private static final String KEY_USER = "KEY_USER";
    /**
     * Static, so every instance shares it.
     */
    private static int mVersionCode;

    private static final String FLAG = "YIHUN_MERCHANT";

    /** 用户信息 */
    private static final String USETINFO = "USETINFO";

    /**
     * Reads the file directly each time, with no caching or synchronization.
     */
    public Boolean getChecked() {
        return mSharedPreferences.getBoolean(IS_CHECKED, false);
    }

    public void putChecked(Boolean checked) {
        mSharedPreferences.edit().putBoolean(IS_CHECKED, checked).commit();
    }

    private static final String IS_CHECKED = "IS_CHECKED";

    public String getpassword() {
        return mSharedPreferences.getString(USERPASS, "");
    }

    public void putpassword(String password) {
        mSharedPreferences.edit().putString(USERPASS, password).commit();
    }

    private static final String USERPASS = "USERPASS";

    private static final String USERNAME = "USERNAME";
}
