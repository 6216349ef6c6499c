/*
 * Handles the experience-time request for DoctorMessageActivity, showing loading while it runs and
 * dismissing it on either outcome.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;

class ExperienceTimeCallback3 implements BaseRequest.LoadListener<ExperiencetimeModel> {
    final DoctorMessageActivity activity;

    ExperienceTimeCallback3(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int error_code,
            String error_info) {
        activity.tryDismissLoading();
        activity.showError(error_info, error_code);
    }

    @Override
    public void onLoaded(int pageflag, ExperiencetimeModel dataModel) {
        activity.tryDismissLoading();
        if (dataModel != null) {
            // ret 1 starts the chat with the whole model. Any other ret shows the server message.
            // When that message is empty, a fallback toast appends the numeric code, so ret 0
            // shows the fixed text followed by 0.
            if (dataModel.ret == 1)
                activity.startChatWithExperience(dataModel);
            else if (!TextUtils.isEmpty(dataModel.msg))
                activity.showToast(0, dataModel.msg);
            else
                activity.showToast(0, (new StringBuilder()).append("请求异常，错误码：")
                        .append(dataModel.ret)
                        .toString());
        }
    }
}
