/*
 * Handles a patient photo request for PatientDataActivityold. An error dismisses the loading
 * indicator and shows the message, and a reply with data hides the add-grid header and rebuilds
 * the photo adapter.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.base.R;

class PatientPhotoCallback implements BaseRequest.LoadListener<PatientPhotoModel>
{
	final PatientDataActivityold owner;

	PatientPhotoCallback(PatientDataActivityold owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoadStart()
	{

	}

	@Override
	public void onLoadError(int pageflag, int errorCode, String message)
	{
		owner.tryDismissLoading();
		owner.showError(message, errorCode);
	}

	@Override
	public void onLoaded(int pageflag, PatientPhotoModel obj)
	{
		if (obj != null && obj.data != null)
		{
			((TextView)owner.findViewById(R.id.addgridHeader)).setVisibility(View.GONE) ;
			// Items are cleared, loadExistingPhotos runs, and then the server list goes to
			// setPhotos before one refresh.
			owner.photoAdapter.clearItems();
			owner.loadExistingPhotos();
			owner.photoAdapter.setPhotos(obj.data);
			owner.photoAdapter.notifyDataSetChanged();
		}
	}
}
