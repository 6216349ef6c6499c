/*
 * Reacts to connectivity broadcasts. When both Wi-Fi and mobile network info exist and neither is
 * connected, it closes the progress dialog, stops the download loop, shows a toast and unregisters
 * itself.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

class NetworkReceiver extends BroadcastReceiver {
    final ApkDownloader downloader;

    NetworkReceiver(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) downloader.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // 判断WIFI当前的状态
        NetworkInfo wifinetinfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 判断3g的状态
        NetworkInfo mobnetinfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 当前网络无连接
        if (mobnetinfo != null && wifinetinfo != null
                && !mobnetinfo.isConnected() && !wifinetinfo.isConnected()) {
            // If either network info is null, this disconnect branch is skipped entirely.
            downloader.progressHandler.sendEmptyMessage(3);
            downloader.cancelled = true;
            Toast.makeText(downloader.context, "网络已断开，请检查网络", Toast.LENGTH_LONG)
                    .show();
            context.unregisterReceiver(downloader.connectivityReceiver);
            // The field is nulled right after unregistering. DownloadCancelListener runs later,
            // when message 3 dismisses the dialog, and sees null here, so it skips a second
            // unregister.
            downloader.connectivityReceiver = null;
            ApkDownloader.instance = null;
        }
    }
}
