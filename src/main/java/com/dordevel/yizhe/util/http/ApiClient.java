/*
 * Builds the app's API calls: each get or post turns a relative path into a full URL, stamps the
 * same common fields onto the params and passes the request to the shared sslClient. The fields
 * are a seconds timestamp, a token hashed from that timestamp, the IMEI, the URL path and a salt,
 * plus the app version, IMEI and user id. Both static clients are built once at class load from
 * HttpConfig, and sslClient is given a TrustingSocketFactory whose certificate checks run through
 * LoggingTrustManager. Only the JsonHttpResponseHandler get overload adds the ret 10 logout check
 * of DelegatingResponseHandler.
 */
package com.dordevel.yizhe.util.http;

import android.text.TextUtils;
import android.util.Log;

import com.c.a.a.b_2;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiClient {

    /**
     * Declared above client and sslClient so it is already set when their factory methods run
     * during static initialization; keep this order.
     */
    private static final String TAG = ApiClient.class.getSimpleName();
    private static b_2 client = createClient();
    private static b_2 sslClient = createSslClient();
	RequestParams requestParams = null ;
    private static int timeoutMillis = 25000;
    
    /**
     * Runs once in the static initializer. The object from client.a() is cast to
     * DefaultHttpClient, so any other type would throw and ApiClient would fail to initialize.
     */
    private static b_2 createClient() {
        b_2 client = new b_2();
        client.a(HttpConfig.timeoutMillis);	//此处设置超时时间
        client.a("Referer", "https://api.app.example");
        client.a(HttpConfig.userAgent);
        ((DefaultHttpClient)client.a()).setHttpRequestRetryHandler(
                new RequestRetryHandler(1, 500));
        return client;
    }
    
    /**
     * A string whose trimmed form starts with "http" counts as absolute and is returned untouched,
     * even untrimmed. Otherwise the trimmed path is appended to the default domain, or to the
     * test_api_domain resource when the m2_env_test preference is true; for example " /v1/list"
     * becomes the domain followed by "/v1/list".
     */
    public static String absoluteUrl(String relativeUrl) {
    	
        if (! relativeUrl.trim().startsWith("http")) {
            String domain = "https://api.app.example";
            if(DemoApplication.getInstance().getPreferences()
            		.getBoolean("m2_env_test", false))
            {
            	 domain = DemoApplication.getInstance().getString(R.string.test_api_domain);
            }
            relativeUrl = domain + relativeUrl.trim();
        }
        return relativeUrl;
    }

    /**
     * Sockets come from its own TLS SSLContext, not from the truststore given to the superclass,
     * so server certificates are judged by LoggingTrustManager.
     */
    public static class TrustingSocketFactory extends SSLSocketFactory {
        /**
         * Field initializers run after super(truststore) and before the constructor body, so this
         * context exists when init is called; getInstance can throw NoSuchAlgorithmException,
         * which is why the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustingSocketFactory(KeyStore truststore) throws KeyManagementException,
                KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            super(truststore);
            TrustManager tm = new LoggingTrustManager(this);
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        /**
         * Both overloads, including the one layering TLS over an existing socket, must draw from
         * sslContext so that no connection bypasses LoggingTrustManager.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }
    }
    
    /**
     * Same settings as createClient plus the custom socket factory; any exception during keystore
     * or factory setup is logged and yields null.
     */
    private static b_2 createSslClient() {
        b_2 sslClient = new b_2();
        sslClient.a(HttpConfig.timeoutMillis);
        sslClient.a(HttpConfig.userAgent);
        sslClient.a("Referer", "https://api.app.example");
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null stream and password create an empty keystore, which only satisfies the
            // superclass constructor.
            trustStore.load(null, null);
            TrustingSocketFactory sf = new TrustingSocketFactory(trustStore);
            sf.setHostnameVerifier(TrustingSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            sslClient.a(sf);
             return sslClient;
        } catch (Exception e) {
        	Log.e(TAG,e.toString());
        	return null;
        }
    }
    
    /**
     * 增加通用必填参数.
     * @param relativeUrl
     * @param params
     * @param responseHandler
     */
    public static void get(String relativeUrl, RequestParams params, JsonHttpResponseHandler responseHandler) {
    	// Unlike the overloads below, params is not replaced when null, so callers must supply
    	// one. Nothing is sent when url is empty or the handler is null.
    	String url = ApiClient.absoluteUrl(relativeUrl);
        // Whole seconds, read once so that g_tk and g_r share the same value; 123456 ms gives
        // "123".
        Long time = System.currentTimeMillis()/1000;
        String sTime = String.valueOf(time);
        params.put("g_tk", ApiClient.generateToken(url, sTime));
        params.put("g_r", sTime);
        params.put("g_v", AppPreferences.getVersion());
        params.put("g_rid", RequestIdentity.getImei());
        params.put("g_uid", RequestIdentity.getUserId());
        if (!TextUtils.isEmpty(url) && responseHandler != null){
        	sslClient.a(url, params, responseHandler);
        }
    }
    
    /**
     * 增加通用必填参数.
     * @param relativeUrl
     * @param headers
     * @param params
     * @param responseHandler
     */
    public static void get(final String relativeUrl,final Header[] headers,RequestParams params, final BaseJsonHttpResponseHandler<?> responseHandler) {
    	// A null params becomes a fresh RequestParams so the common fields can still be added.
    	if (params == null){
    		params = new RequestParams();
    	}
    	String url = ApiClient.absoluteUrl(relativeUrl);
        Long time = System.currentTimeMillis()/1000;
        String sTime = String.valueOf(time);
        params.put("g_tk", ApiClient.generateToken(url, sTime));
        params.put("g_r", sTime);
        params.put("g_v", AppPreferences.getVersion());
        params.put("g_rid", RequestIdentity.getImei());
        params.put("g_uid", RequestIdentity.getUserId());
        try {
        	URL uri = new URL(url);
		    String path = uri.getPath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
        sslClient.a(false);
        // The handler goes through unwrapped and without the empty-url check, so a ret of 10
        // triggers no logout broadcast here.
        sslClient.a(null,url, headers, params, responseHandler);
    }

    /**
     * 增加通用必填参数.
     * @param relativeUrl
     * @param headers
     * @param params
     * @param responseHandler
     */
    public static void get(final String relativeUrl,final Header[] headers,RequestParams params, final JsonHttpResponseHandler responseHandler) {
    	if (params == null){
    		params = new RequestParams();
    	}
    	String url = ApiClient.absoluteUrl(relativeUrl);
        try {
        	URL uri = new URL(url);
		    String path = uri.getPath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
        Long time = System.currentTimeMillis()/1000;
        String sTime = String.valueOf(time);
        params.put("g_tk", ApiClient.generateToken(url, sTime));
        params.put("g_r", sTime);
        params.put("g_v", AppPreferences.getVersion());
        params.put("g_rid", RequestIdentity.getImei());
        params.put("g_uid", RequestIdentity.getUserId());
        sslClient.a(false);
        // Wrapping adds the ret 10 logout broadcast before the caller's handler sees a JSON
        // object.
        sslClient.a(null,url, headers, params, new DelegatingResponseHandler(url, responseHandler));
    }

    /**
     * 增加通用必填参数.
     * @param relativeUrl
     * @param headers
     * @param params
     * @param responseHandler
     */
    public static void post(final String relativeUrl,final Header[] headers,RequestParams params, final BaseJsonHttpResponseHandler<?> responseHandler) {
    	if (params == null){
    		params = new RequestParams();
    	}
    	String url = ApiClient.absoluteUrl(relativeUrl);
        Long time = System.currentTimeMillis()/1000;
        String sTime = String.valueOf(time);
        params.put("g_tk", ApiClient.generateToken(url, sTime));
        params.put("g_r", sTime);
        params.put("g_v", AppPreferences.getVersion());
        params.put("g_rid", RequestIdentity.getImei());
        params.put("g_uid", RequestIdentity.getUserId());
        if (!TextUtils.isEmpty(url) && responseHandler != null){
        	// Post overloads send the handler unwrapped, so a ret of 10 causes no logout
        	// broadcast.
        	sslClient.a(null,url, headers, params, null, responseHandler);
        }
    }
    
    /**
     * 增加通用必填参数.
     * @param relativeUrl
     * @param headers
     * @param params
     * @param responseHandler
     */
    public static void post(final String relativeUrl,final Header[] headers,RequestParams params, final JsonHttpResponseHandler responseHandler) {
    	if (params == null){
    		params = new RequestParams();
    	}
    	String url = ApiClient.absoluteUrl(relativeUrl);
        Long time = System.currentTimeMillis()/1000;
        String sTime = String.valueOf(time);
        params.put("g_tk", ApiClient.generateToken(url, sTime));
        params.put("g_r", sTime);
        params.put("g_v", AppPreferences.getVersion());
        params.put("g_rid", RequestIdentity.getImei());
        params.put("g_uid", RequestIdentity.getUserId());
        if (!TextUtils.isEmpty(url) && responseHandler != null){
        	sslClient.a(null,url, headers, params, null, responseHandler);
        }
    }
    
    /**
     * Last part of the token input in generateToken; changing it changes every g_tk sent.
     */
    private static final String SECRET = "_YOUR_TOKEN_SALT";
    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits. b & 0xFF turns a negative
     * byte into 0 to 255, and values under 0x10 get a leading zero, so 0x0a prints "0a" and 0xff
     * prints "ff".
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        String header = "";
        try {
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                if ((b & 0xFF) < 0x10) hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (Error e) {
        }
        return header;
    }
    
    /**
     * Joins the seconds, the underscore-wrapped IMEI, the URL path and the salt, lowercases the
     * whole string and returns its MD5. For example, time "123", IMEI "abc" and path "/v1/List"
     * give "123_abc_/v1/list" plus the lowercased salt; an empty IMEI still leaves "123__".
     */
    public static String generateToken(String url,String time) {
        String tm = time;
        String uid = "_" + RequestIdentity.getImei() + "_";
        String isec = SECRET;
        String u = ApiClient.extractPath(url);
        String ts = tm+uid+u+isec;
        ts = ts.toLowerCase();
        String tk = ApiClient.md5(ts);
        return tk;
    }
    
    /**
     * Heuristically get the URL path from a string.  Includes everything after .com, w/out suffix.   
     * @param url URL
     * @return URL path
     */
    public static String extractPath(String url) {
        if (url == null) {
            return "";
        }
        // lastIndexOf makes the last ".com" anywhere in the string the cut point. For a .com host
        // with path /v1/list.php the result is "/v1/list"; a URL without ".com", or one ending
        // right after it, yields "" and a log line.
        int comIndex = url.lastIndexOf(".com");
        if (-1 == comIndex) {
            Log.e(TAG, "bad url: " + url);
            return "";
        }
        comIndex += (".com").length();
        if (comIndex >= url.length()) {
            Log.e(TAG, "bad url: " + url);
            return "";
        }
        try {
        	return url.substring(comIndex, url.length()).replace(".php", "");
        } catch (Exception e) {
			e.printStackTrace();
		}
        return "";
    }
}
