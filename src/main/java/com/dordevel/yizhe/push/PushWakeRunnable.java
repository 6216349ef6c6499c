/*
 * Picks the service's history action by app state: it checks history while the app is backgrounded
 * and clears it otherwise.
 */
package com.dordevel.yizhe.push;

import com.dordevel.yizhe.util.SystemUtils;

class PushWakeRunnable implements Runnable {
    final PushWakeService service;

    PushWakeRunnable(PushWakeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(SystemUtils.isAppBackgrounded(service)) {
            service.checkHistory();
        }
        else {
            service.clearHistory();
        }
    }
}
