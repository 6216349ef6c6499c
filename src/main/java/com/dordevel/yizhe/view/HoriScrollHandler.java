/*
 * Eases a MyHori's child back toward scroll position 0. Each message multiplies the current offset
 * by damping and scrolls there. It re-posts itself after 3 ms while the offset is non-zero and
 * resetPending holds.
 */
package com.dordevel.yizhe.view;

import android.os.Handler;
import android.os.Message;

class HoriScrollHandler extends Handler {
	final MyHori hori;

	HoriScrollHandler(MyHori hori) {
		this.hori = hori;
	}

	@Override
	public void handleMessage(Message msg) {
		hori.offsetX = hori.childView.getScrollX();
		if (hori.offsetX != 0 && hori.resetPending) {
			hori.offsetX = hori.offsetX * hori.damping;
			if (Math.abs(hori.offsetX) <= 2) // 最后就剩两个像素的时候，偏移一次性置为0
			{
				hori.offsetX = 0;
			}
			hori.childView.scrollTo((int) hori.offsetX, 0);
			sendEmptyMessageDelayed(0, 3);
		}
	}
}
