/*
 * Holds the session fields in memory, stores them as one JSON string, and renders them as Cookie
 * header strings. saveToken, loadToken and clearToken all use the SharedPreferences file
 * TOKEN_DB_KEY under the key WtLoginAuthTokenKey, so each reads what the others write. refresh
 * limits itself to one attempt a minute through lastRefreshTime. It hands the reply to
 * TokenRefreshHandler, which updates the profile's token and saves it through TokenManager.
 */
package com.dordevel.yizhe.login.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.HttpConfig;
import com.dordevel.yizhe.util.http.api.RefreshTokenApi;

import org.json.JSONObject;

public class TokenImpl implements Token {

    private final static long serialVersionUID = 2286360931888814865L;
    private  String   uid = "";
    private  String   token = "";
    private  String   rftoken = "";
    private  String   loginType = "";
    private  String   pid = "";
    private  long     time = 0;
    private  String   imei = "";
    private  String   hxpsw = "";
    /**
     * Milliseconds of the last refresh attempt that passed the rate limit and the network check.
     * It is 0 at construction, so the first refresh is never throttled.
     */
    private  long   lastRefreshTime = 0;
    static  String TAG = TokenImpl.class.getSimpleName();

    public TokenImpl() {
    }


    public TokenImpl(String uid,
            String token, String rftoken,
            String logintype, String pid,String hxpsw) {
            this.uid = uid;
            this.token = token;
            this.pid = pid;
            this.rftoken = rftoken;
            this.loginType = logintype;
            this.hxpsw = hxpsw;
    }
    private void restoreHxPassword(String hxpsw) {
        setHxPassword(hxpsw);
    }
    @Override
    public String getHxPassword() {
        return hxpsw;
    }
    /**
     * Cookie for ordinary signed-in calls: token, uid, a fixed platform of 1, pid, logintype and
     * the device IMEI taken from ProfileHolder rather than the imei field, then
     * HttpConfig.userAgent. rftoken is left out.
     */
    @Override
    public String getCookie() {
        StringBuilder cookie = new StringBuilder(100);
        cookie.append("token" + "=" + token + ";");
        cookie.append("uid" + "=" + uid + ";");
        cookie.append("platform" + "=" + "1;");
        cookie.append("pid" + "=" + pid + ";");
        cookie.append("logintype" + "=" + loginType + ";")
                .append("imei = " + ProfileHolder.getInstance().getImei() + ";");
        cookie.append(HttpConfig.userAgent);

        return cookie.toString();
    }
    /**
     * Cookie for the refresh call: like getCookie, but it carries rftoken and has no platform or
     * imei.
     */
    @Override
    public String getLoginCookie() {
        StringBuilder cookie = new StringBuilder(100);

        cookie.append("token" + "=" + token + ";");
        cookie.append("uid" + "=" + uid + ";");
        cookie.append("pid" + "=" + pid + ";");
        cookie.append("rftoken" + "=" + rftoken + ";");
        cookie.append("logintype" + "=" + loginType + ";");
        cookie.append(HttpConfig.userAgent);

        return cookie.toString();
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Writes all seven fields as one JSON object, with time set to the current Unix time in
     * seconds, and commits synchronously. It returns true whether or not a context was given.
     */
    @Override
    public boolean saveToken(Context context) {
        if (context != null) {
            long timeStamp = System.currentTimeMillis() / 1000;
            String tokenInfo = String
                    .format("{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
                            "uid", uid, "pid", pid, "hxpsw", hxpsw, "token", token, "rftoken", rftoken,
                            "logintype", loginType, "time", timeStamp);
            SharedPreferences settings = context.getSharedPreferences("TOKEN_DB_KEY",
                    Context.MODE_PRIVATE);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                if (editor != null) {
                    editor.putString("WtLoginAuthTokenKey", tokenInfo);
                    editor.commit();
                }
            }
        }
        return true;
    }


    public void setTime(long time) {
        this.time = time ;
    }

