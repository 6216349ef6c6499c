/*
 * Handles the save request from PatientMessageActivity. On success it shows a toast, sets
 * isneedfresh in the needpatientrefresh preferences and finishes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class PatientMessageSaveCallback implements BaseRequest.LoadListener<BaseModel> {

    final PatientMessageActivity activity;

    PatientMessageSaveCallback(final PatientMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while info is null, so saving over loaded info shows no
        // spinner.
        if (activity.info == null) {
            activity.showLoading();
        }
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag, BaseModel obj) {
        // Neither the model nor its ret is inspected, so every onSuccess call, even one with a
        // null model, takes the saved path.
        activity.tryDismissLoading();
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        SharedPreferences sharep = activity.getSharedPreferences(
                "needpatientrefresh", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before finish is called.
        sharep.edit().putBoolean("isneedfresh", true).commit();
        activity.finish();
    }
}
