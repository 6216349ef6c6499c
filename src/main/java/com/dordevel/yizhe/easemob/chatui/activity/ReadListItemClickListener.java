/*
 * Opens the tapped reading-list entry of DoctorMessageActivity's doctor in WebContainerActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.WebContainerActivity;

class ReadListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DoctorMessageActivity activity;

    ReadListItemClickListener(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long arg3) {
        // Taps do nothing until doctor info has loaded. A position past the end of readlist is
        // ignored, so position 3 with two entries opens nothing.
        if (activity.doctorInfo != null && activity.doctorInfo.readlist != null
                && activity.doctorInfo.readlist.size() > position) {
            WebContainerActivity.startWebActivityWithShare(activity, activity.doctorInfo.readlist.get(position).url, false,
                    true);
        }
    }
}
