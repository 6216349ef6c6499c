package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

/**
 * 对话框样式的确认页面。确定时返回 RESULT_OK，带回 "position" 和输入框的 "edittext"
 */
public class AlertDialog extends BaseActivity {
	private EditText editText;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView messageView = (TextView) findViewById(R.id.alert_message);
		editText = (EditText) findViewById(R.id.edit);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", -1);
		String title = intent.getStringExtra("title");
		if (title != null)
			titleView.setText(title);
		if (intent.getBooleanExtra("titleIsCancel", false))
			titleView.setVisibility(View.GONE);
		String msg = intent.getStringExtra("msg");
		if (msg != null)
			messageView.setText(msg);
		if (intent.getBooleanExtra("cancel", false))
			findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
		if (intent.getBooleanExtra("editTextShow", false))
			editText.setVisibility(View.VISIBLE);
	}

	public void ok(View view) {
		setResult(RESULT_OK_CODE, new Intent().putExtra("position", position)
				.putExtra("edittext", editText.getText().toString()));
		finish();
	}

	public void cancel(View view) {
		finish();
	}
}
