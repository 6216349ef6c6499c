/*
 * Upload callback for PatientDataActivityold: a successful upload reloads the patient data and
 * refreshes the photo adapter, and each outcome writes a debug log line.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.DebugLog;

class PatientDataLoadCallback implements PhotoUploader.UploadCallback
{
	final PatientDataActivityold owner;

	PatientDataLoadCallback(PatientDataActivityold owner)
	{
		this.owner = owner;
	}

	
	@Override
	public void onSuccess() {
		owner.reloadPatientData() ;
		owner.photoAdapter.notifyDataSetChanged();
		DebugLog.errorThrowable("fange", "加载城管～～～", null) ;
		
	}

	@Override
	public void onFailure() {
		DebugLog.errorThrowable("fange", "加载失败～～～", null) ;
	}
}
