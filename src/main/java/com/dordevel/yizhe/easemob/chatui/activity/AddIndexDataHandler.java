/*
 * When message 0 arrives, writes the activity's resumeTime, a millisecond timestamp, into
 * changeTimeValueText, choosing the precision from changeTimeType. Other message codes are
 * ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按时间类型显示所选时间
 *
 */
class AddIndexDataHandler extends Handler {

    final AddIndexDataActivity activity;

    AddIndexDataHandler(AddIndexDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Type 2 shows the date down to the hour and type 3 down to the minute. Any other
                // type, such as 0 or 1, shows the date alone.
                if (this.activity.changeTimeType == 2) {
                    this.activity.changeTimeValueText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH时").format(new Date(this.activity.resumeTime)));
                } else if (this.activity.changeTimeType == 3) {
                    this.activity.changeTimeValueText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(this.activity.resumeTime)));
                } else {
                    this.activity.changeTimeValueText.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(this.activity.resumeTime)));
                }
                break;
        }
    }
}