    /**
     * Refreshes at most once per minute unless ismustrefresh is set. For example, with
     * lastRefreshTime at 1,000,000 ms, a non-forced call at 1,030,000 ms gives test 30,000, which
     * is below 60,000, so the callback gets false at once. The same call, if forced or made at
     * 1,070,000 ms, goes on.
     */
    @Override
    public void refresh(TokenCallback callback,boolean ismustrefresh) {
        long time =System.currentTimeMillis();
        long  test =time-lastRefreshTime;

        if(test <  60*1000&&!ismustrefresh)//非强制刷新时一分钟内只刷新一次
       {
           if (callback != null) {
               callback.onResult(false);
           }
           return;
       }

        // Offline attempts return before lastRefreshTime is updated, so they do not start the
        // one-minute window.
        if (!CommonUtils.isNetWorkConnected(DemoApplication.getInstance().getBaseContext()))
        {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        Log.d("test4124"," test4124="+test+" now="+time+" isMustRefresh="+ismustrefresh);
        lastRefreshTime = time;
        // Without an rftoken there is nothing to send, so a given callback is told false; the
        // window has already been recorded above.
        if (StringUtils.isEmpty(rftoken) && callback != null) {
            callback.onResult(false);
            return;
        }
        RefreshTokenApi test2 = new RefreshTokenApi();
        test2.refreshToken(new TokenRefreshHandler(this,callback));
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Reads the JSON saved by saveToken or clearToken; missing fields fall back to empty strings
     * or 0. It returns false when nothing is stored or the text is not valid JSON. Otherwise it
     * returns true, even when the restored fields fail isValid.
     */
    @Override
    public boolean loadToken(Context context) {

        String tokenInfo = context.getSharedPreferences("TOKEN_DB_KEY",
                Context.MODE_PRIVATE).getString("WtLoginAuthTokenKey", "");
        if (!TextUtils.isEmpty(tokenInfo)) {
            try {
                JSONObject oj = new JSONObject(tokenInfo);
                setUid(oj.optString("uid", ""));
                restoreHxPassword(oj.optString("hxpsw", ""));
                setPid(oj.optString("pid", ""));
                setToken(oj.optString("token", ""));
                setRfToken(oj.optString("rftoken", ""));
                setLoginType(oj.optString("logintype", ""));
                setTime(oj.optLong("time", 0));
                return true;

            } catch (Exception e) {
                Log.e("loadToken", e.toString());
                return false;
            }
        }
    return  false;
    }

    /**
     * Overwrites the stored entry instead of removing it. uid, pid and hxpsw survive, while token,
     * rftoken and logintype become empty, so a later loadToken returns true but isValid is false.
     * The in-memory fields are left unchanged.
     */
    @Override
    public boolean clearToken(Context context) {
        if (context != null) {
            long timeStamp = System.currentTimeMillis() / 1000;
            String tokenInfo = String
                    .format("{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
                            "uid", uid, "pid", pid,  "token", "","hxpsw", hxpsw,
                            "rftoken", "",
                            "logintype", "", "time", timeStamp);
            SharedPreferences settings = context.getSharedPreferences("TOKEN_DB_KEY",
                    Context.MODE_PRIVATE);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                if (editor != null) {
                    editor.putString("WtLoginAuthTokenKey", tokenInfo);
                    editor.commit();
                }
            }
        }
        return true;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUserId() {
        return uid;
    }

    /**
     * A token counts as usable only when uid, token and rftoken are all non-empty; pid, loginType
     * and time are not checked.
     */
    @Override
    public boolean isValid() {

        return !(StringUtils.isEmpty(uid)
                || StringUtils.isEmpty(token)
                        || StringUtils.isEmpty(rftoken));
    }

    @Override
    public String getPid() {
        return pid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRfToken(String rftoken) {
        this.rftoken = rftoken;
    }

    public void setLoginType(String logintype) {
        this.loginType = logintype;
    }

    public void setHxPassword(String pass) {
        this.hxpsw = pass;
    }
}
