/*
 * Handles the server reply to the delete request sent by PatientPhotoAdapter.deletePhoto, showing
 * a long toast for failure or for success.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;
import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class DeleteResponseListener implements BaseRequest.LoadListener<BaseModel> {
	final PatientPhotoAdapter adapter;

	DeleteResponseListener(PatientPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		Toast.makeText(this.adapter.context, "删除失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoaded(int pageflag, BaseModel obj) {
		Toast.makeText(this.adapter.context, "删除成功", Toast.LENGTH_LONG).show();

		// Once items holds no photos, the adapter's empty-state view is made visible; nothing here
		// hides it again.
		if (this.adapter.items.size() <= 0) {
			this.adapter.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
