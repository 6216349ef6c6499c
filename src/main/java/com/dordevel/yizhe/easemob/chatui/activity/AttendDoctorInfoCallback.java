/*
 * Fills ChatActivity's doctor fields from the attend-doctor reply and then calls
 * onDoctorInfoLoaded. Errors dismiss loading and go to showError.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AttendDoctorInfoModel;

class AttendDoctorInfoCallback implements BaseRequest.LoadListener<AttendDoctorInfoModel>{
    final ChatActivity activity;

    AttendDoctorInfoCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageflag, AttendDoctorInfoModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {
            AttendDoctorInfoModel.AttendDoctorInofData data = obj.data;
            if (data != null) {
                activity.doctorName = data.doctor_name;
                // The numeric fields become strings by concatenation; for example is_service 1 is
                // stored as "1".
                activity.isService = data.is_service+"";
                activity.surplusTime = data.surplus_time+"";
                activity.enableExperience = data.enable_experience+"";
                activity.enableCall = data.enable_call+"";
                // The chat partner id comes from the launching intent's "userId" extra, not from
                // the reply.
                activity.toChatId = activity.getIntent().getStringExtra("userId");
                // Runs only after every field above is set, and never when the model or its data
                // is null.
                activity.onDoctorInfoLoaded();
            }
        }

    }
}
