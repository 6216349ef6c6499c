/*
 * Lazy singleton around the private SharedPreferences file "AppGlobalSetting". The instance is
 * created once under a class lock with double-checked locking, and init falls back to the
 * application context when given null. On top of plain string get and put, it builds per-user keys
 * by appending the current uid, caches the push token in a static field in front of the stored
 * copy, and reads a MessageConfig stored as JSON under a per-user key. Version strings are static
 * and computed when the class loads.
 */
package com.dordevel.yizhe.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.mine.MessageConfig;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.StringUtils;

public class AppPreferences {

    private static volatile AppPreferences instance = null;
    private SharedPreferences pref;

    private AppPreferences() {

    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static AppPreferences getInstance(Context context) {
        if (AppPreferences.instance == null) {
            synchronized (AppPreferences.class) {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = new AppPreferences();
                    AppPreferences.instance.init(context);
                }
            }
        }
        return AppPreferences.instance;
    }

    public static int versionCode = 1;
    public static String versionName = "a1.0";
    /**
     * Built once when the class loads: "a1.0" + "." + 1 gives "a1.0.1". Changing versionName or
     * versionCode later does not update it.
     */
    public static String fullVersion = versionName + "." + versionCode;
    public static String loginPhoneNumKey = "LOGIN_PHONE_NUM";

    private static boolean useFixedVersion = false;

    /**
     * Returns the fixed string only while useFixedVersion is true; otherwise it returns
     * fullVersion.
     */
    public static String getVersion() {
        if (useFixedVersion) {
            return "2.9.0.65";
        }
        return fullVersion;
    }

    private static int unusedIntA = -1;
    private static int unusedIntB = -1;

    private void init(Context context) {
        if (context == null) {
            context = DemoApplication.getInstance().getApplicationContext();
        }
        pref = context.getSharedPreferences("AppGlobalSetting",
                Context.MODE_PRIVATE);
    }

    /**
     * 用当前用户的uid拼凑key
     * @param key
     * @return
     */
    public static String getUserKey(String key) {
        // With uid "42", key "message_config_" becomes "message_config_42". An empty uid returns
        // the key unchanged, so every caller without a uid shares one slot.
        Context context = DemoApplication.getInstance().getApplicationContext();
        String uid = UserInfo.getCurUid(context);
        if (!StringUtils.isEmpty(uid)) {
            return key + uid;
        }
        return key;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        String mResult = pref.getString(key, "");
        return mResult;
    }

    public void putString(String key, String value) {
        Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the calling thread waits for the disk write.
        editor.commit();
    }

    public static String xgToken = "";

    public String getXgToken() {
        // A non-empty in-memory token wins; the stored value is read only when the static field is
        // empty, and that read does not refill the field.
        if (!StringUtils.isEmpty(xgToken)) {
            return xgToken;
        }
        return pref.getString("xg_token", "");
    }

    public void setXgToken(String token) {
        // The token is kept in memory and on disk, so later reads in this process skip the
        // preferences file.
        xgToken = token;
        Editor editor = pref.edit();
        editor.putString("xg_token", token);
        editor.commit();
    }

    public MessageConfig getMessageConfig() {
        try {
            // A missing or empty entry, or JSON that fails to parse (the exception is caught),
            // gives null.
            String json = pref.getString(getUserKey("message_config_"), "");
            if (!StringUtils.isEmpty(json)) {
                return JsonUtil.getInstance().fromJson(json,
                        MessageConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
