/*
 * Update listener bound to MineFragment that declares no methods of its own.
 */
package com.dordevel.yizhe.fragment;

import app.update.UpdateListener;

class MineUpdateListener implements UpdateListener {

	final MineFragment fragment;
	
	MineUpdateListener (MineFragment fragment){
		this.fragment = fragment;
	}
}
