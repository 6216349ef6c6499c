/*
 * Shows a message screen set up entirely by intent extras and hands the result back to the
 * starting activity through setResult. onCreate applies the extras to the layout; ok and cancel
 * are the button handlers, and both end the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

/**
 * 确认对话框页面。Extras: "msg" the text, "title" the title, "titleIsCancel" hides the title,
 * "cancel" shows the cancel button, "editTextShow" shows an input field, "position" is handed back.
 * OK returns RESULT_OK with "edittext" and "position"; cancel or back returns RESULT_CANCELED.
 */
public class AlertDialog extends Activity {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		TextView titleView = (TextView) findViewById(R.id.title);
		String title = intent.getStringExtra("title");
		// Without a "title" extra, the layout's own title text stays.
		if (title != null)
			titleView.setText(title);
		if (intent.getBooleanExtra("titleIsCancel", false))
			titleView.setVisibility(View.GONE);
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
		editText = (EditText) findViewById(R.id.edit);
		if (intent.getBooleanExtra("editTextShow", false))
			editText.setVisibility(View.VISIBLE);
		if (intent.getBooleanExtra("cancel", false))
			findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
	}

	public void ok(View view) {
		Intent data = new Intent();
		// The text is sent back even when the field was never shown.
		data.putExtra("edittext", editText.getText().toString());
		// position is passed through unchanged, or -1 when the caller gave none, so the caller can
		// tell which item the dialog was about.
		data.putExtra("position", getIntent().getIntExtra("position", -1));
		setResult(RESULT_OK, data);
		finish();
	}

	public void cancel(View view) {
		// There is no setResult here, so the caller gets RESULT_CANCELED with no data.
		finish();
	}
}
