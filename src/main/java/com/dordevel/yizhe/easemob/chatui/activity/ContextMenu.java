/*
 * Pop-up menu screen for a long-pressed message. It hides the options that don't fit the message
 * type, then answers its caller with a result code naming the chosen action plus the position it
 * was given. A touch that reaches the activity itself closes it with no result set.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dordevel.yizhe.base.R;

/**
 * 长按消息的菜单：复制（文字消息）、删除、转发
 */
public class ContextMenu extends BaseActivity {
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.context_menu);
		// This is -1 when the caller passed no position, and it is sent back unchanged either way.
		position = getIntent().getIntExtra("position", -1);
		int type = getIntent().getIntExtra("type", -1);
		// The type is compared by enum ordinal, so callers must send EMMessage.Type ordinal
		// values; a missing type (-1) hides both copy and forward.
		if (type != EMMessage.Type.TXT.ordinal())
			findViewById(R.id.copy).setVisibility(View.GONE);
		if (type != EMMessage.Type.TXT.ordinal() && type != EMMessage.Type.IMAGE.ordinal())
			findViewById(R.id.forward).setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void copy(View view) {
		setResult(RESULT_CODE_COPY, new Intent().putExtra("position", position));
		finish();
	}

	public void delete(View view) {
		setResult(RESULT_CODE_DELETE, new Intent().putExtra("position", position));
		finish();
	}

	public void forward(View view) {
		setResult(RESULT_CODE_FORWARD, new Intent().putExtra("position", position));
		finish();
	}
}
