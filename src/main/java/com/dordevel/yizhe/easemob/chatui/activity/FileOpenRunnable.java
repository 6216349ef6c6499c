/*
 * After a successful download, opens the owner activity's localFile with FileUtils.openFile and
 * then finishes that activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.util.FileUtils;

class FileOpenRunnable
    implements Runnable
{

    FileOpenRunnable(FileDownloadCallback fileDownloadCallback) {
        super();
        owner = fileDownloadCallback;
    }

    @Override
    public void run() {
        FileUtils.openFile(owner.owner.owner.localFile, owner.owner.owner);
        owner.owner.owner.finish();
    }

    final FileDownloadCallback owner;
}
