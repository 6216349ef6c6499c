/*
 * Runnable that computes the milliseconds since startTime and reports them under "login1" to two
 * f_2.a overloads: once with a map holding only status "success", and once without a map.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import java.util.HashMap;
import java.util.Map;

import com.g.a.f_2;

class LoginSuccessStats implements Runnable {

    private final long startTime;
    final LoginActivity activity;

    LoginSuccessStats(LoginActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        long costTime = System.currentTimeMillis() - startTime;

        Map<String, String> map = new HashMap<>();
        map.put("status", "success");
        f_2.a(activity, "login1", map, (int) costTime);
        f_2.a(activity, "login1", (int) costTime);
    }
}
