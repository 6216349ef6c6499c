/*
 * Handles the reply to an add-patient request made from AddPatientActivity. An error dismisses the
 * activity's progress dialog and shows the message. Success either opens the new patient's detail
 * screen by its id, or shows a toast and opens the patient list, and then finishes the activity.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.IDModel;

class PatientAddCallback implements BaseRequest.LoadListener<IDModel>
{
	final AddPatientActivity activity;
	private final boolean openPatientDetail;
	PatientAddCallback(AddPatientActivity addPatientActivity,
			boolean openPatientDetail)
	{
		activity = addPatientActivity;
		this.openPatientDetail = openPatientDetail;
	}

	@Override
	public void onLoadStart()
	{

	}

	@Override
	public void onLoadError(int pageflag, int errorCode, String message)
	{
		// With no progress dialog, neither the dismiss nor the error message happens.
		if (activity.progressDialog != null)
		{
			try
			{
				activity.progressDialog.dismiss();
				activity.showError(message, errorCode);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoaded(int pageflag, IDModel obj)
	{
		if (openPatientDetail)
		{
			PatientDataActivityold.startWithType(activity, obj.data.id, 1);
			
		}
		else
		{
			Toast.makeText(activity,"\u5a23\u8bf2\ufffd\ufffd\ufffd\ufffd\uff48\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show() ;
			MyPatientActivity.start(activity);
		}
		activity.finish();
	}
}
