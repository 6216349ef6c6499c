/*
 * Main-looper handler that shows its progressDialog on message 1 and dismisses it on 2 or 3,
 * skipping each step while the dialog is null.
 */
package app.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class DialogHandler extends Handler {
	ProgressDialog progressDialog;
	Context context;

	public DialogHandler(Context context, boolean isShowProgress) {
		super(context.getMainLooper());
		this.context = context;
		if (isShowProgress && progressDialog != null)
			progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Overrides dispatchMessage rather than handleMessage, so subclasses must call super to keep
	 * the show and dismiss step.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (progressDialog != null)
				progressDialog.show();
			break;
		case 2:
			if (progressDialog != null)
				progressDialog.dismiss();
			break;
		case 3:
			if (progressDialog != null)
				progressDialog.dismiss();
			break;
		}
	}
}
