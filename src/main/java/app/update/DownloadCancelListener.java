package app.update;

/**
 * An UpdateChecker source closes the dialog via message 3, stops the loop and resets the byte
 * count. An UpdateProgressDialog source, sent whenever the dialog closes, stops the loop and
 * unregisters the connectivity receiver if it is still registered. null is ignored.
 */
class DownloadCancelListener implements ApkDownloader.CancelCallback {
    final ApkDownloader downloader;

    DownloadCancelListener(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onCancel(Object obj) {
        if (obj != null) {
            if (obj instanceof UpdateChecker) {
                downloader.progressHandler.sendEmptyMessage(3);
                downloader.cancelled = true;
                downloader.downloadedBytes = 0;
            } else if (obj instanceof UpdateProgressDialog) {
                // 取消下载
                downloader.cancelled = true;
                if (downloader.connectivityReceiver != null) {
                    downloader.context.unregisterReceiver(downloader.connectivityReceiver);
                    downloader.connectivityReceiver = null;
                }
            }
        }
    }
}
