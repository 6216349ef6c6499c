/*
 * Handles a disconnection report with its error code. Code -1014 opens the conflict dialog, and
 * other codes update the error banner according to network availability. In both cases the
 * selected fragment receives a disconnection event.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.easemob.util.NetUtils;

class MainNetworkCheckRunnable implements Runnable {
    final MainActivity.ConnectionListener owner;
    private final int errorCode;

    MainNetworkCheckRunnable(MainActivity.ConnectionListener listener, int errorCode) {
        owner = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode == -1014) {
            owner.activity.showConflictDialog();
        } else {
            owner.activity.dynamicStatesFragment.errorItemLayout.setVisibility(View.VISIBLE);
            // 显示网络不可用状态
            if (NetUtils.hasNetwork(owner.activity)) {
                owner.activity.dynamicStatesFragment.errorItemLayout.setVisibility(View.GONE);
            } else {
                owner.activity.updateConnectionState(-1);
            }
        }
        // The bounds check keeps selectedTab from indexing past the fragments array. For example,
        // tab 3 with three fragments is skipped.
        if (owner.activity.fragments != null && owner.activity.fragments.length > owner.activity.selectedTab) {
            owner.activity.fragments[owner.activity.selectedTab].onEvent("HUANXIN_DISCONNECTION");
        }
    }
}
