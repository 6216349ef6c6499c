package app.update;

/**
 * An UpdateChecker source closes the dialog via message 3, stops the loop and resets the byte
 * count. An UpdateProgressDialog source only stops the loop. null is ignored.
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
            }
        }
    }
}
