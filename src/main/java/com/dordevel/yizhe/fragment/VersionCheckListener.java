package com.dordevel.yizhe.fragment;

import app.update.d_2;

/**
 * MineUpdateListener under the name MineFragment creates its eventListener with.
 */
class VersionCheckListener extends MineUpdateListener implements d_2 {

	VersionCheckListener(MineFragment fragment) {
		super(fragment);
	}
}
