// Stand-in for the chat SDK (EaseMob): the callback of a file transfer.
package com.easemob.cloud;

public interface CloudOperationCallback {
	void onSuccess(String result);

	void onError(String msg);

	void onProgress(int progress);
}
