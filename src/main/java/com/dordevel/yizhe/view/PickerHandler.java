/*
 * Runs for each timer tick of a PickerView's settle scroll. It moves scrollOffset 2 px toward zero
 * and redraws. Once the offset is within 2 px, it snaps to 0, stops the task and reports the
 * selection. Example: an offset of 7 goes to 5, then 3, then 1, and then settles.
 */
package com.dordevel.yizhe.view;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {
	final PickerView picker;

	PickerHandler(PickerView picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Math.abs(picker.scrollOffset) < 2) {
			picker.scrollOffset = 0;
			if (picker.scrollTask != null) {
				picker.scrollTask.cancel();
				picker.scrollTask = null;
				picker.notifySelected();
			}
		} else {
			picker.scrollOffset -= (picker.scrollOffset / Math.abs(picker.scrollOffset)) * 2;
		}
		picker.invalidate();
	}
}
