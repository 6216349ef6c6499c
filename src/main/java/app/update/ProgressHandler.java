/*
 * Runs on the looper of the thread that created the ApkDownloader and turns its messages into
 * dialog changes. Message 1 copies progress and sizes into the dialog views, 2 closes the dialog
 * and installs the APK, and 3 only closes it.
 */
package app.update;

import android.os.Handler;
import android.os.Message;

import app.util.AppFormat;

class ProgressHandler extends Handler {
    final ApkDownloader downloader;

    ProgressHandler(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                downloader.updateDialog.getProgressBar().setProgress(
                        downloader.progress);
                downloader.updateDialog.getPercentage().setText(
                        String.valueOf(downloader.progress) + "%");
                downloader.updateDialog.getSize().setText(
                        AppFormat.formatSize(downloader.downloadedBytes));
                downloader.updateDialog.getBiggest().setText(
                        AppFormat.formatSize(downloader.totalBytes));
            }
            break;
            case 2:
                // Dismissing first fires DownloadCancelListener through the dialog's dismiss
                // override, which sets cancelled and unregisters the receiver before installation
                // starts.
                downloader.updateDialog.dismiss();
                downloader.installApk();
                break;
            case 3:
                downloader.updateDialog.dismiss();
                break;
        }
    }
}
