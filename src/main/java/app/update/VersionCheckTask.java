/*
 * Posts the version-check form to the update endpoint on a worker thread and hands the raw
 * response text back to the handler. It posts message 1 before the request, message 3 on an I/O
 * failure, and in every case a final message 2 whose obj is the response body or null. The
 * endpoint switches to a host taken from resources when the m2_env_test preference is true.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.http.api.UserInfoApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionCheckTask implements Runnable {

    /**
     * Holds the form body sent as the POST payload, for example ver=1.2.0&type=4; the address
     * itself is set in run.
     */
    String url;

    Handler   handler;
    private Context context;

    public VersionCheckTask(String url, Handler handle,Context context){
        this.url = url;
        this.handler = handle;
        this.context =context;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
        Message msg = handler.obtainMessage();
        msg.arg1 = 2;
        String result = null;
        StringBuffer sb = new StringBuffer();
        InputStream in = null;
        BufferedReader reader = null;

        try {
            URL url = new URL("https://papi.example/version/update");
            if (DemoApplication.getInstance().getPreferences().getBoolean("m2_env_test", false))
                url = new URL(context.getString(R.string.update_host) + "/version/update");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setDoOutput(true);
            // Connect and read each time out after 6 seconds, raising an IOException that leads to
            // message 3.
            con.setConnectTimeout(6 * 1000);
            con.setReadTimeout(6 * 1000);
            // The Cookie header is added only when a cookie is present.
            if(!TextUtils.isEmpty(UserInfoApi.getCookie()) && UserInfoApi.getCookie().length() > 0) {
            	con.setRequestProperty("Cookie", UserInfoApi.getCookie());
            }
            con.setRequestProperty("Connection", "keep-alive");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is the byte count of the body in the platform default charset,
            // matching the bytes written below.
            con.setRequestProperty("Content-Length", String.valueOf(this.url.getBytes().length));

            OutputStream os = con.getOutputStream();
            os.write(this.url.getBytes());
            os.flush();
            con.connect();

            in = con.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";

            // Line breaks are dropped while joining, so result holds the body's text as one
            // string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failure result stays null, yet message 2 is still sent below, and
            // VersionHandler ignores the empty result.
            handler.sendEmptyMessage(3);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent on success and on failure alike; DialogHandler also dismisses its dialog on message
        // 2.
        msg.what = 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }

}
