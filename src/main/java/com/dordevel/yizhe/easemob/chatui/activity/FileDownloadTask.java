/*
 * Downloads the remote file of a chat file message to its local path on whatever thread runs this
 * task, and sends progress and results to a FileDownloadCallback that forwards them to the owning
 * activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class FileDownloadTask
    implements Runnable
{

    FileDownloadTask(ShowNormalFileActivity showNormalFileActivity, FileMessageBody fileMessageBody, Map map) {
        super();
        owner = showNormalFileActivity;
        body = fileMessageBody;
        params = map;
    }

    @Override
    public void run() {
        // Each run builds a new HttpFileManager aimed at the storage URL from the shared
        // EMChatConfig.
        HttpFileManager httpFileManager = new HttpFileManager(owner, EMChatConfig.getInstance().getStorageUrl());
        // params is passed to downloadFile unchanged, along with the app key from EMChatConfig.
        httpFileManager.downloadFile(body.getRemoteUrl(), body.getLocalUrl(), EMChatConfig.getInstance().APPKEY, params, new FileDownloadCallback(this));
    }

    final ShowNormalFileActivity owner;
    private final FileMessageBody body;
    private final Map params;
}
