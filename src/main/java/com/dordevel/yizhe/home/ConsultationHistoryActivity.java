/*
 * Screen that shows the rows list through a plain ArrayAdapter. onCreate starts an AskRequest
 * whose ConsultationHistoryCallback refills rows and notifies the adapter. start opens the screen
 * from any Context.
 */
package com.dordevel.yizhe.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.util.http.api.AskRequest;

import java.util.ArrayList;

/**
 * 会诊历史: the doctors the user has consulted, with each one's service state, as /patient/ask
 * answers (ConsultationHistoryCallback).
 */
public class ConsultationHistoryActivity extends BaseActivity {
	/**
	 * The adapter holds this same list, so the callback must change it in place and not replace
	 * it.
	 */
	final ArrayList<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	public static void start(Context context) {
		context.startActivity(new Intent(context, ConsultationHistoryActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultation_history_activity);
		// The adapter is set up before the request starts, because the callback notifies it.
		adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, android.R.id.text1, rows);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		AskRequest request = new AskRequest();
		request.setLoadListener(new ConsultationHistoryCallback(this));
		request.reload();
	}
}
