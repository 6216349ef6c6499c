/*
 * Handles a tap in the time list. The position is always recorded. Depending on the activity's
 * mode, the chosen label and index are returned to the caller or a custom-time screen is opened.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PatientChangeTimeItemClickListener implements AdapterView.OnItemClickListener {

    final PatientChangeTime activity;

    PatientChangeTimeItemClickListener(PatientChangeTime time)
    {
        this.activity = time;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view,
                            int position, long arg3) {
        Intent intent = new Intent();
        activity.selectedIndex = position;
        // Mode 1 returns items[position] as TIME and the position as timevalue with result code
        // 10002, then finishes with animation.
        if (activity.mode == 1) {
            intent.putExtra("TIME", activity.items[position]);
            intent.putExtra("timevalue", position);
            activity.setResult(10002, intent);
            activity.finishWithAnimation();
        } else if (activity.mode == 2) {
            // In mode 2 the last item opens PatientSelfChangeTime instead, without finishing. With
            // five items, position 4 opens it and position 2 returns items[2]. Other modes only
            // record the index.
            if (position == activity.items.length - 1) {
                PatientSelfChangeTime.start(activity);
            } else {
                intent.putExtra("TIME", activity.items[position]);
                intent.putExtra("timevalue", position);
                activity.setResult(10002, intent);
                activity.finishWithAnimation();
            }
        }

    }
}
