// Stand-in for the chat SDK (EaseMob): its file transfer. The chat cloud is not here, so a file's
// "remote" url is the path (or file: url) where the sender's stand-in keeps it, and a download
// copies that file to the local path, reporting progress.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class HttpFileManager {
	public HttpFileManager(Context context, String storageUrl) {
	}

	/**
	 * appKey and headers are ignored in this stub, which only copies a local file; the SDK's
	 * download sends them with its HTTP request.
	 */
	public void downloadFile(String remoteUrl, String localPath, String appKey, Map headers, CloudOperationCallback callback) {
		if (remoteUrl == null || localPath == null) {
			callback.onError("no file to download");
			return;
		}
		File source = new File(remoteUrl.startsWith("file://") ? remoteUrl.substring(7) : remoteUrl);
		if (!source.isFile()) {
			callback.onError("file not found: " + remoteUrl);
			return;
		}
		File target = new File(localPath);
		if (target.getParentFile() != null)
			target.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			long total = source.length(), done = 0;
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				callback.onProgress(total == 0 ? 100 : (int) (done * 100 / total));
			}
			out.close();
			out = null;
			callback.onSuccess(localPath);
		} catch (IOException e) {
			callback.onError(e.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException ignored) {
			}
		}
	}
}
