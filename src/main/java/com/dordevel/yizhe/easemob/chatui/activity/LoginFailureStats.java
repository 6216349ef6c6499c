/*
 * Runnable that measures the milliseconds since startTime. It passes that time and a map to f_2.a
 * under the key "login1"; the map holds status "failure", the error code as text and the error
 * description. It then calls a second f_2.a overload with the same key and time but no map.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import java.util.HashMap;
import java.util.Map;

import com.g.a.f_2;

class LoginFailureStats implements Runnable {

    private final int errorCode;
    private final String errorDescription;
    private final long startTime;
    final LoginActivity activity;

    LoginFailureStats(LoginActivity activity, long startTime, int errorCode, String errorDescription) {
        this.activity = activity;
        this.startTime = startTime;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    @Override
    public void run() {
        // The long difference is narrowed to int at each call; for example, a start 1500 ms ago
        // gives 1500.
        long costTime = System.currentTimeMillis() - startTime;

        Map<String, String> map = new HashMap<>();
        map.put("status", "failure");
        map.put("error_code", errorCode + "");
        map.put("error_description", errorDescription);

        f_2.a(activity, "login1", map, (int) costTime);
        f_2.a(activity, "login1", (int) costTime);
    }
}
