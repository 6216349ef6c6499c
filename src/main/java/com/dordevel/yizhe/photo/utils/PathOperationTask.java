/*
 * Saves one file to the gallery through VideoSaveUtil.saveToGallery on a background thread, then
 * shows a short toast on the UI thread when a non-empty result path comes back. doInBackground and
 * onPostExecute only forward to runInBackground and showResult, so those two hold the actual work.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.widget.ToastUtil;

import java.io.File;

class PathOperationTask extends AsyncTask<Integer, Void, String> {

    private final String filePath;
    private final Context context;

    PathOperationTask(String path, Context context) {
        super();
        filePath = path;
        this.context = context;
    }

    protected String runInBackground(Integer... params) {
        File path = new File(filePath);
        String pathsave = VideoSaveUtil.saveToGallery(path, true);
        return pathsave;
    }

    protected void showResult(String result) {
        if (!StringUtils.isEmpty(result)) {
            // A null context skips the toast without error.
            if (context != null) {
                ToastUtil.showDefaultToast(context, "完成");
            }
        }
    }

    @Override
    protected String doInBackground(Integer... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

}
