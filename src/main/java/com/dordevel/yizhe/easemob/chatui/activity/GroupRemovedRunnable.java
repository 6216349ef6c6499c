package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class GroupRemovedRunnable implements Runnable {
    private final String ownerName;
    GroupRemovedRunnable(ChatOldActivity.GroupChangeListener listener,String ownerName) {
        this.listener = listener;
        this.ownerName = ownerName;
    }

    @Override
    public void run() {
        if (listener.activity.chatTargetId.equals(ownerName)) {
            Toast.makeText(listener.activity, "你被群创建者从此群中移除", Toast.LENGTH_LONG)
                    .show();
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            listener.activity.finish();
        }
    }
    final ChatOldActivity.GroupChangeListener listener;
}
