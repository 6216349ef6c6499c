package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push: the callback of a register or unregister call.
 */
public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
