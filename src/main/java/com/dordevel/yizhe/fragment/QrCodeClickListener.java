/*
 * Click handler that starts MyQrCodeActivity from the MineFragment it was built with; the
 * fragment's activity is read at click time.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.mine.MyQrCodeActivity;

/**
 * Opens the user's QR card.
 */
class QrCodeClickListener implements View.OnClickListener {
	final MineFragment fragment;

	QrCodeClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MyQrCodeActivity.start(fragment.getActivity());
	}
}
