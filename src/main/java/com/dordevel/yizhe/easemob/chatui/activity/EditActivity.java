/*
 * Single-field text editor: it fills the title and the text from the "title" and "data" extras,
 * puts the cursor at the end and, on save, returns the edited text with RESULT_OK_CODE before
 * finishing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

public class EditActivity extends BaseActivity {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit);

		editText = (EditText) findViewById(R.id.edittext);
		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");

		if (title != null) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}
		if (data != null) {
			editText.setText(data);
		}

		// Places the cursor after the last character; with no "data" extra the length is 0.
		editText.setSelection(editText.length());
	}

	public void save(View view) {
		// The text goes back under "data" with the inherited RESULT_OK_CODE.
		setResult(RESULT_OK_CODE, new Intent().putExtra("data", editText.getText().toString()));
		finish();
	}
}
