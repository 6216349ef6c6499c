// Stand-in for the chat SDK (EaseMob): the result callback of its asynchronous calls.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
