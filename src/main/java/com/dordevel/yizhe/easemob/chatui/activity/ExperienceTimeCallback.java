/*
 * Handles the experience-time reply for ChatActivity: the remaining time is stored, and when it is
 * not "0" a tip with the doctor's display name is shown and the header title is made clickable to
 * open the doctor page. Transport errors dismiss loading, are logged and go to showError.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;
import com.dordevel.yizhe.base.R;

class ExperienceTimeCallback implements BaseRequest.LoadListener<ExperiencetimeModel>{
    final ChatActivity activity;

    ExperienceTimeCallback(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Skips logging for null or empty messages.
     */
    private void logError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            Log.e("CharActivity", errMsg);
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        logError(errMsg);
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageflag, ExperiencetimeModel obj) {
        if (obj != null) {
            int ret = obj.ret;
            // A non-1 reply is only logged; the user sees nothing, unlike in onLoadError.
            if (ret != 1) {
                logError(obj.msg);
            } else {
                activity.surplusTime = obj.surplus_time;
                // Any value other than "0", including null, shows the tip.
                if (!"0".equals(activity.surplusTime) ) {
                    // The doctor name comes from UserInfoCache for toChatId and is set in a
                    // colored font inside the HTML.
                    activity.tipTextView.setText((Html.fromHtml("目前您未购买 <font color = #2e7486>" + UserInfoCache.getInstance().getDisplayName(activity.toChatId) + "</font> 医生的问医服务，暂无法跟医生取得联系！ <font color = red>点击购买>></font>")));
                    View doctorTitleView = activity.headerView.findViewById(R.id.chat_title_doctor_layout);
                    // A new listener is attached each time a qualifying reply arrives.
                    doctorTitleView.setOnClickListener(new DoctorTitleClickListener(this));

                }
            }
        }
    }
}
