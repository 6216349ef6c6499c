/*
 * Runs one image download with an HttpFileManager and callback supplied by the caller, writing to
 * the owner's localPath; the caller also chooses the URL and the parameters.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class ImageDownloadTask
    implements Runnable
{

    ImageDownloadTask(ShowBigImage showBigImage, HttpFileManager httpFileManager, String url, Map map, CloudOperationCallback cloudOperationCallback) {
        super();
        owner = showBigImage;
        manager = httpFileManager;
        this.url = url;
        params = map;
        callback = cloudOperationCallback;
    }

    @Override
    public void run() {
        // localPath is read when run starts, not when the task is built, so the owner must set it
        // before the task runs.
        manager.downloadFile(url, owner.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
    }

    final ShowBigImage owner;
    private final HttpFileManager manager;
    private final String url;
    private final Map params;
    private final CloudOperationCallback callback;
}
