/*
 * Load listener for DiagnosisFragment's diagnosis tree request. A failure closes the loading
 * dialog and shows the error. A result that carries data fills resultAdapter and attaches it to
 * the fragment's list view.
 */
package com.dordevel.yizhe.fragment;

import android.util.Log;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.DiagnosisResultModel;

class DiagnosisResultCallback implements BaseRequest.LoadListener<DiagnosisResultModel> {

	final DiagnosisFragment fragment;

	DiagnosisResultCallback (DiagnosisFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		fragment.dismissLoadingDialog();
		fragment.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, DiagnosisResultModel obj) {
		Log.d("sssssssssss", "onLoadEnd obj =" + obj);
		// A null model or null data leaves the list as it was.
		if (obj != null && obj.data != null) {
			fragment.resultAdapter.setData(obj.data);
			fragment.listView.setAdapter(fragment.resultAdapter);
		}
	}

}
