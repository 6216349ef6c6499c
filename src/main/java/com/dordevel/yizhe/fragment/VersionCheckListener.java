/*
 * Adds nothing to MineUpdateListener; it only passes the fragment on to its constructor.
 */
package com.dordevel.yizhe.fragment;

/**
 * MineUpdateListener under the name MineFragment creates its eventListener with.
 */
class VersionCheckListener extends MineUpdateListener {

	VersionCheckListener(MineFragment fragment) {
		super(fragment);
	}
}
