/*
 * Worker-thread body that streams the APK from downloader.apkUrl into ApkDownloader.apkPath in
 * 1024-byte chunks. After each read it updates the shared byte count and percentage and posts
 * message 1. End of stream posts message 2, which leads ProgressHandler to install the file, and a
 * URL or I/O failure posts message 3 to close the dialog.
 */
package app.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.dordevel.yizhe.util.DebugLog;

class DownloadTask implements Runnable {
    final ApkDownloader downloader;

    DownloadTask(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(downloader.apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // A positive size set earlier through UpdateProgressDialog.setMaxSize takes precedence
            // over the server's Content-Length.
            if (downloader.totalBytes <= 0) {
                downloader.totalBytes = conn.getContentLength();
            }
            DebugLog.errorThrowable("devlog","length:" + downloader.totalBytes, null);
            InputStream is = conn.getInputStream();
            File file = new File(ApkDownloader.sdcardDir);
            if (!file.exists()) {
                file.mkdir();
            }
            String apkFile = ApkDownloader.apkPath;
            File ApkFile = new File(apkFile);
            FileOutputStream fos = new FileOutputStream(ApkFile);
            byte buf[] = new byte[1024];
            // cancelled is checked only after each write, so a cancel takes effect after the
            // current chunk, and the partial file is then left on disk.
            do {
                int numread = is.read(buf);
                System.out.println("----------------------------");
                downloader.downloadedBytes += numread;
                // Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50.
                downloader.progress = (int) (((float) downloader.downloadedBytes / (float) downloader.totalBytes) * 100);// 更新进度
                downloader.progressHandler.sendEmptyMessage(1);// 更新进度
                // read returns -1 at end of stream, which posts message 2 and leaves the loop
                // before any write.
                if (numread <= 0) {
                    // 下载完成通知安装
                    downloader.progressHandler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!downloader.cancelled);// 点击取消就停止下载.

            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloader.progressHandler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            downloader.progressHandler.sendEmptyMessage(3);
        }

    }
}
