/*
 * Shows a list of patients for one PatientStatus, with a hidden search bar, a loading view while
 * data is pending and an error item when a load fails. The status comes from setPatientStatus,
 * from saved state or from the newInstance arguments. onSaveInstanceState writes the status back
 * so a recreated fragment can find it. As a BaseRequest load listener, it reacts to errors by
 * resetting the list and showing the error view.
 */
package com.dordevel.yizhe.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientMineModel;
import com.dordevel.yizhe.util.http.model.PatientStatusModel;
import com.dordevel.yizhe.widget.ScrollOverListView;
import com.dordevel.yizhe.base.R;

public class MyPatientListFragment extends BaseFragment implements
		BaseRequest.LoadListener<PatientMineModel> {
	private ScrollOverListView listView;
	private View searchBar;
	private View queryView;
	private PatientStatusModel.PatientStatus patientStatus;
	private View errorItemView;
	private TextView errorMessageText;
	private boolean loadingEnabled = false;
	private boolean statusChanged = false;

	/**
	 * Stores the tab position and the status, which onActivityCreated uses when no status is held.
	 */
	public static MyPatientListFragment newInstance(int position,
			PatientStatusModel.PatientStatus status) {
		MyPatientListFragment fragment = new MyPatientListFragment();
		Bundle args = new Bundle();
		args.putInt("ARG_POSITION", position);
		args.putSerializable("status", status);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state is read first, and only when no status is held, for example after recreation
		// without a setPatientStatus call.
		if (savedInstanceState != null) {
			Log.d("onActivityCreated", "mPatientStatus =" + patientStatus);
			if (patientStatus == null)
				patientStatus = (PatientStatusModel.PatientStatus) savedInstanceState
						.getSerializable("status");
		}
		listView = (ScrollOverListView) this.getView().findViewById(R.id.list);
		searchBar = this.getView().findViewById(R.id.search_bar);
		queryView = this.getView().findViewById(R.id.query);
		searchBar.setVisibility(View.GONE);
		// The arguments supply the status only when none was set or restored above. Saved state is
		// used again only when the arguments hold no status.
		if (patientStatus == null)
			patientStatus = (PatientStatusModel.PatientStatus) this.getArguments()
					.getSerializable("status");
		if (patientStatus == null && savedInstanceState != null)
			patientStatus = (PatientStatusModel.PatientStatus) savedInstanceState
					.getSerializable("status");
		if (patientStatus != null) {

		}
		// Starts in the loading view; a failed load switches to the error view.
		this.showLoadingView();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_patient_list_fragment, container,
				false);
	}

	/**
	 * Wins over saved state and arguments when called before onActivityCreated, since those are
	 * read only while the field is null.
	 */
	public void setPatientStatus(PatientStatusModel.PatientStatus ps) {
		this.patientStatus = ps;
		this.statusChanged = true;
	}

	public PatientStatusModel.PatientStatus getPatientStatus() {
		return this.patientStatus;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written before super, so the status, possibly null, is in the bundle that
		// onActivityCreated reads.
		outState.putSerializable("status", this.patientStatus);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		// Runs for every error, whatever pageflag or errCode; errMsg is not shown, so the text set
		// in onViewCreated stays.
		listView.postDelayedLoad();
		listView.resetPosition();
		this.showErrorView();
	}

	@Override
	public void onLoadSuccess(int pageflag, PatientMineModel obj) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		errorItemView = view.findViewById(R.id.rl_error_item);
		errorMessageText = (TextView) errorItemView
				.findViewById(R.id.tv_connect_errormsg);
		// The error item shows this fixed message in place of the layout's text.
		errorMessageText.setText("暂无数据");
	}

	public void setLoadingEnabled(boolean enabled) {
		this.loadingEnabled = enabled;
	}

}
