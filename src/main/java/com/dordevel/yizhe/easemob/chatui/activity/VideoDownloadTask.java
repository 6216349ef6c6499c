/*
 * Runs one video download with an HttpFileManager and callback supplied by the caller, writing to
 * the localPath of the owning ShowVideoActivity; the caller also chooses the URL and the
 * parameters.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class VideoDownloadTask
    implements Runnable
{

    VideoDownloadTask(ShowVideoActivity showVideoActivity, HttpFileManager httpFileManager, String url, Map map, CloudOperationCallback cloudOperationCallback) {
        super();
        owner = showVideoActivity;
        manager = httpFileManager;
        this.url = url;
        params = map;
        callback = cloudOperationCallback;
    }

    @Override
    public void run() {
        // localPath is read when run starts, so the owner must have set it by then; the app key
        // comes from the shared EMChatConfig.
        manager.downloadFile(url, owner.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
    }

    final ShowVideoActivity owner;
    private final HttpFileManager manager;
    private final String url;
    private final Map params;
    private final CloudOperationCallback callback;
}
